package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of sns/usersns: one page of a user's posts. code 6001 means no posts.
 */
public class MyInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 1 when another page follows.
         */
        private int has_next;
        private int sns_count;
        private List<ListBean> list;

        public int getHas_next() {
            return has_next;
        }

        public int getSns_count() {
            return sns_count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** The same post shape as the class-circle feed. */
        public static class ListBean extends ClassCircleBean.DataBean.ListBean {
        }
    }
}
