/*
 * Shows a pager for learning the eight basic brush-stroke categories. Each category has named
 * sub-strokes, and each sub-stroke has two images and three video URLs. Default names and URLs are
 * hard-coded in parallel arrays. initData fills an eight-item category grid, loads the first
 * category into a second grid, and sends a GET request whose JSON reply overwrites the defaults in
 * place and builds an expandable list. Tapping a category builds a new Pager4_bihua_adapter from
 * that category's arrays, so the adapter gets whatever getData has written by then. Within one
 * category, entry i of the names, both image arrays and the URL table all describe the same
 * sub-stroke.
 */
package com.dorvimex.shufa.activity.impl.education;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.BiHuaExpandAdapter;
import com.dorvimex.shufa.activity.adapter.MyGridViewAdapter;
import com.dorvimex.shufa.activity.adapter.Pager2_listview_adapter;
import com.dorvimex.shufa.activity.adapter.Pager4_bihua_adapter;
import com.dorvimex.shufa.base.BaseMenuDetailPager;
import com.dorvimex.shufa.customview.MyGridView2;
import com.dorvimex.shufa.domain.BiHuaBean;
import com.dorvimex.shufa.domain.BiHuaBean2;
import com.dorvimex.shufa.domain.ChildItemBhBean;
import com.dorvimex.shufa.domain.ParentItemBhBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.view.CustomExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements initViews and initData of BaseMenuDetailPager; initViews must run before initData,
 * because initData binds adapters to the views that initViews looks up.
 */
public class EducationPager4 extends BaseMenuDetailPager{

    /**
     * Tag for every Log.d call in this pager.
     */
    private static final String TAG = "EducationPager4";

    /**
     * Java runs the field initializers below only after super(activity) returns, so no URL string
     * or array exists while the base constructor is running.
     */
    public EducationPager4(Activity activity) {
        super(activity);
    }

    /**
     * Parent titles for the expandable list; getData and setData pair title[i] with
     * dataList.get(i), so this order must match the order in which the category tables are added
     * there.
     */
    private String[] title = {"横","竖","撇","捺","点","提","折","钩"};
    /**
     * Copied from Constant.SCREEN_WIDTH and SCREEN_HEIGHT in initData and passed to every
     * Pager4_bihua_adapter; they stay zero until initData runs.
     */
    public int height;
    public int width;

    //横,长平横、长斜横、短斜横
    public String  heng_cph = "http://media.example" +
            "/app_data/common/cg/jbbh/heng/one/mpg/";
    /**
     * Each URL is the folder prefix declared just above plus a file name; the prefix must come
     * first, because Java rejects a forward reference to a field by simple name inside an
     * initializer.
     */
    public String  heng_cph_f = heng_cph + "fb-cph.mp4";
    public String  heng_cph_g = heng_cph + "gb-cph.mp4";
    public String  heng_cph_m = heng_cph + "mb-cph.mp4";

    public String  heng_cxh = "http://media.example" +
            "/app_data/common/cg/jbbh/heng/two/mpg/";
    public String  heng_cxh_f = heng_cxh + "fb-cxh.mp4";
    public String  heng_cxh_g = heng_cxh + "gb-cxh.mp4";
    public String  heng_cxh_m = heng_cxh + "mb-cxh.mp4";

    public String  heng_dxh = "http://media.example" +
            "/app_data/common/cg/jbbh/heng/three/mpg/";
    /**
     * This third folder uses a different set of three file names from the first two, but the three
     * URLs still fill the same three columns of a row in heng_urls.
     */
    public String  heng_dxh_b = heng_dxh + "bh.mp4";
    public String  heng_dxh_f = heng_dxh + "fanzi.mp4";
    public String  heng_dxh_s = heng_dxh + "ssc.mp4";

    /**
     * Index-aligned with hengs and heng_urls: heng_images[i] goes to the category grid adapter,
     * while heng_images_1[i] goes to BiHuaBean for the expandable list.
     */
    private int[] heng_images = {R.drawable.heng1, R.drawable.heng2, R.drawable.heng3};
    private int[] heng_images_1 = {R.drawable.h_1, R.drawable.h_2, R.drawable.h_3};
    private String[] hengs = {"长平横", "长斜横","短斜横"};
    /**
     * One row per sub-stroke, three URLs per row; getData replaces row i with the server's
     * getFenbi, getGangbi and getMaobi values in that order, so the columns here follow the same
     * order.
     */
    private String[][]  heng_urls = {{heng_cph_f, heng_cph_g,heng_cph_m},{heng_cxh_f,heng_cxh_g,heng_cxh_m},{heng_dxh_b,heng_dxh_f,heng_dxh_s}};


    //竖,悬针竖、垂露竖、短斜竖
    public String shu_xzs = "http://media.example" +
            "/app_data/common/cg/jbbh/shu/one/mpg/";
    /**
     * Same three-file pattern as the first horizontal sub-stroke, under the vertical folder.
     */
    public String shu_xzs_f = shu_xzs + "fb-xzs.mp4";
    public String shu_xzs_g = shu_xzs + "gb-xzs.mp4";
    public String shu_xzs_m = shu_xzs + "mb-xzs.mp4";

    public String shu_cls = "http://media.example" +
            "/app_data/common/cg/jbbh/shu/two/mpg/";
    public String shu_cls_f = shu_cls + "fb-cls.mp4";
    public String shu_cls_g = shu_cls + "gb-cls.mp4";
    public String shu_cls_m = shu_cls + "mb-cls.mp4";

    public String shu_dxs = "http://media.example" +
            "/app_data/common/cg/jbbh/shu/three/mpg/";
    public String shu_dxs_b = shu_dxs + "bh.mp4";
    public String shu_dxs_f = shu_dxs + "fanzi.mp4";
    public String shu_dxs_s = shu_dxs + "ssc.mp4";

    /**
     * Three sub-strokes, each with an entry at the same index in both image arrays, in shus and in
     * shu_urls.
     */
    private int[] shu_images = {R.drawable.shu1, R.drawable.shu2, R.drawable.shu3};
    private int[] shu_images_1 = {R.drawable.s_1, R.drawable.s_2, R.drawable.s_3};
    private String[] shus = {"悬针竖", "垂露竖", "短斜竖"};
    /**
     * Rows 0 and 1 use the fb/gb/mb file pattern and row 2 uses the bh/fanzi/ssc pattern; getData
     * may overwrite any of these rows.
     */
    private String[][] shu_urls = {{shu_xzs_f, shu_xzs_g, shu_xzs_m}, {shu_cls_f,
            shu_cls_g, shu_cls_m}, {shu_dxs_b, shu_dxs_f, shu_dxs_s}};


    //撇,短平撇、竖撇、长撇、横撇、横折折撇、竖折撇
    public String pie_dpp ="http://media.example" +
            "/app_data/common/cg/jbbh/pie/one/mpg/";
    public String pie_dpp_f = pie_dpp + "fb-dpp.mp4";
    public String pie_dpp_g = pie_dpp + "gb-dpp.mp4";
    public String pie_dpp_m = pie_dpp + "mb-dpp.mp4";

    public String pie_sp = "http://media.example" +
            "/app_data/common/cg/jbbh/pie/two/mpg/";
    /**
     * From here on in this group, every folder holds the same three file names, so each URL stays
     * distinct only through its folder prefix.
     */
    public String pie_sp_f = pie_sp + "fbsp.mp4";
    public String pie_sp_g = pie_sp + "gbsp.mp4";
    public String pie_sp_m = pie_sp + "mbsp.mp4";

    public String pie_cp = "http://media.example" +
            "/app_data/common/cg/jbbh/pie/three/mpg/";
    public String pie_cp_f = pie_cp + "fbsp.mp4";
    public String pie_cp_g = pie_cp + "gbsp.mp4";
    public String pie_cp_m = pie_cp + "mbsp.mp4";

    public String pie_hp = "http://media.example" +
            "/app_data/common/cg/jbbh/pie/four/mpg/";
    public String pie_hp_f = pie_hp + "fbsp.mp4";
    public String pie_hp_g = pie_hp + "gbsp.mp4";
    public String pie_hp_m = pie_hp + "mbsp.mp4";

    public String pie_hzzp = "http://media.example" +
            "/app_data/common/cg/jbbh/pie/five/mpg/";
    public String pie_hzzp_f = pie_hzzp + "fbsp.mp4";
    public String pie_hzzp_g = pie_hzzp + "gbsp.mp4";
    public String pie_hzzp_m = pie_hzzp + "mbsp.mp4";

    public String pie_szp = "http://media.example" +
            "/app_data/common/cg/jbbh/pie/six/mpg/";
    public String pie_szp_f = pie_szp + "fbsp.mp4";
    public String pie_szp_g = pie_szp + "gbsp.mp4";
    public String pie_szp_m = pie_szp + "mbsp.mp4";

    /**
     * Six entries, matching the six names in pies and the six rows in pie_urls; setData's loop for
     * this group hard-codes 6.
     */
    private int[] pie_images = {R.drawable.pie1, R.drawable.pie2, R.drawable.pie3,
            R.drawable.pie4, R.drawable.pie5, R.drawable.pie6};
    private int[] pie_images_1 = {R.drawable.p_1, R.drawable.p_2, R.drawable.p_3,
            R.drawable.p_4, R.drawable.p_5, R.drawable.p_6};
    private String[] pies = {"短平撇", "竖撇", "长撇", "横撇", "横折折撇", "竖折撇"};


    private String[][] pie_urls = {{pie_dpp_f, pie_dpp_g,pie_dpp_m},
            {pie_sp_f,pie_sp_g,pie_sp_m},{pie_cp_f, pie_cp_g,pie_cp_m}, {pie_hp_f,
            pie_hp_g,pie_hp_m}, {pie_hzzp_f,pie_hzzp_g,pie_hzzp_m}, {pie_szp_f,
            pie_szp_g,pie_szp_m}};

    //捺,斜捺、平捺
    public String na_xn ="http://media.example" +
            "/app_data/common/cg/jbbh/na/one/mpg/";
    /**
     * Two folders only; this is the smallest category.
     */
    public String na_xn_f = na_xn + "fbsp.mp4";
    public String na_xn_g = na_xn + "gbsp.mp4";
    public String na_xn_m = na_xn + "mbsp.mp4";

    public String na_pn = "http://media.example" +
            "/app_data/common/cg/jbbh/na/two/mpg/";
    public String na_pn_f = na_pn + "fbsp.mp4";
    public String na_pn_g = na_pn + "gbsp.mp4";
    public String na_pn_m = na_pn + "mbsp.mp4";

    /**
     * Two entries, matching nas, na_urls and setData's count of 2.
     */
    private int[] na_images = {R.drawable.na1, R.drawable.na2};
    private int[] na_images_1 = {R.drawable.n_1, R.drawable.n_2};
    private String[] nas = {"斜捺", "平捺"};
    private String[][] na_urls = {{na_xn_f,na_xn_g,na_xn_m},{na_pn_f,na_pn_g,na_pn_m}};


    //点, 相背点、相向点、左右点、长点
    public String dian_xbd = "http://media.example" +
            "/app_data/common/cg/jbbh/dian/one/mpg/";
    /**
     * The first two dot sub-strokes use the bh/fanzi/ssc file names and the last two use
     * fbsp/gbsp/mbsp; all four end up as three-column rows in dian_urls.
     */
    public String dian_xbd_b = dian_xbd + "bh.mp4";
    public String dian_xbd_f = dian_xbd + "fanzi.mp4";
    public String dian_xbd_s = dian_xbd + "ssc.mp4";

    public String dian_xxd = "http://media.example" +
            "/app_data/common/cg/jbbh/dian/two/mpg/";
    public String dian_xxd_b = dian_xxd + "bh.mp4";
    public String dian_xxd_f = dian_xxd + "fanzi.mp4";
    public String dian_xxd_s = dian_xxd + "ssc.mp4";


    public String dian_zyd = "http://media.example" +
            "/app_data/common/cg/jbbh/dian/three/mpg/";
    public String dian_zyd_f = dian_zyd + "fbsp.mp4";
    public String dian_zyd_g = dian_zyd + "gbsp.mp4";
    public String dian_zyd_m = dian_zyd + "mbsp.mp4";

    public String dian_cd = "http://media.example" +
            "/app_data/common/cg/jbbh/dian/four/mpg/";
    public String dian_cd_f = dian_cd + "fbsp.mp4";
    public String dian_cd_g = dian_cd + "gbsp.mp4";
    public String dian_cd_m = dian_cd + "mbsp.mp4";

    /**
     * Four entries each for images, names and URL rows, matching setData's count of 4.
     */
    private int[] dian_images = {R.drawable.dian1, R.drawable.dian2, R.drawable.dian3,
            R.drawable.dian4};
    private int[] dian_images_1 = {R.drawable.d_1, R.drawable.d_2, R.drawable.d_3,
            R.drawable.d_4};
    private String[] dians = {"相背点", "相向点", "左右点","长点"};
    private String[][] dian_urls = {{dian_xbd_b, dian_xbd_f, dian_xbd_s}, {dian_xxd_b,
            dian_xxd_f, dian_xxd_s}, {dian_zyd_f, dian_zyd_g, dian_zyd_m},
            {dian_cd_f, dian_cd_g, dian_cd_m}};

    //提,斜提、撇提、竖提、横折提
    public String ti_xt = "http://media.example" +
            "/app_data/common/cg/jbbh/ti/one/mpg/";
    /**
     * Each rising sub-stroke's folder differs only in its last path word.
     */
    public String ti_xt_f = ti_xt + "fbsp.mp4";
    public String ti_xt_g = ti_xt + "gbsp.mp4";
    public String ti_xt_m = ti_xt + "mbsp.mp4";

    public String ti_pt = "http://media.example" +
            "/app_data/common/cg/jbbh/ti/two/mpg/";
    public String ti_pt_f = ti_pt + "fbsp.mp4";
    public String ti_pt_g = ti_pt + "gbsp.mp4";
    public String ti_pt_m = ti_pt + "mbsp.mp4";

    public String ti_st = "http://media.example" +
            "/app_data/common/cg/jbbh/ti/three/mpg/";
    public String ti_st_f = ti_st + "fbsp.mp4";
    public String ti_st_g = ti_st + "gbsp.mp4";
    public String ti_st_m = ti_st + "mbsp.mp4";

    public String ti_hzt = "http://media.example" +
            "/app_data/common/cg/jbbh/ti/four/mpg/";
    public String ti_hzt_f = ti_hzt + "fbsp.mp4";
    public String ti_hzt_g = ti_hzt + "gbsp.mp4";
    public String ti_hzt_m = ti_hzt + "mbsp.mp4";

    /**
     * Four aligned entries, matching tis, ti_urls and setData's count of 4.
     */
    private int[] ti_images = {R.drawable.ti1, R.drawable.ti2, R.drawable.ti3, R.drawable.ti4};
    private int[] ti_images_1 = {R.drawable.t_1, R.drawable.t_2, R.drawable.t_3, R.drawable.t_4};
    private String[] tis = {"斜提", "撇提", "竖提", "横折提"};
    private String[][] ti_urls = {{ti_xt_f, ti_xt_g, ti_xt_m}, {ti_pt_f, ti_pt_g, ti_pt_m},
            {ti_st_f, ti_st_g, ti_st_m}, {ti_hzt_f, ti_hzt_g, ti_hzt_m}};


    //折,横折、竖折、撇折
    public String zhe_hz = "http://media.example" +
            "/app_data/common/cg/jbbh/zhe/one/mpg/";
    public String zhe_hz_f = zhe_hz + "fbsp.mp4";
    public String zhe_hz_g = zhe_hz + "gbsp.mp4";
    public String zhe_hz_m = zhe_hz + "mbsp.mp4";

    public String zhe_dz = "http://media.example" +
            "/app_data/common/cg/jbbh/zhe/two/mpg/";
    public String zhe_dz_f = zhe_dz + "fbsp.mp4";
    public String zhe_dz_g = zhe_dz + "gbsp.mp4";
    public String zhe_dz_m = zhe_dz + "mbsp.mp4";

    public String zhe_pz = "http://media.example" +
            "/app_data/common/cg/jbbh/zhe/three/mpg/";
    public String zhe_pz_b = zhe_pz + "bh.mp4";
    public String zhe_pz_f = zhe_pz + "fanzi.mp4";
    public String zhe_pz_s = zhe_pz + "ssc.mp4";

    /**
     * Three aligned entries; row 2 of zhe_urls uses the bh/fanzi/ssc pattern.
     */
    private int[] zhe_images = {R.drawable.zhe1, R.drawable.zhe2, R.drawable.zhe3};
    private int[] zhe_images_1 = {R.drawable.z_1, R.drawable.z_2, R.drawable.z_3};
    private String[] zhes = {"横折", "竖折", "撇折"};
    private String[][] zhe_urls = {{zhe_hz_f, zhe_hz_g, zhe_hz_m}, {zhe_dz_f,
            zhe_dz_g, zhe_dz_m}, {zhe_pz_b, zhe_pz_f, zhe_pz_s}};


    //钩, 卧钩、弯钩、斜钩、横折弯钩、横折折折钩、横折钩、双耳钩、横斜钩、横钩、竖弯钩、竖折折钩、竖钩
    public String gou_wg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/one/mpg/";
    public String gou_wg_f = gou_wg + "fbsp.mp4";
    public String gou_wg_g = gou_wg + "gbsp.mp4";
    public String gou_wg_m = gou_wg + "mbsp.mp4";

    public String gou_wwg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/two/mpg/";
    public String gou_wwg_f = gou_wwg + "fbsp.mp4";
    public String gou_wwg_g = gou_wwg + "gbsp.mp4";
    public String gou_wwg_m = gou_wwg + "mbsp.mp4";

    public String gou_xg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/three/mpg/";
    /**
     * In the hook group, only this third sub-stroke uses the bh/fanzi/ssc file names.
     */
    public String gou_xg_b = gou_xg + "bh.mp4";
    public String gou_xg_f = gou_xg + "fanzi.mp4";
    public String gou_xg_s = gou_xg + "ssc.mp4";


    public String gou_hzwg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/four/mpg/";
    public String gou_hzwg_f = gou_hzwg + "fbsp.mp4";
    public String gou_hzwg_g = gou_hzwg + "gbsp.mp4";
    public String gou_hzwg_m = gou_hzwg + "mbsp.mp4";

    public String gou_hzzzg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/five/mpg/";
    public String gou_hzzzg_f = gou_hzzzg + "fbsp.mp4";
    public String gou_hzzzg_g = gou_hzzzg + "gbsp.mp4";
    public String gou_hzzzg_m = gou_hzzzg + "mbsp.mp4";


    public String gou_hzg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/six/mpg/";
    public String gou_hzg_f = gou_hzg + "fbsp.mp4";
    public String gou_hzg_g = gou_hzg + "gbsp.mp4";
    public String gou_hzg_m = gou_hzg + "mbsp.mp4";

    public String gou_seg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/seven/mpg/";
    public String gou_seg_f = gou_seg + "fbsp.mp4";
    public String gou_seg_g = gou_seg + "gbsp.mp4";
    public String gou_seg_m = gou_seg + "mbsp.mp4";

    public String gou_hxg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/eight/mpg/";
    public String gou_hxg_f = gou_hxg + "fbsp.mp4";
    public String gou_hxg_g = gou_hxg + "gbsp.mp4";
    public String gou_hxg_m = gou_hxg + "mbsp.mp4";

    public String gou_hg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/nine/mpg/";
    public String gou_hg_f = gou_hg + "fbsp.mp4";
    public String gou_hg_g = gou_hg + "gbsp.mp4";
    public String gou_hg_m = gou_hg + "mbsp.mp4";

    public String gou_swg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/ten/mpg/";
    public String gou_swg_f = gou_swg + "fbsp.mp4";
    public String gou_swg_g = gou_swg + "gbsp.mp4";
    public String gou_swg_m = gou_swg + "mbsp.mp4";

    public String gou_szzg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/eleven/mpg/";
    public String gou_szzg_f = gou_szzg + "fbsp.mp4";
    public String gou_szzg_g = gou_szzg + "gbsp.mp4";
    public String gou_szzg_m = gou_szzg + "mbsp.mp4";

    public String gou_sg = "http://media.example" +
            "/app_data/common/cg/jbbh/gou/twelve/mpg/";
    public String gou_sg_f = gou_sg + "fbsp.mp4";
    public String gou_sg_g = gou_sg + "gbsp.mp4";
    public String gou_sg_m = gou_sg + "mbsp.mp4";

    /**
     * Twelve drawables each, aligned with the twelve names in gous and the twelve rows in
     * gou_urls; setData's loop for this group hard-codes 12.
     */
    private int[] gou_images = {R.drawable.gou1, R.drawable.gou2, R.drawable.gou3,
            R.drawable.gou4, R.drawable.gou5, R.drawable.gou6, R.drawable.gou7,
            R.drawable.gou8, R.drawable.gou9, R.drawable.gou10, R.drawable.gou11,
            R.drawable.gou12};
    private int[] gou_images_1 = {R.drawable.g_1, R.drawable.g_2, R.drawable.g_3,
            R.drawable.g_4, R.drawable.g_5, R.drawable.g_6, R.drawable.g_7,
            R.drawable.g_8, R.drawable.g_9, R.drawable.g_10, R.drawable.g_11,
            R.drawable.g_12};
    private String[] gous = {"卧钩", "弯钩", "斜钩", "横折弯钩", "横折折折钩", "横折钩",
            "双耳钩", "横斜钩", "横钩", "竖弯钩", "竖折折钩", "竖钩"};
    /**
     * The largest table, twelve rows of three; getData can replace up to all twelve rows.
     */
    private String[][] gou_urls ={{gou_wg_f, gou_wg_g, gou_wg_m}, {gou_wwg_f, gou_wwg_g,
            gou_wwg_m}, {gou_xg_b,gou_xg_f, gou_xg_s}, {gou_hzwg_f, gou_hzwg_g,
            gou_hzwg_m}, {gou_hzzzg_f, gou_hzzzg_g, gou_hzzzg_m}, {gou_hzg_f,
            gou_hzg_g, gou_hzg_m}, {gou_seg_f,gou_seg_g, gou_seg_m}, {gou_hxg_f,
            gou_hxg_g, gou_hxg_m}, {gou_hg_f, gou_hg_g, gou_hg_m}, {gou_swg_f,
            gou_swg_g, gou_swg_m}, {gou_szzg_f,gou_szzg_g, gou_szzg_m}, {gou_sg_f,
            gou_sg_g, gou_sg_m}};

    /**
     * Grid holding the sub-strokes of the selected category; its adapter is replaced on every
     * category tap.
     */
    private GridView gridView;
    /**
     * Filled in initData with the eight URL tables, in the same order as titles.
     */
    private ArrayList<String[][]> list;
    private RadioGroup rg_bihua;
    private RadioGroup rg_bihua2;
    private Pager2_listview_adapter adapter;
    /**
     * Both are filled in initData in category order, from the same arrays that the switch in
     * onItemClick passes directly.
     */
    private int[][] imageids;
    private int[][] imageids_1;
    private MyGridViewAdapter mAdapter2;
    private String[] titles;
    /**
     * Comes from Constant.UID, or from stored preferences when that is null, and is placed into
     * the request URL.
     */
    private String uid;
    /**
     * Sub-stroke name arrays in category order, paired with titles by index.
     */
    private String[][] titles_title;
    /**
     * Eight-cell category selector bound to mAdapter2.
     */
    private GridView my_gridView;
    /**
     * Holds the adapter built by the most recent tap; initData's first adapter is a local
     * variable, so this field stays null until a category is tapped.
     */
    private Pager4_bihua_adapter mAdapter;


    @Override
    public View initViews() {
        // Looks up the three views that initData and getData later bind adapters to; without this
        // lookup those calls would hit null views.
        View view = View.inflate(mActivity, R.layout.educationpager2_bihua, null);
        gridView = (GridView) view.findViewById(R.id.bihua_gridview);
        // The result is assigned to a GridView field, so MyGridView2 must be a GridView subtype,
        // and the layout's view must be a MyGridView2 or the cast throws.
        my_gridView = (MyGridView2) view.findViewById(R.id.my_gridview);
        mExpandList = (CustomExpandableListView) view.findViewById(R.id.expand_list);
        return view;
    }

    @Override
    public void initData() {
        width = Constant.SCREEN_WIDTH;
        height = Constant.SCREEN_HEIGHT;
        // Prefers the in-memory UID. Only when it is null does the code read the stored "uid"
        // preference, which defaults to null, so uid can still be null; string concatenation in
        // getBihuaUrl then writes it as the text "null".
        if (Constant.UID != null) {
            uid = Constant.UID;
        }else{
            uid = SPUtil.getString(mActivity,"uid",null);
        }

        // Same eight names as title; this copy feeds the category grid adapter.
        titles = new String[]{"横", "竖", "撇", "捺", "点", "提", "折", "钩"};
        titles_title = new String[][]{hengs, shus, pies, nas, dians, tis, zhes, gous};
        // Row i holds category i's images, in the same order as titles.
        imageids = new int[][]{heng_images, shu_images, pie_images, na_images, dian_images,
                ti_images, zhe_images, gou_images};
        imageids_1 = new int[][]{heng_images_1, shu_images_1, pie_images_1, na_images_1, dian_images_1,
                ti_images_1, zhe_images_1, gou_images_1};

        // Adds the tables in titles order: index 0 is heng_urls and index 7 is gou_urls.
        list = new ArrayList<>();
        list.add(heng_urls);
        list.add(shu_urls);
        list.add(pie_urls);
        list.add(na_urls);
        list.add(dian_urls);
        list.add(ti_urls);
        list.add(zhe_urls);
        list.add(gou_urls);


        //网络请求得到数据
        getBihuaData();

        // The request has already been started at this point; its reply is handled by the listener
        // registered in getBihuaData, not here.
        mAdapter2 = new MyGridViewAdapter(mActivity);
        // Loads the eight category names into the selector, with 0 as the second argument.
        mAdapter2.setData(titles,0);
        Log.d(TAG, "initData: 111");
        my_gridView.setAdapter(mAdapter2);
        // Each tap rebuilds the sub-stroke grid for the chosen category.
        my_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick: " + position);
                //记录选中项并刷新
                mAdapter2.setSeclection(position);
                mAdapter2.notifyDataSetChanged();

                // Positions 0 to 7 follow the titles order. Each case passes that category's URL
                // table, both image arrays, the names, the screen size, the category character and
                // a fixed section label, then binds the new adapter. Any other position leaves the
                // grid unchanged. Example: tapping position 3 passes na_urls (2 rows), na_images,
                // na_images_1, nas and "捺".
                switch (position){
                    case 0:
                        mAdapter = new Pager4_bihua_adapter(mActivity, heng_urls,
                                heng_images, heng_images_1, hengs, width, height, "横",
                                "基本笔画");
                        gridView.setAdapter(mAdapter);
                        // setAdapter has already bound the new data, so this call only asks for a
                        // redraw.
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        mAdapter = new Pager4_bihua_adapter(mActivity, shu_urls,
                                shu_images, shu_images_1, shus, width, height, "竖",
                                "基本笔画");
                        gridView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        mAdapter = new Pager4_bihua_adapter(mActivity, pie_urls,
                                pie_images, pie_images_1, pies, width, height, "撇",
                                "基本笔画");
                        gridView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        mAdapter = new Pager4_bihua_adapter(mActivity, na_urls,
                                na_images, na_images_1, nas, width, height, "捺",
                                "基本笔画");
                        gridView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        mAdapter = new Pager4_bihua_adapter(mActivity, dian_urls,
                                dian_images, dian_images_1, dians, width, height, "点",
                                "基本笔画");
                        gridView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 5:
                        mAdapter = new Pager4_bihua_adapter(mActivity, ti_urls,
                                ti_images, ti_images_1, tis, width, height, "提",
                                "基本笔画");
                        gridView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 6:
                        mAdapter = new Pager4_bihua_adapter(mActivity, zhe_urls,
                                zhe_images, zhe_images_1, zhes, width, height, "折",
                                "基本笔画");
                        gridView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case 7:
                        mAdapter = new Pager4_bihua_adapter(mActivity, gou_urls,
                                gou_images, gou_images_1, gous, width, height, "钩",
                                "基本笔画");
                        gridView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        break;
                }

            }
        });


        // Reads the screen size again just before the initial adapter is built.
        width = Constant.SCREEN_WIDTH;
        height = Constant.SCREEN_HEIGHT;

        // Shows the first category on entry; this local variable shadows the field, so the field
        // mAdapter is left as it was.
        Pager4_bihua_adapter mAdapter = new Pager4_bihua_adapter(mActivity, heng_urls,
                heng_images, heng_images_1, hengs, width, height, "横", "基本笔画");
        gridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Registers the result listener before sending the GET, so the reply has a handler when it
     * arrives.
     */
    private void getBihuaData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer
                .HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String results) {
                // A reply that is not a JSON object is dropped: it is not parsed, getData does not
                // run and codeStatus is not called.
                if (IsJsonObject.isJsonObject(results)) {
                    Log.d(TAG, "onFeedbackResult: " + results);
                    Gson gson = new Gson();
                    // Gson maps the reply onto BiHuaBean2; any field missing from the JSON keeps
                    // its default value.
                    BiHuaBean2 mShizhundata = gson.fromJson(results, BiHuaBean2.class);
                    // The numeric code taken from the reply decides whether the arrays get
                    // rebuilt.
                    int code = mShizhundata.getCode();
                    // Only code 1 rebuilds the arrays and the expandable list; codeStatus then
                    // runs for every parsed code, including 1.
                    if (code == 1) {
                        mShizhundata.getIs_pay();
                        getData(mShizhundata);
                    }
                    codeStatus(code);
                }
            }
        });
        Log.d(TAG, "getBihuaData: " + getBihuaUrl());
        // Sends the GET to the URL built from uid and Constant.TOKEN.
        httpRequestToServer.getDataFromServer_Get(getBihuaUrl());
    }

    /**
     * Copies the server's names and URL triples into the hard-coded arrays in place, then builds
     * the parent and child lists from them and binds the expandable list. No server list may have
     * more entries than its array has slots (3, 3, 6, 2, 4, 4, 3, 12), or the indexed write
     * throws. A shorter list leaves the trailing entries at their defaults.
     */
    private void getData(BiHuaBean2 mShizhundata) {
        List<BiHuaBean2.HenBean> hen = mShizhundata.getHen();
        List<BiHuaBean2.ShuBean> shu = mShizhundata.getShu();
        List<BiHuaBean2.PieBean> pie = mShizhundata.getPie();
        List<BiHuaBean2.NaBean> na = mShizhundata.getNa();
        List<BiHuaBean2.DianBean> dian = mShizhundata.getDian();
        List<BiHuaBean2.TiBean> ti = mShizhundata.getTi();
        List<BiHuaBean2.ZheBean> zhe = mShizhundata.getZhe();
        List<BiHuaBean2.GouBean> gou = mShizhundata.getGou();

        // Example: with two items in hen, hengs[0..1] and heng_urls[0..1] take server values,
        // while hengs[2] and heng_urls[2] keep their hard-coded ones.
        for (int i = 0; i < hen.size(); i++) {
            hengs [i] = hen.get(i).getMedianame();
            // Each row is a new three-element array ordered getFenbi, getGangbi, getMaobi,
            // matching the default column order; the image arrays are never touched.
            heng_urls[i] = new String[]{hen.get(i).getFenbi(),hen.get(i).getGangbi(),hen
                    .get(i).getMaobi()};
        }
        for (int i = 0; i < shu.size(); i++) {
            shus [i] = shu.get(i).getMedianame();
            shu_urls[i] = new String[]{shu.get(i).getFenbi(),shu.get(i).getGangbi(),shu
                    .get(i).getMaobi()};
        }
        for (int i = 0; i < pie.size(); i++) {
            pies [i] = pie.get(i).getMedianame();
            pie_urls[i] = new String[]{pie.get(i).getFenbi(),pie.get(i).getGangbi(),pie
                    .get(i).getMaobi()};
        }
        for (int i = 0; i < na.size(); i++) {
            Log.d(TAG, "getData: " + na.get(i).getMedianame());
            nas [i] = na.get(i).getMedianame();
            na_urls[i] = new String[]{na.get(i).getFenbi(),na.get(i).getGangbi(),na
                    .get(i).getMaobi()};
        }
        for (int i = 0; i < dian.size(); i++) {
            dians [i] = dian.get(i).getMedianame();
            dian_urls[i] = new String[]{dian.get(i).getFenbi(),dian.get(i).getGangbi(),dian
                    .get(i).getMaobi()};
        }
        for (int i = 0; i < ti.size(); i++) {
            tis [i] = ti.get(i).getMedianame();
            ti_urls[i] = new String[]{ti.get(i).getFenbi(),ti.get(i).getGangbi(),ti
                    .get(i).getMaobi()};
        }
        for (int i = 0; i < zhe.size(); i++) {
            zhes [i] = zhe.get(i).getMedianame();
            zhe_urls[i] = new String[]{zhe.get(i).getFenbi(),zhe.get(i).getGangbi(),zhe
                    .get(i).getMaobi()};
        }
        for (int i = 0; i < gou.size(); i++) {
            gous [i] = gou.get(i).getMedianame();
            gou_urls[i] = new String[]{gou.get(i).getFenbi(),gou.get(i).getGangbi(),gou
                    .get(i).getMaobi()};
        }

        // Builds one BiHuaBean per category from the now-updated arrays and the _1 image set, in
        // the same order as title.
        ArrayList<BiHuaBean> dataList = new ArrayList<>();
        dataList.add(new BiHuaBean(heng_urls, hengs, heng_images_1));
        dataList.add(new BiHuaBean(shu_urls, shus, shu_images_1));
        dataList.add(new BiHuaBean(pie_urls, pies, pie_images_1));
        dataList.add(new BiHuaBean(na_urls, nas, na_images_1));
        dataList.add(new BiHuaBean(dian_urls, dians, dian_images_1));
        dataList.add(new BiHuaBean(ti_urls, tis, ti_images_1));
        dataList.add(new BiHuaBean(zhe_urls, zhes, zhe_images_1));
        dataList.add(new BiHuaBean(gou_urls, gous, gou_images_1));

        mParentList = new ArrayList<>();
        // Pairs title[i] with dataList entry i; the bound of 8 matches the length of both.
        for (int i = 0; i < 8; i++) {
            mParentList.add(new ParentItemBhBean(title[i], dataList.get(i)
                    .getUrl(), dataList.get(i).getImage_url(), dataList.get(i).getContent()));
        }

        mChildList = new ArrayList<>();
        // Child counts come from the server list sizes, so a category with a short server list
        // shows fewer children even though its parent bean keeps full-length arrays. Example: with
        // 2 items in hen, group 0 gets 2 children while its arrays still hold 3.
        for (int i = 0; i < 8; i++) {
            ArrayList<ChildItemBhBean> list = new ArrayList<>();
            // i runs from 0 to 7, and the final else covers i == 7, the hook group.
            if (i == 0) {
                for (int j = 0; j < hen.size(); j++) {
                    list.add(new ChildItemBhBean(hengs[j]));
                }
            }else if(i == 1){
                for (int j = 0; j < shu.size(); j++) {
                    list.add(new ChildItemBhBean(shus[j]));
                }
            }else if (i == 2) {
                for (int j = 0; j < pie.size(); j++) {
                    list.add(new ChildItemBhBean(pies[j]));
                }
            }else if (i == 3) {
                for (int j = 0; j < na.size(); j++) {
                    list.add(new ChildItemBhBean(nas[j]));
                }
            }else if (i == 4) {
                for (int j = 0; j < dian.size(); j++) {
                    list.add(new ChildItemBhBean(dians[j]));
                }
            }else if (i == 5) {
                for (int j = 0; j < ti.size(); j++) {
                    list.add(new ChildItemBhBean(tis[j]));
                }
            }else if (i == 6) {
                for (int j = 0; j < zhe.size(); j++) {
                    list.add(new ChildItemBhBean(zhes[j]));
                }
            }else {
                for (int j = 0; j < gou.size(); j++) {
                    list.add(new ChildItemBhBean(gous[j]));
                }
            }
            mChildList.add(list);
        }
        // Appends a ninth, empty child list after the eight, so mChildList has one more entry than
        // mParentList.
        mChildList.add(new ArrayList<ChildItemBhBean>());

        // Passes the pay flag from the parsed reply to the adapter together with both lists.
        BiHuaExpandAdapter expandAdapter = new BiHuaExpandAdapter(mActivity, mParentList,
                mChildList,mShizhundata.getIs_pay());
        mExpandList.setAdapter(expandAdapter);
        // Opens the first category group once the list is bound.
        mExpandList.expandGroup(0);

    }

    /**
     * Inserts uid and Constant.TOKEN as raw path segments, with no URL encoding.
     */
    private String getBihuaUrl() {
        return "https://api.example/v1/index.php/index/wordsyn/jbbh/uid/"
                + uid + "/accesstoken/" + Constant.TOKEN;
    }

    /**
     * Index i holds the children of parent i; both lists are rebuilt from scratch each time
     * getData or setData runs.
     */
    private ArrayList<ArrayList<ChildItemBhBean>> mChildList;
    private CustomExpandableListView mExpandList;
    private ArrayList<ParentItemBhBean> mParentList;

    /**
     * Builds the same parent and child lists as getData, but from the arrays as they currently
     * stand, with no network data and without binding an adapter.
     */
    private void setData() {
        ArrayList<BiHuaBean> dataList = new ArrayList<>();
        dataList.add(new BiHuaBean(heng_urls, hengs, heng_images_1));
        dataList.add(new BiHuaBean(shu_urls, shus, shu_images_1));
        dataList.add(new BiHuaBean(pie_urls, pies, pie_images_1));
        dataList.add(new BiHuaBean(na_urls, nas, na_images_1));
        dataList.add(new BiHuaBean(dian_urls, dians, dian_images_1));
        dataList.add(new BiHuaBean(ti_urls, tis, ti_images_1));
        dataList.add(new BiHuaBean(zhe_urls, zhes, zhe_images_1));
        dataList.add(new BiHuaBean(gou_urls, gous, gou_images_1));

        mParentList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            mParentList.add(new ParentItemBhBean(title[i], dataList.get(i)
                    .getUrl(), dataList.get(i).getImage_url(), dataList.get(i).getContent()));
        }

        mChildList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            ArrayList<ChildItemBhBean> list = new ArrayList<>();
            if (i == 0) {
                // Child counts here are fixed at the declared array lengths (3, 3, 6, 2, 4, 4, 3,
                // 12). They stay in range because getData only writes existing slots and never
                // resizes these arrays.
                for (int j = 0; j < 3; j++) {
                    list.add(new ChildItemBhBean(hengs[j]));
                }
            }else if(i == 1){
                for (int j = 0; j < 3; j++) {
                    list.add(new ChildItemBhBean(shus[j]));
                }
            }else if (i == 2) {
                for (int j = 0; j < 6; j++) {
                    list.add(new ChildItemBhBean(pies[j]));
                }
            }else if (i == 3) {
                for (int j = 0; j < 2; j++) {
                    list.add(new ChildItemBhBean(nas[j]));
                }
            }else if (i == 4) {
                for (int j = 0; j < 4; j++) {
                    list.add(new ChildItemBhBean(dians[j]));
                }
            }else if (i == 5) {
                for (int j = 0; j < 4; j++) {
                    list.add(new ChildItemBhBean(tis[j]));
                }
            }else if (i == 6) {
                for (int j = 0; j < 3; j++) {
                    list.add(new ChildItemBhBean(zhes[j]));
                }
            }else {
                for (int j = 0; j < 12; j++) {
                    list.add(new ChildItemBhBean(gous[j]));
                }
            }
            mChildList.add(list);
        }
        // Appends the same trailing empty list as getData, giving nine child lists for eight
        // parents.
        mChildList.add(new ArrayList<ChildItemBhBean>());


    }

}
