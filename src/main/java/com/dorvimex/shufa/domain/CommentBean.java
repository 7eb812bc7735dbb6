package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of sns/replylist: one page of comments on a post.
 */
public class CommentBean {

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
        private int reply_count;
        private List<ListBean> list;

        public int getHas_next() {
            return has_next;
        }

        public int getReply_count() {
            return reply_count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Id sent back to sns/deletereply.
             */
            private int reply_id;
            /**
             * Writer; equal to the own uid shows the delete button.
             */
            private int uid;
            private String avatar;
            /**
             * May be empty; the adapter then shows an anonymous name.
             */
            private String nickname;
            private String add_time;
            /**
             * Text of the comment.
             */
            private String title;

            public int getReply_id() {
                return reply_id;
            }

            public int getUid() {
                return uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
