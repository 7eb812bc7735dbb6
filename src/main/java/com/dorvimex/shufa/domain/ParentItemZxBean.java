package com.dorvimex.shufa.domain;

/**
 * One group of the posture list. content is the group caption; getTitle returns the 2-D row
 * titles (not the caption), indexed [sub group][row] like getUrl and getImage.
 */
public class ParentItemZxBean {

    private String content;
    private int[][] image;
    private String[][] title;
    private String[][] url;

    public ParentItemZxBean(String content, int[][] image, String[][] title, String[][] url) {
        this.content = content;
        this.image = image;
        this.title = title;
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public String[][] getTitle() {
        return title;
    }

    public String[][] getUrl() {
        return url;
    }

    public int[][] getImage() {
        return image;
    }
}
