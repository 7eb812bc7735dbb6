/*
 * Shows a radical-lesson screen with five categories (top, bottom, enclosing, left-side and
 * right-side components), each backed by parallel arrays of names, video URLs and two sets of
 * drawable ids that share one index. initViews inflates the layout, then initData sizes the radio
 * group, starts a server request and shows the first category in a grid. Switching radio buttons
 * swaps in a new grid adapter and a new click listener for the chosen category, and a click opens
 * VideoView1Activity with that category's arrays and the tapped position. When the server answers
 * with code 1, getData writes server names and paths over the arrays and fills an expandable list.
 */
package com.dorvimex.shufa.activity.impl.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.activity.adapter.BushouExpandAdapter;
import com.dorvimex.shufa.activity.adapter.Pager3_gridview_adapter;
import com.dorvimex.shufa.base.BaseMenuDetailPager;
import com.dorvimex.shufa.domain.BushouBean;
import com.dorvimex.shufa.domain.BushouDataBean;
import com.dorvimex.shufa.domain.ChildItemBean;
import com.dorvimex.shufa.domain.ParentItemBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 部首详解
 */

public class EducationPager3 extends BaseMenuDetailPager{
    /**
     * Log tag used by the response callback and by getData when printing server data.
     */
    private static final String TAG = "EducationPager3";
    /**
     * Copied from Constant.SCREEN_WIDTH in initData; it sizes the radio group and is handed to
     * every grid adapter.
     */
    private int width;
    /**
     * Copied from Constant.SCREEN_HEIGHT in initData; only used to give the radio group one
     * thirteenth of the screen height.
     */
    private int height;
    /**
     * Taken from Constant.UID, or from the stored "uid" preference when that is null, and placed
     * into the request path built by getBushouUrl.
     */
    private String uid;
    /**
     * Holds five buttons; the checked id decides which category's arrays the grid and click
     * listener use.
     */
    private RadioGroup radiogroup;
    /**
     * Its adapter and item click listener are both replaced on every category switch.
     */
    private GridView gridview;
    /**
     * Stays without an adapter until a response with code 1 reaches getData.
     */
    private ExpandableListView mExpandableListView;
    /**
     * Filled by getData or setData with five ParentItemBean entries, in the order top, bottom,
     * enclosing, left side, right side, matching the order of title and mData.
     */
    private ArrayList mParentList;
    /**
     * Holds one ChildItemBean list per parent group, followed by one extra empty list, so it ends
     * with six entries while mParentList has five.
     */
    private ArrayList mChildList;
    /**
     * Rebuilt on every category switch; the newest instance is the one the grid shows.
     */
    private Pager3_gridview_adapter adapter;

    /**
     * Default group names, in the same order as the radio buttons and as mData; getData replaces
     * the whole array with the first catalog name from each server list.
     */
    String[] title = {"字头", "字底", "包围", "左偏旁", "右偏旁"};
    //字头-类名
    public String pager3_zitou1_1 = "爪字头";
    /**
     * Each name field feeds pager3_zitou_titles at the index one below its suffix, so the twelve
     * fields give indices 0 to 11.
     */
    public String pager3_zitou1_2 = "日字头";
    public String pager3_zitou1_3 = "四字头";
    public String pager3_zitou1_4 = "草字头";
    public String pager3_zitou1_5 = "山字头";
    public String pager3_zitou1_6 = "宝盖头";
    public String pager3_zitou1_7 = "春字头";
    public String pager3_zitou1_8 = "禾字头";
    public String pager3_zitou1_9 = "条字头";
    public String pager3_zitou1_10 = "人字头";
    public String pager3_zitou1_11 = "竹字头";
    public String pager3_zitou1_12 = "雨字头";

    //字头-链接
    public String pager3_zitou_1 = "http://oss.example/data/common/cg/ppbs/zitou/one/mpg/czt.mp4";//爪字头
    /**
     * Each URL field sits in pager3_zitou_urls at the index one below its suffix; getData
     * overwrites the array slot with a server path, while this field keeps its built-in value.
     */
    public String pager3_zitou_2 = "http://oss.example/data/common/cg/ppbs/zitou/two/mpg/rzt.mp4";//日字头
    public String pager3_zitou_3 = "http://oss.example/data/common/cg/ppbs/zitou/three/mpg/szt.mp4";//四字头
    public String pager3_zitou_4 = "http://oss.example/data/common/cg/ppbs/zitou/four/mpg/czt.mp4";//草字头
    public String pager3_zitou_5 = "http://oss.example/data/common/cg/ppbs/zitou/five/mpg/szt.mp4";//山字头
    public String pager3_zitou_6 = "http://oss.example/data/common/cg/ppbs/zitou/six/mpg/bgt.mp4";//宝盖头
    public String pager3_zitou_7 = "http://oss.example/data/common/cg/ppbs/zitou/seven/mpg/czt.mp4";//春字头
    public String pager3_zitou_8 = "http://oss.example/data/common/cg/ppbs/zitou/eight/mpg/hzt.mp4";//禾字头
    public String pager3_zitou_9 = "http://oss.example/data/common/cg/ppbs/zitou/nine/mpg/dzt.mp4";//条字头
    public String pager3_zitou_10 = "http://oss.example/data/common/cg/ppbs/zitou/ten/mpg/rzt.mp4";//人字头
    public String pager3_zitou_11 = "http://oss.example/data/common/cg/ppbs/zitou/eleven/mpg/zzt.mp4";//竹字头
    public String pager3_zitou_12 = "http://oss.example/data/common/cg/ppbs/zitou/twelve/mpg/yzt.mp4";//雨字头

    //字头-图片
    public int[] pager3_zitou_image = new int[]{
            R.drawable.zt1, R.drawable.zt2, R.drawable.zt3, R.drawable.zt4, R.drawable.zt5,
            R.drawable.zt6, R.drawable.zt7, R.drawable.zt8, R.drawable.zt9, R.drawable.zt10,
            R.drawable.zt11,R.drawable.zt12};

    /**
     * Second image set for the same twelve entries: the grid shows pager3_zitou_image, while this
     * set is sent to VideoView1Activity as "imageids" and given to the expandable list through
     * BushouDataBean.
     */
    public int[] pager3_zitou_image_1 = new int[]{
            R.drawable.zt_1, R.drawable.zt_2, R.drawable.zt_3, R.drawable.zt_4, R.drawable.zt_5,
            R.drawable.zt_6, R.drawable.zt_7, R.drawable.zt_8, R.drawable.zt_9, R.drawable.zt_10,
            R.drawable.zt_11,R.drawable.zt_12};

    //字头-类名数组
    public String[] pager3_zitou_titles = {
            pager3_zitou1_1, pager3_zitou1_2, pager3_zitou1_3, pager3_zitou1_4, pager3_zitou1_5,
            pager3_zitou1_6, pager3_zitou1_7, pager3_zitou1_8, pager3_zitou1_9, pager3_zitou1_10,
            pager3_zitou1_11,pager3_zitou1_12};
    //字头-链接数组
    public String[] pager3_zitou_urls = {
            pager3_zitou_1, pager3_zitou_2, pager3_zitou_3, pager3_zitou_4, pager3_zitou_5,
            pager3_zitou_6, pager3_zitou_7, pager3_zitou_8, pager3_zitou_9, pager3_zitou_10,
            pager3_zitou_11,pager3_zitou_12};

    //字底-类名
    public String pager3_zidi1_1 = "口字底";
    /**
     * Nineteen names in all; setData relies on that count when it builds the bottom-component
     * child list.
     */
    public String pager3_zidi1_2 = "日字底";
    public String pager3_zidi1_3 = "月字底";
    public String pager3_zidi1_4 = "夕字底";
    public String pager3_zidi1_5 = "贝字底";
    public String pager3_zidi1_6 = "巾字底";
    public String pager3_zidi1_7 = "石字底";
    public String pager3_zidi1_8 = "系字底";
    public String pager3_zidi1_9 = "手字底";
    public String pager3_zidi1_10 = "皿字底";
    public String pager3_zidi1_11 = "衣字底";
    public String pager3_zidi1_12 = "子字底";
    public String pager3_zidi1_13 = "女字底";
    public String pager3_zidi1_14 = "木字底";
    public String pager3_zidi1_15 = "木底";
    public String pager3_zidi1_16 = "儿字底";
    public String pager3_zidi1_17 = "四点底";
    public String pager3_zidi1_18 = "心字底";
    public String pager3_zidi1_19 = "土字底";
    //字底-链接
    public String pager3_zidi_1 = "http://oss.example/data/common/cg/ppbs/zidi/one/mpg/kzd.mp4";//口字底
    /**
     * These nineteen URLs line up index for index with the bottom-component names, so slot i in
     * the urls array plays the video for slot i in the titles array.
     */
    public String pager3_zidi_2 = "http://oss.example/data/common/cg/ppbs/zidi/two/mpg/rzd.mp4";//日字底
    public String pager3_zidi_3 = "http://oss.example/data/common/cg/ppbs/zidi/three/mpg/yzd.mp4";//月字底
    public String pager3_zidi_4 = "http://oss.example/data/common/cg/ppbs/zidi/four/mpg/xzd.mp4";//夕字底
    public String pager3_zidi_5 = "http://oss.example/data/common/cg/ppbs/zidi/five/mpg/bzd.mp4";//贝字底
    public String pager3_zidi_6 = "http://oss.example/data/common/cg/ppbs/zidi/six/mpg/jzd.mp4";//巾字底
    public String pager3_zidi_7 = "http://oss.example/data/common/cg/ppbs/zidi/seven/mpg/szd.mp4";//石字底
    public String pager3_zidi_8 = "http://oss.example/data/common/cg/ppbs/zidi/eight/mpg/jzd.mp4";//系字底
    public String pager3_zidi_9 = "http://oss.example/data/common/cg/ppbs/zidi/nine/mpg/szd.mp4";//手字底
    public String pager3_zidi_10 = "http://oss.example/data/common/cg/ppbs/zidi/ten/mpg/mzd.mp4";//皿字底
    public String pager3_zidi_11 = "http://oss.example/data/common/cg/ppbs/zidi/eleven/mpg/yzd.mp4";//衣字底
    public String pager3_zidi_12 = "http://oss.example/data/common/cg/ppbs/zidi/twelve/mpg/zzd.mp4";//子字底
    public String pager3_zidi_13 = "http://oss.example/data/common/cg/ppbs/zidi/thirteen/mpg/nzd.mp4";//女字底
    public String pager3_zidi_14 = "http://oss.example/data/common/cg/ppbs/zidi/fourteen/mpg/mzd.mp4";//木字底
    public String pager3_zidi_15 = "http://oss.example/data/common/cg/ppbs/zidi/fifteen/mpg/mzd.mp4";//木底
    public String pager3_zidi_16 = "http://oss.example/data/common/cg/ppbs/zidi/sixteen/mpg/ezd.mp4";//儿字底
    public String pager3_zidi_17 = "http://oss.example/data/common/cg/ppbs/zidi/seventeen/mpg/sdd.mp4";//四点底
    public String pager3_zidi_18 = "http://oss.example/data/common/cg/ppbs/zidi/eighteen/mpg/xzd.mp4";//心字底
    public String pager3_zidi_19 = "http://oss.example/data/common/cg/ppbs/zidi/nineteen/mpg/tzd.mp4";//土字底

    //字底-图片
    public int[] pager3_zidi_image = new int[]{
            R.drawable.zd1, R.drawable.zd2, R.drawable.zd3, R.drawable.zd4, R.drawable.zd5,
            R.drawable.zd6, R.drawable.zd7, R.drawable.zd8, R.drawable.zd9, R.drawable.zd10,
            R.drawable.zd11, R.drawable.zd12, R.drawable.zd13, R.drawable.zd14, R.drawable.zd15,
            R.drawable.zd16, R.drawable.zd17, R.drawable.zd18, R.drawable.zd19};

    /**
     * Index-matched to pager3_zidi_titles and used only when opening the video screen or building
     * the expandable list, never for the grid cells.
     */
    public int[] pager3_zidi_image_1 = new int[]{
            R.drawable.zd_1, R.drawable.zd_2, R.drawable.zd_3, R.drawable.zd_4, R.drawable.zd_5,
            R.drawable.zd_6, R.drawable.zd_7, R.drawable.zd_8, R.drawable.zd_9, R.drawable.zd_10,
            R.drawable.zd_11, R.drawable.zd_12, R.drawable.zd_13, R.drawable.zd_14, R.drawable.zd_15,
            R.drawable.zd_16, R.drawable.zd_17, R.drawable.zd_18, R.drawable.zd_19};

    //字底-类名数组
    public String[] pager3_zidi_titles = {
            pager3_zidi1_1, pager3_zidi1_2, pager3_zidi1_3, pager3_zidi1_4, pager3_zidi1_5,
            pager3_zidi1_6, pager3_zidi1_7, pager3_zidi1_8, pager3_zidi1_9, pager3_zidi1_10,
            pager3_zidi1_11, pager3_zidi1_12, pager3_zidi1_13, pager3_zidi1_14, pager3_zidi1_15,
            pager3_zidi1_16, pager3_zidi1_17, pager3_zidi1_18, pager3_zidi1_19};

    //字底-链接数组
    public String[] pager3_zidi_urls = {pager3_zidi_1, pager3_zidi_2, pager3_zidi_3, pager3_zidi_4, pager3_zidi_5,
                                        pager3_zidi_6, pager3_zidi_7, pager3_zidi_8, pager3_zidi_9, pager3_zidi_10,
                                        pager3_zidi_11,pager3_zidi_12, pager3_zidi_13, pager3_zidi_14, pager3_zidi_15,
                                        pager3_zidi_16, pager3_zidi_17, pager3_zidi_18, pager3_zidi_19};

    //包围-类名
    public String pager3_baowei1_1 = "广字头";
    /**
     * Seventeen enclosing-structure names, in the order setData's loop of 17 and the grid rely on.
     */
    public String pager3_baowei1_2 = "建字底";
    public String pager3_baowei1_3 = "走之底";
    public String pager3_baowei1_4 = "戈字头";
    public String pager3_baowei1_5 = "虎字头";
    public String pager3_baowei1_6 = "老字头";
    public String pager3_baowei1_7 = "尸字头";
    public String pager3_baowei1_8 = "病字头";
    public String pager3_baowei1_9 = "几字框";
    public String pager3_baowei1_10 = "山字框";
    public String pager3_baowei1_11 = "同字框";
    public String pager3_baowei1_12 = "门字框";
    public String pager3_baowei1_13 = "刀字头";
    public String pager3_baowei1_14 = "三框";
    public String pager3_baowei1_15 = "鬼字旁";
    public String pager3_baowei1_16 = "走字底";
    public String pager3_baowei1_17 = "方框";
    //包围-链接
    public String pager3_baowei_1 = "http://oss.example/data/common/cg/ppbs/baowei/one/mpg/gzt.mp4";//广字头
    /**
     * Index-matched to the enclosing names; getData may replace array slots 0 up to the server
     * list size minus one.
     */
    public String pager3_baowei_2 = "http://oss.example/data/common/cg/ppbs/baowei/two/mpg/jzd.mp4";//建字底
    public String pager3_baowei_3 = "http://oss.example/data/common/cg/ppbs/baowei/three/mpg/zzd.mp4";//走之底
    public String pager3_baowei_4 = "http://oss.example/data/common/cg/ppbs/baowei/four/mpg/gzt.mp4";//戈字头
    public String pager3_baowei_5 = "http://oss.example/data/common/cg/ppbs/baowei/five/mpg/hzt.mp4";//虎字头
    public String pager3_baowei_6 = "http://oss.example/data/common/cg/ppbs/baowei/six/mpg/lzt.mp4";//老字头
    public String pager3_baowei_7 = "http://oss.example/data/common/cg/ppbs/baowei/seven/mpg/szt.mp4";//尸字头
    public String pager3_baowei_8 = "http://oss.example/data/common/cg/ppbs/baowei/eight/mpg/bzt.mp4";//病字头
    public String pager3_baowei_9 = "http://oss.example/data/common/cg/ppbs/baowei/nine/mpg/jzt.mp4";//几字框
    public String pager3_baowei_10 = "http://oss.example/data/common/cg/ppbs/baowei/ten/mpg/szk.mp4";//山字框
    public String pager3_baowei_11 = "http://oss.example/data/common/cg/ppbs/baowei/eleven/mpg/tzk.mp4";//同字框
    public String pager3_baowei_12 = "http://oss.example/data/common/cg/ppbs/baowei/twelve/mpg/mzk.mp4";//门字框
    public String pager3_baowei_13 = "http://oss.example/data/common/cg/ppbs/baowei/thirteen/mpg/bzt.mp4";//刀字头
    public String pager3_baowei_14 = "http://oss.example/data/common/cg/ppbs/baowei/fourteen/mpg/ske.mp4";//三框
    public String pager3_baowei_15 = "http://oss.example/data/common/cg/ppbs/baowei/fifteen/mpg/gzp.mp4";//鬼字旁
    public String pager3_baowei_16 = "http://oss.example/data/common/cg/ppbs/baowei/sixteen/mpg/zzd.mp4";//走字底
    public String pager3_baowei_17 = "http://oss.example/data/common/cg/ppbs/baowei/seventeen/mpg/fke.mp4";//方框

    //包围-图片
    public int[] pager3_baowei_image = new int[]{
            R.drawable.bs1, R.drawable.bs2, R.drawable.bs3, R.drawable.bs4, R.drawable.bs5,
            R.drawable.bs6, R.drawable.bs7, R.drawable.bs8, R.drawable.bs9, R.drawable.bs10,
            R.drawable.bs11, R.drawable.bs12, R.drawable.bs13, R.drawable.bs14, R.drawable.bs15,
            R.drawable.bs16, R.drawable.bs17};

    /**
     * Detail image set for the enclosing tab, sent as "imageids" when a grid item is clicked.
     */
    public int[] pager3_baowei_image_1 = new int[]{
            R.drawable.bw_1, R.drawable.bw_2, R.drawable.bw_3, R.drawable.bw_4, R.drawable.bw_5,
            R.drawable.bw_6, R.drawable.bw_7, R.drawable.bw_8, R.drawable.bw_9, R.drawable.bw_10,
            R.drawable.bw_11, R.drawable.bw_12, R.drawable.bw_13, R.drawable.bw_14, R.drawable.bw_15,
            R.drawable.bw_16, R.drawable.bw_17};

    //包围-类名数组
    public String[] pager3_baowei_titles = {
            pager3_baowei1_1, pager3_baowei1_2, pager3_baowei1_3, pager3_baowei1_4, pager3_baowei1_5,
            pager3_baowei1_6, pager3_baowei1_7, pager3_baowei1_8, pager3_baowei1_9, pager3_baowei1_10,
            pager3_baowei1_11, pager3_baowei1_12, pager3_baowei1_13, pager3_baowei1_14, pager3_baowei1_15,
            pager3_baowei1_16, pager3_baowei1_17};

    //包围-链接数组
    public String[] pager3_baowei_urls = {pager3_baowei_1, pager3_baowei_2, pager3_baowei_3, pager3_baowei_4, pager3_baowei_5,
                                          pager3_baowei_6, pager3_baowei_7, pager3_baowei_8, pager3_baowei_9, pager3_baowei_10,
                                          pager3_baowei_11,pager3_baowei_12, pager3_baowei_13, pager3_baowei_14, pager3_baowei_15,
                                          pager3_baowei_16, pager3_baowei_17};

    //左偏旁-类名
    public String pager3_zuopianpang1_1 = "土字旁";
    /**
     * Twenty-four left-side component names, the longest category, and the count setData uses for
     * group 3.
     */
    public String pager3_zuopianpang1_2 = "口字旁";
    public String pager3_zuopianpang1_3 = "山字旁";
    public String pager3_zuopianpang1_4 = "目字旁";
    public String pager3_zuopianpang1_5 = "绞丝旁";
    public String pager3_zuopianpang1_6 = "女字旁";
    public String pager3_zuopianpang1_7 = "火字旁";
    public String pager3_zuopianpang1_8 = "言字旁";
    public String pager3_zuopianpang1_9 = "足字旁";
    public String pager3_zuopianpang1_10 = "虫字旁";
    public String pager3_zuopianpang1_11 = "三点水";
    public String pager3_zuopianpang1_12 = "竖心旁";
    public String pager3_zuopianpang1_13 = "提手旁";
    public String pager3_zuopianpang1_14 = "马字旁";
    public String pager3_zuopianpang1_15 = "木字旁";
    public String pager3_zuopianpang1_16 = "月字旁";
    public String pager3_zuopianpang1_17 = "左耳旁";
    public String pager3_zuopianpang1_18 = "反犬旁";
    public String pager3_zuopianpang1_19 = "车字旁";
    public String pager3_zuopianpang1_20 = "耳字旁";
    public String pager3_zuopianpang1_21 = "金字旁";
    public String pager3_zuopianpang1_22 = "石字旁";
    public String pager3_zuopianpang1_23 = "双人旁";
    public String pager3_zuopianpang1_24 = "身字旁";
    //左偏旁-链接
    public String pager3_zuopianpang_1 = "http://oss.example/data/common/cg/ppbs/zuopianpang/one/mpg/tzp.mp4";//土字旁
    /**
     * Index-matched to the left-side names; the array built from these fields is what the grid and
     * click listener read.
     */
    public String pager3_zuopianpang_2 = "http://oss.example/data/common/cg/ppbs/zuopianpang/two/mpg/kzp.mp4";//口字旁
    public String pager3_zuopianpang_3 = "http://oss.example/data/common/cg/ppbs/zuopianpang/three/mpg/szp.mp4";//山字旁
    public String pager3_zuopianpang_4 = "http://oss.example/data/common/cg/ppbs/zuopianpang/four/mpg/mzp.mp4";//目字旁
    public String pager3_zuopianpang_5 = "http://oss.example/data/common/cg/ppbs/zuopianpang/five/mpg/jsp.mp4";//绞丝旁
    public String pager3_zuopianpang_6 = "http://oss.example/data/common/cg/ppbs/zuopianpang/six/mpg/nzp.mp4";//女字旁
    public String pager3_zuopianpang_7 = "http://oss.example/data/common/cg/ppbs/zuopianpang/seven/mpg/hzp.mp4";//火字旁
    public String pager3_zuopianpang_8 = "http://oss.example/data/common/cg/ppbs/zuopianpang/eight/mpg/yzp.mp4";//言字旁
    public String pager3_zuopianpang_9 = "http://oss.example/data/common/cg/ppbs/zuopianpang/nine/mpg/zzp.mp4";//足字旁
    public String pager3_zuopianpang_10 = "http://oss.example/data/common/cg/ppbs/zuopianpang/ten/mpg/czp.mp4";//虫字旁
    public String pager3_zuopianpang_11 = "http://oss.example/data/common/cg/ppbs/zuopianpang/eleven/mpg/sds.mp4";//三点水
    public String pager3_zuopianpang_12 = "http://oss.example/data/common/cg/ppbs/zuopianpang/twelve/mpg/sxp.mp4";//竖心旁
    public String pager3_zuopianpang_13 = "http://oss.example/data/common/cg/ppbs/zuopianpang/thirteen/mpg/tsp.mp4";//提手旁
    public String pager3_zuopianpang_14 = "http://oss.example/data/common/cg/ppbs/zuopianpang/fourteen/mpg/mzp.mp4";//马字旁
    public String pager3_zuopianpang_15 = "http://oss.example/data/common/cg/ppbs/zuopianpang/fifteen/mpg/mzp.mp4";//木字旁
    public String pager3_zuopianpang_16 = "http://oss.example/data/common/cg/ppbs/zuopianpang/sixteen/mpg/yzp.mp4";//月字旁
    public String pager3_zuopianpang_17 = "http://oss.example/data/common/cg/ppbs/zuopianpang/seventeen/mpg/zep.mp4";//左耳旁
    public String pager3_zuopianpang_18 = "http://oss.example/data/common/cg/ppbs/zuopianpang/eighteen/mpg/fjp.mp4";//反犬旁
    public String pager3_zuopianpang_19 = "http://oss.example/data/common/cg/ppbs/zuopianpang/nineteen/mpg/czp.mp4";//车字旁
    public String pager3_zuopianpang_20 = "http://oss.example/data/common/cg/ppbs/zuopianpang/twenty/mpg/ezp.mp4";//耳字旁
    public String pager3_zuopianpang_21 = "http://oss.example/data/common/cg/ppbs/zuopianpang/twentyone/mpg/jzp.mp4";//金字旁
    public String pager3_zuopianpang_22 = "http://oss.example/data/common/cg/ppbs/zuopianpang/twentytwo/mpg/szp.mp4";//石字旁
    public String pager3_zuopianpang_23 = "http://oss.example/data/common/cg/ppbs/zuopianpang/twentythree/mpg/srp.mp4";//双人旁
    public String pager3_zuopianpang_24 = "http://oss.example/data/common/cg/ppbs/zuopianpang/twentyfour/mpg/szp.mp4";//身字旁

    //左偏旁-图片
    public int[] pager3_zuopianpang_image = new int[]{
            R.drawable.zp1, R.drawable.zp2, R.drawable.zp3, R.drawable.zp4, R.drawable.zp5,
            R.drawable.zp6, R.drawable.zp7, R.drawable.zp8, R.drawable.zp9, R.drawable.zp10,
            R.drawable.zp11, R.drawable.zp12, R.drawable.zp13, R.drawable.zp14, R.drawable.zp15,
            R.drawable.zp16, R.drawable.zp17, R.drawable.zp18, R.drawable.zp19, R.drawable.zp20,
            R.drawable.zp21, R.drawable.zp22, R.drawable.zp23, R.drawable.zp24};

    /**
     * Detail image set for the left-side tab, passed as "imageids" and into the expandable list's
     * parent item.
     */
    public int[] pager3_zuopianpang_image_1 = new int[]{
            R.drawable.zpp_1, R.drawable.zpp_2, R.drawable.zpp_3, R.drawable.zpp_4, R.drawable.zpp_5,
            R.drawable.zpp_6, R.drawable.zpp_7, R.drawable.zpp_8, R.drawable.zpp_9, R.drawable.zpp_10,
            R.drawable.zpp_11, R.drawable.zpp_12, R.drawable.zpp_13, R.drawable.zpp_14, R.drawable.zpp_15,
            R.drawable.zpp_16, R.drawable.zpp_17, R.drawable.zpp_18, R.drawable.zpp_19, R.drawable.zpp_20,
            R.drawable.zpp_21, R.drawable.zpp_22, R.drawable.zpp_23, R.drawable.zpp_24};

    //左偏旁-类名数组
    public String[] pager3_zuopianpang_titles = {
            pager3_zuopianpang1_1, pager3_zuopianpang1_2, pager3_zuopianpang1_3, pager3_zuopianpang1_4, pager3_zuopianpang1_5,
            pager3_zuopianpang1_6, pager3_zuopianpang1_7, pager3_zuopianpang1_8, pager3_zuopianpang1_9, pager3_zuopianpang1_10,
            pager3_zuopianpang1_11, pager3_zuopianpang1_12, pager3_zuopianpang1_13, pager3_zuopianpang1_14, pager3_zuopianpang1_15,
            pager3_zuopianpang1_16, pager3_zuopianpang1_17, pager3_zuopianpang1_18, pager3_zuopianpang1_19, pager3_zuopianpang1_20,
            pager3_zuopianpang1_21, pager3_zuopianpang1_22, pager3_zuopianpang1_23,pager3_zuopianpang1_24};

    //左偏旁-链接数组
    public String[] pager3_zuopianpang_urls = {pager3_zuopianpang_1, pager3_zuopianpang_2, pager3_zuopianpang_3, pager3_zuopianpang_4, pager3_zuopianpang_5,
                                               pager3_zuopianpang_6, pager3_zuopianpang_7, pager3_zuopianpang_8, pager3_zuopianpang_9, pager3_zuopianpang_10,
                                               pager3_zuopianpang_11,pager3_zuopianpang_12, pager3_zuopianpang_13, pager3_zuopianpang_14, pager3_zuopianpang_15,
                                               pager3_zuopianpang_16, pager3_zuopianpang_17, pager3_zuopianpang_18, pager3_zuopianpang_19, pager3_zuopianpang_20,
                                               pager3_zuopianpang_21,pager3_zuopianpang_22, pager3_zuopianpang_23, pager3_zuopianpang_24};

    //右偏旁-类名
    public String pager3_youpianpang1_1 = "斤字旁";
    /**
     * Ten right-side component names; setData builds exactly ten child rows for group 4 from them.
     */
    public String pager3_youpianpang1_2 = "利刀旁";
    public String pager3_youpianpang1_3 = "右耳旁";
    public String pager3_youpianpang1_4 = "连三撇";
    public String pager3_youpianpang1_5 = "寸字旁";
    public String pager3_youpianpang1_6 = "鸟字旁";
    public String pager3_youpianpang1_7 = "锥字旁";
    public String pager3_youpianpang1_8 = "欠字旁";
    public String pager3_youpianpang1_9 = "页字旁";
    public String pager3_youpianpang1_10 = "反文旁";
    //右偏旁-链接
    public String pager3_youpianpang_1 = "http://oss.example/data/common/cg/ppbs/youpianpang/one/mpg/jin.mp4";//斤字旁
    /**
     * Index-matched to the right-side names and gathered into pager3_youpianpang_urls.
     */
    public String pager3_youpianpang_2 = "http://oss.example/data/common/cg/ppbs/youpianpang/two/mpg/ldp.mp4";//利刀旁
    public String pager3_youpianpang_3 = "http://oss.example/data/common/cg/ppbs/youpianpang/three/mpg/yep.mp4";//右耳旁
    public String pager3_youpianpang_4 = "http://oss.example/data/common/cg/ppbs/youpianpang/four/mpg/sp.mp4";//连三撇
    public String pager3_youpianpang_5 = "http://oss.example/data/common/cg/ppbs/youpianpang/five/mpg/cun.mp4";//寸字旁
    public String pager3_youpianpang_6 = "http://oss.example/data/common/cg/ppbs/youpianpang/six/mpg/niao.mp4";//鸟字旁
    public String pager3_youpianpang_7 = "http://oss.example/data/common/cg/ppbs/youpianpang/seven/mpg/zhui.mp4";//锥字旁
    public String pager3_youpianpang_8 = "http://oss.example/data/common/cg/ppbs/youpianpang/eight/mpg/qian.mp4";//欠字旁
    public String pager3_youpianpang_9 = "http://oss.example/data/common/cg/ppbs/youpianpang/nine/mpg/ye.mp4";//页字旁
    public String pager3_youpianpang_10 = "http://oss.example/data/common/cg/ppbs/youpianpang/ten/mpg/fwp.mp4";//反文旁
    //右偏旁-图片
    public int[] pager3_youpianpang_image = new int[]{
            R.drawable.yp1, R.drawable.yp2, R.drawable.yp3, R.drawable.yp4, R.drawable.yp5,
            R.drawable.yp6, R.drawable.yp7, R.drawable.yp8, R.drawable.yp9, R.drawable.yp10,
            R.drawable.yp1};

    /**
     * Detail image set for the right-side tab, sent as "imageids" on click alongside the
     * right-side names and URLs.
     */
    public int[] pager3_youpianpang_image_1 = new int[]{
            R.drawable.ypp_1, R.drawable.ypp_2, R.drawable.ypp_3, R.drawable.ypp_4, R.drawable.ypp_5,
            R.drawable.ypp_6, R.drawable.ypp_7, R.drawable.ypp_8, R.drawable.ypp_9, R.drawable.ypp_10,
            R.drawable.ypp_1};

    //右偏旁-类名数组
    public String[] pager3_youpianpang_titles = {
            pager3_youpianpang1_1, pager3_youpianpang1_2, pager3_youpianpang1_3, pager3_youpianpang1_4,
            pager3_youpianpang1_5,pager3_youpianpang1_6, pager3_youpianpang1_7, pager3_youpianpang1_8,
            pager3_youpianpang1_9,pager3_youpianpang1_10};
    //右偏旁-链接数组
    public String[] pager3_youpianpang_urls = {
            pager3_youpianpang_1, pager3_youpianpang_2, pager3_youpianpang_3, pager3_youpianpang_4,
            pager3_youpianpang_5, pager3_youpianpang_6, pager3_youpianpang_7, pager3_youpianpang_8,
            pager3_youpianpang_9,pager3_youpianpang_10};

    /**
     * Passes the activity to BaseMenuDetailPager; the methods here use its mActivity field for
     * inflating views, building adapters and starting activities.
     */
    public EducationPager3(Activity activity) {
        super(activity);
    }

    @Override
    public View initViews() {
        // Inflates the layout with no parent; initData dereferences radiogroup, gridview and
        // mExpandableListView, so this method must run before initData.
        View view = View.inflate(mActivity, R.layout.educationpager3_gridview, null);

        radiogroup = (RadioGroup) view.findViewById(R.id.educationpager3_rg_group);
        gridview = (GridView) view.findViewById(R.id.pager3_gridview);

        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expand_list);

        return view;
    }

    @Override
    public void initData() {
        // A non-null global uid wins; otherwise the stored preference is read, and uid stays null
        // when that key is absent.
        if (Constant.UID != null) {
            uid = Constant.UID;
        } else {
            uid = SPUtil.getString(mActivity, "uid", null);
        }
        width = Constant.SCREEN_WIDTH;
        height = Constant.SCREEN_HEIGHT;

        // Width is the screen width minus the dip2px value for 20, and the margins use the value
        // for 10 on each side, so the group spans the width with equal side gaps; for example,
        // with a 1080 by 1920 screen and a dip2px(20) result of 60, the group is 1020 wide and
        // 1920 / 13 = 147 high after integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - DisplayUtil.dip2px(mActivity, 20), height / 13);
        params.setMargins(DisplayUtil.dip2px(mActivity, 10), DisplayUtil.dip2px(mActivity, 10), DisplayUtil.dip2px(mActivity, 10), DisplayUtil.dip2px(mActivity, 10));
        radiogroup.setLayoutParams(params);

        //获取部首数据
        getBushuouData();

        //默认显示字头界面
        adapter = new Pager3_gridview_adapter(mActivity, pager3_zitou_image, pager3_zitou_titles, pager3_zitou_urls, width);
        gridview.setAdapter(adapter);
        // The check happens before the change listener is attached, so it does not fire
        // onCheckedChanged; that is why the first adapter and click listener are set up by hand
        // just above and below.
        radiogroup.check(R.id.educationpager3_radiobutton1);

        //添加监听事件
        final Intent intent = new Intent(mActivity, VideoView1Activity.class);
        final Bundle bundle = new Bundle();
        //默认显示字头监听器
        gridviewOnItemClickListener(intent, bundle, pager3_zitou_titles, pager3_zitou_urls, pager3_zitou_image_1, "字头", "偏旁部首");
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each case builds an adapter from one category's grid images, names and URLs,
                // then rebinds the click listener with the same category's names, URLs, detail
                // images and label, so grid cells and click data always come from one category;
                // for example, the third button shows 17 enclosing items and a click sends the
                // label "包围".
                switch (checkedId) {
                    case R.id.educationpager3_radiobutton1:
                        //字头
                        adapter = new Pager3_gridview_adapter(mActivity, pager3_zitou_image, pager3_zitou_titles, pager3_zitou_urls, width);
                        gridview.setAdapter(adapter);
                        // Called on the adapter just attached, after setAdapter has already bound
                        // it to the grid.
                        adapter.notifyDataSetChanged();
                        //点击监听
                        gridviewOnItemClickListener(intent, bundle, pager3_zitou_titles, pager3_zitou_urls, pager3_zitou_image_1, "字头", "偏旁部首");
                        break;

                    case R.id.educationpager3_radiobutton2:
                        //字底
                        adapter = new Pager3_gridview_adapter(mActivity, pager3_zidi_image, pager3_zidi_titles, pager3_zidi_urls, width);
                        gridview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        //点击监听
                        gridviewOnItemClickListener(intent, bundle, pager3_zidi_titles, pager3_zidi_urls, pager3_zidi_image_1, "字底", "偏旁部首");
                        break;

                    case R.id.educationpager3_radiobutton3:
                        //包围
                        adapter = new Pager3_gridview_adapter(mActivity, pager3_baowei_image, pager3_baowei_titles, pager3_baowei_urls, width);
                        gridview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        //点击监听
                        gridviewOnItemClickListener(intent, bundle, pager3_baowei_titles, pager3_baowei_urls, pager3_baowei_image_1, "包围", "偏旁部首");
                        break;

                    case R.id.educationpager3_radiobutton4:
                        //左偏旁
                        adapter = new Pager3_gridview_adapter(mActivity, pager3_zuopianpang_image, pager3_zuopianpang_titles, pager3_zuopianpang_urls, width);
                        gridview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        //点击监听
                        gridviewOnItemClickListener(intent, bundle, pager3_zuopianpang_titles, pager3_zuopianpang_urls, pager3_zuopianpang_image_1, "左偏旁", "偏旁部首");
                        break;

                    case R.id.educationpager3_radiobutton5:
                        //右偏旁
                        adapter = new Pager3_gridview_adapter(mActivity, pager3_youpianpang_image, pager3_youpianpang_titles, pager3_youpianpang_urls, width);
                        gridview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        //点击监听
                        gridviewOnItemClickListener(intent, bundle, pager3_youpianpang_titles, pager3_youpianpang_urls, pager3_youpianpang_image_1, "右偏旁", "偏旁部首");
                        break;
                }
            }
        });
    }

    /**
     * Sets the grid's single item click listener, replacing whichever one was set before, so only
     * the category passed in the latest call is used on click. The arrays are captured by
     * reference, so slots later overwritten by getData are the ones read at click time.
     */
    public void gridviewOnItemClickListener(final Intent intent, final Bundle bundle, final String[] titles, final String[] urls, final int[] imageids, final String title, final String bushou) {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The full arrays travel with the tapped position, so the receiving screen gets
                // the whole category, not only the tapped item.
                bundle.putStringArray("titles", titles);
                bundle.putStringArray("urls", urls);
                bundle.putIntArray("imageids", imageids);
                bundle.putString("title", title);
                // The position is the grid cell index, which is also the index into titles, urls
                // and imageids.
                bundle.putInt("i", i);

                // This value goes straight onto the intent, while the other values go into the
                // bundle that putExtras adds to the intent's extras.
                intent.putExtra("bushou", bushou);
                // Fixed marker telling the receiving screen which pager started it.
                bundle.putString("flag","pager3");
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Registers the result listener first, then sends a GET request to the URL from getBushouUrl.
     */
    private void getBushuouData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // Only a result that passes the JSON object check is parsed; any other result is
                // dropped with no further action.
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    Gson gson = new Gson();
                    BushouBean bushouBean = gson.fromJson(result, BushouBean.class);
                    int code = bushouBean.getCode();
                    // Code 1 is the only value that leads to getData and rebuilds the arrays and
                    // the expandable list; other codes skip it.
                    if (code == 1) {
                        bushouBean.getIs_pay();
                        getData(bushouBean);
                    }

                    // Runs for every parsed code, including 1, after any data handling above.
                    codeStatus(code);
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getBushouUrl());
    }

    /**
     * Copies server names and paths over the built-in arrays, then builds parent and child items
     * for the expandable list. Each of the five server lists must hold at least one entry, because
     * the first entry of each is read for the group names, and an empty list throws
     * IndexOutOfBoundsException.
     */
    private void getData(BushouBean bushouBean) {

        List<BushouBean.BaoweiBean> baowei = bushouBean.getBaowei();
        List<BushouBean.YppBean> ypp = bushouBean.getYpp();
        List<BushouBean.ZidiBean> zidi = bushouBean.getZidi();
        List<BushouBean.ZitouBean> zitou = bushouBean.getZitou();
        List<BushouBean.ZppBean> zpp = bushouBean.getZpp();

        // Order here is top, bottom, enclosing, left side, right side, which must match the order
        // of mData below and the index checks in the child loop.
        title = new String[]{zitou.get(0).getCatalogname(), zidi.get(0).getCatalogname(), baowei.get(0).getCatalogname(), zpp.get(0).getCatalogname(), ypp.get(0).getCatalogname()};

        // Slots are filled from index 0 up to the list size, and any later slots keep their
        // built-in values; for example, 15 bottom entries replace slots 0 to 14 of 19 and leave 15
        // to 18 as they were. A list longer than its array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < zidi.size(); i++) {
            pager3_zidi_titles[i] = zidi.get(i).getMedianame();
            pager3_zidi_urls[i] = zidi.get(i).getPaths();
        }
        // Same rule for the top components: the server list may fill at most 12 slots.
        for (int i = 0; i < zitou.size(); i++) {
            Log.d(TAG, "getData: "+zitou.get(i).getMedianame());
            pager3_zitou_titles[i] = zitou.get(i).getMedianame();
            pager3_zitou_urls[i] = zitou.get(i).getPaths();
        }
        // At most 17 enclosing entries fit.
        for (int i = 0; i < baowei.size(); i++) {
            pager3_baowei_titles[i] = baowei.get(i).getMedianame();
            pager3_baowei_urls[i] = baowei.get(i).getPaths();
        }
        // At most 24 left-side entries fit.
        for (int i = 0; i < zpp.size(); i++) {
            pager3_zuopianpang_titles[i] = zpp.get(i).getMedianame();
            pager3_zuopianpang_urls[i] = zpp.get(i).getPaths();
        }
        // At most 10 right-side entries fit.
        for (int i = 0; i < ypp.size(); i++) {
            pager3_youpianpang_titles[i] = ypp.get(i).getMedianame();
            pager3_youpianpang_urls[i] = ypp.get(i).getPaths();
        }

        // One BushouDataBean per category, in the same order as title, pairing the updated names
        // and URLs with that category's detail images.
        ArrayList<BushouDataBean> mData = new ArrayList<>();
        mData.add(new BushouDataBean(pager3_zitou_titles, pager3_zitou_urls, pager3_zitou_image_1));
        mData.add(new BushouDataBean(pager3_zidi_titles, pager3_zidi_urls, pager3_zidi_image_1));
        mData.add(new BushouDataBean(pager3_baowei_titles, pager3_baowei_urls, pager3_baowei_image_1));
        mData.add(new BushouDataBean(pager3_zuopianpang_titles, pager3_zuopianpang_urls, pager3_zuopianpang_image_1));
        mData.add(new BushouDataBean(pager3_youpianpang_titles, pager3_youpianpang_urls, pager3_youpianpang_image_1));

        // Each parent gets its group name plus the full arrays of its category, so a parent's
        // arrays may be longer than its child list.
        mParentList = new ArrayList<ParentItemBean>();
        for (int i = 0; i < 5; i++) {
            ParentItemBean pib = new ParentItemBean(title[i], mData.get(i).getTitle(), mData.get(i).getImage_url(), mData.get(i).getUrl());

            mParentList.add(pib);
        }
        // Child lists are sized by the server list length, not the array length; with 10 top
        // entries, group 0 gets 10 rows even though the array holds 12.
        mChildList = new ArrayList();
        for (int i = 0; i < 5; i++) {
            ArrayList<ChildItemBean> list = new ArrayList<>();
            // Index 4 falls into the last branch, so groups 0 to 4 map to top, bottom, enclosing,
            // left side and right side.
            if (i == 0) {
                for (int j = 0; j < zitou.size(); j++) {
                    ChildItemBean cib = new ChildItemBean(pager3_zitou_titles[j], pager3_zitou_urls[j]);
                    list.add(cib);
                }
            } else if (i == 1) {
                for (int j = 0; j < zidi.size(); j++) {
                    ChildItemBean cib = new ChildItemBean(pager3_zidi_titles[j], pager3_zidi_urls[j]);
                    list.add(cib);
                }
            } else if (i == 2) {
                for (int j = 0; j < baowei.size(); j++) {
                    ChildItemBean cib = new ChildItemBean(pager3_baowei_titles[j], pager3_baowei_urls[j]);
                    list.add(cib);
                }
            } else if (i == 3) {
                for (int j = 0; j < zpp.size(); j++) {
                    ChildItemBean cib = new ChildItemBean(pager3_zuopianpang_titles[j], pager3_zuopianpang_urls[j]);
                    list.add(cib);
                }
            } else {
                for (int j = 0; j < ypp.size(); j++) {
                    ChildItemBean cib = new ChildItemBean(pager3_youpianpang_titles[j], pager3_youpianpang_urls[j]);
                    list.add(cib);
                }
            }
            mChildList.add(list);
        }
        // Adds a sixth, empty child list after the five groups.
        mChildList.add(new ArrayList());
        // The paid flag from the response goes to the adapter together with both lists and the
        // activity.
        BushouExpandAdapter mAdapter = new BushouExpandAdapter(mParentList, mChildList, mActivity, bushouBean.getIs_pay());
        mExpandableListView.setAdapter(mAdapter);
        // Opens the first group, the top components, as soon as the adapter is set.
        mExpandableListView.expandGroup(0);
    }

    private String getBushouUrl() {
        // uid and Constant.TOKEN become path segments; a null uid is written into the path as the
        // text "null" by string concatenation.
        return "https://api.example/v1/index.php/index/wordsyn/ppbs/uid/" + uid + "/accesstoken/" + Constant.TOKEN;
    }

    /**
     * Builds the same parent and child lists as getData, but only from the built-in arrays and
     * title; it sets no adapter, so the expandable list does not change.
     */
    private void setData() {

        ArrayList<BushouDataBean> mData = new ArrayList<>();
        mData.add(new BushouDataBean(pager3_zitou_titles, pager3_zitou_urls, pager3_zitou_image_1));
        mData.add(new BushouDataBean(pager3_zidi_titles, pager3_zidi_urls, pager3_zidi_image_1));
        mData.add(new BushouDataBean(pager3_baowei_titles, pager3_baowei_urls, pager3_baowei_image_1));
        mData.add(new BushouDataBean(pager3_zuopianpang_titles, pager3_zuopianpang_urls, pager3_zuopianpang_image_1));
        mData.add(new BushouDataBean(pager3_youpianpang_titles, pager3_youpianpang_urls, pager3_youpianpang_image_1));

        mParentList = new ArrayList<ParentItemBean>();
        for (int i = 0; i < 5; i++) {
            ParentItemBean pib = new ParentItemBean(title[i], mData.get(i).getTitle(), mData.get(i).getImage_url(), mData.get(i).getUrl());

            mParentList.add(pib);
        }
        mChildList = new ArrayList();
        for (int i = 0; i < 5; i++) {
            ArrayList<ChildItemBean> list = new ArrayList<>();
            if (i == 0) {
                // The fixed counts 12, 19, 17, 24 and 10 equal the lengths of the five title
                // arrays, so every built-in name becomes a child row.
                for (int j = 0; j < 12; j++) {
                    ChildItemBean cib = new ChildItemBean(pager3_zitou_titles[j], pager3_zitou_urls[j]);
                    list.add(cib);
                }
            } else if (i == 1) {
                for (int j = 0; j < 19; j++) {
                    ChildItemBean cib = new ChildItemBean(pager3_zidi_titles[j], pager3_zidi_urls[j]);
                    list.add(cib);
                }
            } else if (i == 2) {
                for (int j = 0; j < 17; j++) {
                    ChildItemBean cib = new ChildItemBean(pager3_baowei_titles[j], pager3_baowei_urls[j]);
                    list.add(cib);
                }
            } else if (i == 3) {
                for (int j = 0; j < 24; j++) {
                    ChildItemBean cib = new ChildItemBean(pager3_zuopianpang_titles[j], pager3_zuopianpang_urls[j]);
                    list.add(cib);
                }
            } else {
                for (int j = 0; j < 10; j++) {
                    ChildItemBean cib = new ChildItemBean(pager3_youpianpang_titles[j], pager3_youpianpang_urls[j]);
                    list.add(cib);
                }
            }
            mChildList.add(list);
        }
        // Adds the same trailing empty list as getData, giving six child entries for five parents.
        mChildList.add(new ArrayList());
    }
}
