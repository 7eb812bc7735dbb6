package com.dorvimex.shufa.domain;

/**
 * Local holder for one radical group: row titles, video URLs and images, index by index.
 * The arrays are stored without copying.
 */
public class BushouDataBean {

    private String[] title;
    private String[] url;
    private int[] image_url;

    public BushouDataBean(String[] title, String[] url, int[] image_url) {
        this.title = title;
        this.url = url;
        this.image_url = image_url;
    }

    public String[] getTitle() {
        return title;
    }

    public String[] getUrl() {
        return url;
    }

    public int[] getImage_url() {
        return image_url;
    }
}
