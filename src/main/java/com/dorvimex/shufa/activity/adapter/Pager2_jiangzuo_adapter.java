/*
 * A ListView adapter that shows one lecture per bound position from parallel arrays: jiangzuo
 * holds the lecture names, and jiangzuo_titles[i], jiangzuo_urls[i] and jiangzuo_images[i] hold
 * the section titles, section URLs and image resource ids of lecture i. getView fills the name, a
 * section count and a cover image loaded with Glide. Tapping the row packs that lecture's arrays,
 * its index and the constructor's name into a Bundle and starts VideoView1Activity. The adapter
 * stores the caller's arrays as given and never modifies them.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.umeng.socialize.utils.DeviceConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.utils.GlideRoundTransform;

public class Pager2_jiangzuo_adapter extends BaseAdapter{
    private Context mContext;
    private String[] jiangzuo;

    private String[][] jiangzuo_titles;
    private String[][] jiangzuo_urls;
    private int[][] jiangzuo_images;
    /**
     * Stored as given and forwarded to the video screen under "title_name".
     */
    private String name;


    /**
     * The width and height arguments are accepted but not stored.
     */
    public Pager2_jiangzuo_adapter(Context mActivity, String[] jiangzuo, String[][] jiangzuo_titles, String[][] jiangzuo_urls, int[][] jiangzuo_images, int width, int height, String name) {
        mContext = mActivity;
        this.name = name;
        this.jiangzuo=jiangzuo;
        this.jiangzuo_images=jiangzuo_images;
        this.jiangzuo_titles=jiangzuo_titles;
        this.jiangzuo_urls=jiangzuo_urls;

    }
    @Override
    public int getCount() {
        // Rows are half the entry count, rounded up. For 5 entries, 5 % 2 is 1, so the result is 5
        // / 2 + 1 = 3. For 4 entries it is 2, and for 0 entries it is 0. The two-entry branch
        // returns the same 1 that the formula would.
        if (jiangzuo.length==2) {
            return 1;
        }
        else {
            return jiangzuo.length%2==0? (jiangzuo.length)/2 :( (jiangzuo.length)/2+1);
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the lecture name at index i.
        return jiangzuo[i];
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        // A Glide RequestManager bound to mContext is obtained on every bind and used for the
        // cover load below.
        final RequestManager glideRequest = Glide.with(mContext);
        // The layout is inflated only for a new row, and its holder is cached in the view's tag so
        // recycled rows skip findViewById.
        if (view==null){
            view=View.inflate(mContext, R.layout.pager2_jiangzuo_item,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        // Content is bound whenever there is at least one entry. With no entries the row is
        // hidden.
        if(jiangzuo.length==0){
            holder.ll_jiangzuo.setVisibility(View.GONE);
        }else {
            final String[] jiangzuo_title=jiangzuo_titles[i];
            final int[] jiangzuo_image=jiangzuo_images[i];
            final String[] jiangzuo_url=jiangzuo_urls[i];
            final String title=jiangzuo[i];


            holder.tv_jiangzuo.setText(jiangzuo[i]);
            // The count comes from the length of the section-title array. For example, three
            // titles show "共3节".
            holder.bt_jiangzuo.setText("共"+jiangzuo_title.length+"节");
            // Only the first image id of the lecture is used as the cover. It passes through
            // GlideRoundTransform with argument 10, built on DeviceConfig.context.
            glideRequest.load(jiangzuo_image[0])
                    .transform(new GlideRoundTransform(DeviceConfig.context, 10))
                    .into(holder.jiangzuo_image);

            // A new Intent and Bundle are made per bind and captured by the listener, so each
            // click rewrites the same keys with this row's values.
            final Intent intent=new Intent();
            final Bundle bundle=new Bundle();
            final int position=i;
            holder.rl_jiangzuo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent.setClass(mContext, VideoView1Activity.class);
                    bundle.putStringArray("jiangzuo_title",jiangzuo_title);
                    bundle.putStringArray("jiangzuo_url",jiangzuo_url);
                    bundle.putIntArray("jiangzuo_image",jiangzuo_image);
                    bundle.putInt("position",position);
                    // "flag" and "play" carry fixed markers, "pager2" and "flag6", that set these
                    // extras apart from those sent by the other adapters.
                    bundle.putString("flag","pager2");
                    bundle.putString("title",title);
                    bundle.putString("play","flag6");
                    bundle.putString("title_name",name);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }
    /**
     * Caches the child views of pager2_jiangzuo_item so they are found once per inflated row.
     */
    static class ViewHolder{
        RelativeLayout rl_jiangzuo;
        private LinearLayout ll_jiangzuo;
        private ImageView jiangzuo_image;
        private TextView tv_jiangzuo;
        private Button bt_jiangzuo;

        public ViewHolder(View view){

            this.rl_jiangzuo= (RelativeLayout) view.findViewById(R.id.rl_jiangzuo);
            this.ll_jiangzuo= (LinearLayout) view.findViewById(R.id.ll_jiangzuo);
            this.jiangzuo_image= (ImageView) view.findViewById(R.id.jingzuo_imageView);
            this.tv_jiangzuo= (TextView) view.findViewById(R.id.tv_text_jingzuo);
            this.bt_jiangzuo= (Button) view.findViewById(R.id.bt_jingzuo);

        }


    }


}
