/*
 * Wraps one title string, set in the constructor and replaceable with setTitles.
 */
package com.dorvimex.shufa.domain;

public class ChildItemZxBean {

    private String titles;

    public ChildItemZxBean(String title) {
        this.titles = title;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }
}
