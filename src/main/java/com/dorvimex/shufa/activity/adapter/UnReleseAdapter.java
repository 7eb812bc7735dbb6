/*
 * Lists recordings stored locally as Record rows and gives each row a delete action and a publish
 * action. Delete removes the database row through LitePal, shows a toast, posts
 * DeleteAudioEvent(1), and then removes the audio file from storage. Publish posts
 * DeleteAudioEvent(3) at once, then uploads the file with its score and metadata as a multipart
 * POST. Only a JSON reply whose code is "1" leads to a toast, removal of the local row and
 * DeleteAudioEvent(4). The adapter never edits mData itself; refreshing is left to whoever handles
 * the events.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.WorksActivity;
import com.dorvimex.shufa.domain.AudioBean;
import com.dorvimex.shufa.domain.Record;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.DeleteAudioEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;
import org.xutils.http.RequestParams;

public class UnReleseAdapter extends RecyclerView.Adapter {
    private static final String TAG = "UnReleseAdapter";
    private Context mContext;
    private List<Record> mData;

    public UnReleseAdapter(WorksActivity worksActivity, List<Record> recordList) {
        mContext = worksActivity;
        mData = recordList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_works_unfabu, parent, false);
        UnReleaseHolder mHolder = new UnReleaseHolder(root);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UnReleaseHolder mHolder = (UnReleaseHolder) holder;
        mHolder.setData(position, mData, mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class UnReleaseHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon, ivDelet;
        TextView tvText;
        TextView tvGrade, tvIndex;
        TextView tvFraction;
        TextView btnFabu;


        public UnReleaseHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_class);
            ivDelet = (ImageView) itemView.findViewById(R.id.tv_time);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);
            tvGrade = (TextView) itemView.findViewById(R.id.tv_grade);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_text_index);
            tvFraction = (TextView) itemView.findViewById(R.id.tv_fraction);
            btnFabu = (Button) itemView.findViewById(R.id.btn_fabu);
        }

        /**
         * The listeners capture position and the list, so the row they act on is whatever sits at
         * that index in data when the tap happens.
         */
        public void setData(final int position, final List<Record> data, final Context context) {
            String time = data.get(position).getTime();
            // Takes the text after the first occurrence of that character. If the character is
            // absent, indexOf gives -1, the start becomes 0, and the whole string is kept.
            String substring = time.substring(time.indexOf("年") + 1);

            ivIcon.setImageResource(data.get(position).getImgId());
            tvText.setText(data.get(position).getTitle());
            tvGrade.setText(data.get(position).getGrade());
            tvFraction.setText(data.get(position).getFraction());


            btnFabu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posted before the upload starts, so it fires whether or not publishing later
                    // succeeds.
                    EventBus.getDefault().post(new DeleteAudioEvent(3));//刷新UI
                    setFabu(context, data.get(position), position);
                }
            });

            // 删除一条录音
            ivDelet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: 101");
                    // Deletes by the record's LitePal base id narrowed to int, not by list
                    // position, and only then removes the file. File.delete returns false without
                    // throwing when the path does not exist.
                    delete((int) data.get(position).getBaseObjId(), context);
                    String recordPath = data.get(position).getRecordPath();  //删除录音文件
                    File file = new File(recordPath);
                    file.delete();
                }
            });

        }


        /**
         * //删除数据库
         *
         * @param position
         * @param context
         */
        private void delete(int position, Context context) {
            DataSupport.delete(Record.class, position);
            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new DeleteAudioEvent(1));//刷新UI
        }

        /**
         * 发布一条自己的录音
         *
         * @param context
         * @param record
         * @param position
         */
        private void setFabu(final Context context, final Record record, final int position) {
            // A new request helper is created for each tap. Its result listener must be registered
            // before the POST is sent at the end of this method.
            HttpRequestToServer mHttpRequestToServer = new HttpRequestToServer();
            mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String result) {
                    Log.d(TAG, "onFeedbackResult: "+ result);
                    // Replies that are not a JSON object end here, with no toast and the local
                    // record kept.
                    if (!IsJsonObject.isJsonObject(result)) {
                        return;
                    }
                    Gson gson = new Gson();
                    AudioBean audioBean = gson.fromJson(result, AudioBean.class);
                    // Any code other than "1" leaves the local row untouched and posts no event.
                    if (!audioBean.getCode().equals("1")) {
                        return;
                    }

                    AudioBean.DataBean data = audioBean.getData();
                    String aid = data.getAid();

                    Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                    // Removes the same row by base id that the delete button would remove. The
                    // audio file on disk is not removed here.
                    DataSupport.delete(Record.class, record.getBaseObjId());
                    EventBus.getDefault().post(new DeleteAudioEvent(4));//刷新数据
                }
            });

            // The material id comes from SPUtil and is sent as text. The score goes as "point" and
            // the recording itself as a multipart file part.
            int materialId = SPUtil.getMaterialId(context);
            String fraction = record.getFraction();
            String recordPath = record.getRecordPath();
            String kwUrl = record.getKwUrl();

            RequestParams requestParams = new RequestParams("https://api.appserver.example/v1/index.php/index/wordsyn/uploadAudio");
            requestParams.addBodyParameter("material_id", materialId + "");
            requestParams.addBodyParameter("kwurl", kwUrl);
            requestParams.addBodyParameter("uid", Constant.UID);
            File file = new File(recordPath);
            requestParams.addBodyParameter("file", file);
            requestParams.addBodyParameter("point", "" + fraction);
            // Authentication travels in the body as accesstoken, alongside uid, both read from
            // Constant.
            requestParams.addBodyParameter("accesstoken", Constant.TOKEN);
            mHttpRequestToServer.getDataFromServer_Post2(requestParams);
        }

    }
}
