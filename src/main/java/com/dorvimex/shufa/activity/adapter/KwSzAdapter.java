/*
 * Supplies an AdapterView with lesson characters, each row pairing the character at an index in
 * keWenList with the pinyin at the same index in pinYinList. Rows are recycled through a
 * ViewHolder kept in the view tag, and both text views get the app typeface from FontUtils on
 * every bind.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.KwSzActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.FontUtils;

import java.util.ArrayList;

public class KwSzAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> keWenList = new ArrayList<>();
    private ArrayList<String> pinYinList = new ArrayList<>();
    private int layout_height;
    private int height=0;

    /**
     * Both lists are kept by reference; pinYinList needs at least as many entries as keWenList,
     * because getCount follows keWenList while getView indexes pinYinList with the same position.
     */
    public KwSzAdapter(KwSzActivity kwSzActivity, ArrayList<String> keWenList, ArrayList<String> pinYinList) {
        mContext = kwSzActivity;
        layout_height = (Constant.SCREEN_WIDTH- DisplayUtil.dip2px(mContext,125))/5;
        this.keWenList = keWenList;
        this.pinYinList = pinYinList;
    }

    @Override
    public int getCount() {
        return keWenList.size();
    }

    @Override
    public Object getItem(int position) {
        return keWenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; otherwise the holder saved
            // in its tag is reused.
            convertView = View.inflate(mContext, R.layout.kwsz_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tagging the character view with its position lets code holding that view recover which
        // row it shows.
        holder.mIconSz.setTag(position);
        // The typeface is reapplied on every bind, recycled rows included.
        FontUtils.setTypeFace(mContext,holder.mIconSz);
        FontUtils.setTypeFace(mContext,holder.tvPinyin);
        holder.mIconSz.setText(keWenList.get(position));
        holder.tvPinyin.setText(pinYinList.get(position));

        return convertView;
    }

    static class ViewHolder {
        public TextView mIconSz;//课文拼音下面的字
        public TextView tvPinyin;//课文拼音
        public ViewHolder(View view) {
            mIconSz = (TextView) view.findViewById(R.id.tv_kwsz_item);
            tvPinyin = (TextView) view.findViewById(R.id.tv_pinyin);
        }
    }
}
