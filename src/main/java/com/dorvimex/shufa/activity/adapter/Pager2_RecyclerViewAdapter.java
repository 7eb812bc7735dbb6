/*
 * Feeds a RecyclerView with pairs of titles and drawable resource ids. Each item shows the bitmap
 * read from its resource and its title followed by its 1-based position.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

public class Pager2_RecyclerViewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private String[] titles;
    private int[] images;
    private View root;
    /**
     * These hold only the most recently created view and holder; binding uses the holder passed
     * in.
     */
    private PhotoViewHolder holder;
    String tag="flag";
    public Pager2_RecyclerViewAdapter(Context mContext, String[] titles, int[] images) {
        this.mContext = mContext;
        this.titles = titles;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        root = LayoutInflater.from(mContext).inflate(R.layout.pager_photo_item, parent, false);
        holder = new PhotoViewHolder(root);
        root.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        // bind to the holder being recycled, not the last one created
        PhotoViewHolder holder = (PhotoViewHolder) mHolder;
        holder.icon.setTag(tag);
        // The image comes from the resource id at this position, read through
        // MyBitmapUtils.readBitMap.
        Bitmap bitmap = MyBitmapUtils.readBitMap(mContext, images[position]);
        if (tag == holder.icon.getTag()) {
            holder.icon.setImageBitmap(bitmap);
        }
        // Item 0 titled "A" is shown as "A(1)".
        holder.tvTitle.setText(titles[position] + "("+(position+1)+")");
        Log.d("vivi", "onBindViewHolder: "+position);
    }

    @Override
    public int getItemCount() {
        // The count follows the image array, so titles must hold at least as many entries.
        return images.length;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView tvTitle;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

}
