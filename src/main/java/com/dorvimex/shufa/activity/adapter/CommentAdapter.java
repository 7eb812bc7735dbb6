/*
 * Binds a list of comments into a RecyclerView, each row showing the commenter's avatar, nickname,
 * time and text. Only rows whose uid equals the signed-in user's Constant.UID show a delete link.
 * Tapping the avatar opens MyInfoActivity for that commenter. Tapping delete posts the reply id to
 * the server; on code 1 it shows a toast and publishes the new reply count through EventBus as a
 * DeleteEvent. The adapter's own list is not changed by a delete.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.DetailInfoActivity;
import com.dorvimex.shufa.activity.MyInfoActivity;
import com.dorvimex.shufa.domain.CommentBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.DeleteEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends RecyclerView.Adapter {

    private static final String TAG = "CommentAdapter";
    private Context mContext;
    /**
     * Held by reference; its size drives getItemCount and each holder reads it by position.
     */
    private List<CommentBean.DataBean.ListBean> listBeen;
    private MyBitmapUtils bitmapUtils;

    public CommentAdapter(DetailInfoActivity detailInfoActivity, List<CommentBean.DataBean.ListBean> listBean, MyBitmapUtils bitmapUtils) {
        mContext = detailInfoActivity;
        this.listBeen = listBean;
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        CommontHolder commontHolder = new CommontHolder(root);
        return commontHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommontHolder commontHolder = (CommontHolder) holder;
        // All binding is done in the holder, which also keeps the list and the position for its
        // delete handler.
        commontHolder.setData(position, listBeen, bitmapUtils, mContext);
    }

    @Override
    public int getItemCount() {
        return listBeen.size();
    }

    /**
     * The holder is itself the click listener for the delete link, set once at construction. The
     * avatar listener is set on each bind because it captures that row's uid.
     */
    static class CommontHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvTime;
        CircleImageView iconPhoto;
        TextView tvContent;
        TextView tvClear;
        private List<CommentBean.DataBean.ListBean> listBeen;
        /**
         * Position of the comment last bound here; a recycled holder gets it updated on each bind,
         * so delete reads the right entry.
         */
        private int index;
        private Context mContext;

        public CommontHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            iconPhoto = (CircleImageView) itemView.findViewById(R.id.icon_photo);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvClear = (TextView) itemView.findViewById(R.id.tv_clear);
            tvClear.setOnClickListener(this);
        }

        public void setData(int position, List<CommentBean.DataBean.ListBean> listBeen, MyBitmapUtils bitmapUtils, final Context mContext) {
            this.mContext = mContext;
            this.listBeen = listBeen;
            index = position;
            String avatar = listBeen.get(position).getAvatar();
            String add_time = listBeen.get(position).getAdd_time();
            String nickname = listBeen.get(position).getNickname();
            // An empty or null nickname is shown as the anonymous-user label.
            if (TextUtils.isEmpty(nickname))
                nickname = "匿名用户";
            final int uid = listBeen.get(position).getUid();
            // The int uid is turned into a string to compare with Constant.UID, so uid 42 matches
            // only the string "42". Both branches set the visibility, since a recycled holder may
            // carry the other state.
            if (("" + uid).equals(Constant.UID))
                tvClear.setVisibility(View.VISIBLE);
            else
                tvClear.setVisibility(View.GONE);
            String title = listBeen.get(position).getTitle();
            // The avatar value is a path appended to the API base URL.
            String photo_url = "http://api.calligraphy.example/v1/" + avatar;
            bitmapUtils.display(iconPhoto, photo_url, 2);
            tvContent.setText(title);
            tvName.setText(nickname);
            tvTime.setText(add_time);

            iconPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyInfoActivity.class);
                    intent.putExtra("flag", "your");
                    intent.putExtra("uid", uid);
                    mContext.startActivity(intent);
                }
            });

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_clear:
                    clearDiss();
                    break;
                default:
                    break;
            }

        }

        /**
         * Sends the delete request for the comment at index, reading reply_id from the list at tap
         * time. Replies that are not JSON are ignored. A JSON reply lacking code, data or
         * reply_count raises JSONException, which is only printed. Codes other than 1 give no
         * feedback.
         */
        private void clearDiss() {
            HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
            httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String result) {
                    if (IsJsonObject.isJsonObject(result)) {
                        Log.d(TAG, "onFeedbackResult: " + result);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = IsJsonObject.getJSON(result);
                            if (jsonObject.getInt("code") == 1) {
                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                int reply_count = dataObject.getInt("reply_count");
                                // The new reply count travels as a string inside the DeleteEvent.
                                EventBus.getDefault().post(new DeleteEvent("" + reply_count));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            int reply_id = listBeen.get(index).getReply_id();
            Map<String, String> parems = new HashMap<>();
            parems.put("reply_id", reply_id + "");
            parems.put("accesstoken", Constant.TOKEN);
            httpRequestToServer.getDataFromServer_Post(getClearDynamicUrl(), parems);
        }

        private String getClearDynamicUrl() {
            String path = "https://api.calligraphy.example/v1/index.php/index/sns/deletereply";
            return path;
        }

    }

}
