/*
 * A horizontal gallery adapter for one category. Item i shows the bitmap decoded from imageIds[i]
 * by MyBitmapUtils.readBitMap, a numbered title and the URL. The item count is the length of
 * wobi_title, so wobi_url and imageIds must be at least that long. A tap opens
 * Pager2_PhotoActivity for the first item of category 2 or for any item of category 4. Every other
 * tap opens VideoView1Activity with the full arrays and the tapped index.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.Pager2_PhotoActivity;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

/**
 * 设置RecyclerView图片属性
 */

public class Pager2_recyclerAdapter extends RecyclerView.Adapter<Pager2_recyclerAdapter.MyViewHolder> {
    private Context mContext;
    private int width, height;

    private String[] wobi_title;
    private String[]  wobi_url;
    private int[] imageIds;
    /**
     * This is the index of the category row in the outer list, not an item index, and it decides
     * the tap target.
     */
    private int position;
    public Pager2_recyclerAdapter(Context context, int position, String[] wobi_title, String[]  wobi_url, int[] imageIds, int width, int height) {
        this.mContext=context;
        this.position=position;

        this.wobi_title=wobi_title;
        this.wobi_url=wobi_url;
        this.imageIds=imageIds;
        this.width=width;
        this.height=height;

    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView galleryText,galleryURL;
        public ImageView galleryImage;
        public LinearLayout educationpager2_ll;
        public MyViewHolder (View itemView){
            super(itemView);
            educationpager2_ll = (LinearLayout) itemView.findViewById(R.id.educationpager2_ll);
            galleryImage = (ImageView) itemView.findViewById(R.id.educationpager2_gallery_image);
            galleryText = (TextView) itemView.findViewById(R.id.educationpager2_gallery_title);
            galleryURL = (TextView) itemView.findViewById(R.id.educationpager2_gallery_url);

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder mViewHolder;
            // 引入布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.educationpager2_recyclerviewitem,parent,false);
            mViewHolder=new MyViewHolder(view);
            view.setTag(mViewHolder);
            return mViewHolder;

    }
    @Override
    public void onBindViewHolder(MyViewHolder mViewHolder, final int i) {

        // The bitmap is decoded synchronously on the main thread each time an item is bound.
        Bitmap bitmap= MyBitmapUtils.readBitMap(mContext,imageIds[i]);
        mViewHolder.galleryImage.setImageBitmap(bitmap);
        // i + 1 is integer addition done before the string join. For i = 0 and the title "A", the
        // text is "1,A".
        mViewHolder.galleryText.setText(i+1+","+wobi_title[i]);
        mViewHolder.galleryURL.setText(wobi_url[i]);

        // Item size uses integer division on width and ignores height. For a width of 1080, the
        // size is 432 by 360 pixels, with a 20-pixel gap on the right.
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(width*2/5,width/3);
        params.rightMargin=20;
        mViewHolder.educationpager2_ll.setLayoutParams(params);
        mViewHolder.educationpager2_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // && binds tighter than ||, so this reads (position == 2 && i == 0) || position ==
                // 4. For example, position 2 with i = 1 opens video, while position 4 with any i
                // opens the photo screen.
                if (position == 2 && i == 0 || position == 4) {
                    intent.setClass(mContext, Pager2_PhotoActivity.class);
                    // The photo screen gets only the tapped item's URL and title plus i. The video
                    // branch sends the whole arrays.
                    bundle.putString("wobi_url", wobi_url[i]);
                    bundle.putString("wobi_title", wobi_title[i]);
                    bundle.putInt("i", i);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext, VideoView1Activity.class);
                    bundle.putStringArray("wobi_title", wobi_title);
                    bundle.putStringArray("wobi_url", wobi_url);
                    bundle.putIntArray("imageIds", imageIds);
                    bundle.putInt("i", i);
                    bundle.putInt("position", position);
                    bundle.putString("flag","pager2");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }

        });

    }
    @Override
    public int getItemCount() {
        // The item count follows the title array alone.
        return wobi_title.length;
    }


}
