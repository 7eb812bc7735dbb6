/*
 * Shows a list of titles, each with a CheckBox, and keeps one of them checked, starting with the
 * first row. mSelectedPos holds the chosen row and is what callers read through getSelectedPos.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.DictationTextActivity;

public class TimeStyleAdapter extends RecyclerView.Adapter {
    private Context mContext;

    //选中状态
    private int mSelectedPos = 0;
    private String[] mTitle;

    public TimeStyleAdapter(DictationTextActivity dictationTextActivity, String[] strings) {
        mContext = dictationTextActivity;
        mTitle = strings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_music_style, parent, false);
        StyleTimeHolder mHolder = new StyleTimeHolder(root);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StyleTimeHolder timeHolder = (StyleTimeHolder) holder;
        timeHolder.setData(position, mTitle);
        // Every bind recomputes the check state from mSelectedPos, so a recycled holder never
        // keeps another row's state.
        timeHolder.mIvIcon.setChecked(mSelectedPos == position);

        timeHolder.mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before this listener runs, so both branches force it
                // back to checked. Tapping the selected row again therefore cannot clear the
                // choice.
                if (mSelectedPos != position) {
                    timeHolder.mIvIcon.setChecked(true);
                    // The old row is refreshed with a payload so that it rebinds. By the time it
                    // rebinds, mSelectedPos already holds the new row, so the old row comes out
                    // unchecked.
                    if (mSelectedPos != -1) {
                        // 参数2，用来表明要刷新指定项
                        notifyItemChanged(mSelectedPos, 0);
                    }
                    mSelectedPos = position;
                } else {
                    timeHolder.mIvIcon.setChecked(true);
                }
            }
        });
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    @Override
    public int getItemCount() {
        return mTitle.length;
    }

    static class StyleTimeHolder extends RecyclerView.ViewHolder {

        CheckBox mIvIcon;
        TextView mTvTitle;

        public StyleTimeHolder(View itemView) {
            super(itemView);
            mIvIcon = (CheckBox) itemView.findViewById(R.id.iv_icon);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void setData(int position, String[] mTitle) {
            mTvTitle.setText(mTitle[position]);
        }
    }
}
