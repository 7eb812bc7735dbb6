/*
 * Shows the user's saved favourites in one list with two tabs. The first tab fetches type 1
 * favourites into a CollectionSZAdapter, and the second fetches type 2 favourites into a
 * CollectionWeekAdapter. onCreate, each tab click and onRestart all end in getSZData or
 * getWeekData, which send a GET built by getUrl and swap the list adapter when the reply arrives.
 * The progress panel acts as the shared busy flag: each fetch shows it, the reply hides it, and
 * one timeoutHandler toasts only if it is still visible when the timer fires. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.dorvimex.shufa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.CollectionSZAdapter;
import com.dorvimex.shufa.activity.adapter.CollectionWeekAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.CollectionBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.ListEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPList;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own two tab buttons through onClick. The back row and the hardware back key both
 * return result code 280 before finishing.
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener {

    private ListView collection_lv;
    private Button collection_sz;
    private Button collection_week;
    private View collection_sz_line;
    private View collection_week_line;
    /**
     * Holds the last list delivered by a ListEvent; it is only stored and logged here.
     */
    private ArrayList<String> messageList;
    private LinearLayout line;
    /**
     * Raw list decoded from the "mylistStr" preference and handed to the first tab's adapter; it
     * stays null until a non-empty preference decodes.
     */
    private List list;
    public ArrayList<String> mData;
    private int materialId;
    private TextView no_collection;
    private TextView loading;
    private static final String TAG = "CollectionActivity";
    private LinearLayout progress;
    private Activity mContext;
    private String shufa;
    /**
     * One handler for every fetch timeout, so clearing it before posting drops the timer left by
     * an earlier tab request.
     */
    private final Handler timeoutHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection);
        // Registration lets onMainThred receive ListEvent posts; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        mContext = this;
        // Read before initView, which uses it to decide whether the count row is shown.
        shufa=(String)SPUtil.getString(mContext,"shufa",null);
        setInfo();
        initView();
        // The first tab is always loaded on create, whatever stored video_type onRestart would
        // use.
        initData();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Shown first so the offline branch below can hide it again.
        progress.setVisibility(View.VISIBLE);
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        cwjManager.getActiveNetworkInfo();
        boolean netSataus = false;
        // getActiveNetworkInfo is null when no network is active, which leaves netSataus false.
        if (cwjManager.getActiveNetworkInfo() != null) {
            netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
        }
        // Offline: no request is made and the loading text replaces the spinner.
        if (!netSataus) {
            showToast("请检查您的网络连接", Toast.LENGTH_SHORT);
            progress.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
            // video_type 0 selects the first tab; any other value, including the -1 default when
            // the key is absent, selects the second.
            int type = SPUtil.getInt(this, "video_type", -1);
            if (type == 0) {
                // The selected tab gets blue text and a visible underline; the other gets grey
                // text and an invisible underline that still takes up space.
                collection_sz.setTextColor(Color.parseColor("#0087d5"));
                collection_week.setTextColor(Color.parseColor("#666666"));
                collection_sz_line.setVisibility(View.VISIBLE);
                collection_week_line.setVisibility(View.INVISIBLE);
                getSZData();
            } else {
                collection_week.setTextColor(Color.parseColor("#0087d5"));
                collection_sz.setTextColor(Color.parseColor("#666666"));
                collection_week_line.setVisibility(View.VISIBLE);
                collection_sz_line.setVisibility(View.INVISIBLE);
                getWeekData();
            }
        }
    }

    private void initData() {
        getSZData();
    }

    private void getSZData() {
        // Four parallel lists: entry i of each comes from the same favourite, so the adapter can
        // index them together.
        final ArrayList<String> kw_sz = new ArrayList<>();
        final ArrayList<Integer> course_ids = new ArrayList<>();
        final ArrayList<Integer> material_ids = new ArrayList<>();
        final ArrayList<Integer> sz_ids = new ArrayList<>();
        final ArrayList<String> firstlist = SynchroVideoPlay.firstlist;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("mylist", Context.MODE_PRIVATE);
        // The stored list is decoded only when non-empty; on a decode exception the trace is
        // printed and list keeps its previous value.
        String liststr = sharedPreferences.getString("mylistStr", "");
        if (liststr != null) {
            if (!TextUtils.isEmpty(liststr)) {
                try {
                    list = SPList.String2SceneList(liststr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "getSZData: " + firstlist);
            HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
            httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String result) {
                    // Replies that are not a JSON object are ignored, which leaves the spinner for
                    // the 10-second timeout to clear.
                    if (IsJsonObject.isJsonObject(result)) {
                        Log.d("AppDebug", "getSZData: " + result);
                        Gson g = new Gson();
                        CollectionBean collectionBean = g.fromJson(result, CollectionBean.class);
                        // Every code goes to codeStatus first; then 1017 means no favourites and 1
                        // means rows follow, while other codes change no view here.
                        codeStatus(collectionBean.getCode());
                        if (collectionBean.getCode() == 1017) {
                            no_collection.setVisibility(View.VISIBLE);
                            collection_lv.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                        }
                        if (collectionBean.getCode() == 1) {
                            no_collection.setVisibility(View.GONE);
                            collection_lv.setVisibility(View.VISIBLE);
                            List<CollectionBean.DataBean> data1 = collectionBean.getData();
                            // Example: two favourites in data give rows 0 and 1 in each of the
                            // four lists.
                            for (int i = 0; i < data1.size(); i++) {
                                course_ids.add(data1.get(i).getCourse_id());
                                kw_sz.add(data1.get(i).getKw_sz());
                                material_ids.add(data1.get(i).getMaterial_id());
                                sz_ids.add(data1.get(i).getSz_id());
                            }
                            // A new adapter replaces the old one on each load, so switching tabs
                            // never mixes rows.
                            CollectionSZAdapter adapter = new CollectionSZAdapter(CollectionActivity.this, kw_sz, course_ids, material_ids, sz_ids, list);
                            collection_lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        // Hides the spinner one second after any parsed reply, including the 1017
                        // case where it is already hidden.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progress.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                }
            });
            httpRequestToServer.getDataFromServer_Get(getUrl(1));
            // Clearing every pending message first means only the newest request's timer can fire.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The toast appears only if no reply hid the spinner within 10 seconds.
                    if (progress.isShown()) {
                        progress.setVisibility(View.GONE);
                        showToast("您的网络状况不太好,请重新连接", Toast.LENGTH_SHORT);
                    }
                }
            }, 10000);
        }
    }

    @NonNull
    private String getUrl(int type) {
        String url = "https://api.lessons.example/v1/index.php/index/user/myfav/uid/" + Constant.UID + "/type/" + type + "/accesstoken/" + Constant.TOKEN+"/material_id" +
                "/"+ SPUtil.getMaterialId(this);
        return url;
    }

    private void initListener() {
        collection_week.setOnClickListener(this);
        collection_sz.setOnClickListener(this);
    }

    private void initView() {
        loading = (TextView) findViewById(R.id.collection_loading);
        no_collection = (TextView) findViewById(R.id.no_collection);
        TextView title = (TextView) findViewById(R.id.tv_title);
        LinearLayout back_pre = (LinearLayout) findViewById(R.id.back_pre);
        back_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns result code 280, the same result onKeyDown sends for the hardware back
                // key.
                Intent intent = new Intent(CollectionActivity.this, HomeActivity.class);
                setResult(280, intent);
                finish();
            }
        });
        progress = (LinearLayout) findViewById(R.id.progress);
        // Visible from the start so the first load from initData shows as busy.
        progress.setVisibility(View.VISIBLE);
        title.setText("我的收藏");
        collection_lv = (ListView) findViewById(R.id.collection_lv);
        collection_sz = (Button) findViewById(R.id.collection_sz);
        collection_week = (Button) findViewById(R.id.collection_week);
        collection_sz_line = findViewById(R.id.collection_sz_line);
        collection_week_line = findViewById(R.id.collection_week_line);
        final LinearLayout count = (LinearLayout) findViewById(R.id.ll_count);
        // A shufa value of "0" hides the count row and "1" shows it; null or any other value
        // leaves the layout's own visibility.
        if ("0".equals(shufa)){
            count.setVisibility(View.GONE);
        }else if ("1".equals(shufa)){
            count.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collection_sz:
                // Each tab click restyles both tabs and reloads from the server; nothing is cached
                // between switches.
                progress.setVisibility(View.VISIBLE);
                collection_sz.setTextColor(Color.parseColor("#0087d5"));
                collection_week.setTextColor(Color.parseColor("#666666"));
                collection_sz_line.setVisibility(View.VISIBLE);
                collection_week_line.setVisibility(View.INVISIBLE);
                getSZData();
                break;
            case R.id.collection_week:
                progress.setVisibility(View.VISIBLE);
                collection_week.setTextColor(Color.parseColor("#0087d5"));
                collection_sz.setTextColor(Color.parseColor("#666666"));
                collection_week_line.setVisibility(View.VISIBLE);
                collection_sz_line.setVisibility(View.INVISIBLE);
                getWeekData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThred(ListEvent event) {
        messageList = event.getMessageList();
        Log.d(TAG, "onMainThred: " + messageList);
    }

    public void getWeekData() {
        // Three parallel lists, one entry per favourite, read by index in CollectionWeekAdapter.
        final ArrayList<String> grades = new ArrayList<>();
        final ArrayList<String> kw_sz = new ArrayList<>();
        final ArrayList<Integer> sz_ids = new ArrayList<>();
        // Kept in the field and passed to the adapter along with the rows.
        materialId = SPUtil.getMaterialId(this);
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("AppDebug", "result===== " + result);
                JSONObject jsonObject = new JSONObject();
                try {
                    // This tab parses with org.json instead of Gson; a malformed body or missing
                    // key throws JSONException, which is only printed.
                    jsonObject = IsJsonObject.getJSON(result);
                    codeStatus(jsonObject.getInt("code"));
                    if (jsonObject.getInt("code") == 1017) {
                            no_collection.setVisibility(View.VISIBLE);
                            collection_lv.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                    }
                    // Read before the code check: if "data" is absent or not an array, the
                    // exception skips the list update, even after the 1017 views are already set.
                    JSONArray data = jsonObject.getJSONArray("data");
                    Log.d("AppDebug", "data: " + data.length());
                    // Unlike the first tab, the spinner is hidden after one second only for code
                    // 1; other codes leave it to the 5-second timeout.
                    if (jsonObject.getInt("code") == 1) {
                        no_collection.setVisibility(View.GONE);
                        collection_lv.setVisibility(View.VISIBLE);
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            grades.add(object.getString("grade"));
                            Log.d(TAG, "onFeedbackResult: " +String.valueOf(grades));
                            kw_sz.add(object.getString("kw_sz"));
                            sz_ids.add(object.getInt("sz_id"));
                        }
                        CollectionWeekAdapter weekAdapter = new CollectionWeekAdapter(CollectionActivity.this, grades, kw_sz, sz_ids, materialId);
                        collection_lv.setAdapter(weekAdapter);
                        weekAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progress.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getUrl(2));
        timeoutHandler.removeCallbacksAndMessages(null);
        // Shorter than the first tab's timeout: 5 seconds instead of 10.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress.isShown()) {
                    progress.setVisibility(View.GONE);
                    showToast("您的网络状况不太好,请检查连接", Toast.LENGTH_SHORT);
                }
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering to a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with result 280, then still passes the event to super.
        if (keyCode == event.KEYCODE_BACK) {
            Intent intent = new Intent(this, HomeActivity.class);
            setResult(280, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
