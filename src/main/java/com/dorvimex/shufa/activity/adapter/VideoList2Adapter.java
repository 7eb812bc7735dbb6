/*
 * Lists lesson titles and marks the single row whose index equals i as current: blue title, the
 * "_h" icon, the pre layout shown and the normal layout hidden. Every other row gets the black
 * title, the "_n" icon and the normal layout. setId moves the mark but does not redraw, so the
 * caller must notify the adapter afterward.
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
import com.dorvimex.shufa.domain.ShuFaBean;

import java.util.ArrayList;

/**
 * VideoList适配器
 */
public class VideoList2Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ShuFaBean.SZ_arr> sz_arr;
    private int window_width;
    private int window_heigth;
    /**
     * Index of the highlighted row. A value outside 0 to getCount()-1, such as -1, leaves every
     * row unhighlighted.
     */
    private int i;

    public VideoList2Adapter(Context mContext, ArrayList<ShuFaBean.SZ_arr> sz_arr, int id,
                             int window_width, int window_heigth) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.sz_arr = sz_arr;

        this.window_width = window_width;
        this.window_heigth = window_heigth;
        this.i = id;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getView or getItem for a row in
        // that case.
        return sz_arr != null ? sz_arr.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sz_arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        // Each row view is inflated once and its children are cached in a ViewHolder stored as the
        // tag. Later binds of a recycled view reuse them instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.videolist2_item, null, false);
            mViewHolder = new ViewHolder();
            mViewHolder.videolist_item_RL = (RelativeLayout) convertView.findViewById(R.id.videolist2_item_RL);
            mViewHolder.imageview = (ImageView) convertView.findViewById(R.id.videolist2_item_imageview);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.videolist2_item_textview);
            mViewHolder.videolist_item_ll_pre = (LinearLayout) convertView.findViewById(R.id.videolist2_item_ll_pre);
            mViewHolder.videolist_item_ll_nol = (LinearLayout) convertView.findViewById(R.id.videolist2_item_ll_nol);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tvTitle.setText(sz_arr.get(position).getL_TITLE());

        // Both branches set every styled property. A recycled row that was highlighted before is
        // therefore fully reset when it shows another position.
        if (i == position) {
            mViewHolder.videolist_item_RL.setBackgroundResource(R.drawable.linearlayout_pre_videolist);
            mViewHolder.imageview.setImageResource(R.mipmap.icon_shi_h);
            mViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
            mViewHolder.videolist_item_ll_pre.setVisibility(View.VISIBLE);
            mViewHolder.videolist_item_ll_nol.setVisibility(View.GONE);
        } else {
            mViewHolder.videolist_item_RL.setBackgroundResource(R.drawable.linearlayout_nor_videolist);
            mViewHolder.imageview.setImageResource(R.mipmap.icon_shi_n);
            mViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_black));
            mViewHolder.videolist_item_ll_pre.setVisibility(View.GONE);
            mViewHolder.videolist_item_ll_nol.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Only stores the index; rows already on screen keep their old styling until
     * notifyDataSetChanged is called.
     */
    public void setId(int i) {
        this.i = i;
    }

    public class ViewHolder {
        public LinearLayout videolist_item_ll_pre;
        public LinearLayout videolist_item_ll_nol;
        public RelativeLayout videolist_item_RL;
        public TextView tvTitle;
        public ImageView imageview;

    }

}
