package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.shufa.R;

import java.util.ArrayList;

/**
 * 内容:年级选择抽屉
 * Lists the grade labels of the grade drawer and draws the row at clickPosition highlighted.
 */
public class CoverAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> grades;
    /**
     * Defaults to 0, so the first grade is highlighted until setClickPosition is called.
     */
    private int clickPosition;

    /**
     * type is the list's mode. Its only caller passes 1, and this adapter has only that one look.
     */
    public CoverAdapter(Context context, ArrayList<String> grades, int type) {
        this.mContext = context;
        this.grades = grades;
    }

    @Override
    public int getCount() {
        return grades.size();
    }

    @Override
    public Object getItem(int position) {
        return grades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoverViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_cover, null);
            holder = new CoverViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CoverViewHolder) convertView.getTag();
        }
        holder.grade.setText(grades.get(position));
        // Both branches set the colour, because a reused convertView would otherwise keep another
        // row's highlight.
        if (clickPosition == position) {
            holder.grade.setTextColor(Color.parseColor("#ff6b76"));
        } else {
            holder.grade.setTextColor(mContext.getResources().getColor(R.color.ui_black));
        }
        return convertView;
    }

    /**
     * Only stores the value. The caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    static class CoverViewHolder {
        private TextView grade;

        private CoverViewHolder(View view) {
            grade = (TextView) view.findViewById(R.id.tv_cover_grade);
        }
    }
}
