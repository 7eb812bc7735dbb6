/*
 * Shows a single-choice list of titles, each with a CheckBox, and tracks the chosen row in
 * mSelectedPos, which starts at 0 and is read by callers through getSelectedPos. Binding checks
 * only the selected row. A click on another row checks it, asks the old selected row to rebind
 * through notifyItemChanged, and records the new position, so after that rebind only one box is
 * checked.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.ReadyActivity;

public class MusicStyleAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private String[] mTitle;
    private int mSelectedPos = 0 ;
    private static final  String TAG = "MusicStyleAdapter";

    public MusicStyleAdapter(ReadyActivity readyActivity, String[] mTitle) {
        mContext = readyActivity;
        this.mTitle = mTitle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_music_style, parent, false);
        MusicStyleHolder mHolder = new MusicStyleHolder(root);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MusicStyleHolder mHolder = (MusicStyleHolder) holder;
        mHolder.tvTitle.setText(mTitle[position]);
        // The check state is reset on every bind so a recycled holder reflects mSelectedPos rather
        // than its previous row.
        mHolder.ivIcon.setChecked(mSelectedPos == position);
        mHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: "+mSelectedPos+"   "+position );
                // Example: with row 0 selected, tapping row 2 checks row 2, schedules row 0 to
                // rebind, and stores 2; row 0 rebinds after mSelectedPos is already 2, so it comes
                // back unchecked.
                if (mSelectedPos != position){
                    mHolder.ivIcon.setChecked(true);
                    if (mSelectedPos != -1){
                        // The payload 0 marks a partial change; this adapter does not override the
                        // payload form of onBindViewHolder, so the row is rebound in full.
                        notifyItemChanged(mSelectedPos,0);
                    }
                    mSelectedPos = position;
                } else {
                    // A CheckBox toggles itself on click, so tapping the already selected row
                    // would uncheck it; forcing true keeps one choice selected.
                    mHolder.ivIcon.setChecked(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTitle.length;
    }

    static class MusicStyleHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        CheckBox ivIcon;
        LinearLayout llItem;
        public MusicStyleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView)itemView.findViewById(R.id.tv_title);
            ivIcon = (CheckBox) itemView.findViewById(R.id.iv_icon);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }
}
