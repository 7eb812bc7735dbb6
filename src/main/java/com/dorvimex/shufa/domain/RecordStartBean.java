package com.dorvimex.shufa.domain;

/**
 * Reply of wordsyn/star (like or unlike a recording). Not RecordStarBean, the likers list.
 * code is text ("1", "7002", "7003") and is also parsed with Integer.parseInt. point and star are
 * text because the caller hands star straight to TextView.setText.
 */
public class RecordStartBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String point;
        private String star;

        public String getPoint() {
            return point;
        }

        public String getStar() {
            return star;
        }
    }
}
