/*
 * Builds the discover tab. initViews inflates its layout into flContent, sets the title and routes
 * taps on the sao, work, xizi and yuxi rows to onClick, which starts the matching activity.
 * initData sends a GET request carrying Constant.TOKEN; its callback uses the returned data array
 * to label the work and yuxi rows, show or hide them, and set the unread badge. The badge starts
 * visible only when the stored material equals "部编人教版", and the server reply can then hide it or
 * fill in its count.
 */
package com.dorvimex.shufa.activity.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.KwPreviewActivity;
import com.dorvimex.shufa.activity.XiZiQuanActivity;
import com.dorvimex.shufa.base.BasePager;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.zxing.MipcaActivityCapture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindPager extends BasePager implements View.OnClickListener {
    private static final String TAG = "FindPager";

    private View view;
    private RelativeLayout rl_yuxi , rl_work , rlXizi, saoYiSao;
    private TextView tvNumber ,mTvWork, mTvYuxi;

    public FindPager(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void initViews() {
        super.initViews();
        setInfo();
        view = View.inflate(mActivity, R.layout.findpager_layout,null);
        LinearLayout backLL=(LinearLayout)view.findViewById(R.id.back_pre);
        backLL.setVisibility(View.GONE);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("发现");
        ImageView shareButton = (ImageView) view.findViewById(R.id.bt_icon);

        rl_yuxi = (RelativeLayout) view.findViewById(R.id.rl_yuxi);
        rl_work = (RelativeLayout) view.findViewById(R.id.rl_work);
        rlXizi = (RelativeLayout) view.findViewById(R.id.rl_xizi);
        tvNumber = (TextView) view.findViewById(R.id.tv_number);
        mTvWork = (TextView) view.findViewById(R.id.tv_work);
        mTvYuxi = (TextView) view.findViewById(R.id.tv_yuxi);
        saoYiSao = (RelativeLayout) view.findViewById(R.id.rl_sao);
        saoYiSao.setOnClickListener(this);
        rl_work.setOnClickListener(this);
        rlXizi.setOnClickListener(this);
        rl_yuxi.setOnClickListener(this);

        // Any other stored material name hides the badge at this point.
        String isMaterial = SPUtil.getMaterial(mActivity);
        SPUtil.getMaterialId(mActivity);
        if (!isMaterial.equals("部编人教版"))
        {
            tvNumber.setVisibility(View.GONE);
        }else{
            tvNumber.setVisibility(View.VISIBLE);
        }

        flContent.addView(view);
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month;
        int date = t.monthDay;
        int hour = t.hour;
        int minute = t.minute;
        int second = t.second;
        demo();
        Log.d(TAG, "initViews: "+date);
    }

    /**
     * Splits "1,3,4,5,7" on commas and logs the five parts, one per line.
     */
    private void demo() {
        String values[] = {"1","3","4","5","7","1","3","7"};
        String raw = "1,3,4,5,7";
        String numbers = raw ;
        String[] num = numbers.split(",");
        for (int i = 0 ; i < num.length ; i++){
            Log.d(TAG, "demo: "+num[i]);
        }
    }

    @Override
    public void initData() {
        super.initData();
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        // The callback touches row and badge fields that initViews assigns, so initViews must have
        // run before the reply arrives.
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: "+result);
                // A reply that is not a JSON object is ignored, and the rows keep the state
                // initViews gave them.
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        int code = jsonObject.getInt("code");
                        // Only code 1 updates the rows; codeStatus below gets the code in every
                        // case that parses.
                        if (code == 1) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            // Each entry must carry menu, is_show and new_msg. A missing key
                            // throws JSONException, which ends the loop and skips codeStatus.
                            for (int i = 0 ; i < data.length() ; i++){
                                JSONObject json = data.getJSONObject(i);
                                String name = (String) json.getString("menu");
                                Log.d(TAG, "onFeedbackResult: "+name);
                                // Runs on every pass. The preview row name is set only when a
                                // second entry exists.
                                mTvWork.setText(data.getJSONObject(0).getString("menu"));
                                if (data.length() > 1) {
                                    mTvYuxi.setText(data.getJSONObject(1).getString("menu"));
                                }
                                String isShow = json.getString("is_show");
                                String newMsg = json.getString("new_msg");
                                // The entry named "作业通知" controls the badge and the work row, and
                                // every other entry controls the yuxi row, so with several such
                                // entries the last one wins. Example: [{menu:"作业通知", is_show:"1",
                                // new_msg:"2"}, {menu:"other", is_show:"0", new_msg:"0"}] shows
                                // the work row with badge 2 and hides the yuxi row.
                                if (name.equals("作业通知")){
                                    // new_msg is compared as a string: "0" hides the badge, and
                                    // any other value is shown as the count.
                                    if (newMsg.equals("0")){
                                        tvNumber.setVisibility(View.GONE);
                                    }else {
                                        tvNumber.setVisibility(View.VISIBLE);
                                        tvNumber.setText(newMsg);
                                    }
                                    if (isShow.equals("0")){
                                        rl_work.setVisibility(View.GONE);
                                    }else {
                                        rl_work.setVisibility(View.VISIBLE);
                                    }

                                }else {
                                    if (isShow.equals("0")){
                                        rl_yuxi.setVisibility(View.GONE);
                                    }else {
                                        rl_yuxi.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }
                        codeStatus(jsonObject.getInt("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getFindUrl());
    }

    /**
     * Appends Constant.TOKEN as the last path segment, so the token must be set before initData
     * runs.
     */
    private String getFindUrl() {
        return "https://api.calligraphy.example/v1/index.php/index/user/discover/accesstoken/" + Constant.TOKEN;
    }


    /**
     * Each row opens its own screen through an explicit intent on mActivity; clicks on any other
     * view do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_sao:
                intent.setClass(mActivity, MipcaActivityCapture.class);
                mActivity.startActivity(intent);
                break;
            case R.id.rl_work:
                intent.setClass(mActivity, HomeWorkPager.class);
                mActivity.startActivity(intent);
                break;
            case R.id.rl_xizi:
                intent.setClass(mActivity, XiZiQuanActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.rl_yuxi:
                Log.d(TAG, "onClick: yuxi");
                intent.setClass(mActivity, KwPreviewActivity.class);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
