/*
 * Holds a response carrying a code, a message, an is_pay value and eight lists of entries named
 * hen, shu, pie, na, dian, ti, zhe and gou. Each list has its own nested type, yet all eight types
 * hold the same seven String fields with plain getters and setters. Setters store the given
 * reference and getters return it, so a list stays null until set, and changes to a returned list
 * show through the bean.
 */
package com.dorvimex.shufa.domain;

import java.util.List;

public class BiHuaBean2 {

    /**
     * Status value stored as given; nothing here maps it to success or failure.
     */
    private int code;
    private String msg;
    /**
     * Stored as an int with no range check, so any value set is kept.
     */
    private int is_pay;
    /**
     * All eight list fields start null; each getter returns null until its setter runs, so callers
     * check before iterating.
     */
    private List<HenBean> hen;
    private List<ShuBean> shu;
    private List<PieBean> pie;
    private List<NaBean> na;
    private List<DianBean> dian;
    private List<TiBean> ti;
    private List<ZheBean> zhe;
    private List<GouBean> gou;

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

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    /**
     * Returns the live list, not a copy; adding or removing entries changes the bean's contents.
     */
    public List<HenBean> getHen() {
        return hen;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible here.
     */
    public void setHen(List<HenBean> hen) {
        this.hen = hen;
    }

    /**
     * Same reference handling as hen: the shu list is shared with the caller, not copied.
     */
    public List<ShuBean> getShu() {
        return shu;
    }

    public void setShu(List<ShuBean> shu) {
        this.shu = shu;
    }

    public List<PieBean> getPie() {
        return pie;
    }

    public void setPie(List<PieBean> pie) {
        this.pie = pie;
    }

    /**
     * Returns null when no na list was set; an empty list and a missing one are different cases
     * here.
     */
    public List<NaBean> getNa() {
        return na;
    }

    public void setNa(List<NaBean> na) {
        this.na = na;
    }

    public List<DianBean> getDian() {
        return dian;
    }

    public void setDian(List<DianBean> dian) {
        this.dian = dian;
    }

    /**
     * The ti list is returned as stored, with no filtering or sorting.
     */
    public List<TiBean> getTi() {
        return ti;
    }

    public void setTi(List<TiBean> ti) {
        this.ti = ti;
    }

    public List<ZheBean> getZhe() {
        return zhe;
    }

    public void setZhe(List<ZheBean> zhe) {
        this.zhe = zhe;
    }

    /**
     * Like the other seven list getters, this one does no null check and no copy.
     */
    public List<GouBean> getGou() {
        return gou;
    }

    public void setGou(List<GouBean> gou) {
        this.gou = gou;
    }

    public static class HenBean {
        //medianame：视频名称
        //paths：资源路径
        //rename：相对存储文件名
        //filename：绝对存储文件名
        //fenbi : 笔类型：分笔
        //gangbi：钢笔
        //maobi：毛笔
        private String medianame;
        private String paths;
        private String rename;
        private String filename;
        private String fenbi;
        private String gangbi;
        private String maobi;

        /**
         * Accessors do no trimming or validation; empty or null strings come back unchanged.
         */
        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        /**
         * Returned as stored; no path is resolved or checked here.
         */
        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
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
    }

    /**
     * Same seven fields and accessors as HenBean; the eight entry types share no supertype, so
     * code that walks several groups needs a separate branch for each type.
     */
    public static class ShuBean {
        private String medianame;
        private String paths;
        private String rename;
        private String filename;
        /**
         * As in HenBean, fenbi, gangbi and maobi are independent strings; none is derived from
         * another.
         */
        private String fenbi;
        private String gangbi;
        private String maobi;

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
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
    }

    /**
     * Identical in shape to HenBean; a change to the field set has to be repeated in all eight
     * nested classes to keep them alike.
     */
    public static class PieBean {
        private String medianame;
        private String paths;
        private String rename;
        private String filename;
        private String fenbi;
        private String gangbi;
        private String maobi;

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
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
    }

    /**
     * Entry type for the na list, with the same fields and accessors as HenBean.
     */
    public static class NaBean {
        private String medianame;
        private String paths;
        private String rename;
        private String filename;
        private String fenbi;
        private String gangbi;
        private String maobi;

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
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
    }

    /**
     * Entry type for the dian list, with the same fields and accessors as HenBean.
     */
    public static class DianBean {
        private String medianame;
        private String paths;
        private String rename;
        private String filename;
        private String fenbi;
        private String gangbi;
        private String maobi;

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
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
    }

    /**
     * Entry type for the ti list, with the same fields and accessors as HenBean.
     */
    public static class TiBean {
        private String medianame;
        private String paths;
        private String rename;
        private String filename;
        private String fenbi;
        private String gangbi;
        private String maobi;

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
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
    }

    /**
     * Entry type for the zhe list, with the same fields and accessors as HenBean.
     */
    public static class ZheBean {
        private String medianame;
        private String paths;
        private String rename;
        private String filename;
        private String fenbi;
        private String gangbi;
        private String maobi;

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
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
    }

    /**
     * Entry type for the gou list; like the others, every field starts null until set.
     */
    public static class GouBean {
        private String medianame;
        private String paths;
        private String rename;
        private String filename;
        private String fenbi;
        private String gangbi;
        private String maobi;

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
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
    }
}
