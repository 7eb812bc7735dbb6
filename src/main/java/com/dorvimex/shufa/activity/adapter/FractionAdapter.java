/*
 * Shows a check list that pairs each expected string in kwSz with the entry at the same index in
 * szData, and marks each pair as matching or not. Row count and getItem both come from kwSz, so
 * szData must be at least as long as kwSz.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;

import java.util.ArrayList;

public class FractionAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> kwSz;
    private ArrayList<String> szData;


    /**
     * Both lists are held by reference, so the caller's later edits appear after
     * notifyDataSetChanged.
     */
    public FractionAdapter(Context mContext, ArrayList<String> kwSZ, ArrayList<String> szData) {
        this.mContext = mContext;
        this.kwSz = kwSZ;
        this.szData = szData;
    }

    @Override
    public int getCount() {
        Log.d("vivi", "getCount: " + kwSz.size());
        return kwSz.size();
    }

    @Override
    public Object getItem(int position) {
        return kwSz.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fraction_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Log.d("vivi", "getView: " + szData.size());
        viewHolder.tv_sz.setText(szData.get(position));
        viewHolder.tv_kwSz.setText(kwSz.get(position));
        // Uses exact, case-sensitive String.equals: a matching pair gets k_2icon_duihao, while
        // anything else, including extra whitespace, gets k_2icon_xx; a null kwSz entry throws
        // NullPointerException.
        if (kwSz.get(position).equals(szData.get(position))) {
            viewHolder.icon.setImageResource(R.mipmap.k_2icon_duihao);
        } else {
            viewHolder.icon.setImageResource(R.mipmap.k_2icon_xx);
        }


        return convertView;
    }

    static class ViewHolder {
        LinearLayout ll_fraction;
        TextView tv_sz;
        TextView tv_kwSz;
        ImageView icon;


        public ViewHolder(View view) {
            ll_fraction = (LinearLayout) view.findViewById(R.id.ll_fraction);
            tv_sz = (TextView) view.findViewById(R.id.tv_sz);
            tv_kwSz = (TextView) view.findViewById(R.id.tv_kwsz);
            icon = (ImageView) view.findViewById(R.id.icon);
        }
    }

}
