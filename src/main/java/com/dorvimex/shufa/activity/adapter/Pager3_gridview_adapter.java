/*
 * Backs a grid whose cells each show an image decoded from a drawable resource id through
 * MyBitmapUtils.readBitMap, a title and a URL text. All three come from parallel arrays at the
 * cell's position. The title array fixes the cell count, so the image and URL arrays must be at
 * least as long. removeAll drops all three arrays.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

public class Pager3_gridview_adapter extends BaseAdapter {

    private int[] pager3_zitou_image;
    private int width;
    private String[] pager3_zitou_titles;
    private String[] pager3_zitou_urls;
    private Context mContext;
    /**
     * Created once from the constructor's context and reused for every inflated cell.
     */
    private LayoutInflater inflater;

    public Pager3_gridview_adapter(Context mContext,
            int[] pager3_zitou_image,
            String[] pager3_zitou_titles, 
            String[] pager3_zitou_urls, 
            int width) {
        super();
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.pager3_zitou_image = pager3_zitou_image;
        this.pager3_zitou_titles = pager3_zitou_titles;
        this.pager3_zitou_urls = pager3_zitou_urls;
        this.width = width;
    }

    /**
     * Drops the adapter's references to its three arrays. getCount and getView read them without a
     * null check, so the adapter must not be laid out again after this call.
     */
    public void removeAll() {
        pager3_zitou_image = null;
        pager3_zitou_titles = null;
        pager3_zitou_urls = null;
    }

    @Override
    public int getCount() {
        // The count comes from the title array alone. A shorter image or URL array makes getView
        // index past its end.
        return pager3_zitou_titles.length;
    }

    @Override
    public Object getItem(int position) {
        return pager3_zitou_titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A new cell fills its holder's fields here. A recycled cell gets the holder back from its
        // tag.
        if (convertView== null) {
            convertView = inflater.inflate(R.layout.pager3_gridviewitem, null);
            mViewHolder = new ViewHolder();
            mViewHolder.imageView = (ImageView) convertView.findViewById(R.id.education_pager3_image);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.education_pager3_text);
            mViewHolder.tvURL = (TextView) convertView.findViewById(R.id.education_pager3_textURL);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        
        
            // A bitmap is decoded on every bind, including when a recycled cell scrolls back into
            // view. Nothing here keeps it between binds.
            Bitmap bitmap = MyBitmapUtils.readBitMap(mContext, pager3_zitou_image[position]);
            mViewHolder.imageView.setImageBitmap(bitmap);
            mViewHolder.tvTitle.setText(pager3_zitou_titles[position]);
            mViewHolder.tvURL.setText(pager3_zitou_urls[position]);
        
        return convertView;
    }

    
    /**
     * A plain field holder with no constructor. getView assigns its views once for each inflated
     * cell.
     */
    public class ViewHolder {
        public TextView tvTitle;
        public ImageView imageView;
        public TextView tvURL;
    }
}
