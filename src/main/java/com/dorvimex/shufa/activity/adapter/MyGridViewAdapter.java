package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.shufa.R;

/**
 * 内容:基本笔画分类
 * A grid of stroke group names where the selected one is drawn highlighted. It shows nothing until
 * setData is called.
 */
public class MyGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private String[] titles = new String[0];
    private int selection;

    public MyGridViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The array is held by reference. selection is the index drawn highlighted.
     */
    public void setData(String[] titles, int selection) {
        this.titles = titles;
        this.selection = selection;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index. The caller must call notifyDataSetChanged for the grid to redraw.
     */
    public void setSeclection(int selection) {
        this.selection = selection;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_gridview, null);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        holder.title.setText(titles[position]);
        // Both branches set the colour, because a reused convertView would otherwise keep another
        // cell's highlight.
        if (selection == position) {
            holder.title.setTextColor(Color.parseColor("#ff6b76"));
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.ui_black));
        }
        return convertView;
    }

    static class GridViewHolder {
        private TextView title;

        private GridViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_my_grid);
        }
    }
}
