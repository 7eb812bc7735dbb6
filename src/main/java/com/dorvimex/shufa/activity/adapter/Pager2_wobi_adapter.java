/*
 * A ListView adapter that lays out categories two per row. Row i draws entries i * 2 and i * 2 + 1
 * from parallel arrays of names, section titles, URLs and image ids. getCount halves the entry
 * count, rounding up. For an odd count, the last row shows only entry i * 2 and makes the second
 * slot invisible. In paired rows, the left cell and the right cell each open VideoView1Activity
 * with their own key names and "play" markers. The single last cell opens Pager2_Photo_Activity
 * instead.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

import java.util.ArrayList;

public class Pager2_wobi_adapter extends BaseAdapter {
    private static final String TAG = "Pager2_wobi_adapter";
    private Context mContext;
    private int[][] imageids;
    private String[] wobi;
    private String[][] wobi_titles;
    private String[][] wobi_urls;
    private LayoutInflater inflater;
    private int width;
    private int height;
    /**
     * This field is reassigned inside getView's loop, so it holds whatever array was assigned
     * last.
     */
    private String[] title;
    /**
     * Forwarded to the video screen as "title_name".
     */
    private String name;

    public Pager2_wobi_adapter(Context mActivity, String[] wobi, String[][] wobi_titles, String[][] wobi_urls, int[][] wobi_images, int width, int height, String name) {
        inflater = LayoutInflater.from(mActivity);
        mContext = mActivity;
        this.wobi = wobi;
        this.wobi_titles = wobi_titles;
        this.wobi_urls = wobi_urls;
        imageids = wobi_images;
        this.width = width;
        this.height = height;
        this.name = name;

    }

    /**
     * Nulls the names, titles and URLs, while imageids stays.
     */
    public void removeAll() {
        wobi = null;
        wobi_titles = null;
        wobi_urls = null;
    }

    @Override
    public int getCount() {
        // Counts rows of two, rounding up. For example, 5 entries give 3 rows, 6 entries give 3
        // rows, and 2 entries give 1 row.
        if (wobi.length == 2) {
            return 1;
        } else {
            return wobi.length % 2 == 0 ? (wobi.length) / 2 : ((wobi.length) / 2 + 1);
        }

    }

    @Override
    public Object getItem(int i) {
        // Returns a single entry name indexed by i, even though each row spans two entries.
        return wobi[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;
            RequestManager glideRequest = Glide.with(mContext);
            MyBitmapUtils.readBitMap(mContext, imageids[i * 2][0]);
        // The row view is inflated once and its holder kept in the tag. A recycled view may come
        // from a paired row or from the single last row, so the branches below reset the
        // visibility of the second slot.
        if (view == null) {
            view = View.inflate(mContext, R.layout.sfjcpager1_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Log.d(TAG, "getView: " + wobi_titles[i]);
        ArrayList<Integer> list = new ArrayList<>();
        for (int j = 0; j < wobi_titles.length; j++) {
            title = wobi_titles[j];
            list.add(title.length);
        }
        if (wobi.length == 0) {
            viewHolder.rl_wobi.setVisibility(View.GONE);
            viewHolder.rl_wobi2.setVisibility(View.GONE);
        } else if ((wobi.length % 2 == 0 && wobi.length / 2 > i) || (wobi.length > 2 && wobi.length / 2 > i)) {
            // The pair for row i is at i * 2 and i * 2 + 1. For example, row 1 draws entries 2 and
            // 3.
            final String[] wobi_title = wobi_titles[i * 2];
            final String[] wobi_title2 = wobi_titles[i * 2 + 1];

            final int[] imageid = imageids[i * 2];
            final int[] imageid2 = imageids[i * 2 + 1];

            final String[] wobi_url = wobi_urls[i * 2];
            final String[] wobi_url2 = wobi_urls[i * 2 + 1];

            final String title = wobi[i * 2];
            final String title2 = wobi[i * 2 + 1];

            viewHolder.btWobi.setText("共" + wobi_title.length + "节");
            viewHolder.btWobi2.setText("共" + wobi_title2.length + "节");
            viewHolder.tvWobi.setText(wobi[i * 2]);
            viewHolder.tvWobi2.setText(wobi[i * 2 + 1]);
            // This undoes the INVISIBLE that the single-entry branch may have left on a recycled
            // view.
            viewHolder.ll_wobi2.setVisibility(View.VISIBLE);

            glideRequest.load(imageids[i * 2][0])
                    .transform(new GlideRoundTransform(DeviceConfig.context, 10))
                    .into(viewHolder.wobiImageView);
            glideRequest.load(imageids[i * 2 + 1][0])
                    .transform(new GlideRoundTransform(DeviceConfig.context, 10))
                    .into(viewHolder.wobiImageView2);
            // These are entry indices into the arrays, not the row index.
            final int position = i * 2;
            final int position2 = i * 2 + 1;
            // Both listeners below write into this one Intent and Bundle. The right cell uses
            // suffixed keys, so after clicks on both cells the Bundle holds both key sets.
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();

            // The left cell sends its entry under the plain keys "imageIds", "wobi_title",
            // "wobi_url" and "position", with "play" set to "flag1".
            viewHolder.wobiImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: 21");
                    intent.setClass(mContext, VideoView1Activity.class);
                    bundle.putIntArray("imageIds", imageid);
                    bundle.putStringArray("wobi_title", wobi_title);
                    bundle.putStringArray("wobi_url", wobi_url);
                    bundle.putInt("position", position);
                    bundle.putString("title_name", name);
                    bundle.putString("title", title);
                    bundle.putString("flag", "pager2");
                    bundle.putString("play", "flag1");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // The right cell uses the keys "imageIds2", "wobi_tltle2", "wobi_url2" and
            // "position2", with "play" set to "flag2". It shares "title", "title_name" and "flag"
            // with the left cell.
            viewHolder.wobiImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: 22");
                    intent.setClass(mContext, VideoView1Activity.class);
                    bundle.putIntArray("imageIds2", imageid2);
                    bundle.putStringArray("wobi_tltle2", wobi_title2);
                    bundle.putStringArray("wobi_url2", wobi_url2);
                    bundle.putInt("position2", position2);
                    bundle.putString("flag", "pager2");
                    bundle.putString("title", title2);
                    bundle.putString("title_name", name);
                    bundle.putString("play", "flag2");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        } else if (wobi.length % 2 == 1) {
            // last row of an odd-sized list holds a single item at index i * 2
            glideRequest.load(imageids[i * 2][0])
                    .transform(new GlideRoundTransform(DeviceConfig.context, 10))
                    .into(viewHolder.wobiImageView);

            // The name is read from index i * 2 because a row spans two entries.
            viewHolder.tvWobi.setText(wobi[i * 2]);

            final String[] wobi_url = wobi_urls[i * 2];
            final int[] imageIds = imageids[i * 2];
            final String[] wobi_title = wobi_titles[i * 2];
            viewHolder.btWobi.setText("共" + wobi_title.length + "节");

            // INVISIBLE keeps the second slot's space in the layout, unlike GONE, so the single
            // cell keeps its place.
            viewHolder.ll_wobi2.setVisibility(View.INVISIBLE);

            // The section count is passed to the photo screen under "length".
            final int wobiLength = wobi_title.length;

            viewHolder.wobiImageView.setOnClickListener(new View.OnClickListener() {
                // This branch's Intent and Bundle are fields of the listener, created once per
                // bind.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                @Override
                public void onClick(View view) {
                    intent.setClass(mContext, Pager2_Photo_Activity.class);
                    bundle.putStringArray("wobi_url", wobi_url);
                    bundle.putStringArray("wobi_title", wobi_title);
                    bundle.putIntArray("imageid", imageIds);
                    bundle.putString("isIcon", "flag1");
                    bundle.putInt("length", wobiLength);
                    // The title is read from wobi when the cell is clicked, not copied when the
                    // row is bound.
                    bundle.putString("title", wobi[i * 2]);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Caches the child views of sfjcpager1_list for both cells of a row.
     */
    static class ViewHolder {

        private ImageView wobiImageView;
        private LinearLayout ll_wobi2;
        private Button btWobi;
        private TextView tvWobi;
        private RelativeLayout rl_wobi2;
        private RelativeLayout rl_wobi;
        private ImageView wobiImageView2;
        private Button btWobi2;
        private TextView tvWobi2;
        private TextView urlWobi;
        private TextView urlWobi2;

        public ViewHolder(View view) {
            this.ll_wobi2 = (LinearLayout) view.findViewById(R.id.ll_wobi2);
            this.wobiImageView = (ImageView) view.findViewById(R.id.wobi_imageView);
            this.btWobi = (Button) view.findViewById(R.id.bt_wobi);
            this.wobiImageView2 = (ImageView) view.findViewById(R.id.wobi_imageView2);
            this.btWobi2 = (Button) view.findViewById(R.id.bt2_wobi);
            this.tvWobi = (TextView) view.findViewById(R.id.tv_text_wobi);
            this.tvWobi2 = (TextView) view.findViewById(R.id.tv_text2_wobi);
            this.urlWobi = (TextView) view.findViewById(R.id.tv_url_wobi);
            this.urlWobi2 = (TextView) view.findViewById(R.id.tv_url2_wobi);
            this.rl_wobi = (RelativeLayout) view.findViewById(R.id.rl_wobi);
            this.rl_wobi2 = (RelativeLayout) view.findViewById(R.id.rl2_wobi);
        }
    }

}
