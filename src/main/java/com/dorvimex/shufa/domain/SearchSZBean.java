/*
 * Carries a status code, a message and a single DataBean record, and every value, numbers
 * included, is held as a String. Setters store exactly what they receive and getters return it,
 * with null for anything not set.
 */
package com.dorvimex.shufa.domain;

public class SearchSZBean {
    /**
     * code is a String, unlike the int code in SZUrlBean and the other beans in this package.
     * Comparing it with a number needs an explicit parse, which throws NumberFormatException on
     * non-numeric text.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer SearchSZBean. Its fields overlap
     * SZUrlBean.DataBean (KW_SZ, KWURL, ZXJG, ZUCI1 to ZUCI3, PINYIN, BUSHOU, VIEW_COUNT, range),
     * but every one is kept as a String.
     */
    public static class DataBean {

        private String id;
        private String gradeid;
        private String KW_SZ;
        private String KWURL;
        private String ZXJG;
        private String ZUCI1;
        private String ZUCI2;
        private String ZUCI3;
        private String PINYIN;
        private String BUSHOU;
        /**
         * VIEW_COUNT, id and range hold text. For example, a count stored as "12" must go through
         * Integer.parseInt before any arithmetic, and an unset one is null rather than 0.
         */
        private String VIEW_COUNT;
        private String IID;
        private String current;
        private String range;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGradeid() {
            return gradeid;
        }

        public void setGradeid(String gradeid) {
            this.gradeid = gradeid;
        }

        public String getKW_SZ() {
            return KW_SZ;
        }

        public void setKW_SZ(String KW_SZ) {
            this.KW_SZ = KW_SZ;
        }

        public String getKWURL() {
            return KWURL;
        }

        public void setKWURL(String KWURL) {
            this.KWURL = KWURL;
        }

        public String getZXJG() {
            return ZXJG;
        }

        public void setZXJG(String ZXJG) {
            this.ZXJG = ZXJG;
        }

        public String getZUCI1() {
            return ZUCI1;
        }

        public void setZUCI1(String ZUCI1) {
            this.ZUCI1 = ZUCI1;
        }

        public String getZUCI2() {
            return ZUCI2;
        }

        public void setZUCI2(String ZUCI2) {
            this.ZUCI2 = ZUCI2;
        }

        public String getZUCI3() {
            return ZUCI3;
        }

        public void setZUCI3(String ZUCI3) {
            this.ZUCI3 = ZUCI3;
        }

        public String getPINYIN() {
            return PINYIN;
        }

        public void setPINYIN(String PINYIN) {
            this.PINYIN = PINYIN;
        }

        public String getBUSHOU() {
            return BUSHOU;
        }

        public void setBUSHOU(String BUSHOU) {
            this.BUSHOU = BUSHOU;
        }

        public String getVIEW_COUNT() {
            return VIEW_COUNT;
        }

        public void setVIEW_COUNT(String VIEW_COUNT) {
            this.VIEW_COUNT = VIEW_COUNT;
        }

        public String getIID() {
            return IID;
        }

        public void setIID(String IID) {
            this.IID = IID;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }
    }
}
