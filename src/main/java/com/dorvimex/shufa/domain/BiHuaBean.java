package com.dorvimex.shufa.domain;

/**
 * Local holder for one basic-stroke group: per stroke its video URLs, its name and its image.
 * Not the server reply; that is BiHuaBean2. The arrays are stored without copying.
 */
public class BiHuaBean {

    private String[][] url;
    private String[] content;
    private int[] image_url;

    public BiHuaBean(String[][] url, String[] content, int[] image_url) {
        this.url = url;
        this.content = content;
        this.image_url = image_url;
    }

    public String[][] getUrl() {
        return url;
    }

    public String[] getContent() {
        return content;
    }

    public int[] getImage_url() {
        return image_url;
    }
}
