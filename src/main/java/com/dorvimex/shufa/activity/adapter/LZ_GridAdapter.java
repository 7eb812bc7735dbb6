/*
 * Feeds a grid of characters taken from SZUrlBean list entries and highlights one selected cell.
 * The highlight follows clickPosition, which callers change through setClickPosition and then need
 * to notify the adapter for the grid to redraw. Until it is set it is 0, so the first cell starts
 * highlighted.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.domain.SZUrlBean;
import com.dorvimex.shufa.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class LZ_GridAdapter extends BaseAdapter {

    private List<SZUrlBean.DataBean.ListBean> list = new ArrayList<>();
    private Context  context;
    private int clickPosition;

    public LZ_GridAdapter(Context context, List<SZUrlBean.DataBean.ListBean> list){
        this.context = context;
        this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SZUrlBean.DataBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LzViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lz_grid, null);
            holder = new LzViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (LzViewHolder)convertView.getTag();
        }
        // Both branches set visibility and text colour, so a recycled cell never keeps another
        // cell's highlight; only the selected branch needs the background image.
        if (clickPosition == position){
            holder.bg.setVisibility(View.VISIBLE);
            holder.bg.setBackgroundResource(R.mipmap.bg_xuanzhong_zi);
            holder.zi.setTextColor(Color.parseColor("#ff6b76"));
        }else {
            holder.bg.setVisibility(View.INVISIBLE);
            holder.zi.setTextColor(context.getResources().getColor(R.color.ui_black));
        }
        // getKW_SZ supplies the character text, and the app typeface is reapplied on each bind.
        holder.zi.setText(list.get(position).getKW_SZ());
        FontUtils.setTypeFace(context,holder.zi);

        return convertView;
    }


    class LzViewHolder {

        private TextView zi;
        private ImageView bg;
        public LzViewHolder(View view) {
            zi = (TextView) view.findViewById(R.id.lz_sz);
            bg = (ImageView) view.findViewById(R.id.lz_bg);
        }
    }

    /**
     * Changes which position is drawn as selected; nothing redraws until the caller notifies the
     * adapter.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }
}
