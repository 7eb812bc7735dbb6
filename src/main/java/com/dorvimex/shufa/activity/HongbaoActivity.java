/*
 * Lists the user's gift entries. On create it issues a GET whose path embeds Constant.UID and
 * Constant.TOKEN. The callback parses the reply with Gson into GiftBean, keeps only entries with
 * status 1, splits their fields into seven parallel lists and hands these to GiftAdapter. Any
 * other code is passed to codeStatus, and the list is swapped for a tip text.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.GiftAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.GiftBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HongbaoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_pre;
    private ListView gift_lv;
    private HttpRequestToServer httpRequestToServer;
    /**
     * These seven lists are parallel: index i in each describes the same gift, so they are always
     * appended together in the callback.
     */
    private ArrayList<String> numbers  =new ArrayList<String>();
    private ArrayList<String> start  =new ArrayList<String>();
    private ArrayList<String> end  =new ArrayList<String>();
    private ArrayList<Integer> expire  =new ArrayList<Integer>();
    private ArrayList<String> price  =new ArrayList<String>();
    private ArrayList<Integer> type  =new ArrayList<Integer>();
    private ArrayList<Integer> id  =new ArrayList<Integer>();
    private TextView hongbao_tip_tv;
    private ExecutorService mThreadPool;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbao);
        setInfo();
        mThreadPool = Executors.newCachedThreadPool();//启动线程池
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        back_pre.setOnClickListener(this);
    }

    private void initData() {
        httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi","getYouHuiJuanData: "+result);
                // A reply that is not JSON leaves the screen unchanged, with the list visible and
                // the tip hidden.
                if(IsJsonObject.isJsonObject(result)) {
                    Gson g = new Gson();
                    GiftBean  giftBean = g.fromJson(result,GiftBean.class) ;
                    if(giftBean.getCode()==1) {
                        List<GiftBean.DataBean> data = giftBean.getData();
                        for(int i = 0;i < data.size();i++){
                            int status = data.get(i).getStatus();
                            // Only entries with status 1 are kept; for statuses 1, 0, 1 the lists
                            // end up holding two items, in server order.
                            if(status==1) {
                                numbers.add(data.get(i).getGift_sn());
                                start.add(data.get(i).getStart_time());
                                end.add(data.get(i).getEnd_time());
                                expire.add(data.get(i).getExpire());
                                price.add(data.get(i).getPrice());
                                type.add(data.get(i).getGift_type());
                                id.add(data.get(i).getId());
                            }
                        }
                        // The adapter is built once per reply, after all matching entries have
                        // been added.
                        GiftAdapter  adapter = new GiftAdapter(HongbaoActivity.this,numbers,start,end,expire,id,price,type);
                        gift_lv.setAdapter(adapter);
                    } else {
                        // Any code other than 1 hides the list and shows the tip, after codeStatus
                        // handles the code.
                        codeStatus(giftBean.getCode());
                        gift_lv.setVisibility(View.GONE);
                        hongbao_tip_tv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getYouHuiJuanDataUrl());
    }



    @NonNull
    private String getYouHuiJuanDataUrl() {
        // UID and TOKEN are appended as path segments; a null value becomes the text "null"
        // through string concatenation.
        return  "https://api.app-server.example/v1/index.php/index/user/mygift/uid/" + Constant.UID
                + "/accesstoken/" + Constant.TOKEN;

    }

    private void initView() {
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView view = (TextView) findViewById(R.id.calligraphy_base);
        title.setText("红包");
        // Tapping the title opens SendInfoActivity.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HongbaoActivity.this,SendInfoActivity.class));
            }
        });
        hongbao_tip_tv = (TextView) findViewById(R.id.hongbao_tip_tv);
        gift_lv = (ListView) findViewById(R.id.youhui_lv);
    }

    private void senInfoWeb() {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = new Socket("203.0.113.10",8282);
                    System.out.println(socket.isConnected());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_pre :
                finish();
                break;
        }
    }
}
