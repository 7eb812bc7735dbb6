/*
 * Shows the current user's gifts in a list. onCreate builds the views, then initData sends one GET
 * request, and Gson parses its JSON reply into a GiftBean. Entries with status 1 are copied field
 * by field into seven parallel lists, which are handed to a new DiscountAdapter. Any other reply
 * code hides the list and shows a tip view instead. Tapping a row stores its position in the
 * adapter and redraws the list.
 */
package com.dorvimex.shufa.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.DiscountAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.GiftBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;

import java.util.ArrayList;
import java.util.List;

public class DiscountActivity extends BaseActivity
{
    private LinearLayout back;
    private TextView tvTitle;
    private ListView mListview;
    private HttpRequestToServer httpRequestToServer;
    private DiscountAdapter adapter;
    private TextView hongbao_tip_tv;

    /**
     * These seven lists run in parallel: index i in each one holds one field of the same accepted
     * gift. They are appended together in initData, so they keep equal lengths and the adapter can
     * read them by a shared position.
     */
    private ArrayList<String> numbers = new ArrayList<>();
    private ArrayList<String> start = new ArrayList<>();
    private ArrayList<String> end = new ArrayList<>();
    private ArrayList<Integer> expire = new ArrayList<>();
    private ArrayList<String> price = new ArrayList<>();
    private ArrayList<Integer> type = new ArrayList<>();
    private ArrayList<Integer> id = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        // initView must run before initData and setListener, because the reply callback and the
        // click listener both use mListview and hongbao_tip_tv, which are found there.
        setInfo();
        initView();
        initData();
        setListener();
    }

    private void setListener()
    {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter records the tapped row, and notifyDataSetChanged makes the ListView
                // rebind its rows so the new selection shows.
                adapter.setClickPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initData()
    {
        httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("appdev", "getYouHuiJuanData: " + result);
                // A reply that is not a JSON object is ignored completely, so the views stay as
                // the layout set them.
                if (IsJsonObject.isJsonObject(result)) {
                    Gson g = new Gson();
                    GiftBean giftBean = g.fromJson(result, GiftBean.class);
                    if (giftBean.getCode() == 1) {
                        List<GiftBean.DataBean> data = giftBean.getData();
                        for (int i = 0; i < data.size(); i++) {
                            // Only entries whose status equals 1 are kept. For example, a reply
                            // with three gifts whose statuses are 1, 0 and 1 fills each list with
                            // two items.
                            if (data.get(i).getStatus()==1)
                            {
                                id.add(data.get(i).getId());
                                numbers.add(data.get(i).getGift_sn());
                                start.add(data.get(i).getStart_time());
                                end.add(data.get(i).getEnd_time());
                                expire.add(data.get(i).getExpire());
                                price.add(data.get(i).getPrice());
                                type.add(data.get(i).getGift_type());
                            }

                        }


                        // The adapter is created only here, after a successful reply. It receives
                        // the same list instances that were just filled, along with the ids.
                        adapter = new DiscountAdapter(DiscountActivity.this, numbers, start, end, expire, price, type,id);
                        mListview.setAdapter(adapter);
                    }else {
                        // A code other than 1 is passed to the inherited codeStatus, and the tip
                        // text replaces the list.
                        codeStatus(giftBean.getCode());
                        mListview.setVisibility(View.GONE);
                        hongbao_tip_tv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The request is sent only after the listener is registered, so the reply always has a
        // handler.
        httpRequestToServer.getDataFromServer_Get(getYouHuiJuanDataUrl());
    }

    @NonNull
    private String getYouHuiJuanDataUrl() {
        // UID and TOKEN are inserted as path segments. If either is null, string concatenation
        // puts the text "null" into the path.
        return "https://api.app-host.example/v1/index.php/index/user/mygift/uid/"+Constant.UID+"/accesstoken/"+Constant.TOKEN;
    }

    private void initView()
    {
        back = (LinearLayout) findViewById(R.id.back_pre);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("红包");
        hongbao_tip_tv = (TextView) findViewById(R.id.hongbao_tip_tv);
        mListview = (ListView) findViewById(R.id.discount_list);
    }
}
