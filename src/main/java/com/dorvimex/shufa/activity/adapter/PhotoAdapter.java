/*
 * Fills a grid with local image files from the path list that FaBuActivity passes in, and draws
 * each one as a square tile whose side is light. getView inflates or reuses a row, sizes its
 * frame, decodes the file at reduced scale and binds a tap handler. A tap writes the tapped index
 * into the static Constant.Count and starts DeletePicActivity for a result, passing the whole path
 * list. The outcome then arrives in FaBuActivity's result callback.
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
import com.dorvimex.shufa.activity.FaBuActivity;
import com.dorvimex.shufa.global.Constant;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> icon_urls;
    private int light;

    /**
     * Keep mContext as the FaBuActivity given here, because the click handler casts it back to
     * that class to start the activity for a result.
     */
    public PhotoAdapter(FaBuActivity faBuActivity, ArrayList<String> icon_urls, int light) {
        this.mContext = faBuActivity;
        this.icon_urls = icon_urls;
        this.light = light;
    }

    @Override
    public int getCount() {
        return icon_urls.size();
    }

    @Override
    public Object getItem(int i) {
        return icon_urls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        PhotoHolder holder;
        Log.d("vivi", "btn_update: " + position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homework_recyclerviewitem, null, false);
            holder =  new PhotoHolder(convertView);

            // Only a frame with no layout params gets new params with column margins. position mod
            // 3 picks the column: position 7 gives 1, the middle column, with 5 px on both sides,
            // while 0 gets only a right margin and 2 only a left one.
            if(holder.fl.getLayoutParams()==null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(light, light);
                if (position %3 == 0){
                    params.rightMargin = 5;
                }else if (position %3 == 1){
                    params.rightMargin = 5;
                    params.leftMargin = 5;
                }else if (position %3 == 2){
                    params.leftMargin = 5;
                }
                params.bottomMargin = 26;
                holder.fl.setLayoutParams(params);
            }else{
                ViewGroup.LayoutParams layoutParams = holder.fl.getLayoutParams();
                layoutParams.width = light;
                layoutParams.height = light;
            }
            convertView.setTag(holder);
        } else {
            // A reused row keeps the margins it got when it was first inflated, and only its side
            // is set to the current light.
            holder = (PhotoHolder) convertView.getTag();
            //跟实时变化的宽高有关
            ViewGroup.LayoutParams layoutParams = holder.fl.getLayoutParams();
            layoutParams.width = light;
            layoutParams.height = light;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 2 decodes at half width and half height, so a 4000x3000 photo becomes
        // a 2000x1500 bitmap, a quarter of the pixels.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile( icon_urls.get(position),options);
        holder.icon.setImageBitmap(bitmap);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.Count = position;
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, DeletePicActivity.class);
                mIntent.putStringArrayListExtra("icon_url", icon_urls);
                mIntent.putExtra("icon_type", "pic");
                ((FaBuActivity)mContext).startActivityForResult(mIntent, 1365);
            }
        });


        return convertView;

    }


    static class PhotoHolder {
        public ImageView icon;
        public FrameLayout fl;

        public PhotoHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.recycleview_icon);
            fl = (FrameLayout) view.findViewById(R.id.recycleview_fl);
        }

    }


}
