/*
 * Holds a status code, a message, an is_pay int and a list of DataBean groups, each with its own
 * list of SflistBean entries. This mirrors the KeWens and SZ_arr tree of ShuFaBean, but with int
 * IDs and an extra L_TIME string. DataBean and SflistBean are inner classes, so a DataBean needs
 * an enclosing ShuFaTypeBean and a SflistBean needs an enclosing DataBean. No level defines
 * toString, so printing these objects shows only the class name and hash.
 */
package com.dorvimex.shufa.domain;

import java.util.List;

public class ShuFaTypeBean {

    /**
     * is_pay is a plain int with no range enforced here, and it reads 0 until setIs_pay runs.
     */
    private int is_pay;
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Non-static, so creating one outside this class takes typeBean.new DataBean(), and any
     * instantiation by reflection needs the outer instance too.
     */
    public class DataBean {

        private int ID;
        private String G_TITLE;
        private String GRADE;
        private String LID;
        private List<SflistBean> sflist;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getG_TITLE() {
            return G_TITLE;
        }

        public void setG_TITLE(String G_TITLE) {
            this.G_TITLE = G_TITLE;
        }

        public String getGRADE() {
            return GRADE;
        }

        public void setGRADE(String GRADE) {
            this.GRADE = GRADE;
        }

        public String getLID() {
            return LID;
        }

        public void setLID(String LID) {
            this.LID = LID;
        }

        public List<SflistBean> getSflist() {
            return sflist;
        }

        public void setSflist(List<SflistBean> sflist) {
            this.sflist = sflist;
        }

        /**
         * Inner to DataBean, so it is built as dataBean.new SflistBean() and holds a hidden
         * reference to that DataBean.
         */
        public class SflistBean {

            /**
             * ID is an int here, while ShuFaBean.SZ_arr keeps ID as a String, so moving values
             * between the two needs a conversion.
             */
            private int ID;
            private String LID;
            private String L_TITLE;
            private String L_TIME;
            private String PATHS;
            private String PRINTSCREEN_PATHS;

            private int imageid;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getLID() {
                return LID;
            }

            public void setLID(String LID) {
                this.LID = LID;
            }

            public String getL_TITLE() {
                return L_TITLE;
            }

            public void setL_TITLE(String L_TITLE) {
                this.L_TITLE = L_TITLE;
            }

            public String getL_TIME() {
                return L_TIME;
            }

            public void setL_TIME(String L_TIME) {
                this.L_TIME = L_TIME;
            }

            public String getPATHS() {
                return PATHS;
            }

            public void setPATHS(String PATHS) {
                this.PATHS = PATHS;
            }

            /**
             * The getter and setter for PRINTSCREEN_PATHS are separated by the imageid accessors,
             * but they still form one property pair.
             */
            public String getPRINTSCREEN_PATHS() {
                return PRINTSCREEN_PATHS;
            }

            public int getImageid() {
                return imageid;
            }

            public void setImageid(int imageid) {
                this.imageid = imageid;
            }

            public void setPRINTSCREEN_PATHS(String PRINTSCREEN_PATHS) {
                this.PRINTSCREEN_PATHS = PRINTSCREEN_PATHS;
            }
        }
    }
}
