/*
 * Holds a status code, a message, an is_nickname int and one DataBean with five string fields, all
 * plain storage with no checks. DataBean is static nested, so it can be built on its own.
 */
package com.dorvimex.shufa.domain;

public class TextContentBean {

    private int code;
    private String msg;
    /**
     * is_nickname is an int with no range enforced, and it reads 0 until set.
     */
    private int is_nickname;
    /**
     * data is null until setData runs, so callers must check it before reading DataBean fields.
     */
    private DataBean data;

    public int getIs_nickname() {
        return is_nickname;
    }

    public void setIs_nickname(int is_nickname) {
        this.is_nickname = is_nickname;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String KEWEN;
        private String KWURL;
        private String text_video_url;
        private String content;
        /**
         * user_content and content are separate fields with separate accessors, so setting one
         * never changes the other.
         */
        private String user_content;

        public String getUser_content() {
            return user_content;
        }

        public void setUser_content(String user_content) {
            this.user_content = user_content;
        }

        public String getKEWEN() {
            return KEWEN;
        }

        public void setKEWEN(String KEWEN) {
            this.KEWEN = KEWEN;
        }

        public String getKWURL() {
            return KWURL;
        }

        public void setKWURL(String KWURL) {
            this.KWURL = KWURL;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getText_video_url() {
            return text_video_url;
        }

        public void setText_video_url(String text_video_url) {
            this.text_video_url = text_video_url;
        }
    }
}
