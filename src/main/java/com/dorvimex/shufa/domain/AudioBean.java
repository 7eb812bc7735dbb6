package com.dorvimex.shufa.domain;

/**
 * Reply of wordsyn/uploadAudio. code and aid are text; callers compare code with "1" and parse
 * both with Integer.parseInt, so the server must send numeric values.
 */
public class AudioBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String aid;

        public String getAid() {
            return aid;
        }
    }
}
