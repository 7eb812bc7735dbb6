/*
 * Shows the user's published works in a RecyclerView, one row per list bean, with a grade icon,
 * the title's first character, the score, grade name, star count and reply count. The adapter only
 * inflates rows and passes its list, grade-icon map, context and owner uid to the static holder,
 * which binds a row and wires its clicks. Tapping a row opens ReadDetailActivity with the work's
 * aid and posts DeleteAudioEvent(9). The delete icon shows only when Constant.UID equals the
 * adapter's uid; tapping it posts the aid and token to the delete endpoint, and a reply whose code
 * is "1" brings a toast and DeleteAudioEvent(2).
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.ReadDetailActivity;
import com.dorvimex.shufa.activity.WorksActivity;
import com.dorvimex.shufa.domain.ReleaseBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.DeleteAudioEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的 已发布页面
 */
public class ReleaseAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ReleaseBean.DataBean.ListBean> mData;
    /**
     * Owner of the listed works; each bind compares it with Constant.UID to decide whether the
     * delete icon appears.
     */
    private int uid = 0;
    private static final String TAG = "ReleaseAdapter";
    /**
     * Keys are grade ids in string form and values are image resource ids; it needs an entry for
     * every grade id in the data, or binding fails on the unboxing below.
     */
    private Map<String, Integer> mMap;

    /**
     * Keeps the caller's list itself, so later changes to it appear once the adapter is notified.
     */
    public ReleaseAdapter(WorksActivity worksActivity, List<ReleaseBean.DataBean.ListBean> data, Map<String, Integer> map, int uid) {
        this.mContext = worksActivity;
        this.mData = data;
        this.uid = uid;
        this.mMap = map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_release, parent, false);
        ReleaseHolder mHolder = new ReleaseHolder(root);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReleaseHolder mHolder = (ReleaseHolder) holder;
        mHolder.setData(position, mData, mContext, mMap, uid);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ReleaseHolder extends RecyclerView.ViewHolder {

        ImageView ivClass, ivDelete;
        TextView tvFraction, tvGrade;
        TextView tvText, tvGood, tvDiss;
        TextView tvIndex;
        RelativeLayout rlWorks;

        public ReleaseHolder(View itemView) {
            super(itemView);

            ivClass = (ImageView) itemView.findViewById(R.id.iv_class);
            ivDelete = (ImageView) itemView.findViewById(R.id.tv_time);
            tvFraction = itemView.findViewById(R.id.tv2_fraction);
            tvText = itemView.findViewById(R.id.tv_text);
            tvIndex = itemView.findViewById(R.id.tv_text_index);

            tvGood = itemView.findViewById(R.id.tv_good);
            tvDiss = itemView.findViewById(R.id.tv_diss);
            tvGrade = itemView.findViewById(R.id.tv_grade);
            rlWorks = itemView.findViewById(R.id.rl_works);
        }

        /**
         * Runs on every bind, so listeners and visibility are reset each time a recycled holder is
         * reused for another position.
         */
        public void setData(final int position, final List<ReleaseBean.DataBean.ListBean> data, final Context context, Map<String, Integer> map, int uid) {

            //绑定数据到组件
            SPUtil.getGradeId(context);
            // Constant.UID must parse as an int, or parseInt throws NumberFormatException during
            // binding.
            if (Integer.parseInt(Constant.UID) == uid) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            // Concatenating with "" turns the numeric grade id into the map key, e.g. grade id 3
            // looks up "3".
            Integer integer = map.get("" + data.get(position).getGrade_id());
            ivClass.setImageResource(integer.intValue());

            final int aid = data.get(position).getAid();
            String kewen = data.get(position).getKewen_title();
            // Shows only the first character, e.g. a four-character title yields its first
            // character; a null or empty title gives a blank index, while tvText below still
            // receives it unchanged.
            if (kewen != null && kewen.length() > 0) {
                tvIndex.setText(kewen.substring(0, 1));
            } else {
                tvIndex.setText("");
            }
            tvFraction.setText(data.get(position).getPoint() + "");
            tvGrade.setText(data.get(position).getGrade_name());

            tvGood.setText(data.get(position).getStar() + "");
            tvDiss.setText(data.get(position).getReply_count() + "");
            tvText.setText(kewen);

            // The list is read at click time with the position bound here, so the aid sent is
            // whatever that index holds when tapped.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: 101");
                    delete(data.get(position).getAid(), context);
                }
            });

            // Unlike the delete click, this uses the aid captured at bind time.
            rlWorks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {         //点击跳转阅读详情页面
                    Intent intent = new Intent(context, ReadDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("aid", aid);
                    intent.putExtras(b);
                    context.startActivity(intent);
                    EventBus.getDefault().post(new DeleteAudioEvent(9));
                }
            });

        }

        /**
         * 删除我的作品接口
         */
        private void delete(int aid, final Context context) {
            // A new request object is made per delete, and its result listener is set before the
            // POST is sent so the reply reaches this callback.
            HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
            httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String result) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    // Replies that are not JSON objects, or whose code is anything but "1", give
                    // no feedback; a JSONException is only printed.
                    if (IsJsonObject.isJsonObject(result)) {
                        JSONObject json = new JSONObject();
                        try {
                            json = IsJsonObject.getJSON(result);
                            String code = json.getString("code");
                            if (code.equals("1")) {
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new DeleteAudioEvent(2));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The body holds the work id as text and the global access token.
            Map<String, String> pamars = new HashMap<>();
            pamars.put("aid", aid + "");
            pamars.put("accesstoken", Constant.TOKEN);
            httpRequestToServer.getDataFromServer_Post(getDeleteUrl(), pamars);
        }

        /**
         * Fixed endpoint for the delete request.
         */
        private String getDeleteUrl() {
            return "https://api.app.example/v1/index.php/index/wordsyn/deleteaudio/";
        }

    }
}
