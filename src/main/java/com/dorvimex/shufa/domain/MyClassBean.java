package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of user/mybj: the user's class. The caller branches on msg being "success", not on code.
 * data is read before that test, so it must be an object (not []) even when the user has no class.
 */
public class MyClassBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String banji_name;
        private String banji_code;
        private int bid;
        /**
         * The other members; the shown count is its size plus one.
         */
        private List<ClassmateBean> classmate;

        public String getBanji_name() {
            return banji_name;
        }

        public String getBanji_code() {
            return banji_code;
        }

        public int getBid() {
            return bid;
        }

        public List<ClassmateBean> getClassmate() {
            return classmate;
        }

        public static class ClassmateBean {

            /**
             * May be null.
             */
            private String nickname;
            /**
             * Shown as the member's grade.
             */
            private String goods_name;
            /**
             * Relative path under the api host's /v1/.
             */
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
