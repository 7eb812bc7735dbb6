/*
 * Models a response that carries an int code, a message and a list of DataBean items. Each item
 * holds an int ID, a String LID, a title, a time, a paths string, a video string, two int counts
 * and two more int fields. All fields are private and are reached only through their get/set
 * pairs, so mapping by property uses those names, such as getL_TITLE.
 */
package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * 首页的每周一课
 * 对应的实体类
 */

public class WeekVideoBean {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called; getData returns the stored list itself, not a copy.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so items can be created without an outer WeekVideoBean.
     */
    public static class DataBean {

        /**
         * Two identifiers of different types, an int ID and a String LID; nothing in this class
         * relates them.
         */
        private int ID;
        private String LID;
        private String L_TITLE;
        private String L_TIME;
        private String PATHS;
        /**
         * The counts and the IS_FAV and current fields are ints, so an unset value reads as 0,
         * while unset String fields read as null.
         */
        private int VIEW_COUNT;
        private int FAV_COUNT;
        private String video;
        private int IS_FAV;
        private int current;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getLID() {
            return LID;
        }

        public void setLID(String LID) {
            this.LID = LID;
        }

        public String getL_TITLE() {
            return L_TITLE;
        }

        public void setL_TITLE(String L_TITLE) {
            this.L_TITLE = L_TITLE;
        }

        public String getL_TIME() {
            return L_TIME;
        }

        public void setL_TIME(String L_TIME) {
            this.L_TIME = L_TIME;
        }

        public String getPATHS() {
            return PATHS;
        }

        public void setPATHS(String PATHS) {
            this.PATHS = PATHS;
        }

        public int getVIEW_COUNT() {
            return VIEW_COUNT;
        }

        public void setVIEW_COUNT(int VIEW_COUNT) {
            this.VIEW_COUNT = VIEW_COUNT;
        }

        public int getFAV_COUNT() {
            return FAV_COUNT;
        }

        public void setFAV_COUNT(int FAV_COUNT) {
            this.FAV_COUNT = FAV_COUNT;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getIS_FAV() {
            return IS_FAV;
        }

        public void setIS_FAV(int IS_FAV) {
            this.IS_FAV = IS_FAV;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }
    }
}
