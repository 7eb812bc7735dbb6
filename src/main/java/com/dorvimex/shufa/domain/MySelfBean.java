/*
 * Holds the user/info reply: a code and a DataBean with three integer counters and the nickname.
 * Both classes offer getters only.
 */
package com.dorvimex.shufa.domain;

/**
 * Reply of user/info, as far as the "my" page reads it: counters and nickname.
 */
public class MySelfBean {

    /**
     * Not checked in this class; callers decide from it whether data can be used.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int sns_count;
        private int user_point;
        private int user_audio;
        private String nickname;

        public int getSns_count() {
            return sns_count;
        }

        public int getUser_point() {
            return user_point;
        }

        public int getUser_audio() {
            return user_audio;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
