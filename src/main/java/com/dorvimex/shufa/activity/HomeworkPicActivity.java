/*
 * Collects photo paths for one homework item and uploads them as a multipart POST. Tapping the add
 * area opens SelectPicActivity with request code 1929, and onActivityResult appends to or replaces
 * icon_urls, then refreshes or rebuilds the grid adapter. The submit button is enabled only while
 * the list is non-empty. Submitting starts a 300 ms text animation on the handler and posts
 * work_id, uid, the files and accesstoken. A reply with code 1 closes the screen; any other reply
 * resets the button. UID, TOKEN and WORK_ID live in Constant and are copied into and out of the
 * saved instance state.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.HomeWorkGridApapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 作业图片
 */


public class HomeworkPicActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "HomeworkPicActivity";
    private LinearLayout back_pre;
    private GridView gridView;
    private TextView title;
    private LinearLayout add_icon;
    /**
     * Local file paths of the chosen photos; the adapter is given this same list object, so the
     * 1365 branch, which swaps the field for a new list, must also build a new adapter.
     */
    private ArrayList<String> icon_urls = new ArrayList<>();
    private HomeWorkGridApapter adapter;
    private Button update ;
    /**
     * Side length in pixels of one grid cell, computed once in initData and reused whenever the
     * adapter is rebuilt.
     */
    private int light;

    /**
     * Animation step read by update_icon: values 0 to 3 pick how many dots follow the label.
     */
    private int time_count = 0;
    private Handler handler = new Handler();

    /**
     * Cycles the button label while a submit is pending. At step 4 it only resets the counter, so
     * the three-dot text is held for one extra tick: "", ".", "..", "...", "...", ".", "..", and
     * so on.
     */
    Runnable update_icon = new Runnable(){

        public void run() {

            if(time_count==0) {
                update.setText("正在提交中");
            } else if(time_count ==1){
                update.setText("正在提交中.");
            }else if (time_count ==2){
                update.setText("正在提交中..");
            }else if(time_count ==3){
                update.setText("正在提交中...");
            }else {
                time_count = 0;
            }
            time_count++;
            // Reposts itself every 300 ms until getUp's callback or onDestroy removes it.
            handler.postDelayed(this, 300); // 间隔多少秒执行一次，单位毫秒
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_picture);
        setInfo();
        // initView must run before initData and initListener, because both use the views it looks
        // up.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        back_pre.setOnClickListener(this);
        add_icon.setOnClickListener(this);
        update.setOnClickListener(this);
    }

    private void initData() {
        //获得标题
        String kwbt = getIntent().getStringExtra("kwbt");
        //设置标题
        title.setText(kwbt);
        // Stays disabled until onActivityResult sees at least one photo.
        update.setEnabled(false);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
         // Splits the screen width, less 60 dp, into three columns; for example 1080 px wide with
         // 60 dp equal to 180 px gives (1080 − 180) / 3 = 300 px.
         light =  (width -  DisplayUtil.dip2px(this,60))/3;

        adapter = new HomeWorkGridApapter(this,icon_urls,light);
        gridView.setAdapter(adapter);

    }

    private void initView() {
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        TextView calligraphy_base = (TextView) findViewById(R.id.calligraphy_base);
        calligraphy_base.setVisibility(View.VISIBLE);
        calligraphy_base.setText("返回");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("生字作业");
        title = (TextView) findViewById(R.id.homework_title);
        gridView = (GridView) findViewById(R.id.homework_recyclerview);
        add_icon = (LinearLayout) findViewById(R.id.homework_add_icon);
        update = (Button) findViewById(R.id.btn_update);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_pre :
                // Clears the flag that onActivityResult sets whenever a result with data arrives.
                Constant.DEL = false;
                finish();
                break;
            case R.id.btn_update:
                // Disabling the button before the request means a second tap cannot send another
                // upload while one is pending.
                update.setEnabled(false);
                update.setBackgroundResource(R.mipmap.btn_queren_d);
                update.setGravity(Gravity.CENTER);
                handler.post(update_icon);
                getUp();
                break;
            case R.id.homework_add_icon : //添加图片
                Intent intent = new Intent();
                intent.setClass(this, SelectPicActivity.class);
                // 1929 is the request code that onActivityResult checks before accepting a
                // "photo_path" extra.
                startActivityForResult(intent,1929);
                break;

        }
    }

    private void getUp() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        // Only a JSON reply whose code is 1 closes the screen. A non-JSON reply, another code, or
        // a missing code (which throws JSONException) falls through and restores the button.
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi","  getUp   "+result);
                if(IsJsonObject.isJsonObject(result)) {
                    JSONObject jo =  new JSONObject();
                    try {
                        jo = IsJsonObject.getJSON(result);
                        if(jo.getInt("code")==1) {
                            finish();
                            return;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                update.setBackgroundResource(R.mipmap.btn_queren_h);
                update.setGravity(Gravity.CENTER);
                // The animation must be stopped before the text is set, or its next tick would
                // overwrite "确认提交".
                handler.removeCallbacks(update_icon);
                update.setText("确认提交");
                update.setEnabled(true);
            }
        });
        RequestParams params = new RequestParams(Constant.COMPLETE_HOMEWORK);
        params.addBodyParameter("work_id",Constant.WORK_ID+"");
        params.addBodyParameter("uid",Constant.UID +"");
        for(int i = 0; i <icon_urls.size();i++) {
            // Each photo is sent as a file part under the repeated key "imageurl[]", in the order
            // the photos were added.
            params.addBodyParameter("imageurl[]",new File(icon_urls.get(i)));
        }
        // If the static token is null, it is reloaded from shared preferences under "accesstoken"
        // before being sent.
        if(Constant.TOKEN==null) {
            Constant.TOKEN =  SPUtil.getString(this, "accesstoken",null);
        }
        params.addBodyParameter("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post2(params);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The static session fields are written to the bundle so that onRestoreInstanceState can
        // put them back after the activity is recreated.
        super.onSaveInstanceState(outState);
        //保存，uid
        outState.putString("uid", Constant.UID);
        //保存accesstoken
        outState.putString("accesstoken", Constant.TOKEN);
        outState.putInt("work_id", Constant.WORK_ID);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Constant.UID = savedInstanceState.getString("uid");
        Constant.TOKEN = savedInstanceState.getString("accesstoken");
        // Falls back to -1 when the bundle has no work_id.
        Constant.WORK_ID = savedInstanceState.getInt("work_id",-1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        String  photo_path;
        // A result without an intent changes nothing, neither the list, the button nor
        // Constant.DEL.
        if (data != null) {
            Constant.DEL = true;
            // Result code 1929 appends one path and refreshes the existing adapter, which shares
            // the same list.
            if (requestCode == 1929
                    && resultCode == 1929) {
                photo_path = data.getStringExtra("photo_path");
                icon_urls.add(photo_path);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 1929
                    && resultCode == 280) {
                photo_path = data.getStringExtra("photo_path");
                icon_urls.add(photo_path);
                adapter = new HomeWorkGridApapter(this,icon_urls,light);
                gridView.setAdapter(adapter);
            } else if (requestCode == 1365 && resultCode == 1365) {
                // Replaces the whole list with the one returned under "icon_urls"; the field now
                // points to a new list, so a new adapter is required.
                icon_urls.clear();
                icon_urls = data.getStringArrayListExtra("icon_urls");
                adapter = new HomeWorkGridApapter(this, icon_urls,light);
                gridView.setAdapter(adapter);
            }

            // Re-derives the button state from the list size after every branch; an empty list
            // also clears Constant.DEL.
            if (icon_urls.size() > 0) {
                update.setBackgroundResource(R.mipmap.btn_queren_h);
                update.setEnabled(true);
            } else {
                Constant.DEL = false;
                update.setBackgroundResource(R.mipmap.btn_queren_d);
                update.setEnabled(false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation so the handler no longer runs it after the activity is gone.
        handler.removeCallbacks(update_icon);
    }




}
