/*
 * Backs a list in which each row shows a title above a horizontal RecyclerView, filled by a new
 * Pager4_recyclerAdapter. The row position selects one entry from each parallel array and one
 * element from list. These slices, the row index, and the width and height are handed to that
 * inner adapter.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.shufa.R;

import java.util.ArrayList;

public class Pager4_listview_adapter extends BaseAdapter {

    private String[] titles;
    private String[][] titles_title;
    private int[][] imageids;
    private int[][] imageids_1;
    /**
     * One String[][] per row, read with list.get(position). Its size must be at least
     * titles.length, or getView throws IndexOutOfBoundsException.
     */
    private ArrayList<String[][]> list;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Not used for layout here, only forwarded unchanged to each inner adapter.
     */
    private int width, height;

    public Pager4_listview_adapter(Context mContext, String[] titles, String[][] titles_title, int[][] imageids, int[][] imageids_1, ArrayList<String[][]> list, int width, int height) {
        super();
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.titles = titles;
        this.titles_title = titles_title;
        this.imageids = imageids;
        this.imageids_1 = imageids_1;
        this.list = list;
        this.width = width;
        this.height = height;

    }

    @Override
    public int getCount() {
        // The row count comes from titles. Every other per-row array and list must be at least
        // this long.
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
        ViewHolder mViewHolder=null;
        // Recycled rows reuse their holder from the tag, but the inner list is rebuilt below on
        // every bind.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.educationpager4_listview_item, null);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.educationpager4_item);
            mViewHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.educationpager4_recyclerview);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // A new horizontal LinearLayoutManager is set on each bind, replacing the one that a
        // recycled row already had.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mViewHolder.recyclerView.setLayoutManager(linearLayoutManager);

        String title = titles[position];
        // These locals shadow the fields of the same names, so the fields are reached through
        // this.
        String[] titles_title = this.titles_title[position];
        int[] imageids = this.imageids[position];
        int[] imageids_1 = this.imageids_1[position];
        String[][] stringss = list.get(position);

        mViewHolder.tvTitle.setText(title);
        // A new inner adapter is built on each bind. setAdapter replaces the previous one in a
        // recycled row, so no row keeps stale data from an earlier position.
        Pager4_recyclerAdapter recyclerViewAdapter = new Pager4_recyclerAdapter(mContext,
                title,
                titles_title,
                imageids,
                imageids_1,
                stringss,
                position,
                width,
                height);
        mViewHolder.recyclerView.setAdapter(recyclerViewAdapter);
        return convertView;
    }


    /**
     * Holds the row title and its horizontal RecyclerView, both assigned in getView when the row
     * is first inflated.
     */
    class ViewHolder {
        public RecyclerView recyclerView;
        public TextView tvTitle;
    }
}
