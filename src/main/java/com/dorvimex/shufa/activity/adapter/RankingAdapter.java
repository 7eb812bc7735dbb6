/*
 * Shows the ranking list from the fourth entry on. The adapter reports three fewer rows than the
 * list holds, each holder reads the list three places ahead, and each row is labelled with its
 * position plus four. A row shows the nickname, score and rank, and a tap opens ReadDetailActivity
 * with the entry's aid.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.RankingActivity;
import com.dorvimex.shufa.activity.ReadDetailActivity;
import com.dorvimex.shufa.domain.RankBean;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RankingAdapter";
    private List<RankBean.DataBean.ListBean> mList;
    private Context mContext;
    private String mLrcContent;

    public RankingAdapter(RankingActivity rankingActivity, List<RankBean.DataBean.ListBean> list, String lrcContent) {
        this.mContext = rankingActivity;
        this.mList = list;
        this.mLrcContent = lrcContent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_ranking, parent, false);
        RankingHolder mHolder = new RankingHolder(root);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankingHolder mHolder = (RankingHolder) holder;
        mHolder.setData(position, mList, mLrcContent,mContext);
    }

    @Override
    public int getItemCount() {
        // Works with the offset in setData: a list of 10 gives 7 rows, positions 0 to 6, which
        // read list indices 3 to 9.
        return mList.size() - 3;
    }

    /**
     * Holds the row's views, found once when the holder is made. onBindViewHolder passes the list
     * and context in on each bind instead of the holder keeping them.
     */
    static class RankingHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTop;
        private final TextView mTvName;
        private final TextView mTvFraction;
        private final RelativeLayout mLlRanking;

        public RankingHolder(View itemView) {
            super(itemView);
            mTvTop = (TextView) itemView.findViewById(R.id.tv_top);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvFraction = (TextView) itemView.findViewById(R.id.tv_fraction);
            mLlRanking = (RelativeLayout) itemView.findViewById(R.id.ll_ranking);
        }

        public void setData(int position, List<RankBean.DataBean.ListBean> list, String lrcContent,final Context context) {
            // the first three entries are shown elsewhere, so the list starts at rank 4
            final RankBean.DataBean.ListBean listBean = list.get(position + 3);
            String nickname = listBean.getNickname();
            double point = listBean.getPoint();
            final int aid = listBean.getAid();
            String avatar = listBean.getAvatar();
            String avatarUrl = "http://api.app.example/v1/" + avatar;
            final String audio_path = listBean.getAudio_path();
            // Rank is position plus four, so position 0, which reads list index 3, shows 4.
            int rank = position + 4;
            mTvName.setText(nickname);
            // point is a double, so concatenation prints a decimal: a score of 95 shows as 95.0.
            mTvFraction.setText(point + "");
            mTvTop.setText(rank + "");
            // Each bind replaces the listener, so a reused holder opens the aid it was last bound
            // to.
            mLlRanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    Log.d(TAG, "onClick: "+aid);
                    intent.setClass(context,ReadDetailActivity.class);
                    bundle.putInt("aid",aid);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
}
