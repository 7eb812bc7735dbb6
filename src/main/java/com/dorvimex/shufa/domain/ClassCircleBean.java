/*
 * Holds one page of posts read from the server reply: a code, then a DataBean with the paging
 * fields and the ListBean posts, each with its ImgBean images. Only star and reply_count have
 * setters, so a caller can change a shown post's like and comment counts in place. Every other
 * field is read-only.
 */
package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of sns/index (class circle) and sns/plaza (square): one page of posts. code 6001 means
 * no posts.
 */
public class ClassCircleBean {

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
         * current_page and total_page are carried along with has_next; has_next is the flag that
         * tells whether more posts exist.
         */
        private int current_page;
        /**
         * 1 when another page follows.
         */
        private int has_next;
        private int total_page;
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

        public List<ListBean> getList() {
            return list;
        }

        /**
         * CardInfoBean and MyInfoBean extend this class, so a field added or renamed here changes
         * the post shape of those replies too.
         */
        public static class ListBean {

            private int tid;
            /**
             * Author; passed on as an int extra "uid".
             */
            private int uid;
            private String nickname;
            /**
             * Relative path under the api host's /v1/.
             */
            private String avatar;
            private String school_name;
            /**
             * Text of the post.
             */
            private String title;
            /**
             * Kept as the server's text; it is not parsed into a date here.
             */
            private String add_time;
            private int view_count;
            private int star;
            private int reply_count;
            /**
             * Absolute image URLs; callers iterate it without a null check, so send [] when empty.
             */
            private List<ImgBean> img;

            public int getTid() {
                return tid;
            }

            public int getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getSchool_name() {
                return school_name;
            }

            public String getTitle() {
                return title;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getView_count() {
                return view_count;
            }

            public int getStar() {
                return star;
            }

            /**
             * Writable so that a like can be reflected without reloading the page's data.
             */
            public void setStar(int star) {
                this.star = star;
            }

            public int getReply_count() {
                return reply_count;
            }

            /**
             * Writable like star, so that a new or deleted comment can update the count on the
             * post.
             */
            public void setReply_count(int reply_count) {
                this.reply_count = reply_count;
            }

            public List<ImgBean> getImg() {
                return img;
            }

            /**
             * Each image carries two URLs, small_image_path and source_image_path, read separately
             * by callers.
             */
            public static class ImgBean {

                private String small_image_path;
                private String source_image_path;

                public String getSmall_image_path() {
                    return small_image_path;
                }

                public String getSource_image_path() {
                    return source_image_path;
                }
            }
        }
    }
}
