package com.dorvimex.shufa.domain;

import java.util.List;

/**
 * Reply of wordsyn/ppbs: code, is_pay and five radical lists (zitou, zidi, baowei, zpp, ypp).
 * Every item class has the same three string fields. The caller reads item 0 of each list for
 * the group name, so the server must send all five lists non-empty.
 */
public class BushouBean {

    private int code;
    /**
     * 1 unlocks every video; any other value leaves only the first few open.
     */
    private int is_pay;
    private List<ZitouBean> zitou;
    private List<ZidiBean> zidi;
    private List<BaoweiBean> baowei;
    private List<ZppBean> zpp;
    private List<YppBean> ypp;

    public int getCode() {
        return code;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public List<ZitouBean> getZitou() {
        return zitou;
    }

    public List<ZidiBean> getZidi() {
        return zidi;
    }

    public List<BaoweiBean> getBaowei() {
        return baowei;
    }

    public List<ZppBean> getZpp() {
        return zpp;
    }

    public List<YppBean> getYpp() {
        return ypp;
    }

    /**
     * catalogname is the group title, medianame the row title and paths the video URL. The other
     * four item classes have the same fields.
     */
    public static class ZitouBean {

        private String catalogname;
        private String medianame;
        private String paths;

        public String getCatalogname() {
            return catalogname;
        }

        public String getMedianame() {
            return medianame;
        }

        public String getPaths() {
            return paths;
        }
    }

    /** The zidi list's items. */
    public static class ZidiBean extends ZitouBean {
    }

    /** The baowei list's items. */
    public static class BaoweiBean extends ZitouBean {
    }

    /** The zpp (左偏旁) list's items. */
    public static class ZppBean extends ZitouBean {
    }

    /** The ypp (右偏旁) list's items. */
    public static class YppBean extends ZitouBean {
    }
}
