/*
 * Shows the characters of one lesson, passed in the launching Intent, as a grid, and checks with
 * the server before playing the synchronized video for a tapped character. A tap takes the
 * character id at the same position in szId and requests its play status. A "range" of "1" opens
 * SynchroVideoPlay, and "0" opens CreateOrderActivity. The on-screen back button sets
 * Constant.isToPlay before finishing.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.KwSzAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class KwSzActivity extends BaseActivity {
    private static final String TAG = "KwSzActivity";
    private Context mContext;
    private LinearLayout mBackPre;
    private TextView mTvTitle;
    private GridView mKwGridView;
    /**
     * Character ids, indexed by the same grid positions as the keWenList shown by the adapter.
     */
    private ArrayList<Integer> szId;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kwsz);
        mContext = this;
        setInfo();
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        mBackPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重启播放
                Constant.isToPlay = true;
                KwSzActivity.this.finish();
            }
        });

        mKwGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on szId having at least as many entries as keWenList; a shorter list
                // throws IndexOutOfBoundsException here.
                int sz_id = szId.get(position);
                getToPlay(sz_id,position);
            }
        });
    }

    private void goPlay(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(KwSzActivity.this, SynchroVideoPlay.class);
        intent.putExtra("flag2", "last");
        intent.putExtra("toFirst", "first");
        bundle.putInt("flag", 4);//判断从哪里过来的
        bundle.putInt("clickItem", position);
        // Passes both the tapped index and the whole id list, so the player receives the position
        // together with the full sequence it belongs to.
        bundle.putInt("sz_id", szId.get(position));
        bundle.putIntegerArrayList("szList" , szId);
        bundle.putInt("TextViewSize",android.R.attr.layout_height);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void getToPlay(int sz_id, final int Position) {
        HttpRequestToServer httpRequest = new HttpRequestToServer();
        // The listener is registered before the request is sent at the end of this method.
        httpRequest.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    //解析数据
                    JSONObject job = new JSONObject();
                    try {
                        JSONObject yoneURll = IsJsonObject.getJSON(result);
                        int code = yoneURll.getInt("code");
                        // Any code other than 1, and any range other than "0" or "1", leaves the
                        // screen unchanged; a JSONException is only printed.
                        if (code == 1) {
                            JSONObject data = yoneURll.getJSONObject("data");
                            String range = data.getString("range");
                            Log.d(TAG, "onFeedbackResult222: " + range);
                            if (range.equals("0")) {
                                Intent intent = new Intent(KwSzActivity.this, CreateOrderActivity.class);
                                intent.putExtra("class", "home");
                                intent.putExtra("flag", "other");
                                startActivity(intent);
                            } else if (range.equals("1")) {
                                goPlay(Position);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Position is final so the anonymous callback above can read it.
        String url = getPlayUrl(sz_id);
        httpRequest.getDataFromServer_Get(url);
    }

    private String getPlayUrl(int sz_id) {
        int material_id = SPUtil.getMaterialId(this);
        String url = "https://api.calligraphy.example/v1/index.php/index";
        // For example, sz_id 12 with a saved material_id of 3 gives
        // ".../wordsyn/show/id/12/material_id/3/uid/" followed by Constant.UID, then
        // "/accesstoken/" followed by Constant.TOKEN.
        url += "/wordsyn/show/id/" + sz_id + "/material_id/" + material_id + "/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
        return url;
    }

    private void initData(){
        // Requires the launching Intent to carry extras; getExtras() returns null otherwise and
        // the next line throws.
        Bundle bundle = getIntent().getExtras();
        String kewen = bundle.getString("kewen");
        flag = bundle.getString("flag");
        szId = bundle.getIntegerArrayList("szId");
        ArrayList<String> keWenList = bundle.getStringArrayList("keWenList");
        ArrayList<String> pinYinList = bundle.getStringArrayList("pinYinList");
        mTvTitle.setText(kewen);
        KwSzAdapter kwSzAdapter = new KwSzAdapter(this, keWenList, pinYinList);
        mKwGridView.setAdapter(kwSzAdapter);
    }
    private void initView() {
        mBackPre = (LinearLayout) findViewById(R.id.back_pre);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mKwGridView = (GridView)findViewById(R.id.kwsz_gridview);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes without setting Constant.isToPlay, unlike the on-screen
        // back button. Every other key sets it and then falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }else{
            //重启播放
            Constant.isToPlay = true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
