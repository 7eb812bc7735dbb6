package com.dorvimex.shufa.domain;

/**
 * Reply of sns/info: one post of the class circle.
 */
public class CardInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /** One post, in the shape of the class-circle feed's items. */
    public static class DataBean extends ClassCircleBean.DataBean.ListBean {
    }
}
