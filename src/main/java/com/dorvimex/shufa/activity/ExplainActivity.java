/*
 * Reads the kwSz string extra and puts that word and Constant.TOKEN into the path of a GET
 * request. Before the request, a vertical LinearLayoutManager is attached to the RecyclerView. The
 * back bar finishes the activity.
 */
package com.dorvimex.shufa.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.ExplainAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;

public class ExplainActivity extends BaseActivity {
    private static final String TAG = "ExplainActivity";
    private LinearLayout back;
    private TextView tvTitle;
    private RecyclerView explain;
    private LinearLayoutManager manamger;
    private  String kwSz;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        // initView must come first, because setListener and getData both use the views it looks
        // up.
        initView();
        setListener();
        getData();
    }

    private void getData() {
        // If the extra is missing, kwSz is null and the URL built next contains the text "null" in
        // place of the word.
        kwSz=getIntent().getStringExtra("kwSz");
        // The manager is vertical and not reversed, so items stack top to bottom.
        manamger = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        explain.setLayoutManager(manamger);
        ExplainAdapter adapter = new ExplainAdapter();
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {

            }
        });
        Log.d(TAG, "getData: "+getExplainUrl());
        httpRequestToServer.getDataFromServer_Get(getExplainUrl());
    }

    private String getExplainUrl() {
        return "https://api.app-host.example/v1/index.php/index/wordsyn/wt/word/"+kwSz+"/accesstoken/"+Constant.TOKEN;
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        back = (LinearLayout) findViewById(R.id.back_pre);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("书法欣赏");
        explain = (RecyclerView) findViewById(R.id.recycle_explain);
    }
}
