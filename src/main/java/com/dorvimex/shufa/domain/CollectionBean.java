package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of user/myfav with type 1 (favourite characters). data is a top-level array; code 1017
 * means no favourites.
 */
public class CollectionBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Character id opened with wordsyn/show.
         */
        private int course_id;
        /**
         * The character itself.
         */
        private String kw_sz;
        private int material_id;
        /**
         * Id sent back to user/addfav to remove the favourite.
         */
        private int sz_id;

        public int getCourse_id() {
            return course_id;
        }

        public String getKw_sz() {
            return kw_sz;
        }

        public int getMaterial_id() {
            return material_id;
        }

        public int getSz_id() {
            return sz_id;
        }
    }
}
