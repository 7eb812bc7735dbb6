package com.dorvimex.shufa.domain;

import java.util.List;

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

    /**
     * Same post shape as ClassCircleBean.DataBean.ListBean.
     */
    public static class DataBean {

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
        private String add_time;
        private int view_count;
        private int star;
        private int reply_count;
        /**
         * Absolute image URLs; callers iterate it without a null check, so send [] when empty.
         */
        private List<ImgBean> img;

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

        public int getReply_count() {
            return reply_count;
        }

        public List<ImgBean> getImg() {
            return img;
        }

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
