/*
 * Shows one homework assignment by building a detail request from the work id in the starting
 * intent and the cached user id and token, then filling the screen from the reply. On a reply with
 * code 1, the assignment characters go into a grid. Any graded submission fills three shared lists
 * of image path, id and fid that the RecyclerView adapter reads, and sets a star rating and
 * remark. A ten-second check warns about the network while the loading view is still up; returning
 * to the screen reloads everything when Constant.DEL is set, and leaving by back sets result code
 * 1110.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.HomeworkGriveViewAdapter;
import com.dorvimex.shufa.activity.adapter.Homework_recyclerAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.SZHomeWorkBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parallel lists: index i of each describes the same submitted image. The recycler adapter is
     * given these same list objects, so they are cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<String> icon_urls = new ArrayList<>();
    private ArrayList<Integer> ids = new ArrayList<>();
    private ArrayList<Integer> fids = new ArrayList<>();
    private Button start_homework;
    private GridView gv;
    private TextView kwbt;
    private TextView type;
    private LinearLayout back_pre;
    private Button update_homework;
    private MyBitmapUtils mUtils;
    private String str_kwbt;
    private Homework_recyclerAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout icons;
    private TextView tip;
    private ImageView star;
    private TextView score;
    private LinearLayout progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sz_homework);
        mUtils = new MyBitmapUtils();
        setInfo();
        initView();
        // initView must run first: initData builds the request URL, which sets text and visibility
        // on views found there.
        initData();
        initListener();

    }

    private void initListener() {
        back_pre.setOnClickListener(this);
        update_homework.setOnClickListener(this);

    }

    private void initData() {
        //获取临摹数据（调接口）

        getSZHomeWorkData();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Built with the three shared lists while they are still empty; setIcons fills them and
        // calls notifyDataSetChanged.
        adapter = new Homework_recyclerAdapter(this, icon_urls, ids, fids, 1);
        recyclerView.setAdapter(adapter);

    }


    private void initView() {
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        TextView base=(TextView) findViewById(R.id.calligraphy_base);
        base.setVisibility(View.VISIBLE);
        base.setText("返回");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("生字作业");
        progress = (LinearLayout) findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        kwbt = (TextView) findViewById(R.id.sz_homework_kwbt);
        type = (TextView) findViewById(R.id.sz_homework_type);
        gv = (GridView) findViewById(R.id.sz_homework_gv);
        update_homework = (Button) findViewById(R.id.update_homework);
        start_homework = (Button) findViewById(R.id.start_homework);
        star = (ImageView) findViewById(R.id.homework_star);
        icons = (LinearLayout) findViewById(R.id.homework_icons);
        tip = (TextView) findViewById(R.id.homework_tip);
        recyclerView = (RecyclerView) findViewById(R.id.szhomework_recyclerview);
        score = (TextView) findViewById(R.id.tv_score);

    }

    public String getSZHomeWorkDataUrl() {
        Intent intent = getIntent();
        // A missing work_id becomes -1 and still goes into the URL; type 2 is the only case that
        // shows the start button.
        int work_id = intent.getIntExtra("work_id", -1);
        str_kwbt = intent.getStringExtra("kwbt");
        int anInt = intent.getIntExtra("type", -1);
        if (anInt == 2) {
            start_homework.setVisibility(View.VISIBLE);
        } else {
            start_homework.setVisibility(View.GONE);
        }
        kwbt.setText(str_kwbt);
        // The user id and token are loaded from preferences only when the shared Constant fields
        // are still null, so values already set there take precedence.
        if (Constant.UID == null) {
            Constant.UID = SPUtil.getString(this, "uid", null);
        }
        if (Constant.TOKEN == null) {
            Constant.TOKEN = SPUtil.getString(this, "accesstoken", null);
        }
        Log.d("vivi", "getSZHomeWorkData 6: " + Constant.UID+work_id);
        return "https://api.calligraphy-app.example/v1/index.php/index/homework/detail/id/" + work_id + "/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
    }

    public void getSZHomeWorkData() {
        // Collects the assignment's content items for the grid; a fresh list is made per call, so
        // a reload does not add to the old grid.
        final ArrayList<SZHomeWorkBean.DataBean.ContentBean> grid_bitmaps = new ArrayList<>();
        HttpRequestToServer tcps = new HttpRequestToServer();
        tcps.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String feedbackResult) {
                Log.d("vivi", "getSZHomeWorkData: " + feedbackResult);
                if (IsJsonObject.isJsonObject(feedbackResult)) {
                    final JSONObject jsonObjects = new JSONObject();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = IsJsonObject.getJSON(feedbackResult);
                        // codeStatus from the base class sees every code, but the screen is only
                        // filled when the code is 1; otherwise the loading view stays visible.
                        codeStatus(jsonObject.getInt("code"));
                        if (jsonObject.getInt("code") == 1) {
                            Gson gson = new Gson();
                            SZHomeWorkBean sz_json = gson.fromJson(feedbackResult, SZHomeWorkBean.class);//解析

                            final SZHomeWorkBean.DataBean data = sz_json.getData();

                            Constant.WORK_ID = data.getWork_id();
                            SPUtil.putInt(HomeWorkActivity.this,"material_id",data.getMaterial_id());
                            for (int i = 0; i < data.getContent().size(); i++) {
                                grid_bitmaps.add(data.getContent().get(i));
                            }
                            JSONObject obj2 = jsonObject.getJSONObject("data");
                            // org.json returns the text null for a JSON null value, so an ungraded
                            // assignment gives "null" here and takes the else branch, which shows
                            // the tip.
                            String finished = obj2.getString("finished").toString();
                            Constant.CLASS_CODE = SPUtil.getString(HomeWorkActivity.this,"class_code",null);
                            if (!finished.equals("null") && finished != null) {
                                // Cleared before setIcons refills them, so a reload after
                                // onRestart does not duplicate submitted images.
                                icon_urls.clear();
                                ids.clear();
                                fids.clear();
                                setIcons(data);
                                setScore(data);
                            } else {
                                icons.setVisibility(View.GONE);
                                tip.setVisibility(View.VISIBLE);
                            }
                            // Type 1 is character writing in a five-column grid; any other type is
                            // treated as word dictation in four columns, with the start button
                            // wired to DictationActivity.
                            if (data.getType() == 1) {
                                type.setText("生字书写");
                                HomeworkGriveViewAdapter madapter = new HomeworkGriveViewAdapter(HomeWorkActivity.this, grid_bitmaps, 1);
                                gv.setAdapter(madapter);
                                gv.setNumColumns(5);

                            } else {

                                type.setText("组词听写");
                                HomeworkGriveViewAdapter madapter = new HomeworkGriveViewAdapter(HomeWorkActivity.this, grid_bitmaps, 2);
                                gv.setAdapter(madapter);
                                start_homework.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(HomeWorkActivity.this, DictationActivity.class);
                                        // Sends the first word group of each content item in
                                        // content order; for example, three items give a
                                        // three-element array.
                                        String[] cizu = new String[data.getContent().size()];
                                        for (int i = 0; i < data.getContent().size(); i++) {
                                            cizu[i] = data.getContent().get(i).getZUCI1();
                                        }
                                        intent.putExtra("cizu", cizu);
                                        intent.putExtra("kwbt", str_kwbt);
                                        startActivity(intent);
                                    }
                                });
                                gv.setNumColumns(4);
                            }
                            // Hiding the loading view marks a successful load; the delayed check
                            // below warns only when this never happened.
                            progress.setVisibility(View.GONE);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The request is sent before the timeout is scheduled; the listener above handles the
        // reply.
        tcps.getDataFromServer_Get(getSZHomeWorkDataUrl());
        // After 10000 ms, if the loading view is still shown because no successful reply has
        // arrived, a network warning toast appears; nothing is retried.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(progress.isShown()){
                   showToast("您的网络状况不太好,请重新连接",0);
                }
            }
        },10000);

    }

    private void setScore(SZHomeWorkBean.DataBean data){
        String work_remark = data.getFinished().getWork_remark();
        score.setText("评语："+work_remark);
    }
    private void setIcons(SZHomeWorkBean.DataBean data) {
        int star_rating = data.getFinished().getStar_rating();
        // Ratings 0 to 5 pick the matching star image; any other value leaves the current image
        // unchanged.
        switch (star_rating) {
            case 0:
                star.setImageResource(R.mipmap.btn_xingxing_0);
                break;
            case 1:
                star.setImageResource(R.mipmap.btn_xingxing_1);
                break;
            case 2:
                star.setImageResource(R.mipmap.btn_xingxing_2);
                break;
            case 3:
                star.setImageResource(R.mipmap.btn_xingxing_3);
                break;
            case 4:
                star.setImageResource(R.mipmap.btn_xingxing_4);
                break;
            case 5:
                star.setImageResource(R.mipmap.btn_xingxing_5);
                break;

        }
        // Each image adds one entry to each of the three lists; for example, two images give two
        // paths, two ids and two fids. With no images, the list is hidden and the tip is shown
        // instead.
        if (data.getFinished().getImg().size() > 0) {
            List<SZHomeWorkBean.DataBean.FinishedBean.ImgBean> imgs = data.getFinished().getImg();
            icons.setVisibility(View.VISIBLE);
            tip.setVisibility(View.GONE);
            for (int i = 0; i < imgs.size(); i++) {
                icon_urls.add(imgs.get(i).getPath());
                ids.add(imgs.get(i).getId());
                fids.add(imgs.get(i).getFid());
            }
            adapter.notifyDataSetChanged();
        } else {
            icons.setVisibility(View.GONE);
            tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_pre:
                // 返回
              intent.setClass(this, HomeActivity.class);
              // Both back paths return result code 1110 to the caller, with an intent naming
              // HomeActivity.
              setResult(1110, intent);
                finish();
                break;
            case R.id.update_homework:
                intent.setClass(this, HomeworkPicActivity.class);
                intent.putExtra("kwbt", str_kwbt);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only when the shared Constant.DEL flag is true does returning to this screen show the
        // loading view and fetch the assignment again.
        if (Constant.DEL) {
            progress.setVisibility(View.VISIBLE);
            getSZHomeWorkData();
        }
    }

    //捕获回退系统事件
    public boolean onKeyDown( int keyCode, KeyEvent event ){
        // Sets the result but still passes the key on, so the default back handling closes the
        // activity.
        if( keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(HomeWorkActivity.this, HomeActivity.class);
            setResult(1110, intent);

        }
        return super.onKeyDown(keyCode,event);
    }
}
