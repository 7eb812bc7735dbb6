/*
 * Backs a list whose rows each show two items side by side, taken from parallel arrays, so row r
 * holds items 2r and 2r + 1. When the item count is odd, the last row shows only item 2r and hides
 * its right cell. Each cell shows a rounded Glide image from the first id of the item's image
 * array, the item's name, and a label built from the length of its title array. Tapping a cell in
 * a paired row starts VideoView1Activity with that item's arrays and index, under keys that end in
 * 1 or 2. Tapping a lone cell starts Pager2_Photo_Activity instead, passing the titles and images.
 * getCount and getView must agree on this pairing.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.umeng.socialize.utils.DeviceConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.Pager2_Photo_Activity;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.utils.GlideRoundTransform;

public class Pager2_zuozi_adapter extends BaseAdapter {


    private static final String TAG ="Pager2_zuozi_adapter" ;
    private String[] zuozi;
    /**
     * Indexed by item number, not row number, like the other per-item arrays below.
     */
    private int[][] zuozi_imageids;
    private String[][] zuozi_titles;
    private String[][] zuozi_urls;
    private Context mContext;
    private int height, width;
    private String name;

    public Pager2_zuozi_adapter(Context context, String[] zuozi, String[][] zuozi_ti, String[][] zuozi_ur, int[][] zuozi_im, int width, int height,String name) {
        super();
        mContext = context;
        this.name = name;
        this.zuozi = zuozi;
        this.zuozi_imageids = zuozi_im;
        this.zuozi_titles = zuozi_ti;
        this.zuozi_urls = zuozi_ur;

    }

    @Override
    public int getCount() {
        // The row count is half the item count rounded up: 4 → 2 rows, 5 → 2 + 1 = 3 rows, 1 → 0 +
        // 1 = 1 row.
        if (zuozi.length == 2) {
            return 1;
        } else if (zuozi.length % 2 == 0) {
            return zuozi.length / 2;
        } else {
            return zuozi.length / 2 + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return zuozi[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RequestManager glideRequest = Glide.with(mContext);
        ViewHolder vh ;
        // Recycled rows reuse their ViewHolder from the tag. The visibility of the right cell is
        // therefore reset in each branch below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.pager2_zuozi_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        // These are final and assigned once, in the paired branch, so the two anonymous listeners
        // can capture them.
        final String title;
        final String title2;
        final String[] zuozi_title1;
        final String[] zuozi_title2;
        final int[] zuozi_imageid1;
        final int[] zuozi_imageid2;
        final String[] zuozi_url1;
        final String[] zuozi_url2;
        if (zuozi.length == 0) {
            vh.ll_zuozi.setVisibility(View.GONE);
            vh.ll2_zuozi.setVisibility(View.GONE);
        } else if (((zuozi.length % 2 == 0) && (zuozi.length / 2 > position))
                || (zuozi.length > 2 && zuozi.length / 2 > position)) {
            // a recycled row may have had its second cell hidden
            vh.ll2_zuozi.setVisibility(View.VISIBLE);
            // A row is paired when position < length / 2. With 5 items, rows 0 and 1 pair items
            // 0–1 and 2–3, and row 2 fails the test and takes the odd branch. With 2 items, row 0
            // pairs items 0 and 1. The second clause adds only odd counts above 2, and it uses the
            // same bound.
            zuozi_title1 = zuozi_titles[position * 2];
            zuozi_title2 = zuozi_titles[position * 2 + 1];
            zuozi_imageid1 = zuozi_imageids[position * 2];
            zuozi_imageid2 = zuozi_imageids[position * 2 + 1];
            zuozi_url1 = zuozi_urls[position * 2];
            zuozi_url2 = zuozi_urls[position * 2 + 1];
            Log.d(TAG, "getView: "+zuozi_url1+"zuozi"+zuozi_url2);
            title = zuozi[position * 2];
            title2 = zuozi[position * 2 + 1];
            // Only the first drawable of each item is shown, so every item's image array must be
            // non-empty.
            glideRequest.load(zuozi_imageids[position * 2][0]).
                    transform(new GlideRoundTransform(DeviceConfig.context, 10)).
                    into(vh.zuozi_imageView);
            glideRequest.load(zuozi_imageids[position * 2 + 1][0]).
                    transform(new GlideRoundTransform(DeviceConfig.context, 10)).
                    into(vh.zuozi_imageView2);
            vh.tv_zuozi.setText(zuozi[position * 2]);
            vh.tv_zuozi2.setText(zuozi[position * 2 + 1]);
            vh.bt_zuozi.setText("共" + zuozi_title1.length + "节");
            vh.bt_zuozi2.setText("共" + zuozi_title2.length + "节");

            // These are item indices, not the row index: row 1 gives 2 and 3.
            final int position1 = position * 2;
            final int position2 = position * 2 + 1;
            // Both cell listeners share this single Intent and Bundle. Keys put by a click on one
            // cell are still present if the other cell of the same row is clicked afterwards.
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            vh.rl_zuozi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: 11");
                    intent.setClass(mContext, VideoView1Activity.class);
                    bundle.putStringArray("zuozi_title1", zuozi_title1);
                    bundle.putStringArray("zuozi_url1", zuozi_url1);
                    bundle.putIntArray("zuozi_image1", zuozi_imageid1);
                    bundle.putString("flag", "pager2");
                    bundle.putString("play", "flag3");
                    bundle.putString("title", title);
                    bundle.putString("title_name", name);
                    // The item index goes under "position1". The right cell uses "position2".
                    bundle.putInt("position1", position1);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            vh.rl2_zuozi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d(TAG, "onClick: 33");
                    // This mirrors the left-cell listener, but its keys end in 2 and it sends
                    // "flag4" as the play marker.
                    intent.setClass(mContext, VideoView1Activity.class);
                    bundle.putStringArray("zuozi_title2", zuozi_title2);
                    bundle.putStringArray("zuozi_url2", zuozi_url2);
                    bundle.putIntArray("zuozi_image2", zuozi_imageid2);
                    bundle.putString("flag", "pager2");
                    bundle.putString("title_name", name);
                    bundle.putString("title", title2);
                    bundle.putInt("position2", position2);
                    bundle.putString("play", "flag4");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }else if (zuozi.length % 2 == 1) {
            // last row of an odd count holds a single item
            vh.ll2_zuozi.setVisibility(View.INVISIBLE);
            // Here position equals length / 2, so position * 2 is the last item: with 5 items, row
            // 2 shows item 4. A list of exactly one item also lands here, with row 0 showing
            // item 0.
            final String[] zuozi_title = zuozi_titles[position * 2];
            // This row's single item is at index position * 2.
            final int[] zuozi_imageid = zuozi_imageids[position * 2];
            final String[] ss = zuozi_urls[position * 2];
            // Only the left image view is loaded. The right one is left as it was but hidden.
            glideRequest.load(zuozi_imageids[position * 2][0]).
                    transform(new GlideRoundTransform(DeviceConfig.context, 10)).
                    into(vh.zuozi_imageView);

            vh.tv_zuozi.setText(zuozi[position * 2]);
            vh.bt_zuozi.setText("共" + zuozi_title.length + "节");

            // A new Intent and Bundle are made on each bind, so this lone cell does not share them
            // with the paired listeners.
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            vh.rl_zuozi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lone cell opens a different activity from the paired cells, with its own
                    // key names and the "isIcon" marker. The title is read from zuozi when the
                    // cell is clicked, not when it is bound.
                    intent.setClass(mContext, Pager2_Photo_Activity.class);
                    bundle.putStringArray("zuozi_title", zuozi_title);
                    bundle.putIntArray("zuozi_image", zuozi_imageid);
                    bundle.putString("isIcon","flag2");
                    bundle.putString("title",zuozi[position * 2]);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds both cells of a row. The rl_* containers take the clicks, and the ll_* layouts are the
     * ones whose visibility is toggled.
     */
    static class ViewHolder {
        private RelativeLayout rl_zuozi, rl2_zuozi;
        LinearLayout ll_zuozi, ll2_zuozi;
        private ImageView zuozi_imageView, zuozi_imageView2;
        private TextView tv_zuozi, tv_zuozi2;
        private Button bt_zuozi, bt_zuozi2;

        public ViewHolder(View convertView) {
            rl_zuozi = (RelativeLayout) convertView.findViewById(R.id.rl_zuozi);
            rl2_zuozi = (RelativeLayout) convertView.findViewById(R.id.rl2_zuozi);
            ll_zuozi = (LinearLayout) convertView.findViewById(R.id.ll_zuozi);
            ll2_zuozi = (LinearLayout) convertView.findViewById(R.id.ll2_zuozi);
            zuozi_imageView = (ImageView) convertView.findViewById(R.id.zuozi_imageView);
            zuozi_imageView2 = (ImageView) convertView.findViewById(R.id.zuozi_imageView2);
            tv_zuozi = (TextView) convertView.findViewById(R.id.tv_text_zuozi);
            tv_zuozi2 = (TextView) convertView.findViewById(R.id.tv_text2_zuozi);
            bt_zuozi = (Button) convertView.findViewById(R.id.bt_zuozi);
            bt_zuozi2 = (Button) convertView.findViewById(R.id.bt2_zuozi);

        }

    }
}
