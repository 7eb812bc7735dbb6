package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of wordsyn/myaudio: a user's published recordings. code 7001 means none.
 */
public class ReleaseBean {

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
        private List<ListBean> list;

        public int getHas_next() {
            return has_next;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int aid;
            /**
             * Grade key "11".."62", used to look up the grade picture.
             */
            private String grade_id;
            private String kewen_title;
            /**
             * Score; only printed, so it is kept as text.
             */
            private String point;
            private String grade_name;
            private int star;
            private int reply_count;

            public int getAid() {
                return aid;
            }

            public String getGrade_id() {
                return grade_id;
            }

            public String getKewen_title() {
                return kewen_title;
            }

            public String getPoint() {
                return point;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public int getStar() {
                return star;
            }

            public int getReply_count() {
                return reply_count;
            }
        }
    }
}
