/*
 * Holds a response: a numeric code, a message, and a DataBean with five lists of strings named
 * kaishu, xinshu, caoshu, lishu and zhuanshu. Setters store the given references and getters
 * return them, so a list changed by a caller changes inside the bean, and any field never set
 * stays null.
 */
package com.dorvimex.shufa.domain;

import java.util.List;

public class AppreciateBean {

    private int code;
    private String msg;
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
     * No setter checks its list, so null or empty lists are kept as given; callers must check
     * before indexing.
     */
    public static class DataBean {
        private List<String> kaishu;
        private List<String> xinshu;
        private List<String> caoshu;
        private List<String> lishu;
        private List<String> zhuanshu;

        public List<String> getKaishu() {
            return kaishu;
        }

        public void setKaishu(List<String> kaishu) {
            this.kaishu = kaishu;
        }

        public List<String> getXinshu() {
            return xinshu;
        }

        public void setXinshu(List<String> xinshu) {
            this.xinshu = xinshu;
        }

        public List<String> getCaoshu() {
            return caoshu;
        }

        public void setCaoshu(List<String> caoshu) {
            this.caoshu = caoshu;
        }

        public List<String> getLishu() {
            return lishu;
        }

        public void setLishu(List<String> lishu) {
            this.lishu = lishu;
        }

        public List<String> getZhuanshu() {
            return zhuanshu;
        }

        public void setZhuanshu(List<String> zhuanshu) {
            this.zhuanshu = zhuanshu;
        }
    }
}
