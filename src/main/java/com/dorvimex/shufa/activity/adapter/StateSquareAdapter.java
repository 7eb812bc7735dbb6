/*
 * Feeds a RecyclerView with post rows: each row shows author, school, title, time, counts, avatar
 * and a grid of images, and routes the row's taps. The adapter only inflates the item layout and
 * hands each position, the shared list and the bitmap helper to the holder's setData, which keeps
 * the position and list so later clicks can look up the bound entry. Tapping the title, or the
 * reply area of a post that has replies, opens a detail screen with the tid and the shown reply
 * count; the avatar opens a profile. The like area posts a like, and the reply area of a post with
 * no replies opens a popup editor whose send button posts a reply. Server callbacks update the
 * entry bean first and change labels only while the holder still shows that bean; a successful
 * like also posts an EventBus message carrying the position.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.DetailInfoActivity;
import com.dorvimex.shufa.activity.MyInfoActivity;
import com.dorvimex.shufa.activity.PreViewIconActivity;
import com.dorvimex.shufa.activity.XiZiQuanActivity;
import com.dorvimex.shufa.domain.ClassCircleBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.MessageEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the caller's list by reference and reads its size on each getItemCount call, so the caller
 * must notify the adapter after changing that list.
 */
public class StateSquareAdapter extends RecyclerView.Adapter {

    private static final String TAG = "StateSquareAdapter";
    private Context mContext;
    private List<ClassCircleBean.DataBean.ListBean> dataList;
    private StateQuareViewHolder mHolder;
    private MyBitmapUtils bitmapUtils;
    private ArrayList<ClassCircleBean.DataBean.ListBean> info;

    /**
     * The activity is kept as the context, used both to inflate rows and, through each holder, to
     * start other activities from clicks.
     */
    public StateSquareAdapter(XiZiQuanActivity xiZiQuanActivity, List<ClassCircleBean.DataBean.ListBean> dataList, MyBitmapUtils bitmapUtils) {
        mContext = xiZiQuanActivity;
        this.dataList = dataList;
        this.bitmapUtils = bitmapUtils;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the RecyclerView's layout params without
        // attaching it; RecyclerView attaches it itself.
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_stateclass, parent, false);
        StateQuareViewHolder stateQuareViewHolder = new StateQuareViewHolder(root);

        return stateQuareViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        mHolder = (StateQuareViewHolder) holder;
        // The whole list and the position are passed, not just the item, because the click
        // handlers later look up dataList.get(index) for tid and uid.
        mHolder.setData(position, dataList, mContext, bitmapUtils, info);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The holder is its own click listener, both for the four views wired in the constructor and
     * for the popup's send button.
     */
    static class StateQuareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;
        CircleImageView icon_photo;
        TextView tvTime;
        TextView tvName;
        TextView tvClassName;
        TextView tvContent;
        NineGridView nineIcon;
        ImageView iconShare;
        ImageView iconGood;
        ImageView iconDiss;
        TextView goodNumber;
        TextView dissNumber;
        TextView shareNumber;
        LinearLayout llDiss;
        LinearLayout llGood;
        private Context mContext;
        /**
         * Adapter position at the last bind; every click handler and server callback uses it to
         * find the bean.
         */
        private int index;
        private static ClassCircleBean.DataBean.ListBean listBean;
        private static ClassCircleBean.DataBean.ListBean.ImgBean imgBean;
        private static List<ClassCircleBean.DataBean.ListBean.ImgBean> img;
        private LinearLayout llShare;
        /**
         * Set only by showEditPop; the send_msg click and setCommentData read these, so they work
         * only after the popup has been shown.
         */
        private PopupWindow editWindow;
        private EditText replyEdit;
        /**
         * Copied from the bean at bind time; clickGood sends this value, while setCommentData
         * reads the tid from the list again.
         */
        private int tid;
        private List<ClassCircleBean.DataBean.ListBean> dataList;
        private ArrayList<ClassCircleBean.DataBean.ListBean> infoList;


        public StateQuareViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            icon_photo = (CircleImageView) itemView.findViewById(R.id.icon_photo);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_classname);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            nineIcon = (NineGridView) itemView.findViewById(R.id.nine_icon);
            iconShare = (ImageView) itemView.findViewById(R.id.icon_share);
            iconGood = (ImageView) itemView.findViewById(R.id.icon_good);
            iconDiss = (ImageView) itemView.findViewById(R.id.icon_diss);
            goodNumber = (TextView) itemView.findViewById(R.id.tv_goodnumber);
            dissNumber = (TextView) itemView.findViewById(R.id.tv_dissnumber);
            shareNumber = (TextView) itemView.findViewById(R.id.tv_sharenumber);
            llDiss = (LinearLayout) itemView.findViewById(R.id.ll_diss);
            llGood = (LinearLayout) itemView.findViewById(R.id.ll_good);
            llShare = (LinearLayout) itemView.findViewById(R.id.ll_share);

            // Listeners are set once here rather than in setData because the holder is reused
            // across positions and the handlers read the current index instead.
            llDiss.setOnClickListener(this);
            llGood.setOnClickListener(this);
            tvContent.setOnClickListener(this);
            icon_photo.setOnClickListener(this);
        }

        public void setData(int position, List<ClassCircleBean.DataBean.ListBean> dataList, Context mContext, MyBitmapUtils bitmapUtils, ArrayList<ClassCircleBean.DataBean.ListBean> infoList) {
            this.mContext = mContext;
            index = position;
            this.dataList = dataList;
            listBean = dataList.get(position);
            tvName.setText(listBean.getNickname());
            tvClassName.setText(listBean.getSchool_name());
            tvContent.setText(listBean.getTitle());
            tvTime.setText(listBean.getAdd_time());
            // Concatenating with "" yields a String; a bare int passed to setText would be looked
            // up as a string resource id.
            shareNumber.setText(listBean.getView_count() + "");
            tid = listBean.getTid();
            goodNumber.setText(listBean.getStar() + "");
            dissNumber.setText(listBean.getReply_count() + "");

            //获取图像链接
            String avatar = listBean.getAvatar();
            // The avatar field is a relative path that is joined to the API base before loading.
            String photo_url = "http://api.calligraphy.example/v1/" + avatar;
            bitmapUtils.display(icon_photo, photo_url, 2);

            img = listBean.getImg();
            // Two parallel lists in the same order: imageInfo gives the grid a thumbnail and a
            // full-size URL per image, while data holds only thumbnail paths for the preview
            // screen. With 3 images both lists have size 3, so grid index i matches data.get(i).
            final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            final ArrayList<String> data = new ArrayList<>();
            // An empty image list leaves both lists empty and the grid gets no images.
            for (int i = 0; i < img.size(); i++) {
                imgBean = img.get(i);
                String source_image_path = imgBean.getSource_image_path();
                String small_image_path = imgBean.getSmall_image_path();
                Log.d(TAG, "setData: " + small_image_path);
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(source_image_path);
                info.setThumbnailUrl(small_image_path);

                data.add(small_image_path);
                imageInfo.add(info);
            }
            // A new grid adapter on every bind replaces the images of whatever post this reused
            // holder showed before. The anonymous class captures data, which is why it is final.
            nineIcon.setAdapter(new NineGridViewAdapter(mContext, imageInfo) {
                @Override
                protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                    // After the library's own click handling, also opens the preview screen with
                    // the tapped index and the thumbnail list, not the source-size paths.
                    super.onImageItemClick(context, nineGridView, index, imageInfo);
                    Intent intent = new Intent();
                    intent.setClass(context, PreViewIconActivity.class);
                    intent.putExtra("index", index);
                    intent.putStringArrayListExtra("iconUrl", data);
                    context.startActivity(intent);
                }
            });
        }


        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.tv_content:
                    Log.d(TAG, "onClick: " + index);
                    // Sends the reply count as shown on screen. After a reply this is the server's
                    // new count, which the bean now holds too.
                    String number = dissNumber.getText().toString().trim();
                    intent.setClass(mContext, DetailInfoActivity.class);
                    intent.putExtra("flag", "square");
                    // Reads the tid from the list at index rather than the tid field; both come
                    // from the same bean at bind time.
                    bundle.putInt("tid", dataList.get(index).getTid());
                    bundle.putString("number", number);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    break;
                case R.id.ll_diss:
                    // This test reads the bean's count, which a successful reply also updates.
                    if (dataList.get(index).getReply_count() != 0) {
                        String number2 = dissNumber.getText().toString().trim();
                        intent.setClass(mContext, DetailInfoActivity.class);
                        intent.putExtra("flag", "square");
                        bundle.putInt("tid", dataList.get(index).getTid());
                        bundle.putString("number", number2);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else{
                        //弹出输入框
                        showEditPop();
                    }
                    break;

                case R.id.ll_good:
                    clickGood();
                    break;

                case R.id.icon_photo:
                    // Opens the profile screen for the post's author, passing the flag "your" and
                    // that author's uid.
                    intent.setClass(mContext, MyInfoActivity.class);
                    intent.putExtra("flag", "your");
                    intent.putExtra("uid", dataList.get(index).getUid());
                    Log.d(TAG, "onClick: " + dataList.get(index).getUid());
                    mContext.startActivity(intent);
                    break;
                // The send button lives in the popup layout; showEditPop registered this holder as
                // its listener.
                case R.id.send_msg:
                    // The text is trimmed, so whitespace-only input counts as empty: it gets the
                    // toast and nothing is sent.
                    String content = replyEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        //发送评论
                        setCommentData();
                    }
                    break;
            }
        }

        private void clickGood() {
            // Position and bean are captured now because the holder may be rebound to another row
            // before the response arrives, and index would then point elsewhere.
            final int pos = index;
            final ClassCircleBean.DataBean.ListBean bean = dataList.get(index);
            HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
            httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String string) {
                    if (IsJsonObject.isJsonObject(string)) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = IsJsonObject.getJSON(string);
                            // Code 6002 means already liked and code 1 means success; any other
                            // code, or a response that is not a JSON object, changes nothing and
                            // shows nothing.
                            if (jsonObject.getInt("code") == 6002) {
                                Toast.makeText(mContext, "你已经点过赞了！", Toast.LENGTH_SHORT).show();
                            } else if (jsonObject.getInt("code") == 1) {
                                //点赞成功后
                                String star = jsonObject.getJSONObject("data").getString("star");
                                // The liked bean keeps the new count; the label changes only while
                                // this holder still shows that bean.
                                bean.setStar(jsonObject.getJSONObject("data").getInt("star"));
                                // The bound check stops get from throwing if the list shrank while
                                // the request was in flight; == compares the exact object, not
                                // equal content.
                                if (index < dataList.size() && dataList.get(index) == bean) {
                                    goodNumber.setText(star);
                                }
                                Log.d(TAG, "onFeedbackResult: goodNumber"+goodNumber.getText().toString().trim());
                                // The message text is the position captured at click time as a
                                // string, for example "4" for the fifth row.
                                EventBus.getDefault().post(new MessageEvent("" + pos));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The request carries the user id and token from Constant plus the tid field set at
            // bind, and is sent as a POST.
            Map<String, String> params = new HashMap<>();
            params.put("uid", Constant.UID);
            params.put("tid", tid + "");
            params.put("accesstoken", Constant.TOKEN);
            httpRequestToServer.getDataFromServer_Post(getGoodUrl(), params);
        }

        private String getGoodUrl() {
            String url = "https://api.calligraphy.example/v1/index.php/index/sns/poststar/";
            return url;
        }

        private void setCommentData() {
            // Captured for the same reason as in clickGood: the holder may show another row by the
            // time the reply response returns.
            final ClassCircleBean.DataBean.ListBean bean = dataList.get(index);
            HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
            httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String string) {
                    if (IsJsonObject.isJsonObject(string)) {
                        Log.d(TAG, "onFeedbackResult: " + string);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = IsJsonObject.getJSON(string);
                            if (jsonObject.getInt("code") == 1) {
                                //评论成功后,更新评论数量
                                int reply_count = jsonObject.getJSONObject("data").getInt("reply_count");
                                bean.setReply_count(reply_count);
                                if (index < dataList.size() && dataList.get(index) == bean) {
                                    dissNumber.setText(reply_count + "");
                                }
                                Log.d(TAG, "onFeedbackResult: "+dissNumber.getText().toString().trim());
                                // The popup is dismissed only on code 1, so on any other outcome
                                // it stays open with the typed text; dismissing it runs the
                                // listener that hides the keyboard.
                                editWindow.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Re-read from the edit box; the send_msg branch of onClick checked just before that
            // it is not empty.
            String content = replyEdit.getText().toString().trim();
            // This local tid shadows the field and is read from the list at the current index.
            int tid = dataList.get(index).getTid();
            Map<String, String> parems = new HashMap<>();
            parems.put("uid", Constant.UID);
            parems.put("tid", tid + "");
            parems.put("title", content);
            parems.put("accesstoken", Constant.TOKEN);
            httpRequestToServer.getDataFromServer_Post(getCommentUrl(), parems);

        }

        private String getCommentUrl() {
            String url = "https://api.calligraphy.example/v1/index.php/index/sns/reply";
            return url;
        }

        private void showEditPop() {
            // Inflated with a null root because the popup has no parent; its size comes from the
            // PopupWindow arguments: full width, height wrapping the content.
            View editView = LayoutInflater.from(mContext).inflate(R.layout.popup_edit, null);
            editWindow = new PopupWindow(editView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside touches dismiss the popup; a background drawable is also needed for that on
            // older Android versions.
            editWindow.setOutsideTouchable(true);
            // Focusable so the EditText inside can receive key input.
            editWindow.setFocusable(true);
            editWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            Button sendMsg = (Button) editView.findViewById(R.id.send_msg);
            sendMsg.setOnClickListener(this);
            replyEdit = (EditText) editView.findViewById(R.id.reply);
            //让输入框直接获得焦点
            replyEdit.setFocusable(true);
            replyEdit.requestFocus();
            // Requiring the input method and using ADJUST_RESIZE lets the keyboard open and moves
            // the popup above it instead of being covered.
            editWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Shown at the bottom of the window that holds this row's view.
            editWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            //弹出输入法键盘
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //pop消失时所作的事情
                    if (imm.isActive()){
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });

        }

    }

}
