/*
 * Lists the replies under a read entry, one row per item in the data list, with avatar, nickname,
 * time and text. The avatar URL is built by joining a fixed API base path with the item's avatar
 * field, and the shared MyBitmapUtils loads it. Tapping the avatar posts a PlayEvent with "stop"
 * on the default EventBus, then opens WorksActivity for that replier's uid.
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
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.ReadDetailActivity;
import com.dorvimex.shufa.activity.WorksActivity;
import com.dorvimex.shufa.domain.RdReplyListBean;
import com.dorvimex.shufa.global.PlayEvent;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadDetailAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ReadDetailAdapter";
    private List<RdReplyListBean.DataBean.ListBean> mData;
    /**
     * ReadDetailActivity supplies this loader, and it is passed into every bind, so all rows share
     * it.
     */
    private MyBitmapUtils mBitmapUtils;
    private Context mContext;

    public ReadDetailAdapter(ReadDetailActivity readDetailActivity, List<RdReplyListBean.DataBean.ListBean> data, MyBitmapUtils bitmapUtils) {
        this.mContext = readDetailActivity;
        this.mData = data;
        this.mBitmapUtils = bitmapUtils;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "setData: " + mData.size());
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_read_diss, parent, false);
        ReadDetailHolder mHolder = new ReadDetailHolder(root);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReadDetailHolder mHolder = (ReadDetailHolder) holder;
        mHolder.setData(position, mData, mBitmapUtils, mContext);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly, so an empty list shows no rows and setData
        // is never called.
        return mData.size();
    }

    static class ReadDetailHolder extends RecyclerView.ViewHolder {
        CircleImageView circleIcon;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;

        public ReadDetailHolder(View itemView) {
            super(itemView);
            circleIcon = (CircleImageView) itemView.findViewById(R.id.circle_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        public void setData(int position, List<RdReplyListBean.DataBean.ListBean> data, MyBitmapUtils bitmapUtils, final Context context) {
            String avatar = data.get(position).getAvatar();
            String photo_url = "http://api.app.example/v1/" + avatar;
            // uid is captured as a final local, so the listener, which is replaced on each bind,
            // opens the works of the row last bound.
            final int uid = data.get(position).getUid();
            bitmapUtils.display(circleIcon, photo_url, 2);
            tvName.setText(data.get(position).getNickname());
            tvTime.setText(data.get(position).getAdd_time());
            tvContent.setText(data.get(position).getTitle());
            circleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new PlayEvent("stop"));
                    Intent intent = new Intent(context, WorksActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", uid);
                    // The boolean flag goes straight onto the intent and uid arrives through the
                    // bundle. putExtras merges the bundle into the same extras, so the receiving
                    // screen reads both the same way.
                    intent.putExtra("flag", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
}
