/*
 * Serializable holder for a 2-D string array; getUrl returns the same array that setUrl stored.
 */
package com.dorvimex.shufa.domain;

import java.io.Serializable;

public class Pager4_Url implements Serializable{
    private String[][] urls;

    public void setUrl(String[][] urls) {
        this.urls = urls;
    }

    public String[][] getUrl() {
        return urls;
    }
}
