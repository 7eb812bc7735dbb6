package com.dorvimex.shufa.domain;

/**
 * Reply of wordsyn/reply (comment on a recording). code is text and is also parsed with
 * Integer.parseInt.
 */
public class RecordReplyBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String reply_count;

        public String getReply_count() {
            return reply_count;
        }
    }
}
