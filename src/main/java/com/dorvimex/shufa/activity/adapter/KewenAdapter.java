/*
 * Backs the lesson-title list with one item_kewen row per string. Rows are recycled through a
 * holder kept in the view's tag, so each row looks up its TextView only once.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.shufa.R;

import java.util.ArrayList;

/**
 * 内容:课文预习的课文列表
 * One title row per lesson. The list is held by reference, so the caller refills it and calls
 * notifyDataSetChanged.
 */
public class KewenAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> kewenData;

    /**
     * The list must not be null, since getCount and getView read it directly.
     */
    public KewenAdapter(Context context, ArrayList<String> kewenData) {
        this.mContext = context;
        this.kewenData = kewenData;
    }

    @Override
    public int getCount() {
        return kewenData.size();
    }

    @Override
    public Object getItem(int position) {
        return kewenData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after a refill the same id can name a different lesson.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KewenViewHolder holder;
        // A null convertView means a brand-new row. A recycled row already carries its holder in
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_kewen, null);
            holder = new KewenViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (KewenViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled row still shows the title of the lesson it last
        // held.
        holder.title.setText(kewenData.get(position));
        return convertView;
    }

    static class KewenViewHolder {
        private TextView title;

        private KewenViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_kewen_title);
        }
    }
}
