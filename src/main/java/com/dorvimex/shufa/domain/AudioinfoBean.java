package com.dorvimex.shufa.domain;

/**
 * Reply of wordsyn/audioinfo: one published reading recording.
 */
public class AudioinfoBean {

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
         * 1 when the current user has liked this recording, else 0.
         */
        private int is_star;
        private String audio_path;
        private String kwurl;
        private int material_id;
        /**
         * Author of the recording.
         */
        private int uid;
        private String kewen;
        private String nickname;
        private int share;
        /**
         * Relative path under the api host's /v1/.
         */
        private String avatar;
        /**
         * LRC text shown while the recording plays.
         */
        private String user_content;
        /**
         * Score; only printed, so it is kept as text.
         */
        private String point;
        private int reply_count;
        private int star;

        public int getIs_star() {
            return is_star;
        }

        public String getAudio_path() {
            return audio_path;
        }

        public String getKwurl() {
            return kwurl;
        }

        public int getMaterial_id() {
            return material_id;
        }

        public int getUid() {
            return uid;
        }

        public String getKewen() {
            return kewen;
        }

        public String getNickname() {
            return nickname;
        }

        public int getShare() {
            return share;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_content() {
            return user_content;
        }

        public String getPoint() {
            return point;
        }

        public int getReply_count() {
            return reply_count;
        }

        public int getStar() {
            return star;
        }
    }
}
