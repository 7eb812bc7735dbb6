/*
 * Binds a list of class-circle posts to a RecyclerView, one row per post, showing author, school,
 * title, time, view/like/reply counts, an avatar and a nine-image grid. Each holder keeps the
 * bound position, list and context from setData, and its click handler reads them. So setData must
 * run before any tap is handled. Tapping the avatar opens a profile, the title opens a detail
 * screen, and the reply area opens either the detail screen or a pop-up reply editor. The like and
 * reply actions post to the server, and their callbacks write the new count back into the post
 * bean and, if the row still shows that bean, into its text.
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
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the untyped RecyclerView.Adapter, so onBindViewHolder casts each holder to
 * StateClassViewHolder itself.
 */
public class StateClassAdapter extends RecyclerView.Adapter {
    private MyBitmapUtils bitmapUtils;
    private Context mContext;
    /**
     * Handed to every setData call as its last argument.
     */
    private ArrayList<ClassCircleBean.DataBean.ListBean> info;
    private static final String TAG = "StateClassAdapter";
    /**
     * Overwritten on every bind, so it only refers to whichever holder was bound most recently.
     */
    private StateClassViewHolder mHolder;
    private List<ClassCircleBean.DataBean.ListBean> dataList;
    /**
     * Stores the caller's list reference as given, so getItemCount and each bind see later changes
     * the caller makes to that list.
     */
    public StateClassAdapter(XiZiQuanActivity xiZiQuanActivity, List<ClassCircleBean.DataBean.ListBean> dataList, MyBitmapUtils bitmapUtils) {
        this.mContext=xiZiQuanActivity;
        this.dataList = dataList;
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it here.
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_stateclass,parent,false);
        StateClassViewHolder stateClassViewHolder=new StateClassViewHolder(view);
        return stateClassViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mHolder= (StateClassViewHolder) holder;
        // The holder copies position, list and context into its own fields; the clicks and server
        // callbacks set up there depend on them.
        mHolder.setData(position,dataList,mContext,bitmapUtils,info);
    }

    @Override
    public int getItemCount()  {
        // Read on every call, so it follows the current size of the shared list.
        return dataList.size();
    }

    /**
     * One holder is reused for many positions as rows scroll, so every per-row field is reassigned
     * in setData rather than in the constructor.
     */
    static class StateClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView icon_photo;
        TextView tvTime,tvName,tvClassName,tvContent,goodNumber,dissNumber,shareNumber;
        NineGridView nineIcon;
        ImageView iconShare,iconGood,iconDiss;
        LinearLayout llDiss,llGood,llShare;
        private PopupWindow editWindow;
        private Context mContext;
        private View rootView;
        /**
         * These three fields are static, so all holder instances share them and each bind
         * overwrites them; the click and request code reads dataList.get(index) instead.
         */
        private static ClassCircleBean.DataBean.ListBean listBean;
        private static List<ClassCircleBean.DataBean.ListBean.ImgBean> img;
        private static ClassCircleBean.DataBean.ListBean.ImgBean imgBean;
        /**
         * Adapter position at the last bind; onClick and both request callbacks use it to find the
         * post in dataList.
         */
        private int index;
        private List<ClassCircleBean.DataBean.ListBean> dataList;
        /**
         * Post id from the last bind, sent by clickGood; setCommentData rereads the id from the
         * list instead.
         */
        private int tid;
        private EditText replyEdit;
        /**
         * Never assigned in the shown code.
         */
        private ArrayList<ClassCircleBean.DataBean.ListBean> infoList;
        public StateClassViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            icon_photo= (CircleImageView) itemView.findViewById(R.id.icon_photo);
            tvTime= (TextView) itemView.findViewById(R.id.tv_time);
            tvName= (TextView) itemView.findViewById(R.id.tv_name);
            tvClassName= (TextView) itemView.findViewById(R.id.tv_classname);
            tvContent= (TextView) itemView.findViewById(R.id.tv_content);
            nineIcon= (NineGridView) itemView.findViewById(R.id.nine_icon);
            iconShare= (ImageView) itemView.findViewById(R.id.icon_share);
            iconGood= (ImageView) itemView.findViewById(R.id.icon_good);
            iconDiss= (ImageView) itemView.findViewById(R.id.icon_diss);
            goodNumber= (TextView) itemView.findViewById(R.id.tv_goodnumber);
            dissNumber= (TextView) itemView.findViewById(R.id.tv_dissnumber);
            shareNumber= (TextView) itemView.findViewById(R.id.tv_sharenumber);
            llDiss= (LinearLayout) itemView.findViewById(R.id.ll_diss);
            llGood= (LinearLayout) itemView.findViewById(R.id.ll_good);
            llShare= (LinearLayout) itemView.findViewById(R.id.ll_share);
            // The avatar, title, reply area and like area all route to onClick below, which
            // switches on the view id.
            llDiss.setOnClickListener(this);
            llGood.setOnClickListener(this);
            tvContent.setOnClickListener(this);
            icon_photo.setOnClickListener(this);
        }
        /**
         * Fills the row from dataList.get(position) and rebuilds the image grid; it must run
         * before any click on this holder, since onClick reads index, dataList and mContext.
         */
        public void setData(int position, List<ClassCircleBean.DataBean.ListBean> dataList, Context mContext, MyBitmapUtils bitmapUtils, ArrayList<ClassCircleBean.DataBean.ListBean> infoList) {
            this.mContext=mContext;
            index=position;
            this.dataList=dataList;
            listBean= dataList.get(position);
            tvName.setText(listBean.getNickname());
            tvClassName.setText(listBean.getSchool_name());
            tvContent.setText(listBean.getTitle());
            tvTime.setText(listBean.getAdd_time());
            // Counts are ints, so concatenating an empty string turns them into text for setText.
            shareNumber.setText(listBean.getView_count()+"");
            tid=listBean.getTid();
            goodNumber.setText(listBean.getStar()+"");
            // The reply count shown here is what the ll_diss branch later parses to decide between
            // the detail screen and the reply editor.
            dissNumber.setText(listBean.getReply_count()+"");
            String avatar = listBean.getAvatar();
            // The avatar value is appended as a relative path to a fixed base URL before display.
            String photo_url = "http://api.calligraphy.example/v1/" + avatar;
            bitmapUtils.display(icon_photo, photo_url, 2);
            img=listBean.getImg();
            // imageInfo feeds the grid with source and thumbnail URLs, while data collects only
            // the thumbnail paths that the preview screen receives.
            final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            final ArrayList<String> data=new ArrayList<>();
            // img must be non-null; an empty list gives the grid an adapter with no images.
            for(int i=0;i<img.size();i++){
                imgBean=img.get(i);
                String source_image_path = imgBean.getSource_image_path();
                String small_image_path = imgBean.getSmall_image_path();
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(source_image_path);
                info.setThumbnailUrl(small_image_path);
                data.add(small_image_path);
                imageInfo.add(info);
            }
            // A fresh grid adapter is built on every bind, so its click handler captures this
            // row's data list rather than a recycled one.
            nineIcon.setAdapter(new NineGridViewAdapter(mContext, imageInfo) {
                @Override
                protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                    super.onImageItemClick(context, nineGridView, index, imageInfo);
                    Intent intent=new Intent();
                    intent.setClass(context, PreViewIconActivity.class);
                    intent.putExtra("index",index);
                    intent.putStringArrayListExtra("iconUrl",data);
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View view){
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            // The Bundle is filled only by the two branches that open the detail screen.
            switch (view.getId()){
                case R.id.icon_photo:
                    intent.setClass(mContext, MyInfoActivity.class);
                    intent.putExtra("flag","your");
                    // Opens the profile of the post's author, with the flag set to "your".
                    intent.putExtra("uid",dataList.get(index).getUid());
                    Log.d(TAG, "onClick: "+dataList.get(index).getUid());
                    mContext.startActivity(intent);
                    break;
                case R.id.ll_diss:
                    // The text comes from setData or from the reply callback, so it is normally a
                    // number; parseInt throws NumberFormatException if it is not.
                    String trim = dissNumber.getText().toString().trim();
                    int i = Integer.parseInt(trim);
                    // With "3" replies the detail screen opens with number "3"; with "0" the
                    // pop-up editor opens instead, since there is nothing to list yet.
                    if(i!=0){
                        String number=dissNumber.getText().toString().trim();
                        intent.setClass(mContext, DetailInfoActivity.class);
                        intent.putExtra("flag","square");
                        bundle.putInt("tid",dataList.get(index).getTid());
                        bundle.putString("number",number);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else{
                        showEditPop();
                    }
                    break;
                case R.id.ll_good:
                    clickGood();
                    break;
                case R.id.tv_content:
                    Log.d(TAG, "onClick: "+index);
                    // Same launch as the nonzero reply branch, but here it happens whatever the
                    // count.
                    String number=dissNumber.getText().toString().trim();
                    intent.setClass(mContext, DetailInfoActivity.class);
                    intent.putExtra("flag","square");
                    bundle.putInt("tid",dataList.get(index).getTid());
                    bundle.putString("number",number);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    break;
                // The send button inside the pop-up also uses this holder as its listener, and
                // showEditPop has already set replyEdit.
                case R.id.send_msg:
                    String content = replyEdit.getText().toString().trim();
                    // Empty or whitespace-only text shows a toast and sends nothing.
                    if(TextUtils.isEmpty(content)){
                        Toast.makeText(mContext, "内容不能为空",Toast.LENGTH_SHORT).show();
                    }else {
                        setCommentData();
                    }
                    break;
                default:
                    break;
            }
        }

        private void clickGood() {
            // The bean is captured so the callback can tell whether the holder still shows the
            // same post when the reply arrives.
            final ClassCircleBean.DataBean.ListBean bean = dataList.get(index);
            HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
            httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String result) {
                    // Results that are not JSON objects are ignored silently.
                    if(IsJsonObject.isJsonObject(result)){
                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject=IsJsonObject.getJSON(result);
                            // Code 6002 only shows a toast; code 1 applies the returned star
                            // count; other codes do nothing.
                            if(jsonObject.getInt("code")==6002){
                                Toast.makeText(mContext,"你已经点过赞了！",Toast.LENGTH_SHORT).show();
                            }else if(jsonObject.getInt("code")==1){
                                JSONObject data = jsonObject.getJSONObject("data");
                                String star = data.getString("star");
                                bean.setStar(data.getInt("star"));
                                // The holder may be rebound while the request is in flight. If it
                                // now shows another post, only the captured bean gets the new
                                // count and the visible text is left alone.
                                if (index < dataList.size() && dataList.get(index) == bean) {
                                    goodNumber.setText(star);
                                }
                                Log.d(TAG, "onFeedbackResult: goodNumber"+goodNumber.getText().toString().trim());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            Map<String,String> params=new HashMap<>();
            params.put("uid", Constant.UID);
            // Uses the tid field from the last bind, which may differ from the bean captured above
            // if a rebind happened in between.
            params.put("tid",tid+"");
            params.put("accesstoken",Constant.TOKEN);
            httpRequestToServer.getDataFromServer_Post(getGoodUrl(),params);

        }

        private String getGoodUrl() {
            return "https://api.calligraphy.example/v1/index.php/index/sns/poststar/";
        }


        /**
         * Posts the editor text as a reply to the current post and, on code 1, updates the reply
         * count and closes the pop-up.
         */
        private void setCommentData() {
            final ClassCircleBean.DataBean.ListBean bean = dataList.get(index);
            HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
            httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String result) {
                    if(IsJsonObject.isJsonObject(result)){
                        Log.d(TAG, "onFeedbackResult: "+result);
                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject=IsJsonObject.getJSON(result);
                            if(jsonObject.getInt("code")==1){
                                JSONObject data = jsonObject.getJSONObject("data");
                                int reply_count = data.getInt("reply_count");
                                bean.setReply_count(reply_count);
                                // Same guard as in clickGood: the text changes only when index
                                // still points at the captured bean.
                                if (index < dataList.size() && dataList.get(index) == bean) {
                                    dissNumber.setText(reply_count+"");
                                }
                                Log.d(TAG, "onFeedbackResult: "+dissNumber.getText().toString().trim());
                                // Only a code 1 response closes the editor; on any other result it
                                // stays open with the text kept.
                                editWindow.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            String content = replyEdit.getText().toString().trim();
            // Reads the id from the list at index, not from the tid field.
            int tid = dataList.get(index).getTid();
            Map<String,String> parems=new HashMap<>();
            parems.put("uid",Constant.UID);
            parems.put("tid",tid+"");
            parems.put("title",content);
            parems.put("accesstoken",Constant.TOKEN);
            httpRequestToServer.getDataFromServer_Post(getCommentUrl(),parems);
        }

        private String getCommentUrl() {
            return "https://api.calligraphy.example/v1/index.php/index/sns/reply";
        }

        /**
         * Each call inflates a new editor and replaces editWindow and replyEdit, so send and the
         * reply callback work on the latest pop-up.
         */
        private void showEditPop(){
            View editView = LayoutInflater.from(mContext).inflate(R.layout.popup_edit, null);
            editWindow = new PopupWindow(editView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside touches with a background drawable set let taps outside the pop-up dismiss
            // it.
            editWindow.setOutsideTouchable(true);
            editWindow.setFocusable(true);
            editWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            Button sendMsg= (Button) editView.findViewById(R.id.send_msg);
            sendMsg.setOnClickListener(this);
            replyEdit = (EditText) editView.findViewById(R.id.reply);
            replyEdit.setFocusable(true);
            replyEdit.requestFocus();
            // INPUT_METHOD_NEEDED with ADJUST_RESIZE keeps the bottom-anchored editor above the
            // soft keyboard.
            editWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            editWindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
            final InputMethodManager imm= (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state; here it is meant to show it for
            // the focused edit box.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The dismiss listener toggles again so the keyboard opened for the editor is
                    // closed when the pop-up goes away.
                    if(imm.isActive()){
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });
        }
    }
}
