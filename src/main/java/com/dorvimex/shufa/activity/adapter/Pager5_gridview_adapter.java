/*
 * Fills the lesson grid for one grade, with one cell per row of pager5_titles. Each cell shows a
 * bitmap decoded from imageIds and a numbered caption made from the first title string, and is
 * sized to half the available width. getItem packs the lesson's titles row and urls row into a
 * two-element list in that order, and Pager5_Listview_Adapter's click handler reads that list back
 * by index.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

import java.util.ArrayList;

public class Pager5_gridview_adapter extends BaseAdapter {
    private Context mContext;
    private String[][] pager5_titles;
    private final String[][] pager5_urls;
    private int[] imageIds;
    private final LayoutInflater inflater;
    private int width;
    private int height;
    public Pager5_gridview_adapter(Context context, String[][] pager5_urls, String[][] pager5_titles, int[] imageIds,int width,int height) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.pager5_urls = pager5_urls;
        this.pager5_titles = pager5_titles;
        this.imageIds=imageIds;
        this.width=width;
        this.height=height;
    }

    @Override
    public int getCount() {
        // The count follows pager5_titles; pager5_urls and imageIds must have at least as many
        // entries.
        return pager5_titles.length;
    }

    /**
     * The order is fixed: the titles row goes in first (index 0) and the urls row second (index
     * 1), which is what the list adapter's click handler expects.
     */
    @Override
    public ArrayList<String[]> getItem(int position) {
        String[] pager5_urlss=pager5_urls[position];
        String[] pager5_titls=pager5_titles[position];
        ArrayList<String[]> mList=new ArrayList<>();
        mList.add(pager5_titls);
        mList.add(pager5_urlss);
        return mList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if(convertView == null){
            mViewHolder = new ViewHolder();
            // Inflating with no parent means the XML root's layout params are dropped;
            // setLayoutParams below supplies them.
            convertView = inflater.inflate(R.layout.educationpager5_gridviewitem,
                    null);
            mViewHolder.educationpager5_ll=(LinearLayout)convertView.findViewById(R.id.educationpager5_ll);
            mViewHolder.gridviewImage = (ImageView) convertView
                    .findViewById(R.id.educationpager5_gridview_image);
            mViewHolder.gridviewText = (TextView)convertView.findViewById(R.id.educationpager5_gridview_title);
            mViewHolder.gridviewURL = (TextView)convertView.findViewById(R.id.educationpager5_gridview_url);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The bitmap is decoded again each time a cell is bound, including when a recycled view is
        // reused.
        Bitmap bitmap=MyBitmapUtils.readBitMap(mContext,imageIds[i]);
        mViewHolder.gridviewImage.setImageBitmap(bitmap);
        // For i = 0 the caption is "第1课, " followed by pager5_titles[0][0], so every inner titles
        // array needs at least one element.
        mViewHolder.gridviewText.setText("第"+(i+1)+"课, "+pager5_titles[i][0]);
        // AbsListView.LayoutParams is used because the cell's parent is the GridView. The width
        // (width - 30dp) / 2 gives two columns; with width 1080 and dip2px returning 90, each cell
        // is 495 px wide and height / 5 tall.
        AbsListView.LayoutParams linearParams2 = new AbsListView.LayoutParams((width-DisplayUtil.dip2px(mContext,30))/2,height/5);
        mViewHolder.educationpager5_ll.setLayoutParams(linearParams2);
        return convertView;
    }

    class ViewHolder {
        public LinearLayout educationpager5_ll;
        public ImageView gridviewImage;
        public TextView gridviewText;
        public TextView gridviewURL;
    }
}
