/*
 * Holds a single public String, wordStyleUrl, with no accessors.
 */
package com.dorvimex.shufa.domain;

public class WordStyleBean {

    public String wordStyleUrl;
}
