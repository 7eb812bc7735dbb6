/*
 * Supplies an AdapterView with one text label per SZUrl list bean, showing that bean's getKW_SZ
 * value in the item_style layout. The list is kept by reference and rows are recycled through a
 * holder stored in each view's tag.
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
import com.dorvimex.shufa.domain.SZUrlBean;

import java.util.ArrayList;
import java.util.List;

public class SwitchStyleAdapter2 extends BaseAdapter {

    private static final String TAG = "SwitchStyleAdapter";
    private Context mContext;
    private List<SZUrlBean.DataBean.ListBean> mData;

    /**
     * Stores the caller's list without copying it; later edits to that list appear after the view
     * is told the data changed.
     */
    public SwitchStyleAdapter2(SynchroVideoPlay synchroVideoPlay, ArrayList<SZUrlBean.DataBean.ListBean> mlist) {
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
        // The position serves as the id, so ids change when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StyleHolder holder;
        // A row is inflated only when no recycled view is offered; a reused row gets its holder
        // back from the tag.
        if(view == null){
            // The null parent means the AdapterView supplies the row's layout params.
            view = View.inflate(mContext, R.layout.item_style,null);
            holder = new StyleHolder(view);
            view.setTag(holder);
        }else{
            holder = (StyleHolder)view.getTag();
        }
        // The label is rewritten on every call, since a recycled row still shows the text of its
        // previous position.
        holder.mBtnStyle.setText(mData.get(i).getKW_SZ());
        return view;
    }

    /**
     * Extends RecyclerView.ViewHolder only to keep the text view; it is tied to the row through
     * setTag.
     */
    static class StyleHolder extends RecyclerView.ViewHolder {
        private TextView mBtnStyle;

        public StyleHolder(View itemView) {
            super(itemView);
            mBtnStyle = (TextView) itemView.findViewById(R.id.btn_style);
        }
    }
}
