/*
 * Shows a list of lessons as ListView-style rows, reading from one of two lists depending on which
 * constructor built it. The first constructor keeps type at 0 and reads ShuFaTypeBean entries; the
 * second stores its type argument and reads WeekVideoBean entries. getView inflates or recycles a
 * row, then restyles it in a fixed order: image visibility by flag, a locked look when isPay is 1
 * past the third row, the numbered label, image size by flag, and last the highlight for
 * selectedPosition. setId only stores a new index, so the highlight moves once rows are rebound.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.domain.ShuFaTypeBean;
import com.dorvimex.shufa.domain.WeekVideoBean;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private ArrayList<ShuFaTypeBean.DataBean.SflistBean> sflistBeen;
	private ArrayList<WeekVideoBean.DataBean> sz_ids;
	/**
	 * Row index drawn as the current item; getView compares it with each position.
	 */
	private int selectedPosition;
	private Context mContext;
	private int window_width,window_height;
	/**
	 * Chooses the row layout: "pager1" and "pager5" hide the image, and "pager2" to "pager4" get
	 * the smaller image size.
	 */
	private String flag;
	/**
	 * 0 reads sflistBeen and any other value reads sz_ids; only the second constructor can change
	 * it.
	 */
	private int type=0;
	/**
	 * 0:pay 是否有权限
	 * 1:no_pay
	 */
	private int isPay;

	private MyBitmapUtils mUtils = new MyBitmapUtils();
	
	/**
	 * Leaves type at 0, so the count, items and labels all come from sz_arr.
	 */
	public VideoListAdapter(Context mContext, ArrayList<ShuFaTypeBean.DataBean.SflistBean> sz_arr, int selectedPosition
			, int window_width,int window_height, String flag) {
		inflater=LayoutInflater.from(mContext);
		this.mContext=mContext;
		this.sflistBeen = sz_arr;
		this.selectedPosition = selectedPosition;
		this.window_width=window_width;
		this.window_height=window_height;
		this.flag=flag;
	}

	/**
	 * Stores type; a non-zero value makes getCount, getItem and the labels read sz_ids instead.
	 */
	public VideoListAdapter(Context mContext, ArrayList<WeekVideoBean.DataBean> sz_ids, int selectedPosition
			, int window_width, int window_height, String flag, int type) {
		inflater=LayoutInflater.from(mContext);
		this.mContext=mContext;
		this.sz_ids = sz_ids;
		this.selectedPosition = selectedPosition;
		this.window_width=window_width;
		this.window_height=window_height;
		this.flag=flag;
		this.type=type;
	}

	@Override
	public int getCount() {
		// For type 0 a null list counts as empty; the sz_ids path reads size() directly, so that
		// list must be set.
		return type == 0 ? sflistBeen != null ?sflistBeen.size():0 : sz_ids.size();
	}
	@Override
	public Object getItem(int position) {
		return type == 0 ? sflistBeen.get(position) : sz_ids.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder mViewHolder=null;


		if (convertView == null) {
			convertView=inflater.inflate(R.layout.videolist_item, null, false);
			mViewHolder=new ViewHolder();
			
			mViewHolder.videolist_item_RL = (RelativeLayout)convertView.findViewById(R.id.videolist_item_RL);
			mViewHolder.tvTitle=(TextView)convertView.findViewById(R.id.videolist_item_textview);
			
			mViewHolder.imageview=(ImageView)convertView.findViewById(R.id.videolist_item_imageview);
			
			mViewHolder.videolist_item_ll_pre=(LinearLayout)convertView.findViewById(R.id.videolist_item_ll_pre);
			mViewHolder.videolist_item_ll_nol=(LinearLayout)convertView.findViewById(R.id.videolist_item_ll_nol);

			mViewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
			mViewHolder.tvNumberTitle = (TextView) convertView.findViewById(R.id.tv_number_title);

			mViewHolder.tvText=(TextView)convertView.findViewById(R.id.videolist_item_button);

			mViewHolder.iconPlay = (ImageView) convertView.findViewById(R.id.iv_icon_play);
			mViewHolder.iconStop = (ImageView) convertView.findViewById(R.id.iv_icon_stop);
			mViewHolder.iconLook = (ImageView) convertView.findViewById(R.id.iv_icon_look);
			mViewHolder.ivLook = (ImageView) convertView.findViewById(R.id.iv_look);

			// 必须设置Tag,否则回收会报错
			convertView.setTag(mViewHolder);
		}
		else{
			// 必须带上以下一个,否则回收会报错
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// For other flags the image is the bean's image resource id, with the default image set
		// just before it.
		if (flag.equals("pager1") || flag.equals("pager5")) {
			mViewHolder.imageview.setVisibility(View.GONE);
		} else {
			mViewHolder.imageview.setImageResource(R.mipmap.default_error);
			mViewHolder.imageview.setImageResource(sflistBeen.get(position).getImageid());
		}

		// From the fourth row on (position 3, labelled 第4节), a value of 1 hides the normal-state
		// layout, shows ivLook, disables the row and grays the title.
		if (isPay == 1 && position >= 3) {
			mViewHolder.videolist_item_ll_nol.setVisibility(View.GONE);
			mViewHolder.ivLook.setVisibility(View.VISIBLE);
			mViewHolder.videolist_item_RL.setEnabled(false);
			mViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_gray_white));
		}

		// Both branches build the same label and differ only in the source list. Position 0 gives
		// "第1节" with the title in tvNumberTitle; tvTitle gets the combined text but stays hidden.
		if (type == 0) {
			mViewHolder.tvTitle.setVisibility(View.GONE);
			mViewHolder.tvNumber.setVisibility(View.VISIBLE);
			mViewHolder.tvNumberTitle.setVisibility(View.VISIBLE);

			mViewHolder.tvNumber.setText("第"+ (position + 1) + "节");
			mViewHolder.tvNumberTitle.setText(sflistBeen.get(position).getL_TITLE());
			mViewHolder.tvTitle.setText("第"+ (position + 1) + "节 : "+ sflistBeen.get(position).getL_TITLE());
		} else {
			mViewHolder.tvTitle.setVisibility(View.GONE);
			mViewHolder.tvNumber.setVisibility(View.VISIBLE);
			mViewHolder.tvNumberTitle.setVisibility(View.VISIBLE);

			mViewHolder.tvNumber.setText("第"+ (position + 1) + "节");
			mViewHolder.tvNumberTitle.setText(sz_ids.get(position).getL_TITLE());
			mViewHolder.tvTitle.setText("第"+ (position + 1) + "节 : "+ sz_ids.get(position).getL_TITLE());
		}


		// Size comes from the window size passed in. For a 1080x1920 window, pager2 to pager4 get
		// 320x240 (height/6 by height/8) and other flags get 360x640 (width/3 by height/3);
		// integer division drops any remainder.
		if(flag.equals("pager2")||flag.equals("pager3")||flag.equals("pager4"))
		{
			RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
					window_height / 6, window_height / 8);
			mViewHolder.imageview.setLayoutParams(params1);

		} else {
			RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(
					window_width / 3, window_height / 3);
			mViewHolder.imageview.setLayoutParams(params1);
		}
		// Both branches set the background, text colors, ll_pre, ll_nol, iconPlay and iconStop, so
		// a recycled row does not keep the previous row's highlight.
		if(selectedPosition==position)
		{
			mViewHolder.videolist_item_RL.setBackgroundResource(R.drawable.linearlayout_pre_videolist);
			mViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
			mViewHolder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
			mViewHolder.tvNumberTitle.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
			mViewHolder.videolist_item_ll_pre.setVisibility(View.VISIBLE);

			mViewHolder.iconPlay.setVisibility(View.VISIBLE);
			mViewHolder.iconStop.setVisibility(View.GONE);
			mViewHolder.iconLook.setVisibility(View.GONE);
			mViewHolder.videolist_item_ll_nol.setVisibility(View.GONE);
		}
		else
		{
			mViewHolder.videolist_item_RL.setBackgroundResource(R.drawable.linearlayout_nor_videolist);
			mViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_deep_gray));
			mViewHolder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.ui_deep_gray));
			mViewHolder.tvNumberTitle.setTextColor(mContext.getResources().getColor(R.color.ui_deep_gray));
			mViewHolder.videolist_item_ll_pre.setVisibility(View.GONE);

			mViewHolder.iconPlay.setVisibility(View.GONE);
			mViewHolder.iconStop.setVisibility(View.VISIBLE);
			mViewHolder.videolist_item_ll_nol.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Holds a row's child views, found once when the row is inflated and kept in its tag, so
	 * recycled rows skip findViewById.
	 */
	public  class ViewHolder
	{
		public TextView tvTitle;
		public TextView tvNumber;
		public TextView tvNumberTitle;

		public ImageView imageview;
		public LinearLayout videolist_item_ll_pre;
		public LinearLayout videolist_item_ll_nol;
		public RelativeLayout videolist_item_RL;
		TextView tvText;

		public ImageView iconPlay;
		public ImageView iconStop;
		public ImageView iconLook;
		ImageView ivLook;
	}
	/**
	 * Only stores the index; the list shows the change after its rows are rebound, for example
	 * after notifyDataSetChanged.
	 */
	public void setId(int position){
		selectedPosition = position;
	}

	public void setIsPay(int isPay) {
	}
}
