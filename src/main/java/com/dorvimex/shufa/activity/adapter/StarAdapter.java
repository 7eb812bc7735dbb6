/*
 * Lists the users who starred a reading in a RecyclerView, one row per list bean, showing
 * nickname, time added, star count and avatar. The adapter inflates item_read rows and hands its
 * list and shared MyBitmapUtils to the static holder's setData for each position. The avatar URL
 * is the bean's avatar path appended to a fixed server base and loaded into a circular image
 * through that bitmap utility.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.ReadDetailActivity;
import com.dorvimex.shufa.domain.RecordStarBean;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;

import java.util.List;

/**
 * 阅读详情点赞 adapter
 */
public class StarAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<RecordStarBean.DataBean.ListBean> mData;
    /**
     * Passed in by the activity rather than created here, so every row's avatar load goes through
     * the same instance.
     */
    private MyBitmapUtils mBitmapUtils;

    public StarAdapter(ReadDetailActivity context, List<RecordStarBean.DataBean.ListBean> data, MyBitmapUtils bitmapUtils) {
        this.mContext = context;
        this.mData = data;
        this.mBitmapUtils = bitmapUtils;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_read, parent, false);
        RdStarHolder mHolder = new RdStarHolder(root);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RdStarHolder mHolder = (RdStarHolder) holder;
        mHolder.setData(position, mData, mBitmapUtils);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class RdStarHolder extends RecyclerView.ViewHolder {
        CircleImageView circleIcon;
        TextView mTvTime, mTvGoodNumber, mTvName;

        public RdStarHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            circleIcon = (CircleImageView) itemView.findViewById(R.id.circle_icon);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvGoodNumber = (TextView) itemView.findViewById(R.id.tv_goodnumber);
        }

        /**
         * Called on every bind, so each recycled holder is overwritten with the fields of the new
         * position.
         */
        public void setData(final int position, final List<RecordStarBean.DataBean.ListBean> data, MyBitmapUtils bitmapUtils) {
            mTvName.setText(data.get(position).getNickname());
            mTvTime.setText(data.get(position).getAdd_time());
            // Concatenating with "" turns the numeric star count into text, since a bare int
            // passed to setText would be read as a resource id.
            mTvGoodNumber.setText(data.get(position).getStar() + "");
            String avatar = data.get(position).getAvatar();

            // The avatar is a path relative to the server base; a null avatar still yields a URL
            // ending in "null".
            String photo_url = "https://api.app.example/v1/" + avatar;
            bitmapUtils.display(circleIcon, photo_url, 2);
        }
    }
}
