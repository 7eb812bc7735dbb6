package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of wordsyn/top: reading ranking of one lesson. code 7001 means no recordings yet.
 */
public class RankBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int current_page;
        /**
         * 1 when another page follows.
         */
        private int has_next;
        private int total_page;
        /**
         * Share of users the current user beats, shown as is (e.g. "80%").
         */
        private String pk;
        private double my_point;
        /**
         * Rank of the current user.
         */
        private int my_top;
        /**
         * The first three entries fill the podium; the list adapter shows the rest.
         */
        private List<ListBean> list;

        public int getCurrent_page() {
            return current_page;
        }

        public int getHas_next() {
            return has_next;
        }

        public int getTotal_page() {
            return total_page;
        }

        public String getPk() {
            return pk;
        }

        public double getMy_point() {
            return my_point;
        }

        public int getMy_top() {
            return my_top;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int uid;
            private String nickname;
            private String audio_path;
            /**
             * Relative path under the api host's /v1/.
             */
            private String avatar;
            private int aid;
            private double point;

            public int getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAudio_path() {
                return audio_path;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getAid() {
                return aid;
            }

            public double getPoint() {
                return point;
            }
        }
    }
}
