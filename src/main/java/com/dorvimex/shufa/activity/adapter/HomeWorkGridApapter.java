/*
 * Lays out picked homework photos as square cells in a three-column grid, decoding each image from
 * a local file path. Tapping a photo stores its index in Constant.Count and opens
 * DeletePicActivity for a result, passing the whole path list. The host context must be a
 * HomeworkPicActivity.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.DeletePicActivity;
import com.dorvimex.shufa.activity.HomeworkPicActivity;
import com.dorvimex.shufa.global.Constant;

import java.util.ArrayList;

public class HomeWorkGridApapter extends BaseAdapter {
    private Context context;
    /**
     * Side length in pixels of each square cell, used for both width and height.
     */
    private int light;
    private ArrayList<String> imageurl = new ArrayList<>();


    public HomeWorkGridApapter(Context context, ArrayList<String> imageurl, int light) {
        this.context = context;
        this.imageurl.clear();
        this.imageurl = imageurl;
        this.light = light;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageurl.size();
    }

    @Override
    public String getItem(int position) {
        return imageurl.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        HWGridViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.homework_recyclerviewitem, null, false);
            holder = new HWGridViewHolder(view);
            if (holder.fl.getLayoutParams() == null) {
                FrameLayout.LayoutParams layoutParamsFL = new FrameLayout.LayoutParams(light, light);
                // Margins depend on the column i % 3 at the moment the cell is inflated: column 0
                // gets right 5, column 1 gets 5 on both sides, and column 2 gets left 5. For
                // example, i = 4 gives 4 % 3 = 1, so 5 on each side. Every cell gets bottom 26. A
                // recycled cell keeps the margins it was created with, and only its width and
                // height are reset.
                if (i % 3 == 0) {
                    layoutParamsFL.rightMargin = 5;
                } else if (i % 3 == 1) {
                    layoutParamsFL.rightMargin = 5;
                    layoutParamsFL.leftMargin = 5;
                } else if (i % 3 == 2) {
                    layoutParamsFL.leftMargin = 5;
                }
                layoutParamsFL.bottomMargin = 26;
                holder.fl.setLayoutParams(layoutParamsFL);
            } else {
                // When the inflated frame already carries params, only width and height are
                // overwritten in place, and no margins are added.
                ViewGroup.LayoutParams layoutParamsFL = holder.fl.getLayoutParams();
                layoutParamsFL.width = light;
                layoutParamsFL.height = light;
            }
            view.setTag(holder);
        } else {
            holder = (HWGridViewHolder) view.getTag();
            ViewGroup.LayoutParams layoutParamsFL = holder.fl.getLayoutParams();
            layoutParamsFL.width = light;
            layoutParamsFL.height = light;
        }


        // Decodes the full file on every bind. decodeFile returns null for a file it cannot read,
        // which leaves the ImageView empty.
        Bitmap bm = BitmapFactory.decodeFile(imageurl.get(i));
        holder.icon.setImageBitmap(bm);
        // A new listener is set on each bind, so a recycled cell always opens the index it
        // currently shows.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped index goes into the shared Constant.Count and the full list goes
                // along as an extra. The result returns to the host with request code 1365, and
                // because context is cast to HomeworkPicActivity, any other host throws
                // ClassCastException.
                Constant.Count = i;
                Intent intent = new Intent();
                intent.setClass(context, DeletePicActivity.class);
                intent.putStringArrayListExtra("icon_url", imageurl);
                intent.putExtra("icon_type", "pic");
                Log.d("vivi", "btn_update: " + i);
                ((HomeworkPicActivity)context).startActivityForResult(intent,1365);

            }
        });

        return view;
    }

    class HWGridViewHolder {
        public ImageView icon;
        public FrameLayout fl;

        public HWGridViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.recycleview_icon);
            fl = (FrameLayout) view.findViewById(R.id.recycleview_fl);
        }
    }
}
