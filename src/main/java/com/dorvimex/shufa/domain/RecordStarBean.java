package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Likers of a recording, shape {data:{list:[{nickname, add_time, star, avatar}]}}. Only the list
 * items are read (StarAdapter); no code parses this reply. Not RecordStartBean, the like reply.
 */
public class RecordStarBean {

    private DataBean data;

    public static class DataBean {

        private List<ListBean> list;

        public static class ListBean {

            private String nickname;
            private String add_time;
            private int star;
            /**
             * Relative path under the api host's /v1/.
             */
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getStar() {
                return star;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
