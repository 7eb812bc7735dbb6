/*
 * Holds a status code, a message, four int values (is_gift, is_pay, is_listen, goodluck) and a
 * list of DataBean rows, each carrying a list of KWSZBean entries. All nested classes are static,
 * so each level can be created independently. Getters and setters only store and return values.
 */
package com.dorvimex.shufa.domain;

import java.util.List;

public class TextListBean {

    private int code;
    private String msg;
    private int is_gift;
    private int is_pay;
    private int is_listen;
    private int goodluck;
    /**
     * data is null until setData runs, so callers iterating it must check first.
     */
    private List<DataBean> data;

    public int getIs_listen() {
        return is_listen;
    }

    public void setIs_listen(int is_listen) {
        this.is_listen = is_listen;
    }

    public int getGoodluck() {
        return goodluck;
    }

    public void setGoodluck(int goodluck) {
        this.goodluck = goodluck;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIs_pay() {
        return is_pay;
    }

    /**
     * The parameter is named is_pay, but this setter writes is_gift; setIs_pay below is the one
     * that writes is_pay.
     */
    public void setIs_gift(int is_pay) {
        this.is_gift = is_pay;
    }

    public int getIs_gift() {
        return is_gift;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int ID;
        private String KEWEN;
        private String KWURL;
        private String grade_id;
        /**
         * The field KWSZ has accessors getKWSZ and setKWSZ spelled in the same case, so the
         * property name stays KWSZ.
         */
        private List<KWSZBean> KWSZ;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getKEWEN() {
            return KEWEN;
        }

        public void setKEWEN(String KEWEN) {
            this.KEWEN = KEWEN;
        }

        public String getKWURL() {
            return KWURL;
        }

        public void setKWURL(String KWURL) {
            this.KWURL = KWURL;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public List<KWSZBean> getKWSZ() {
            return KWSZ;
        }

        public void setKWSZ(List<KWSZBean> KWSZ) {
            this.KWSZ = KWSZ;
        }

        public static class KWSZBean {

            /**
             * A KWSZBean id is an int and reads 0 when never set.
             */
            private int id;
            private String KW_SZ;

            public String getKW_SZ() {
                return KW_SZ;
            }

            public void setKW_SZ(String KW_SZ) {
                this.KW_SZ = KW_SZ;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
