package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of user/getmaterial: the textbook editions. data is a top-level array.
 */
public class MaterialBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * Display name of the edition.
         */
        private String vname;

        public int getId() {
            return id;
        }

        public String getVname() {
            return vname;
        }
    }
}
