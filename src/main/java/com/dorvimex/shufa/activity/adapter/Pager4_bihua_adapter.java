/*
 * Backs a grid whose cells show an image decoded from imageids and a name from hengs. Tapping a
 * cell's image starts VideoView1Activity with the cell index under "i", the whole hengs array, the
 * second image set imageids_1, the adapter's title and bihua strings, and the full URL table
 * wrapped in a Pager4_Url. The target screen therefore gets every entry, plus the index of the
 * chosen one.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.domain.Pager4_Url;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

public class Pager4_bihua_adapter extends BaseAdapter {

    private static final String TAG = "Pager4_bihua_adapter";
    /**
     * Drawn in the grid, one id per cell.
     */
    private int[] imageids;
    /**
     * Not drawn here; it is passed on whole when a cell is clicked.
     */
    private int[] imageids_1;
    private String[] hengs;
    /**
     * One row of URLs per cell. The whole table, not a single row, goes into the click extras.
     */
    private String[][] hengs_url;
    private Context mContext;

    private String title;
    private String bihua;
    public Pager4_bihua_adapter(Context mActivity,String[][] hengs_url,int[] imageids,int[] imageids_1,String[] hengs,int width,int height,String title,String bihua){

        this.mContext=mActivity;
        this.hengs_url=hengs_url;
        this.imageids=imageids;
        this.imageids_1=imageids_1;
        this.hengs=hengs;
        this.title=title;
        this.bihua=bihua;
    }
    @Override
    public int getCount() {
        // The cell count comes from hengs, so imageids and hengs_url must be at least this long.
        return hengs.length;
    }

    @Override
    public Object getItem(int position) {
        return hengs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.pager4_gridviewitem, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();

        }
        // The image is decoded again on every bind, recycled cells included.
        Bitmap bitmap =MyBitmapUtils.readBitMap(mContext,imageids[position]);
        Log.d(TAG, "getView: 111");
        vh.hengs_image.setImageBitmap(bitmap);
        vh.hengs_text.setText(hengs[position]);

        // Each bind creates a new Intent and Bundle, so each cell's listener fills its own pair.
        final Intent intent=new Intent();
        final Bundle bundle=new Bundle();

        String[] ss=hengs_url[position];
        // Only the image takes the click; the name below it does not.
        vh.hengs_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pager4_Url is stored with putSerializable, so it must implement Serializable for
                // the table to travel in the Intent.
                Pager4_Url urls=new Pager4_Url();
                urls.setUrl(hengs_url);
                intent.setClass(mContext, VideoView1Activity.class);
                bundle.putString("flag", "pager4");
                bundle.putInt("i", position);
                bundle.putString("title",title);
                bundle.putString("bihua",bihua);
                bundle.putSerializable("urls",urls);
                bundle.putStringArray("titles_titles",hengs);
                bundle.putIntArray("imageIds",imageids_1);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }
    static class ViewHolder{
        ImageView hengs_image;
        TextView hengs_text;

        public ViewHolder(View convertView) {
            hengs_image=(ImageView)convertView.findViewById(R.id.heng_image);
            hengs_text=(TextView)convertView.findViewById(R.id.heng_text);
        }
    }
}
