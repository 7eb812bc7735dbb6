/*
 * Groups a title with a 2-D URL array, an int array and a content string array; fields are
 * package-private and stored by reference.
 */
package com.dorvimex.shufa.domain;

public class ParentItemBhBean {

    String title;

    String[][] mUrl;

    int[] imageUrl;

    String[] mContent;

    public int[] getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int[] imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String[] getContent() {
        return mContent;
    }

    public void setContent(String[] content) {
        mContent = content;
    }

    /**
     * name becomes title and url becomes mUrl; no array is copied or checked for length, so
     * callers must keep them in step.
     */
    public ParentItemBhBean(String name, String[][] url, int[] image_url, String[] content) {
        this.title = name;
        this.mUrl = url;
        this.imageUrl = image_url;
        this.mContent = content;
    }

    public String[][] getUrl() {
        return mUrl;
    }

    public void setUrl(String[][] url) {
        mUrl = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
