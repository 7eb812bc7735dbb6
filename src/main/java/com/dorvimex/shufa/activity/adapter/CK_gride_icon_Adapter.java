/*
 * Shows a grid of images read from file paths, one cell per path in the list given to the
 * constructor. Each bind decodes the file at half size and puts it into the cell's ImageView, with
 * views recycled through a holder in the tag.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvimex.shufa.R;

import java.util.ArrayList;

public class CK_gride_icon_Adapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> lz_paths = new ArrayList<>();

    public CK_gride_icon_Adapter (Context context, ArrayList<String> paths)
    {
        this.context = context;
        lz_paths.clear();
        // The field takes the caller's list itself, so later changes the caller makes to that list
        // show up here after the next notifyDataSetChanged.
        lz_paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return lz_paths.size();
    }

    @Override
    public String getItem(int i) {

        return lz_paths.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Position is used as the id, so ids change if paths are reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CKViewHolder holder;
        if (view == null){
            view = View.inflate(context, R.layout.item_chakan2, null);
            holder = new CKViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CKViewHolder) view.getTag();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 2 halves both width and height, e.g. an 800x600 file decodes to 400x300,
        // which is a quarter of the pixels.
        options.inSampleSize = 2;
        // decodeFile returns null when the file cannot be decoded, and setImageBitmap(null) then
        // leaves the cell empty.
        Bitmap bitmap = BitmapFactory.decodeFile(lz_paths.get(i), options);
        holder.chakan_icon.setImageBitmap(bitmap);
        return view;
    }

    /**
     * Holds item_chakan2's ImageView for reuse by recycled cells.
     */
    class CKViewHolder
    {
        private ImageView chakan_icon;
        public CKViewHolder(View view){
            chakan_icon = (ImageView) view.findViewById(R.id.chakan_icon);

        }
    }
}
