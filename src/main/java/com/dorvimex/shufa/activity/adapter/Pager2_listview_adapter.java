/*
 * A ListView adapter with one row per category name in wobi. Each row shows the name above a
 * horizontal RecyclerView, whose items come from a new Pager2_recyclerAdapter. That adapter
 * receives the category's titles, URLs and image ids along with width and height. The arrays are
 * parallel: wobi_titles[p], wobi_urls[p] and imageids[p] belong to wobi[p]. removeAll empties the
 * list by nulling the data that getCount checks.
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

public class Pager2_listview_adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private int[][] imageids;
    private String[]  wobi;
    private String[][] wobi_titles;
    private String[][]  wobi_urls;
    private int width, height;
    /**
     * The LayoutInflater is created once here and reused by every getView call.
     */
    public Pager2_listview_adapter(Context mContext, String[] wobi, String[][] wobi_titles, String[][]  wobi_urls, int[][] imageids, int width, int height) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.wobi =wobi;
        this.wobi_titles = wobi_titles;
        this.wobi_urls = wobi_urls;
        this.imageids = imageids;
        this.width = width;
        this.height = height;


    }
    /**
     * Nulls the name, title and URL arrays but leaves imageids. getCount then reports 0, so the
     * list requests no rows.
     */
    public void removeAll(){
        this.wobi =null;
        this.wobi_titles =null;
        this.wobi_urls = null;
    }
    @Override
    public int getCount() {
        // The null check covers the state after removeAll.
        return wobi != null ? wobi.length : 0;
    }
    @Override
    public Object getItem(int position) {
        return wobi[position];
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        /**初始化视图 使用viewholder**/
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflated with a null parent, so the row's root layout parameters are not resolved
            // against the ListView.
            convertView = inflater.inflate(R.layout.educationpager2_listview_item, null);
            mViewHolder.tvTitle =  (TextView) convertView.findViewById(R.id.educationpager2_item);
            mViewHolder.recyclerview = (RecyclerView) convertView.findViewById(R.id.educationpager2_recyclerview);
            convertView.setTag(mViewHolder);

        } else {
            mViewHolder= (ViewHolder) convertView.getTag();
        }

        /**执行数据初始化操作**/
        LinearLayoutManager manamger=new LinearLayoutManager(mContext);
        // A fresh horizontal layout manager is set on every bind, including for recycled rows, so
        // items scroll sideways.
        manamger.setOrientation(LinearLayoutManager.HORIZONTAL);
        mViewHolder.recyclerview.setLayoutManager(manamger);
        mViewHolder.tvTitle.setText(wobi[position]);

        final String[] wobi_title=wobi_titles[position];
        final String[]  wobi_url=wobi_urls[position];
        final int[] imageIds=imageids[position];

        // The row index goes to the inner adapter as its position. The inner adapter compares it
        // with 2 and 4 to choose between a photo screen and a video screen.
        final Pager2_recyclerAdapter recyclerAdapter = new Pager2_recyclerAdapter(mContext, position, wobi_title, wobi_url, imageIds, width, height);
        mViewHolder.recyclerview.setAdapter(recyclerAdapter);



        return convertView;
    }

    /**
     * Holds the title view and the gallery view of one inflated row.
     */
    class ViewHolder {
        public TextView tvTitle;
        public RecyclerView recyclerview;
    }
}
