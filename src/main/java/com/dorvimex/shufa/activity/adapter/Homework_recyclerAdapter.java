/*
 * Binds a three-column grid of homework pictures in one of two modes fixed by the type field at
 * construction: -1 decodes local image files from the given paths, 1 loads images through
 * MyBitmapUtils by appending each entry to a fixed remote base. Each cell is sized from
 * Constant.SCREEN_WIDTH so that three fit a row, and its margins are chosen by column index.
 * Tapping a picture stores its position in the static Constant.Count and opens DeletePicActivity
 * with the whole path list. Local mode starts that screen for a result through
 * HomeworkPicActivity; remote mode also passes the id and fid lists and starts it without a
 * result.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.DeletePicActivity;
import com.dorvimex.shufa.activity.HomeworkPicActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

import java.util.ArrayList;

public class Homework_recyclerAdapter extends RecyclerView.Adapter<Homework_recyclerAdapter.MyViewHolder>{
    private ArrayList<String> icon_urls = new ArrayList<>();
    private ArrayList<Integer> ids = new ArrayList<>();
    private ArrayList<Integer> fids = new ArrayList<>();
    private Context mContext;
    /**
     * Mode selector: -1 (the default, kept by the first constructor) shows local files and 1 shows
     * remote pictures; for any other value onBindViewHolder does nothing.
     */
    private int type = -1;
    private MyBitmapUtils myBitmapUtils;
    public Homework_recyclerAdapter(Context mContext,ArrayList<String> icon_url){
        this.mContext=mContext;
        this.icon_urls.clear();
        // The caller's list is kept by reference, not copied, so later edits to it appear here
        // after a notify call.
        this.icon_urls = icon_url;
        this.notifyDataSetChanged();
    }
    /**
     * ids and fids are read only in mode 1, where they are forwarded whole to DeletePicActivity
     * alongside icon_url.
     */
    public Homework_recyclerAdapter(Context mContext,ArrayList<String> icon_url,ArrayList<Integer> ids,ArrayList<Integer> fids,int type){
        this.mContext=mContext;
        this.icon_urls.clear();
        this.icon_urls = icon_url;
        this.ids.clear();
        this.ids = ids;
        this.fids.clear();
        this.fids = fids;
        this.type = type;
        this.notifyDataSetChanged();
    }
    @Override
    public Homework_recyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.homework_recyclerviewitem,parent,false);
        MyViewHolder mViewHolder=new MyViewHolder(view);
        view.setTag(mViewHolder);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder mViewHolder, final int i) {
        if (type == -1){
            // Cell side is a third of the width left after 52dp is reserved; e.g. with
            // SCREEN_WIDTH 1080 and 52dp converting to 156px, each cell is (1080 - 156) / 3 =
            // 308px square.
            int LT_WIDTH = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(mContext,52))/3;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LT_WIDTH, LT_WIDTH);
            // Column index i%3 picks the margins: the left column gets only a right margin, the
            // middle both, the right column only a left one, so neighbours sit 13 + 13 = 26px
            // apart, matching the 26px bottom margin.
            if (i%3==0){
                params.rightMargin = 13;
            }else if (i%3==1) {
                params.rightMargin = 13;
                params.leftMargin = 13;
            }else if (i%3==2){
                params.leftMargin = 13;
            }
            params.bottomMargin = 26;
            mViewHolder.fl.setLayoutParams(params);
            // BitmapFactory.decodeFile returns null for a path it cannot decode, and
            // setImageBitmap(null) then leaves the cell empty.
            Bitmap bitmap = BitmapFactory.decodeFile(icon_urls.get(i));
            Log.d("vivi","adapter        onActivityResult: "+icon_urls.get(i));
            mViewHolder.icon.setImageBitmap(bitmap);
            mViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The tapped position travels through the static Constant.Count, not the
                        // intent; i is the position captured when this cell was bound.
                        Constant.Count = i;
                        // The cast below requires the context to be a HomeworkPicActivity in this
                        // mode; its result comes back there under request code 0x555.
                        Intent intent = new Intent();
                        intent.setClass(mContext,DeletePicActivity.class);
                        intent.putStringArrayListExtra("icon_url",icon_urls);
                        intent.putExtra("icon_type","pic");
                        ((HomeworkPicActivity)mContext).startActivityForResult(intent,0x555);
                }
            });
        }else if (type == 1){
            // Mode 1 reserves 60dp and uses 5px side and 10px bottom margins, so neighbouring
            // cells are 10px apart both ways.
            int LT_WIDTH = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(mContext,60))/3;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LT_WIDTH, LT_WIDTH);
            if (i%3==0){
                params.rightMargin = 5;
            }else if (i%3==1) {
                params.rightMargin = 5;
                params.leftMargin = 5;
            }else if (i%3==2){
                params.leftMargin = 5;
            }
            params.bottomMargin = 10;
            mViewHolder.fl.setLayoutParams(params);
            // A new MyBitmapUtils is created on every bind; the meaning of the trailing 2 is
            // defined by MyBitmapUtils.
            myBitmapUtils = new MyBitmapUtils();
            myBitmapUtils.display(mViewHolder.icon, "http://api.calligraphy.example/v1/"+icon_urls.get(i), 2);

            mViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.Count = i;
                    Intent intent = new Intent();
                    intent.setClass(mContext,DeletePicActivity.class);
                    intent.putStringArrayListExtra("icon_url",icon_urls);
                    // Mode 1 hands over ids and fids with the pictures, tags the type as work, and
                    // starts the screen without asking for a result.
                    intent.putIntegerArrayListExtra("id",ids);
                    intent.putIntegerArrayListExtra("fid",fids);
                    intent.putExtra("icon_type","work");
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The item count follows icon_urls alone; ids and fids never affect it.
        return icon_urls.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public FrameLayout fl;
        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.recycleview_icon);
            fl = (FrameLayout)itemView.findViewById(R.id.recycleview_fl);
        }
    }
}
