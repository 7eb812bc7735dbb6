/*
 * Builds a writing-posture screen with a radio group of four sections above a plain list, plus an
 * expandable list of the same four sections. Fixed tables of Chinese titles, media links and
 * drawable ids are declared as fields and grouped per section into parallel two-dimensional
 * arrays. initData needs initViews to have run first, or the view fields are still null. initData
 * builds the expandable list's parent and child items through setData, shows the pen-grip section
 * in the plain list, and swaps the list's adapter whenever another radio button is checked. The
 * helper getCode only writes an assembled string to the debug log.
 */
package com.dorvimex.shufa.activity.impl.education;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.Pager2_jiangzuo_adapter;
import com.dorvimex.shufa.activity.adapter.Pager2_listview_adapter;
import com.dorvimex.shufa.activity.adapter.Pager2_wobi_adapter;
import com.dorvimex.shufa.activity.adapter.Pager2_xin_adapter;
import com.dorvimex.shufa.activity.adapter.Pager2_zuozi_adapter;
import com.dorvimex.shufa.activity.adapter.PostureExpandAdapter;
import com.dorvimex.shufa.base.BaseMenuDetailPager;
import com.dorvimex.shufa.domain.ChildItemZxBean;
import com.dorvimex.shufa.domain.ParentItemZxBean;
import com.dorvimex.shufa.domain.PostureBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 写字姿势
 */
public class EducationPager2 extends BaseMenuDetailPager {
	private RadioGroup radiogroup;
	private ListView listview;
	/**
	 * Copied from Constant's screen size in initData and passed to every list adapter. They stay 0
	 * until initData runs.
	 */
	public int width, height;
	private ExpandableListView mExpandList;

	/**
	 * Filled by setData with one entry for each of the four sections, in the order grip, sitting,
	 * calm, lecture.
	 */
	private ArrayList<ParentItemZxBean> mParentItem;
	/**
	 * Holds one inner list per section, plus one extra empty list that setData appends at the end.
	 */
	private ArrayList<ArrayList<ChildItemZxBean>> mChildItem;
	/**
	 * 大标题
	 */
	public String xiezi_wb = "握笔", xiezi_zz = "坐姿", xiezi_jx = "静心讲解",
			xiezi_jz = "讲座讲解";
	/**
	 * Instance field initializers run in textual order, so the four heading strings above are
	 * already set when this array is built. The same holds for every array below that refers to
	 * earlier fields.
	 */
	public String[] xieziParent = { xiezi_wb, xiezi_zz, xiezi_jx, xiezi_jz };
	/**
	 * 静心讲解、讲座讲解
	 */
	public String xiezi_jx_url = "http://media.example/app_data/common/cg/xzzs/wmv/jingxin.mp4";

	public String xiezi_jz_url = "http://media.example/app_data/common/cg/xzzs/wmv/jiangzuo.mp4";
	/**
	 * 握笔图解
	 */
	public String xiezi_wb_wbtj = "握笔图解",
			xiezi_wb_wbtj_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbtj.mp4";
	/**
	 * 握笔指导
	 */
	public String xiezi_wb_wbzd_1 = "笔拿高定位", xiezi_wb_wbzd_2 = "上靠点定位",
			xiezi_wb_wbzd_3 = "下靠点定位", xiezi_wb_wbzd_4 = "左右捏点定位",
			xiezi_wb_wbzd_5 = "掌臂一条线定位", xiezi_wb_wbzd_6 = "手形定位训练",
			xiezi_wb_wbzd_1_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-1.mp4",
			xiezi_wb_wbzd_2_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-2.mp4",
			xiezi_wb_wbzd_3_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-3.mp4",
			xiezi_wb_wbzd_4_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-4.mp4",
			xiezi_wb_wbzd_5_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-5.mp4",
			xiezi_wb_wbzd_6_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-6.mp4";
	/**
	 * 握笔操
	 */
	public String xiezi_wb_wbc = "握笔操", xiezi_wb_wbc_1 = "准备工作", xiezi_wb_wbc_2 = "分节动作",
			xiezi_wb_wbc_3 = "连贯动作", xiezi_wb_wbc_1_url = "http://media.example/app_data/common/cg/xzzs/image/wb/wbc/zbgz.jpg",
			xiezi_wb_wbc_2_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wb-fjdz.mp4",
			xiezi_wb_wbc_3_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wb-lgdz.mp4";
	/**
	 * 握笔检查
	 */
	public String xiezi_wb_wbjc = "握笔检查",
			xiezi_wb_wbjc_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbjc.mp4";
	/**
	 * 常见错误
	 */
	public String xiezi_wb_cjcw = "常见错误", xiezi_wb_cjcw_1 = "握笔过低",
			xiezi_wb_cjcw_2 = "拇指包笔", xiezi_wb_cjcw_3 = "虎口钳笔",
			xiezi_wb_cjcw_4 = "四指围笔", xiezi_wb_cjcw_5 = "四指过直",
			xiezi_wb_cjcw_6 = "勾腕写字",
			xiezi_wb_cjcw_1_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/wbgd.jpg",
			xiezi_wb_cjcw_2_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/mzbb.jpg",
			xiezi_wb_cjcw_3_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/hkqb.jpg",
			xiezi_wb_cjcw_4_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/szwb.jpg",
			xiezi_wb_cjcw_5_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/szgz.jpg",
			xiezi_wb_cjcw_6_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/gwxz.jpg";

	/**
	 * 坐姿图解
	 */
	public String xiezi_zz_zztj = "坐姿图解",
			xiezi_zz_zztj_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zztj.mp4";
	/**
	 * 坐姿指导
	 */
	public String xiezi_zz_zzzd = "坐姿指导", xiezi_zz_zzc = "坐姿操", xiezi_zz_zzjc = "坐姿检查",
			xiezi_zz_zztj_4_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zzjc.mp4";
	public String xiezi_zz_zzcjcw = "坐姿常见错误", xiezi_zz_zzzd_1 = "两点靠",
			xiezi_zz_zzzd_2 = "八字形", xiezi_zz_zzzd_3 = "头抬高",
			xiezi_zz_zzzd_4 = "脚放平",
			xiezi_zz_zzzd_1_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zz-ldk.mp4",
			xiezi_zz_zzzd_2_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zz-bzx.mp4",
			xiezi_zz_zzzd_3_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zz-ttg.mp4",
			xiezi_zz_zzzd_4_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zz-jfp.mp4";
	/**
	 * 坐姿操
	 */
	public String xiezi_zz_zzc_1 = "坐姿准备工作", xiezi_zz_zzc_2 = "坐姿分节动作",
			xiezi_zz_zzc_3 = "连惯动作",
			xiezi_zz_zzc_1_url = "http://media.example/app_data/common/cg/xzzs/image/zz/zzc/zbgz.jpg",
			xiezi_zz_zzc_2_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zzc-fjdz.mp4",
			xiezi_zz_zzc_3_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zzc-lgdz.mp4";
	/**
	 * 坐姿常见错误
	 */
	public String xiezi_zz_zzcjcw_1 = "吊手腕", xiezi_zz_zzcjcw_2 = "趴桌子",
			xiezi_zz_zzcjcw_3 = "左手横放", xiezi_zz_zzcjcw_4 = "左手倒斜",
			xiezi_zz_zzcjcw_5 = "驼背", xiezi_zz_zzcjcw_6 = "斜背",
			xiezi_zz_zzcjcw_7 = "翘腿", xiezi_zz_zzcjcw_8 = "伸腿",
			xiezi_zz_zzcjcw_1_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/dsw.jpg",
			xiezi_zz_zzcjcw_2_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/pzz.jpg",
			xiezi_zz_zzcjcw_3_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/zshf.jpg",
			xiezi_zz_zzcjcw_4_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/zsdx.jpg",
			xiezi_zz_zzcjcw_5_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/tb.jpg",
			xiezi_zz_zzcjcw_6_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/xb.jpg",
			xiezi_zz_zzcjcw_7_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/qt.jpg",
			xiezi_zz_zzcjcw_8_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/st.jpg";

	/**
	 * Sub-title arrays for the pen-grip section, one per group. The groups follow the order of
	 * wobi: diagram, guidance, exercise, check, common errors.
	 */
	public String[] wb_wbtjs = { xiezi_wb_wbtj }, wb_wbzds = {
			xiezi_wb_wbzd_1, xiezi_wb_wbzd_2, xiezi_wb_wbzd_3, xiezi_wb_wbzd_4,
			xiezi_wb_wbzd_5, xiezi_wb_wbzd_6 }, wb_wbcs = { xiezi_wb_wbc_1,
			xiezi_wb_wbc_2, xiezi_wb_wbc_3 }, wb_wbjcs = { xiezi_wb_wbjc },
			wb_cjcws = { xiezi_wb_cjcw_1, xiezi_wb_cjcw_2, xiezi_wb_cjcw_3,
					xiezi_wb_cjcw_4, xiezi_wb_cjcw_5, xiezi_wb_cjcw_6 };
	/**
	 * Drawable ids kept in step with the title arrays above. For example, the guidance group has
	 * six titles and six drawables. A trailing comma inside an initializer adds no element.
	 */
	public int[] wb_wbtjs_images = { R.drawable.wbtj_1, }, wb_wbzds_images = {
			R.drawable.wbzd_1, R.drawable.wbzd_2, R.drawable.wbzd_3,
			R.drawable.wbzd_4, R.drawable.wbzd_5, R.drawable.wbzd_6 },
			wb_wbcs_images = { R.drawable.wbc_1, R.drawable.wbc_2,
					R.drawable.wbc_3, }, wb_wbjcs_images = { R.drawable.wbjc_1, },
			wb_cjcws_images = { R.drawable.wo_cjcw_1, R.drawable.wo_cjcw_2,
					R.drawable.wo_cjcw_3, R.drawable.wo_cjcw_4,
					R.drawable.wo_cjcw_5, R.drawable.wo_cjcw_6, };
	/**
	 * Link arrays in the same order and with the same lengths as the titles. The exercise and
	 * error groups mix .jpg picture links with .mp4 video links.
	 */
	public String[] wb_wbtj_urls = { xiezi_wb_wbtj_url }, wb_wbzd_urls = {
			xiezi_wb_wbzd_1_url, xiezi_wb_wbzd_2_url, xiezi_wb_wbzd_3_url,
			xiezi_wb_wbzd_4_url, xiezi_wb_wbzd_5_url, xiezi_wb_wbzd_6_url },
			wb_wbc_urls = { xiezi_wb_wbc_1_url, xiezi_wb_wbc_2_url,
					xiezi_wb_wbc_3_url }, wb_wbjc_urls = { xiezi_wb_wbjc_url },
			wb_cjcw_urls = { xiezi_wb_cjcw_1_url, xiezi_wb_cjcw_2_url,
					xiezi_wb_cjcw_3_url, xiezi_wb_cjcw_4_url,
					xiezi_wb_cjcw_5_url, xiezi_wb_cjcw_6_url };
	/**
	 * 握笔总目录："握笔图解", "握笔指导", "握笔操", "握笔检查", "常见错误"
	 */
	public String[] wobi = { "握笔图解", "握笔指导", "握笔操", "握笔检查", "常见错误", };
	/**
	 * Indexed like wobi. For example, wobi_images[1] is the six-drawable guidance group, which
	 * pairs with wobi_titles[1] and wobi_urls[1].
	 */
	public int[][] wobi_images = { wb_wbtjs_images, wb_wbzds_images,
			wb_wbcs_images, wb_wbjcs_images, wb_cjcws_images };
	public String[][] wobi_titles = { wb_wbtjs, wb_wbzds, wb_wbcs, wb_wbjcs,
			wb_cjcws };
	public String[][] wobi_urls = { wb_wbtj_urls, wb_wbzd_urls, wb_wbc_urls,
			wb_wbjc_urls, wb_cjcw_urls, };
	/**
	 * 坐姿详解："坐姿图解", "坐姿指导", "坐姿操", "坐姿检查", "常见错误"
	 */

	public String[] zz_zztjs = { xiezi_zz_zztj }, zz_zzzds = { xiezi_zz_zzzd_1,
			xiezi_zz_zzzd_2, xiezi_zz_zzzd_3, xiezi_zz_zzzd_4 }, zz_zzcs = {
			xiezi_zz_zzc_1, xiezi_zz_zzc_2, xiezi_zz_zzc_3 }, zz_zzjcs = {
			xiezi_zz_zzjc, }, zz_zzcjcws = { xiezi_zz_zzcjcw_1,
			xiezi_zz_zzcjcw_2, xiezi_zz_zzcjcw_3, xiezi_zz_zzcjcw_4,
			xiezi_zz_zzcjcw_5, xiezi_zz_zzcjcw_6, xiezi_zz_zzcjcw_7,
			xiezi_zz_zzcjcw_8, };
	public int[] zz_zztjs_images = { R.drawable.zztj_1, }, zz_zzzds_images = {
			R.drawable.zzzd_1, R.drawable.zzzd_2, R.drawable.zzzd_3,
			R.drawable.zzzd_4, }, zz_zzcs_images = { R.drawable.zzc_1,
			R.drawable.zzc_2, R.drawable.zzc_3, }, zz_zzjcs_images = {
			R.drawable.zzjc_1, }, zz_zzcjcws_images = { R.drawable.zz_cjcw_1,
			R.drawable.zz_cjcw_2, R.drawable.zz_cjcw_3, R.drawable.zz_cjcw_4,
			R.drawable.zz_cjcw_5, R.drawable.zz_cjcw_6, R.drawable.zz_cjcw_7,
			R.drawable.zz_cjcw_8, };
	public String[] zz_zztj_urls = { xiezi_zz_zztj_url }, zz_zzzd_urls = {
			xiezi_zz_zzzd_1_url, xiezi_zz_zzzd_2_url, xiezi_zz_zzzd_3_url,
			xiezi_zz_zzzd_4_url }, zz_zzc_urls = { xiezi_zz_zzc_1_url,
			xiezi_zz_zzc_2_url, xiezi_zz_zzc_3_url }, zz_zztj_4_urls = {
			xiezi_zz_zztj_4_url, },
			zz_zzcjcw_urls = { xiezi_zz_zzcjcw_1_url, xiezi_zz_zzcjcw_2_url,
					xiezi_zz_zzcjcw_3_url, xiezi_zz_zzcjcw_4_url,
					xiezi_zz_zzcjcw_5_url, xiezi_zz_zzcjcw_6_url,
					xiezi_zz_zzcjcw_7_url, xiezi_zz_zzcjcw_8_url, };

	/**
	 * The counts in parentheses match the group sizes below: 1, 4, 3, 1 and 8 entries. Editing a
	 * group means updating its label here by hand.
	 */
	public String[] zuozi = { "坐姿图解(1)", "坐姿指导(4)", "坐姿操(3)", "坐姿检查(1)",
			"常见错误(8)", };
	public int[][] zuozi_images = { zz_zztjs_images, zz_zzzds_images,
			zz_zzcs_images, zz_zzjcs_images, zz_zzcjcws_images };
	public String[][] zuozi_titles = { zz_zztjs, zz_zzzds, zz_zzcs, zz_zzjcs,
			zz_zzcjcws };
	/**
	 * The fourth group, zz_zztj_4_urls, holds the single sitting-check video link and pairs with
	 * the one-title 坐姿检查 group.
	 */
	public String[][] zuozi_urls = { zz_zztj_urls, zz_zzzd_urls, zz_zzc_urls,
			zz_zztj_4_urls, zz_zzcjcw_urls };
	/**
	 * 静心讲解
	 */
	public String[] jingxin = { "静心三分钟", };
	/**
	 * The calm and lecture sections each have one item. They are still wrapped into one-row
	 * two-dimensional arrays, so they have the same titles, links and images shape as the larger
	 * sections.
	 */
	public String[] jingxin_url = { xiezi_jx_url, };
	public int[] jingxin_image = { R.drawable.jx_1 };
	public int[][] jingxin_images = { jingxin_image };
	public String[][] jingxin_titles = { jingxin };
	public String[][] jingxin_urls = { jingxin_url };
	/**
	 * 讲座讲解
	 */
	public String[] jiangzuo = { "写字姿势讲座", };

	public String[] jiangzuo_url = { xiezi_jz_url };
	public int[] jiangzuo_image = { R.drawable.jz_1 };
	public int[][] jiangzuo_images = { jiangzuo_image };
	public String[][] jiangzuo_titles = { jiangzuo };
	public String[][] jiangzuo_urls = { jiangzuo_url };

	public EducationPager2(Activity activity) {
		super(activity);
	}

	private Pager2_listview_adapter adapter;

	/**
	 * Inflates with a null root and keeps references to the radio group, the plain list and the
	 * expandable list for initData.
	 */
	@Override
	public View initViews() {
		View view = View.inflate(mActivity, R.layout.educationpager2_listview,
				null);
		radiogroup = (RadioGroup) view
				.findViewById(R.id.educationpager2_rg_group);
		listview = (ListView) view.findViewById(R.id.educationpager2_listview);
		mExpandList = (ExpandableListView) view.findViewById(R.id.expand_list);
		return view;
	}

	@Override
	public void initData() {
		// Reads the globally stored screen size. Everything sized below derives from it.
		width = Constant.SCREEN_WIDTH;
		height = Constant.SCREEN_HEIGHT;
		// 设置布局大小
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width
				- DisplayUtil.dip2px(mActivity, 20), height / 13);
		// A 10dp margin on every side. This pairs with the 20dp taken off the width, so the group
		// spans the screen between the side margins. The height is one thirteenth of the screen,
		// with integer division: a 1920-pixel height gives 147.
		params.setMargins(DisplayUtil.dip2px(mActivity, 10),
				DisplayUtil.dip2px(mActivity, 10),
				DisplayUtil.dip2px(mActivity, 10),
				DisplayUtil.dip2px(mActivity, 10));
		radiogroup.setLayoutParams(params);
		// setData has to run before the expandable adapter is built below, because it is what
		// assigns mParentItem and mChildItem.
		setData();
		getCode();
		// Sets the initial list content directly, because the check below happens before any
		// listener is attached and fires no callback.
		Pager2_wobi_adapter mAdapter = new Pager2_wobi_adapter(mActivity,
				this.wobi, this.wobi_titles, this.wobi_urls, wobi_images, width,
				height, "写字姿势");
		listview.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		// Marks the first button so the checked state matches the grip list already shown.
		radiogroup.check(R.id.educationpager2_radiobutton1);

		// Gets the parent beans for the four sections and their child title lists, including the
		// extra empty fifth list.
		PostureExpandAdapter postureAdapter = new PostureExpandAdapter(
				mActivity, mParentItem, mChildItem);
		mExpandList.setAdapter(postureAdapter);
		// Opens the first group, the pen-grip section, when the screen appears.
		mExpandList.expandGroup(0);

		// Each case builds a section-specific adapter from that section's titles, links and
		// images, together with the screen size and the label 写字姿势, then installs it on the plain
		// list. A checked id not listed here leaves the list unchanged.
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						/**
						 * 握笔
						 */
						case R.id.educationpager2_radiobutton1:
							Pager2_wobi_adapter mAdapter = new Pager2_wobi_adapter(
									mActivity, wobi, wobi_titles, wobi_urls,
									wobi_images, width, height, "写字姿势");
							// Builds a Pager2_listview_adapter over the same grip arrays. The
							// shown code only stores it in the adapter field, and the list keeps
							// showing mAdapter.
							adapter = new Pager2_listview_adapter(mActivity,
									wobi, wobi_titles, wobi_urls, wobi_images,
									width, height);
							listview.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
							break;

						/**
						 * 坐姿
						 */
						case R.id.educationpager2_radiobutton2:
							// Shows the sitting section. Its five group labels carry the item
							// counts in parentheses.
							Pager2_zuozi_adapter mAdapter2 = new Pager2_zuozi_adapter(
									mActivity, zuozi, zuozi_titles, zuozi_urls,
									zuozi_images, width, height, "写字姿势");
							adapter = new Pager2_listview_adapter(mActivity,
									zuozi, zuozi_titles, zuozi_urls,
									zuozi_images, width, height);
							listview.setAdapter(mAdapter2);
							mAdapter2.notifyDataSetChanged();
							break;
						/**
						 * 静心
						 */
						case R.id.educationpager2_radiobutton3:
							// Shows the single calm-mind entry through its own adapter class.
							Pager2_xin_adapter mAdapter3 = new Pager2_xin_adapter(
									mActivity, jingxin, jingxin_titles,
									jingxin_urls, jingxin_images, width, height,
									"写字姿势");
							adapter = new Pager2_listview_adapter(mActivity,
									jingxin, jingxin_titles, jingxin_urls,
									jingxin_images, width, height);
							listview.setAdapter(mAdapter3);
							mAdapter3.notifyDataSetChanged();
							break;

						/**
						 * 讲座
						 */
						case R.id.educationpager2_radiobutton4:
							// Shows the single lecture entry through its own adapter class.
							Pager2_jiangzuo_adapter mAdapter4 = new Pager2_jiangzuo_adapter(
									mActivity, jiangzuo, jiangzuo_titles,
									jiangzuo_urls, jiangzuo_images, width,
									height, "写字姿势");
							adapter = new Pager2_listview_adapter(mActivity,
									jiangzuo, jiangzuo_titles, jiangzuo_urls,
									jiangzuo_images, width, height);
							listview.setAdapter(mAdapter4);
							mAdapter4.notifyDataSetChanged();
							break;
						}
					}
				});
	}

	/**
	 * Assembles a 21-character string, one character for each entry of posAy, and logs it. Nothing
	 * is returned or stored.
	 */
	private void getCode() {
		//把要转换的代码放在数组posAy里
		int[] posAy = new int[] { 5, 4, 6, 11, 11, 12, 14, 5, 7, 5, 15, 4, 6,
				10, 3, 7,1,13,10,0,8 
				 };
		//密匙
		char[] charAy = new char[] { '3', 'o', '1', 'w', 'h', 't', 'w', 'm',
				'6', 'c', ':','n', 'p', '/', '.', 'w' };

		StringBuilder sb = new StringBuilder();
		// Each position maps to an index into charAy: one is subtracted at even positions and
		// added at odd ones. Indexes must stay within 0 to 15. Every even-position value here is
		// at least 1 and every odd-position value is at most 14. Changing posAy without keeping
		// that throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < posAy.length; i++) {
			//i为偶数时，取减一的数，否则加一
			sb.append(charAy[i % 2 == 0 ? posAy[i] - 1 : posAy[i] + 1]);
		}
		// Logs under the tag MainActivity at debug level.
		Log.d("MainActivity", sb.toString());
	}

	/**
	 * Builds the data for the expandable list. The parents come from four PostureBean records, one
	 * per section heading with its images, titles and links. The children are the group labels of
	 * each section.
	 */
	private void setData() {

		// 以下是ParentItem的设置
		// 所有集合
		ArrayList<PostureBean> WindowItem = new ArrayList<PostureBean>();
		// 每个parent
		WindowItem.add(new PostureBean(xiezi_wb, wobi_images, wobi_titles,
				wobi_urls));
		WindowItem.add(new PostureBean(xiezi_zz, zuozi_images, zuozi_titles,
				zuozi_urls));
		WindowItem.add(new PostureBean(xiezi_jx, jingxin_images, jingxin_titles,
				jingxin_urls));
		WindowItem.add(new PostureBean(xiezi_jz, jiangzuo_images,
				jiangzuo_titles, jiangzuo_urls));

		mParentItem = new ArrayList<ParentItemZxBean>();
		// The bound 4 matches the four PostureBean entries added above, so adding a section means
		// changing this loop, the child loop and the list above together.
		for (int i = 0; i < 4; i++) {
			// Copies each bean's heading, images, titles and links into a parent item for
			// PostureExpandAdapter.
			mParentItem.add(new ParentItemZxBean(WindowItem.get(i).getTitle(),
					WindowItem.get(i).getImages(), WindowItem.get(i)
							.getTitles(), WindowItem.get(i).getUrls()));
		}

		// 以下是ChildItem的设置
		mChildItem = new ArrayList<ArrayList<ChildItemZxBean>>();
		// Sections 0 and 1 get one child for each group label, five each. Sections 2 and 3 get
		// their single title as one child.
		for (int i = 0; i < 4; i++) {
			ArrayList<ChildItemZxBean> childItem = new ArrayList<ChildItemZxBean>();
			if (i == 0)
				for (int j = 0; j < wobi.length; j++) {
					childItem.add(new ChildItemZxBean(wobi[j]));
				}
			else if (i == 1)
				for (int j = 0; j < zuozi.length; j++) {
					childItem.add(new ChildItemZxBean(zuozi[j]));
				}
			else if (i == 2)
				childItem.add(new ChildItemZxBean(jingxin[0]));
			else
				childItem.add(new ChildItemZxBean(jiangzuo[0]));
			// The index of each inner list equals its parent's index in mParentItem.
			mChildItem.add(childItem);
		}
		// 实际上是四项，后面再补一个空集合
		mChildItem.add(new ArrayList<ChildItemZxBean>());

	}
}
