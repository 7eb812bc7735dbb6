/*
 * Displays each ShuFaTypeBean.DataBean group as a ListView row made of a title bar, an enter
 * button and a horizontal CustomGallery of that group's sflist entries. Only one row can be
 * expanded at a time: ShowPosition and ShowFlag record which row is open and whether it is open. A
 * title tap updates them through recordShowPostion, and notifyDataSetChanged then rebinds all
 * rows, with visibilityGallery showing the gallery only on that row. When isPay is 0, rows from
 * index 3 on are locked and send every tap to CreateOrderActivity. Otherwise, the button and
 * gallery items open VideoView1Activity with the group title, the raw result string and the flag
 * "pager1".
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.CreateOrderActivity;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.domain.ShuFaTypeBean;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CustomGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 类似于ExpandableListView，但是是Gallery横向展示的方式。
 */

public class Pager_ListGallery_Adapter extends BaseAdapter {

    private final static String TAG = "Pager1_ListGallery_Adapter";

    private Context context;

    private LayoutInflater mLayoutInflater;

    /**
     * Outer group list, held by reference, so changes made by the caller show up on the next
     * rebind.
     */
    private List<ShuFaTypeBean.DataBean> dataBeen;//外层

    /**
     * ShowFlag starts true and ShowPosition starts at 0, so the first row opens expanded.
     */
    private boolean ShowFlag = true;

    private int ShowPosition = 0;


    private int width;
    private int height;
    /**
     * isPay 0 locks every row from index 3 upward; any other value leaves all rows open.
     */
    private int isPay;
    /**
     * result is never parsed here; it is passed through unchanged as the "result" extra.
     */
    private String result;
    private String title;



    public Pager_ListGallery_Adapter(Context context, String result, ArrayList<ShuFaTypeBean.DataBean> dataBeen, int width, int height,String title,int isPay) {

        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataBeen = dataBeen;
        this.width = width;
        this.height = height;
        this.isPay=isPay;
        this.result=result;
        this.title=title;

    }

    // 更新数据
    public void updateTreeNode(ArrayList<ShuFaTypeBean.DataBean> dataBeens) {
        // Only swaps the reference; the caller must call notifyDataSetChanged for the list to
        // redraw.
        this.dataBeen = dataBeens;

    }

    public void removeAll() {
        // Empties the caller's own list in place and does not notify; unlike getCount, it needs a
        // non-null list.
        this.dataBeen.clear();
    }


    @Override
    public int getCount() {
        // A null list is shown as zero rows instead of throwing.
        return this.dataBeen != null ? this.dataBeen.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.dataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    /**
     * Two view types are declared, but getItemViewType returns 1 for every row, so all rows share
     * one recycling pool (1 is valid because it is below 2).
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        return 1;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        if(null == convertView){
            mViewHolder = new ViewHolder();
            // With a null root the attachToRoot flag has no effect, and the inflated view is
            // returned unattached.
            convertView = mLayoutInflater.inflate(R.layout.listview_item, null, true);
            mViewHolder.education_ll=(LinearLayout)convertView.findViewById(R.id.listview_item1);
            mViewHolder.mTextView_content = (TextView) convertView.findViewById(R.id.item_text);
            mViewHolder.mTextView_study = (ImageView) convertView.findViewById(R.id.item_button);
            mViewHolder.mGallery = (CustomGallery) convertView.findViewById(R.id.gallery);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Resets the icon first, because a recycled view may still carry the lock icon or the
        // highlighted icon from another row.
        mViewHolder.mTextView_study.setImageResource(R.mipmap.week_enter_n);
        // Row bar height is height / 12; for a height of 1920 this is 160 px.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height/12);
        mViewHolder.education_ll.setLayoutParams(linearParams);
        visibilityGallery(position,mViewHolder);
        // The row index is stored on the title view so the click handler reads it back from the
        // view it was given instead of relying on a captured variable.
        mViewHolder.mTextView_content.setTag(position);
        // Each bind gets a new gallery adapter tied to this row's index.
        CustomGalleryAdapter adapter = new CustomGalleryAdapter(position, mViewHolder.mGallery);
        mViewHolder.mGallery.setAdapter(adapter);
        mViewHolder.mTextView_content.setText(this.dataBeen.get(position).getG_TITLE());
        String g_title=this.dataBeen.get(position).getG_TITLE();
        Log.d(TAG, "getView: "+this.dataBeen.get(position).getG_TITLE());

        //点击一级节点标题，展开或收起二级节点。
        mViewHolder.mTextView_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the stored index, toggles or moves the expanded row, then rebinds all
                // rows so the gallery that was open before collapses.
                int position = Integer.parseInt(v.getTag().toString());
                recordShowPostion(position);
                notifyDataSetChanged();
            }
        });
        //进入二级节点对应的内容。
        mViewHolder.mTextView_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter button always starts at item 0 and sends no "position" extra, unlike a
                // gallery tap.
                Intent intent = new Intent(context, VideoView1Activity.class);
                Bundle intentExtras = new Bundle();
                intentExtras.putInt("i", 0);
                intentExtras.putString("titles",g_title);
                intentExtras.putString("result",result);
                intentExtras.putString("flag", "pager1");
                intent.putExtras(intentExtras);
                context.startActivity(intent);
            }
        });

        //未付费时只开放前三项，其余跳转到下单页面
        if (isPay==0) {
            if(position<3){
                mViewHolder.mTextView_content.setTextColor(Color.BLACK);
                visibilityGallery(position, mViewHolder);
            }
            else {
                // A grey title marks a locked row; the black text for the first three rows only
                // matters while isPay is 0.
                mViewHolder.mTextView_content.setTextColor(Color.parseColor("#999999"));
                mViewHolder.mTextView_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, CreateOrderActivity.class);
                        intent.putExtra("class","home");
                        intent.putExtra("flag","other");
                        context.startActivity(intent);
                    }
                });
                // The lock icon overrides whatever icon visibilityGallery chose.
                mViewHolder.mTextView_study.setImageResource(R.mipmap.btn_suo_n);
                // The gallery stays hidden even when ShowPosition points at this locked row.
                mViewHolder.mGallery.setVisibility(View.GONE);
                mViewHolder.mTextView_study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, CreateOrderActivity.class);
                        intent.putExtra("class","home");
                        intent.putExtra("flag","other");
                        context.startActivity(intent);
                    }
                });
            }
        }else {
            visibilityGallery(position, mViewHolder);
        }
        // Set on every row; for locked rows the gallery is GONE, so it cannot be tapped.
        mViewHolder.mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                Intent intent = new Intent();
                intent.setClass(context, VideoView1Activity.class);
                Bundle intentExtras = new Bundle();
                intentExtras.putString("titles",g_title);
                intentExtras.putString("result",result);
                // position is the group index and i is the index of the item within that group's
                // sflist.
                intentExtras.putInt("position", position);
                intentExtras.putInt("i", i);
                intentExtras.putString("flag", "pager1");
                intent.putExtras(intentExtras);
                context.startActivity(intent);


            }
        });
        return convertView;
    }
    /**
     * Tapping the open row flips its state, and tapping another row moves the expansion there and
     * opens it. Starting from 0/true, tapping row 0 gives 0/false, and tapping row 2 afterwards
     * gives 2/true.
     */
    private void recordShowPostion(int position) {
        if (position == ShowPosition)
            ShowFlag = !ShowFlag;
        else {
            ShowPosition = position;
            ShowFlag = true;
        }
    }

    /**
     * Only the row at ShowPosition with ShowFlag true shows its gallery and the highlighted icon;
     * every other row gets the plain icon and a hidden gallery.
     */
    private void visibilityGallery(int position,ViewHolder viewHolder) {
        if (position == ShowPosition) {
            if(this.ShowFlag){
                viewHolder.mTextView_study.setImageResource(R.mipmap.week_enter_h);
                viewHolder.mGallery.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mTextView_study.setImageResource(R.mipmap.week_enter_n);
                viewHolder.mGallery.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mTextView_study.setImageResource(R.mipmap.week_enter_n);
            viewHolder.mGallery.setVisibility(View.GONE);
        }
    }

    class ViewHolder{
        public LinearLayout education_ll;
        public TextView mTextView_content;
        public ImageView mTextView_study;
        public CustomGallery mGallery;
    }
    /**
     * Reads the outer dataBeen field on every call, so after updateTreeNode it shows the new
     * list's group at the same index.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private class CustomGalleryAdapter extends BaseAdapter {

        private String[] imagePaths;
        private int position;

        private CustomGallery gallery;
        /**
         * Each gallery adapter creates its own MyBitmapUtils instance for loading item images.
         */
        private final MyBitmapUtils mUtils = new MyBitmapUtils();

        public CustomGalleryAdapter(int position, CustomGallery gallery) {


            this.position = position;

            this.gallery = gallery;

        }

        @Override
        public int getCount() {
            // The count is the size of this group's sflist, so getSflist must not return null.
            return dataBeen.get(position).getSflist().size();
        }

        @Override
        public Object getItem(int i) {
            return dataBeen.get(position).getSflist().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Gallery_ViewHolder mGallery_ViewHolder;
            if (view == null) {
                mGallery_ViewHolder=new Gallery_ViewHolder();
                view = mLayoutInflater.inflate(R.layout.gallery_item, null, true);
                mGallery_ViewHolder.gallery_imageview = (ImageView) view.findViewById(R.id.gallery_item_image);
                mGallery_ViewHolder.gallery_text_rl=(FrameLayout)view.findViewById(R.id.gallery_item_rl);
                mGallery_ViewHolder.gallery_text=(TextView)view.findViewById(R.id.gallery_item_text);
                mGallery_ViewHolder.gallery_url=(TextView)view.findViewById(R.id.gallery_item_url);
                view.setTag(mGallery_ViewHolder);

            } else {
                mGallery_ViewHolder= (Gallery_ViewHolder) view.getTag();
            }
            // Each item's image is loaded from its PRINTSCREEN_PATHS value. The title comes from
            // L_TITLE, and the url TextView holds PATHS.
            String mImagePath = dataBeen.get(position).getSflist().get(i).getPRINTSCREEN_PATHS();
            mUtils.display(mGallery_ViewHolder.gallery_imageview, mImagePath, 1);
            mGallery_ViewHolder.gallery_text.setText(dataBeen.get(position).getSflist().get(i).getL_TITLE());
            mGallery_ViewHolder.gallery_url.setText(dataBeen.get(position).getSflist().get(i).getPATHS());
            dataBeen.get(position).getSflist().get(i).getID();



            // The cell size is a fixed 392 by 245 px and, unlike the other sizes here, does not
            // scale with width or height.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(392, 245);
            mGallery_ViewHolder.gallery_text_rl.setLayoutParams(linearParams);
            return view;

        }
        class Gallery_ViewHolder {
            public FrameLayout gallery_text_rl;
            public ImageView gallery_imageview;
            public TextView gallery_text;
            public TextView gallery_url;


        }
    }
    /**
     * No row is enabled, so the ListView's own row click and selection never fire and only the
     * child views' listeners respond.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }



}
