package com.dorvimex.shufa.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvimex.shufa.R;

/**
 * Holds the single character cell of a recycleview_item row for SynchroPlayAdapter, looked up once
 * per holder.
 */
class MyViewHolder extends RecyclerView.ViewHolder {
    TextView textView;

    public MyViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.tv_recycle_item);
    }
}
