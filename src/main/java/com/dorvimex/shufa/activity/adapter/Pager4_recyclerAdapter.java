/*
 * Binds a horizontal set of lesson tiles for a RecyclerView, one per entry of titles_titles, each
 * showing a bitmap decoded from the resource id at the same index of imageIds and the matching
 * caption. Tapping a tile's image opens VideoView1Activity and hands over the whole data set
 * rather than just the tapped entry: all titles, the section title, the url table wrapped in
 * Pager4_Url, the second image id array, the tapped index, the caller's position and the flag
 * "pager4". The arrays are parallel, so imageIds must be at least as long as titles_titles.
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
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.domain.Pager4_Url;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

public class Pager4_recyclerAdapter extends RecyclerView.Adapter<Pager4_recyclerAdapter.MyViewHolder> {
    private Context mContext;
    private String title;
    private String[] titles_titles;
    private int[] imageIds;
    private int[] imageIds_1;
    private String[][] urls;
    private int width;
    private int height;
    private int position;
    /**
     * Stores the arrays by reference. position is never used for layout and is only forwarded as
     * the "position" extra; width drives the tile size in onBindViewHolder.
     */
    public Pager4_recyclerAdapter(Context context, String title, String[] titles_titles, int[] imageIds, int[] imageIds_1, String[][] urls,int position,int width,int height) {
        this.mContext = context;
        this.title=title;
        this.titles_titles=titles_titles;
        this.imageIds=imageIds;
        this.imageIds_1=imageIds_1;
        this.urls=urls;
        this.position=position;
        this.width=width;
        this.height=height;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // Inflating against the parent with attachToRoot false keeps the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.educationpager4_recyclerviewitem, viewgroup, false);
        MyViewHolder mViewHolder = new MyViewHolder(view);
        view.setTag(mViewHolder);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewholder, final int i) {

        // A new bitmap is decoded on every bind; imageIds[i] must exist for every index below
        // titles_titles.length.
        Bitmap bitmap= MyBitmapUtils.readBitMap(this.mContext,this.imageIds[i] );

        viewholder.galleryImage.setImageBitmap(bitmap);
        viewholder.galleryText.setText(this.titles_titles[i]);
        // Width is (width - 40dp) / 4, so four tiles fit with their margins; if width is 1080 and
        // dip2px gives 120, each tile is 240 px. The height computed here is replaced two lines
        // below.
        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams((width-DisplayUtil.dip2px(mContext,40))/4,(width-DisplayUtil.dip2px(mContext,30))/4);
        // Weight and height are taken from the screen-size constants, so the final height is
        // SCREEN_HEIGHT / 9, not the width-based value.
        linearParams2.weight = Constant.SCREEN_WIDTH/9;
        linearParams2.height = Constant.SCREEN_HEIGHT/9;
        linearParams2.rightMargin=20;
        viewholder.galleryImage.setLayoutParams(linearParams2);
        // The listener is replaced on every bind so that a recycled holder captures the current i
        // instead of the index it was first bound to.
        viewholder.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pager4_Url pager4_url=new Pager4_Url();
                // Wrapping the 2D url array in Pager4_Url lets it travel through putSerializable
                // as a single extra.
                pager4_url.setUrl(urls);
                Intent intent=new Intent();
                Bundle intentExtras = new Bundle();
                intent.setClass(mContext, VideoView1Activity.class);
                intentExtras.putStringArray("titles_titles", titles_titles);
                intentExtras.putString("title", title);
                intentExtras.putSerializable("urls", pager4_url);
                // The "imageIds" extra carries imageIds_1, not the array used to draw these tiles.
                intentExtras.putIntArray("imageIds", imageIds_1);
                intentExtras.putInt("i", i);
                intentExtras.putInt("position", position);
                intentExtras.putString("flag", "pager4");
                intent.putExtras(intentExtras);
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The item count follows titles_titles alone; the other arrays are indexed with the same
        // i.
        return titles_titles.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout educationpager4_ll;
        public ImageView galleryImage;
        public TextView galleryText;
        public TextView galleryURL;


        public MyViewHolder(View itemView) {
            super(itemView);
            educationpager4_ll = (LinearLayout) itemView.findViewById(R.id.educationpager4_ll);
            galleryImage = (ImageView) itemView.findViewById(R.id.educationpager4_gallery_image);
            galleryText = (TextView)itemView.findViewById(R.id.educationpager4_gallery_title);
            galleryURL = (TextView)itemView.findViewById(R.id.educationpager4_gallery_url);

        }
    }

}
