/*
 * Holds a title, an int image value and a 2-D array of video strings; the constructor sets only
 * the title.
 */
package com.dorvimex.shufa.domain;

public class ChildItemBhBean {
    /**
     * Defaults to 0, and mVideo_url to null, until their setters run.
     */
    private int mImage_url;
    private String mTitle;
    private String[][] mVideo_url;


    public int getImage_url() {
        return mImage_url;
    }

    public void setImage_url(int image_url) {
        mImage_url = image_url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String[][] getVideo_url() {
        return mVideo_url;
    }

    public void setVideo_url(String[][] video_url) {
        mVideo_url = video_url;
    }

    public ChildItemBhBean(String title) {
        mTitle = title;
    }
}
