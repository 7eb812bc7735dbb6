package com.dorvimex.shufa.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvimex.shufa.R;

/**
 * Holds the single character cell of a recycleview_item row for SynchroPlayAdapter2, looked up
 * once per holder.
 */
class MyViewHolder2 extends RecyclerView.ViewHolder {
    TextView textView;

    public MyViewHolder2(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.tv_recycle_item);
    }
}
