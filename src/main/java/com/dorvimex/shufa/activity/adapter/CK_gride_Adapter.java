/*
 * Fills a grid with a fixed 48 cells, each showing the same mipmap background loaded through
 * MyBitmapUtils.readBitMap. No data source is involved, so items and ids carry no meaning.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

import java.util.Objects;

public class CK_gride_Adapter extends BaseAdapter {

    private Context c;

    public CK_gride_Adapter (Context c)
    {
        this.c = c;
    }

    @Override
    public int getCount() {
        // The cell count is fixed and does not depend on any data.
        return 48;
    }

    @Override
    public Objects getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every cell reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CKViewHolder holder;
        if (view == null){
            view = View.inflate(c, R.layout.item_chakan, null);
            holder = new CKViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CKViewHolder) view.getTag();
        }
        // The same resource is loaded again on every bind, including for recycled views that
        // already show it.
        Bitmap bitmap = MyBitmapUtils.readBitMap(c,R.mipmap.bg_tianzige_zi);
        holder.chakan_gv_bg.setImageBitmap(bitmap);
        return view;
    }

    /**
     * Holds the single ImageView of item_chakan so recycled cells skip the lookup.
     */
    class CKViewHolder
    {
        private ImageView chakan_gv_bg;
        public CKViewHolder(View view){
            chakan_gv_bg = (ImageView) view.findViewById(R.id.chakan_gv_bg);

        }
    }
}
