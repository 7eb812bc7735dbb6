/*
 * Shows six fixed grade rows in a ListView, with each row pairing a grade label with a
 * NoScrollGridView of lessons. For row n, a fresh Pager5_gridview_adapter is built from entry n of
 * the urls, titles and imageIds lists. When a grid cell is tapped, the cell's [titles, urls] pair
 * is read back from that grid adapter's getItem and sent to VideoView2Activity together with the
 * section title. Because the row count is fixed at six, each of the three lists needs at least six
 * entries.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.VideoView2Activity;
import com.dorvimex.shufa.view.NoScrollGridView;

import java.util.ArrayList;

public class Pager5_Listview_Adapter extends BaseAdapter {
    private ArrayList<String[][]> titles = new ArrayList<>();
    private ArrayList<int[]> imageIds = new ArrayList<>();
    private ArrayList<String[][]> urls = new ArrayList<>();
    private String[] str_grades = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    private Context context;
    private boolean isVisible = true;
    private int showPosition = 0;
    private int width;
    private int height;
    private String title;
    public Pager5_Listview_Adapter(Context context, ArrayList<String[][]> urls, ArrayList<String[][]> titles, ArrayList<int[]> imageIds,int width,int height,String title) {
        this.context = context;
        // Clearing only empties the freshly created field lists before they are replaced, so the
        // caller's lists are held by reference, not copied.
        this.urls.clear();
        this.titles.clear();
        this.imageIds.clear();
        this.urls = urls;
        this.titles = titles;
        this.imageIds=imageIds;
        this.width=width;
        this.height=height;
        this.title=title;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the six grade labels, not the data lists, so titles.get, urls.get and
        // imageIds.get are each called with indices 0 to 5 and throw if a list is shorter.
        return str_grades.length;
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Pager5_Listview_ViewHolder mViewHolder;
        if(null == convertView){
            // Inflating with a null parent means the root layout params from the XML are not
            // applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.educationpager5_gridview, null, false);
            mViewHolder = new Pager5_Listview_ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (Pager5_Listview_ViewHolder) convertView.getTag();
        }
        mViewHolder.item.setText(str_grades[position]);
        // The grid adapter and its click listener are rebuilt on every getView, so a recycled row
        // always shows the grade for its current position.
        visibilityGridview(mViewHolder, position);


        return convertView;
    }

    private void visibilityGridview(Pager5_Listview_ViewHolder viewholder, int position){
        // Every row's grid is always shown; there is no collapse state.
        viewholder.pager5_gridview.setVisibility(View.VISIBLE);
        Pager5_gridview_adapter adapter = new Pager5_gridview_adapter(context,urls.get(position), titles.get(position), imageIds.get(position),width,height);

        viewholder.pager5_gridview.setAdapter(adapter);
        viewholder.pager5_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast and the indices depend on Pager5_gridview_adapter.getItem returning a
                // list with the lesson's titles at 0 and its urls at 1.
                ArrayList<String[]> mList=(ArrayList<String[]>) adapterView.getItemAtPosition(i);
                String[] pager5_titls=mList.get(0);
                String[] pager5_urls=mList.get(1);
                Intent mIntent = new Intent(context, VideoView2Activity.class);
                Bundle mBundle = new Bundle();
                mBundle.putStringArray("pager5_titls", pager5_titls);
                mBundle.putStringArray("pager5_urls", pager5_urls);
                mBundle.putString("title", title);
                mIntent.putExtras(mBundle);
                Log.d("vivi", "onItemClick: "+title);
                context.startActivity(mIntent);


            }
        });
    }

    class Pager5_Listview_ViewHolder{
        private TextView item;
        private NoScrollGridView pager5_gridview;
        public Pager5_Listview_ViewHolder(View view){
            item = (TextView) view.findViewById(R.id.educationpager5_item);
            pager5_gridview = (NoScrollGridView) view.findViewById(R.id.pager5_gridview);

        }
    }
}
