/*
 * Fills a grid with one cell per lesson in the given list. Each cell shows a screenshot, loaded
 * through MyBitmapUtils from a URL built from the lesson's PRINTSCREEN_PATHS, and a numbered
 * title. Cell size comes from the width and height passed to the constructor.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.domain.ShuFaTypeBean.DataBean.SflistBean;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

import java.util.ArrayList;

public class Pager1_GalleryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private int width;
    private int height;
    private GridView gridView;

    private ArrayList<SflistBean> sz_arr;

    /**
     * One loader instance serves every cell of this adapter.
     */
    private final MyBitmapUtils mUtils = new MyBitmapUtils();

    public Pager1_GalleryAdapter(Context context, GridView gridView, ArrayList<SflistBean> sz_arr, int width, int height) {
        mInflater=LayoutInflater.from(context);
        mContext=context;
        this.gridView=gridView;
        this.sz_arr=sz_arr;
        this.width=width;
        this.height=height;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return sz_arr!=null?sz_arr.size():0;
    }

    @Override
    public Object getItem(int position) {
        return sz_arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gridview_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.linearLayout_Item=convertView.findViewById(R.id.linearLayout_Item);
            mViewHolder.imageView = convertView.findViewById(R.id.gridviewpager1_item_image);
            mViewHolder.tvItem = convertView.findViewById(R.id.gridviewpager1_item_text);
            mViewHolder.tvURL = convertView.findViewById(R.id.gridviewpager1_item_text_url);
            mViewHolder.tvID = convertView.findViewById(R.id.gridviewpager1_item_text_id);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder= (ViewHolder) convertView.getTag();
        }
        // The placeholder is set first so a recycled cell does not keep showing the previous
        // lesson's image while the new one loads.
        mViewHolder.imageView.setImageResource(R.mipmap.default_error);
        // The fixed base URL is joined directly to the lesson's screenshot path.
        String mImagePath = "http://media.example/app_ui/sfkt/"+sz_arr.get(position).getPRINTSCREEN_PATHS();
        mUtils.display(mViewHolder.imageView,mImagePath,1);

        // Numbering starts at 1: position 0 is shown as lesson 1.
        mViewHolder.tvItem.setText("第"+ (position + 1)+"节 : " +sz_arr.get(position).getL_TITLE()+"" );
        // Cell width is the given width minus the DisplayUtil.dip2px result for 30, halved; height
        // is one fifth of the given height. If that result is 90, a width of 1080 gives 495 and a
        // height of 1920 gives 384.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(  (width-DisplayUtil.dip2px(mContext,30))/2, height/5);
        mViewHolder.linearLayout_Item.setLayoutParams(params);
        return convertView;
    }

    class ViewHolder {
        public LinearLayout linearLayout_Item;
        public ImageView imageView;
        public TextView tvItem;//名称
        public TextView tvURL;//路径
        public TextView tvID;//编号
    }
}
