/*
 * Holds one page of comments for a video: the paging values as strings and a list of inner Data
 * entries, each being one comment with its author, text, video id, time and image. Every field can
 * be reached both directly, since it is public, and through a get/set pair. The outer toString
 * nests each entry's own toString.
 */
package com.dorvimex.shufa.domain;

import java.util.ArrayList;

/**
 *  "count_num": "2",
    "fileid": "45", 视频ID
    "pagenum": "2",
    "pagesize": "3",
 * 视频评论实体类
 */

public class VideoCommentBean {

    /**
     * Kept as a String like the other paging values, so callers must parse it before doing any
     * arithmetic; this class converts nothing.
     */
    public String count_num;
    public String fileid;
    public String pagenum;
    public String pagesize;
    /**
     * The field is named data, but its accessors are getDatas and setDatas, so tools that map by
     * field name and tools that map by property name see two different names.
     */
    public ArrayList<Data> data;

    public String getCount_num() {
        return count_num;
    }

    public void setCount_num(String count_num) {
        this.count_num = count_num;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getPagenum() {
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * Returns the stored list itself, not a copy, so any change made through it shows up in this
     * bean.
     */
    public ArrayList<Data> getDatas() {
        return data;
    }

    public void setDatas(ArrayList<Data> datas) {
        this.data = datas;
    }

    @Override
    public String toString() {
        // Prints the list through ArrayList.toString, which calls Data.toString for each entry; a
        // null list prints as "null".
        return "VideoCommentBean{" +
                "count_num='" + count_num + '\'' +
                ", fileid='" + fileid + '\'' +
                ", pagenum='" + pagenum + '\'' +
                ", pagesize='" + pagesize + '\'' +
                ", datas=" + data +
                '}';
    }

    /**
     * A non-static inner class, so a Data instance can only be created with an enclosing
     * VideoCommentBean instance.
     */
    public class Data{
        public String aid;
        public String appraisername;
        public String content;
        /**
         * Repeats the outer fileid on each comment; nothing here keeps the two values in step.
         */
        public String fileid;
        public String pubtime;
        public String user_image;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getAppraisername() {
            return appraisername;
        }

        public void setAppraisername(String appraisername) {
            this.appraisername = appraisername;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getPubtime() {
            return pubtime;
        }

        public void setPubtime(String pubtime) {
            this.pubtime = pubtime;
        }

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "aid='" + aid + '\'' +
                    ", appraisername='" + appraisername + '\'' +
                    ", content='" + content + '\'' +
                    ", fileid='" + fileid + '\'' +
                    ", pubtime='" + pubtime + '\'' +
                    ", user_image='" + user_image + '\'' +
                    '}';
        }
    }
}
