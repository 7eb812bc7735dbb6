/*
 * Groups a title with three arrays named titls, urls and image_url; all four fields are
 * package-private and also have accessors.
 */
package com.dorvimex.shufa.domain;

public class ParentItemBean {

    String title;

    String[] titls;

    String[] urls;

    int[] image_url;

    public String[] getTitls() {
        return titls;
    }

    public void setTitls(String[] titls) {
        this.titls = titls;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public int[] getImage_url() {
        return image_url;
    }

    public void setImage_url(int[] image_url) {
        this.image_url = image_url;
    }

    /**
     * Argument names differ from field names: name goes to title, title to titls, url to urls. The
     * arrays are kept by reference and their lengths are not checked against each other.
     */
    public ParentItemBean(String name, String[] title, int[] image_url,String[] url) {
        this.title = name;
        this.titls = title;
        this.image_url = image_url;
        this.urls = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
