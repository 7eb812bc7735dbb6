/*
 * Holds one record made of top-level status fields plus a nested DataBean, which in turn carries
 * an optional list of ListBean rows. Every value is a plain mutable field reached only through its
 * matching getter and setter. No setter checks or derives anything: it stores its argument as
 * given, and each getter returns the stored number or reference. A caller fills the outer object,
 * then the DataBean, then the list, and reads them back through the same nesting. Numeric fields
 * read 0 and object fields read null until set, so readers must allow for both.
 */
package com.dorvimex.shufa.domain;

import java.util.List;

public class SZUrlBean {

    /**
     * code is an int here, whereas SearchSZBean keeps its code as a String, so code comparing the
     * two must convert one side.
     */
    private int code;
    private String msg;
    /**
     * data stays null until setData is called, so a chain like getData().getID() throws
     * NullPointerException on a bean that was never filled.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
     * Static nested, so a DataBean can be created on its own without an SZUrlBean instance. The
     * nested classes in ShuFaBean and ShuFaTypeBean are inner instead and need an enclosing
     * object.
     */
    public static class DataBean {

        /**
         * Field names keep their mixed upper and lower case exactly, and each accessor follows
         * that spelling, as in getVIEW_COUNT and getCourse_id. Renaming a field without its getter
         * and setter, or the reverse, breaks any name-based property lookup.
         */
        private int ID;
        private String KWURL;
        /**
         * VIEW_COUNT and FAV_COUNT are ints here, while SearchSZBean.DataBean holds VIEW_COUNT as
         * a String.
         */
        private int VIEW_COUNT;
        private int FAV_COUNT;
        private String PINYIN;
        private String BUSHOU;
        private String ZXJG;
        private String ZUCI1;
        private String ZUCI2;
        private String ZUCI3;
        private String KW_SZ;
        private String KEWEN;
        private int course_id;
        private String fenbi;
        private String gangbi;
        private String maobi;
        private String bishun;
        private String swjz;
        private String bg_music;
        /**
         * The is_ fields and IS_FAV are ints, not booleans. Nothing here limits them to any range,
         * so any int is stored as given and an unset one reads 0.
         */
        private int is_qianbi;
        private String qianbi;
        /**
         * range is an int here but a String in SearchSZBean.DataBean.
         */
        private int range;
        private int IS_FAV;
        private int is_maobi;
        private int is_gangbi;
        private int is_swjz;
        /**
         * getList hands out the stored List itself and setList keeps the caller's List, so changes
         * made through either reference are seen by every later reader of this bean.
         */
        private List<ListBean> list;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getKWURL() {
            return KWURL;
        }

        public void setKWURL(String KWURL) {
            this.KWURL = KWURL;
        }

        public int getVIEW_COUNT() {
            return VIEW_COUNT;
        }

        public void setVIEW_COUNT(int VIEW_COUNT) {
            this.VIEW_COUNT = VIEW_COUNT;
        }

        public int getFAV_COUNT() {
            return FAV_COUNT;
        }

        public void setFAV_COUNT(int FAV_COUNT) {
            this.FAV_COUNT = FAV_COUNT;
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

        public String getKW_SZ() {
            return KW_SZ;
        }

        public void setKW_SZ(String KW_SZ) {
            this.KW_SZ = KW_SZ;
        }

        public String getKEWEN() {
            return KEWEN;
        }

        public void setKEWEN(String KEWEN) {
            this.KEWEN = KEWEN;
        }

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public String getFenbi() {
            return fenbi;
        }

        public void setFenbi(String fenbi) {
            this.fenbi = fenbi;
        }

        public String getGangbi() {
            return gangbi;
        }

        public void setGangbi(String gangbi) {
            this.gangbi = gangbi;
        }

        public String getMaobi() {
            return maobi;
        }

        public void setMaobi(String maobi) {
            this.maobi = maobi;
        }

        public String getBishun() {
            return bishun;
        }

        public void setBishun(String bishun) {
            this.bishun = bishun;
        }

        public String getSwjz() {
            return swjz;
        }

        public void setSwjz(String swjz) {
            this.swjz = swjz;
        }

        public String getBg_music() {
            return bg_music;
        }

        public void setBg_music(String bg_music) {
            this.bg_music = bg_music;
        }

        public int getIs_qianbi() {
            return is_qianbi;
        }

        public void setIs_qianbi(int is_qianbi) {
            this.is_qianbi = is_qianbi;
        }

        public String getQianbi() {
            return qianbi;
        }

        public void setQianbi(String qianbi) {
            this.qianbi = qianbi;
        }

        public int getRange() {
            return range;
        }

        public void setRange(int range) {
            this.range = range;
        }

        public int getIS_FAV() {
            return IS_FAV;
        }

        public void setIS_FAV(int IS_FAV) {
            this.IS_FAV = IS_FAV;
        }

        public int getIs_maobi() {
            return is_maobi;
        }

        public void setIs_maobi(int is_maobi) {
            this.is_maobi = is_maobi;
        }

        public int getIs_gangbi() {
            return is_gangbi;
        }

        public void setIs_gangbi(int is_gangbi) {
            this.is_gangbi = is_gangbi;
        }

        public int getIs_swjz() {
            return is_swjz;
        }

        public void setIs_swjz(int is_swjz) {
            this.is_swjz = is_swjz;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested inside DataBean. It repeats a subset of DataBean's fields (KWURL, ZXJG,
         * ZUCI1 to ZUCI3, PINYIN, BUSHOU, KW_SZ) but names its key id in lower case, so its
         * accessors are getId and setId, not getID.
         */
        public static class ListBean {

            private int id;
            private String KWURL;
            private String ZXJG;
            private String ZUCI1;
            private String ZUCI2;
            private String ZUCI3;
            private String PINYIN;
            private String BUSHOU;
            private String KW_SZ;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getKW_SZ() {
                return KW_SZ;
            }

            public void setKW_SZ(String KW_SZ) {
                this.KW_SZ = KW_SZ;
            }
        }
    }
}
