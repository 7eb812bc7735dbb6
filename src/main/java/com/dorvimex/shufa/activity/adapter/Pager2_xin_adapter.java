/*
 * Backs a list in which each row shows one entry: its name, a rounded cover image loaded with
 * Glide from the first drawable id of the entry's image array, and a button label built from the
 * length of the entry's title array. Parallel arrays from the constructor are all indexed by the
 * row position. Tapping a row packs that entry's title, URL and image arrays, fixed "play" and
 * "flag" markers, the row position and the adapter-wide name into a Bundle, then starts
 * VideoView1Activity with it.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.umeng.socialize.utils.DeviceConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.utils.GlideRoundTransform;

public class Pager2_xin_adapter extends BaseAdapter {
    /**
     * Per-entry drawable ids; only element 0 of each inner array is drawn here, and the whole
     * inner array is passed on when the row is clicked.
     */
    private int[][] jingxin_images;
    /**
     * Entry names; their count drives getCount, and the row position indexes them.
     */
    private String[] jingxin;
    private String[][] jingxin_titles;
    private String[][] jingxin_urls;
    private Context mContext;
    /**
     * Passed unchanged as "title_name" with every click.
     */
    private String name;

    /**
     * The arrays are kept by reference, not copied. jingxin_titles, jingxin_urls and jingxin_im
     * must each have an entry for every position that getView is asked for.
     */
    public Pager2_xin_adapter(Context mActivity, String[] jingxin, String[][] jingxin_titles, String[][] jingxin_urls, int[][] jingxin_im, int width, int height,String name) {
        super();
        this.mContext = mActivity;
        this.jingxin = jingxin;
        this.name = name;
        this.jingxin_images = jingxin_im;
        this.jingxin_titles = jingxin_titles;
        this.jingxin_urls = jingxin_urls;
    }

    @Override
    public int getCount() {
        // The row count is half the name count rounded up: 2 → 1, 4 → 2, 5 → 2 + 1 = 3, and 0 → 0,
        // so an empty list yields no rows. The length == 2 case gives the same result as the even
        // branch.
        if (jingxin.length == 2) {
            return 1;
        } else if (jingxin.length % 2 == 0) {
            return jingxin.length / 2;
        } else {
            return jingxin.length / 2 + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return jingxin[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RequestManager glideRequest = Glide.with(mContext);
        ViewHolder vh;
        // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only once for
        // each inflated row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.pager2_jingxin_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Content is bound whenever there is at least one item. With no items the row is hidden.
        if (jingxin.length == 0) {
            vh.rl_xin.setVisibility(View.GONE);
        } else {
            // Every value the click listener needs is copied into a final local here, so the
            // listener uses the values read when the row was bound.
            final int i=position;
            final String[] jingxin_title = jingxin_titles[i];
            final String title = jingxin[i];
            final String[] jingxin_url = jingxin_urls[i];
            final int[] jingxin_image = jingxin_images[i];
            vh.tv_xin.setText(jingxin[i]);
            vh.bt_xin.setText("共" + jingxin_title.length + "节");
            // The first image of the item's own image array, which must not be empty.
            glideRequest.load(jingxin_image[0]).
                    transform(new GlideRoundTransform(DeviceConfig.context, 10)).
                    into(vh.imageView_xin);
            // A new Intent and Bundle are made on each bind, so each row's listener has its own
            // pair. The extras are filled only when the row is clicked.
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            vh.rl_xin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key names and the fixed "flag5"/"pager2" values are what
                    // VideoView1Activity receives. Renaming any of them here changes its input.
                    intent.setClass(mContext, VideoView1Activity.class);
                    bundle.putStringArray("jingxin_title", jingxin_title);
                    bundle.putStringArray("jingxin_url", jingxin_url);
                    bundle.putIntArray("jingxin_image", jingxin_image);
                    bundle.putString("play", "flag5");
                    bundle.putString("flag", "pager2");
                    bundle.putString("title",title);
                    bundle.putInt("position",i);
                    bundle.putString("title_name", name);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }


    /**
     * Caches the four views of pager2_jingxin_item. rl_xin is the container that takes the click.
     */
    static class ViewHolder {
        private RelativeLayout rl_xin;
        private ImageView imageView_xin;

        private TextView tv_xin ;

        private Button bt_xin;

        public ViewHolder(View convertView) {
            rl_xin = (RelativeLayout) convertView.findViewById(R.id.rl_xin);
            imageView_xin = (ImageView) convertView.findViewById(R.id.xin_imageView);
            tv_xin = (TextView) convertView.findViewById(R.id.tv_text_xin);
            bt_xin = (Button) convertView.findViewById(R.id.bt_xin);
        }
    }
}
