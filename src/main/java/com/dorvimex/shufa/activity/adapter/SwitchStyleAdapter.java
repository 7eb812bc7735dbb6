/*
 * Supplies an AdapterView with one text label per KWSZ bean, showing that bean's getKW_SZ value in
 * the item_style layout. The list is kept by reference and rows are recycled through a holder
 * stored in each view's tag.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.SynchroVideoPlay;
import com.dorvimex.shufa.domain.TextListBean;

import java.util.List;

public class SwitchStyleAdapter extends BaseAdapter {

    private static final String TAG = "SwitchStyleAdapter";
    private Context mContext;
    private List<TextListBean.DataBean.KWSZBean> mData;

    /**
     * Keeps the caller's list without copying it, so changes to it show up after
     * notifyDataSetChanged.
     */
    public SwitchStyleAdapter(SynchroVideoPlay synchroVideoPlay, List<TextListBean.DataBean.KWSZBean> mlist) {
        mContext=synchroVideoPlay;
        mData=mlist;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StyleHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the tag avoids repeating findViewById.
        if(view == null){
            // Inflated with a null parent, so the row's root layout params come from the
            // AdapterView rather than the XML.
            view = View.inflate(mContext, R.layout.item_style,null);
            holder = new StyleHolder(view);
            view.setTag(holder);
        }else{
            holder = (StyleHolder)view.getTag();
        }

        holder.mBtnStyle.setText(mData.get(i).getKW_SZ());
        return view;
    }


    /**
     * Extends RecyclerView.ViewHolder only to hold the view reference; here it is used with a
     * BaseAdapter through setTag.
     */
    static class StyleHolder extends RecyclerView.ViewHolder {
        private TextView mBtnStyle;

        public StyleHolder(View itemView) {
            super(itemView);
            mBtnStyle = (TextView) itemView.findViewById(R.id.btn_style);
        }
    }
}
