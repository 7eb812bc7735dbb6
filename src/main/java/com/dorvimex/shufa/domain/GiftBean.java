package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of user/mygift: the user's red packets / coupons. data is a top-level array.
 */
public class GiftBean {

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
        private String gift_sn;
        /**
         * "yyyy-mm-dd"; callers replace the dashes.
         */
        private String start_time;
        private String end_time;
        /**
         * 0 shows the coupon as expired.
         */
        private int expire;
        /**
         * Amount as text; later parsed with Float.parseFloat.
         */
        private String price;
        private int gift_type;
        /**
         * Only rows with status 1 are shown.
         */
        private int status;

        public int getId() {
            return id;
        }

        public String getGift_sn() {
            return gift_sn;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getExpire() {
            return expire;
        }

        public String getPrice() {
            return price;
        }

        public int getGift_type() {
            return gift_type;
        }

        public int getStatus() {
            return status;
        }
    }
}
