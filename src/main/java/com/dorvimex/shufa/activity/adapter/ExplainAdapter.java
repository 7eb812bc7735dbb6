package com.dorvimex.shufa.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 内容:字词解释. Its only caller (ExplainActivity) builds it with no data and does not attach it, so
 * it has no rows and the holder methods are never called.
 */
public class ExplainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ExplainAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
