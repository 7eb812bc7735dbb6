/*
 * Gallery screen that shows one set of titled drawable images in a GridView and again in a
 * horizontal RecyclerView. getData picks the extras keys by the "isIcon" extra: "flag1" reads the
 * wobi arrays and a separate count for the header, and "flag2" reads the zuozi arrays. Any other
 * value leaves both views without adapters. The inner adapter binds grid cells through ViewHolder
 * and loads each drawable with Glide and a rounding transform. initView must run before getData,
 * which uses gridView, recycleView and title.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.umeng.socialize.utils.DeviceConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.Pager2_RecyclerViewAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.utils.GlideRoundTransform;

public class Pager2_Photo_Activity extends BaseActivity {
    private static final String TAG = "Pager2_Photo_Activity";
    private GridView gridView;
    private Context mContext;
    private LinearLayoutManager manamger;
    private RecyclerView recycleView;
    private TextView title;
    private Pager2_PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager2_photo);
        // Set before getData, because the layout manager and Glide requests use this context.
        mContext=this;
        initView();
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // isIcon must be present, because calling equals on a null value throws
        // NullPointerException.
        String isIcon = extras.getString("isIcon");
        manamger = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recycleView.setLayoutManager(manamger);

        if (isIcon.equals("flag1")) {
            String[] wobi_titles = extras.getStringArray("wobi_title");
            String[] wobi_urls = extras.getStringArray("wobi_url");
            int[] imageids = extras.getIntArray("imageid");
            String pageTitle = extras.getString("title");
            int length = extras.getInt("length");
            // The count shown comes from the "length" extra, not from the array sizes. For
            // example, title "A" with length 5 shows "A(5)".
            title.setText(pageTitle+"("+length+")");
            photoAdapter = new Pager2_PhotoAdapter(this, wobi_titles, imageids);
            gridView.setAdapter(photoAdapter);

            Pager2_RecyclerViewAdapter mAdapter = new Pager2_RecyclerViewAdapter(this, wobi_titles, imageids);
            Pager2_RecyclerViewAdapter wuxiangAdapter = new Pager2_RecyclerViewAdapter(this, wobi_titles, imageids);
            // The RecyclerView gets its own adapter instance built from the same arrays the grid
            // uses.
            recycleView.setAdapter(wuxiangAdapter);
            mAdapter.notifyDataSetChanged();
        } else if (isIcon.equals("flag2")) {
            String[] zuozi_titles = extras.getStringArray("zuozi_title");
            int[] zuozi_images = extras.getIntArray("zuozi_image");
            String pageTitle = extras.getString("title");
            title.setText(pageTitle);
            photoAdapter = new Pager2_PhotoAdapter(this, zuozi_titles, zuozi_images);
            Pager2_RecyclerViewAdapter zuoziAdapter = new Pager2_RecyclerViewAdapter(this, zuozi_titles, zuozi_images);
            gridView.setAdapter(photoAdapter);
            Pager2_RecyclerViewAdapter mAdapter = new Pager2_RecyclerViewAdapter(this, zuozi_titles, zuozi_images);
            recycleView.setAdapter(zuoziAdapter);
        }

    }

    /**
     * Grid adapter over parallel arrays. The item count comes from imageIds and titles are read at
     * the same position, so the title array must be at least as long as imageIds.
     */
    private class Pager2_PhotoAdapter extends BaseAdapter{
        private Context mContext;
        private String[] title;
        private int[] imageIds;

        public Pager2_PhotoAdapter(Pager2_Photo_Activity pager2_photo_activity, String[] wobi_titles, int[] imageids) {
            mContext = pager2_photo_activity;
            title = wobi_titles;
            imageIds = imageids;
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public Object getItem(int i) {
            // Returns the drawable resource id, boxed.
            return imageIds[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RequestManager glideRequest = Glide.with(mContext);
            ViewHolder holder = null;
            // Inflates a cell only when no recycled view is offered and caches its holder in the
            // tag. Reused views skip the findViewById lookups.
            if (view == null) {
                view = View.inflate(mContext, R.layout.pager2_photo_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                holder=(ViewHolder) view.getTag();
            }
            Log.d(TAG, "getView: "+imageIds.length+title.length);
            // Integer.valueOf makes Glide load a resource id, and the rounding transform is
            // applied to every cell before it is bound into the icon.
            glideRequest.load(Integer.valueOf(imageIds[i]))
                    .transform(new GlideRoundTransform(DeviceConfig.context, 10))
                    .into(holder.icon);
            holder.title.setText(title[i]);
            return view;
        }
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        recycleView = (RecyclerView) findViewById(R.id.recycleview_photo);

        LinearLayout back_pre = (LinearLayout) findViewById(R.id.back_pre);
        back_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Holds the icon and caption views looked up once from pager2_photo_item.
     */
    static class ViewHolder {
        ImageView icon;
        TextView title;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.photo_imageView);
            title = (TextView) view.findViewById(R.id.tv_text_photo);
        }
    }

}
