/*
 * Pairs a title with a video URL string; the constructor sets both, and the setters can replace
 * either later.
 */
package com.dorvimex.shufa.domain;

public class ChildItemBean {
    private String mTitle;
    private String mVideo_url;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getVideo_url() {
        return mVideo_url;
    }

    public void setVideo_url(String video_url) {
        mVideo_url = video_url;
    }

    public ChildItemBean(String title, String url) {
        mTitle = title;
        mVideo_url = url;
    }
}
