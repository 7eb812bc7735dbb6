package com.dorvimex.shufa.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of Constant.WX_PAY_URL with payment 1 (WeChat). code is text ("1", "2", "2001", ...).
 * The caller reads data.app_response for every code other than "2001" and "2".
 */
public class WXPayBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AppResponseBean app_response;

        public AppResponseBean getApp_response() {
            return app_response;
        }

        /**
         * Order fields handed to the WeChat PayReq; all text.
         */
        public static class AppResponseBean {

            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            /**
             * "package" is a Java keyword, so the JSON key package (or packagestr) lands here.
             */
            @SerializedName(value = "packagestr", alternate = {"package"})
            private String packagestr;
            private String sign;

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getPackagestr() {
                return packagestr;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
