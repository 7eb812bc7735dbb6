package com.dorvimex.shufa.domain;

/**
 * Local holder for one writing-posture section: its caption and, per sub group, the images,
 * row titles and video URLs. The arrays are stored without copying.
 */
public class PostureBean {

    private String title;
    private int[][] images;
    private String[][] titles;
    private String[][] urls;

    public PostureBean(String title, int[][] images, String[][] titles, String[][] urls) {
        this.title = title;
        this.images = images;
        this.titles = titles;
        this.urls = urls;
    }

    public String getTitle() {
        return title;
    }

    public int[][] getImages() {
        return images;
    }

    public String[][] getTitles() {
        return titles;
    }

    public String[][] getUrls() {
        return urls;
    }
}
