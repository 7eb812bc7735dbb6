/*
 * RecyclerView form of the character grid: binds SZUrlBean entries into item_lz_grid cells and
 * highlights a cell when its position equals clickPosition or its entry id equals sz_id. The
 * adapter itself is the click listener of every item view. onBindViewHolder stores the position in
 * the item's tag, and onClick reads it back to forward the tap to an optional OnItemClickListener.
 * Callers change the selection with setClickPosition or setState and then need to notify the
 * adapter to redraw.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.LZActivity;
import com.dorvimex.shufa.domain.SZUrlBean;
import com.dorvimex.shufa.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class LzAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context mContext;
    private List<SZUrlBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Defaults to 0, so the first cell is highlighted until a caller sets another position.
     */
    private int clickPosition;

    /**
     * Entry id to highlight whatever its position; it is 0 until setState is called, which matches
     * any entry whose id is 0.
     */
    private int sz_id;

    private OnItemClickListener mOnItemClickListener = null;

    private static final  String TAG = "LzAdapter";

    public LzAdapter(LZActivity lzActivity, List<SZUrlBean.DataBean.ListBean> list) {
        mContext = lzActivity;
        this.list = list;
    }
    public static interface OnItemClickListener  {
        void onItemClick(View view,int pos);
    }
    @Override
    public void onClick(View v) {
        // The tag is written in onBindViewHolder, so a bound view always carries its current
        // position; with no listener set, the tap is ignored.
        if(mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public void setState(int sz_id) {
        this.sz_id = sz_id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  root = LayoutInflater.from
                (mContext).inflate(R.layout.item_lz_grid, parent, false);
        ViewHolder mHolder = new ViewHolder(root);
        // One shared listener serves every cell; the position comes from the view tag rather than
        // from a captured variable.
        root.setOnClickListener(this);
        return mHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder mHolder = (ViewHolder) holder;
        int id = list.get(position).getId();
        // Either rule highlights a cell, so two cells light up when clickPosition and sz_id refer
        // to different entries.
        if (clickPosition == position || sz_id == id){
                Log.d(TAG, "onBindViewHolder: 1");
                mHolder.icon.setVisibility(View.VISIBLE);
                mHolder.icon.setImageResource(R.mipmap.bg_xuanzhong_zi);
                mHolder.tvLz.setTextColor(Color.parseColor("#ff6b76"));
        }else {
                Log.d(TAG, "onBindViewHolder: 2");
                mHolder.icon.setVisibility(View.INVISIBLE);
                mHolder.tvLz.setTextColor(mContext.getResources().getColor(R.color.ui_black));
        }
        mHolder.tvLz.setText(list.get(position).getKW_SZ());
        FontUtils.setTypeFace(mContext,((ViewHolder) holder).tvLz);
        // Rewriting the tag on every bind keeps the position current after the holder is recycled
        // to another row.
        holder.itemView.setTag(position);
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView  tvLz;
        ImageView icon;
        public ViewHolder(View itemView) {
            super(itemView);
            tvLz = (TextView) itemView.findViewById(R.id.lz_sz);
            icon = (ImageView)itemView.findViewById(R.id.lz_bg);
        }

    }
}
