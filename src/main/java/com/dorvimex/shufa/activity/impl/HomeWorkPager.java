/*
 * Shows the user's homework or message list, fetched page by page from a worklist endpoint.
 * onCreate binds the views and sets listeners, then calls initData, which loads page one;
 * onRestart loads it again. getDataFromServer replaces the list through processData and resets
 * mPage to 1. Load-more raises mPage and appends to the same mWorklist that the adapter holds.
 * mType, switched by the two tab buttons, chooses which list both URLs ask for.
 */
package com.dorvimex.shufa.activity.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.AddClassActivity;
import com.dorvimex.shufa.activity.adapter.MyHomeWorkAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.MyHomeWorkBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.NetWorkUtil;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener only for the add-class button. The two tabs reach onViewClicked
 * through the injector instead.
 */
public class HomeWorkPager extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "HomeWorkPager";

    @InjectView(R.id.btn_work)
    RadioButton mBtnWork;
    @InjectView(R.id.btn_message)
    RadioButton mBtnMessage;
    @InjectView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private Context mContext;


    private TextView f_time;
    private RelativeLayout before;
    private Button add;
    private TextView nickName;
    private TextView no_homework;
    private LinearLayout after;
    private MyListView lv;
    private LinearLayout progress;
    private LinearLayout refresh;
    private String mVersionName;

    private int mType = 1;//作业为1，消息为2
    /**
     * Last page appended. processData sets it to 1, and loadMoreWork moves it forward, stepping it
     * back when a response is unusable.
     */
    private int mPage = 1;
    private View view;
    /**
     * True until initData first runs. Only that first run shows the timestamp banner and schedules
     * it to hide.
     */
    private boolean isFirst = true;
    /**
     * Created during activity construction, so runnables posted to it run on that thread's looper.
     */
    private  Handler handler = new Handler();

    /**
     * The adapter gets this same list object. loadMoreWork appends to it and calls
     * notifyDataSetChanged, so new rows show without rebuilding the adapter.
     */
    private List<MyHomeWorkBean.DataBean.WorklistBean> mWorklist;
    private MyHomeWorkAdapter mAdapter;
    /**
     * The has_next flag from the latest response. Load-more sends a request only when it equals 1.
     */
    private int mHas_next;
    private ScrollView sv_hw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_pager);
        // Must follow setContentView so the annotated fields can find their views, and must
        // precede initView and initListener, which use mSmartRefresh.
        ButterKnife.inject(this);
        this.mContext = this;
        initView();

        setInfo();


        initListener();
        initData();

    }

    private void initListener() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //更新作业消息列表
                getDataFromServer();
                // The header closes on a fixed 2000 ms delay, not when the response is handled.
                refreshlayout.finishRefresh(2000);
            }
        });
        //加载更多
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // When has_next is not 1, nothing is requested and the footer simply closes after
                // its delay.
                if (mHas_next == 1){
                    loadMoreWork();
                    getLoadMoreWork();
                }
                refreshlayout.finishLoadmore(2000);


            }
        });
    }

    /**
     * Requests the next page and appends its worklist. mPage is raised before the URL is built
     * because getLoadMoreWork reads it: after a full load mPage is 1, so this asks for page 2. A
     * non-JSON result, a null bean or any code other than 1 lowers mPage again, so the next
     * attempt asks for the same page.
     */
    private void loadMoreWork() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Gson gson = new Gson();
                if (!IsJsonObject.isJsonObject(result)) {
                    mPage--;
                    return;
                }
                MyHomeWorkBean myHomeWorkBean = gson.fromJson(result, MyHomeWorkBean.class);
                if (myHomeWorkBean == null) {
                    mPage--;
                    return;
                }
                int code = myHomeWorkBean.getCode();
                if (code ==1){
                    MyHomeWorkBean.DataBean data = myHomeWorkBean.getData();
                    // Refreshing has_next here lets the final page stop further load-more
                    // requests.
                    mHas_next = data.getHas_next();
                    List<MyHomeWorkBean.DataBean.WorklistBean> worklist = data.getWorklist();
                    for (int i = 0; i < worklist.size(); i++) {
                        mWorklist.add(worklist.get(i));
                    }
                    mAdapter.notifyDataSetChanged();


                } else {
                    mPage--;
                }

            }
        });
        mPage++;
        httpRequestToServer.getDataFromServer_Get(getLoadMoreWork());
    }



    /**
     * Called from onCreate and onRestart. Every call reloads page one, but only the first also
     * shows the timestamp banner and posts its removal 1000 ms later.
     */
    private void initData() {
        if (isFirst){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAnimation2();
                }
            }, 1000);
            setRefresh();
            getDataFromServer();
            isFirst = false;
        }else {
            getDataFromServer();
        }

    }

    private void initView() {
        LinearLayout back_pre = (LinearLayout) findViewById(R.id.back_pre);
        back_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("作业通知");


        progress = (LinearLayout) findViewById(R.id.progress);
        refresh = (LinearLayout) findViewById(R.id.refresh);
        f_time = (TextView) findViewById(R.id.f_time);
        before = (RelativeLayout) findViewById(R.id.befor_homework);
        add = (Button) findViewById(R.id.homework_add);
        after = (LinearLayout) findViewById(R.id.after_homework);
        lv = (MyListView) findViewById(R.id.homework_lv);
        lv.setIsLoading(true);
        nickName = (TextView) findViewById(R.id.tv_nickname);
        no_homework = (TextView) findViewById(R.id.no_homework);
        sv_hw = (ScrollView) findViewById(R.id.sv_hw);

        add.setOnClickListener(this);
        // These supply the pull-down and pull-up indicators that the listeners in initListener
        // close.
        mSmartRefresh.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefresh.setRefreshFooter(new ClassicsFooter(this));

    }

    /**
     * Makes the banner visible with the current device time, formatted by the pattern below.
     */
    private void setRefresh() {
        refresh.setVisibility(View.VISIBLE);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        f_time.setText(str);
    }

    /**
     * Runs one second after the first load starts. It scrolls the banner's content 400 px down,
     * then removes the banner from layout.
     */
    private void setAnimation2() {
        Log.d("vivi", "setAnimation2: ");
        refresh.scrollTo(0, 400);
        refresh.setVisibility(View.GONE);
    }

    /**
     * Loads page one for the current mType. The listener reads code from a JSON response and
     * passes both code and raw text to processData; a non-JSON response shows the network toast
     * instead. Without a network, no request is sent and the same toast shows. The progress view
     * is hidden at the end of this method either way.
     */
    private void getDataFromServer() {

        HttpRequestToServer mhttpRequest = new HttpRequestToServer();
        mhttpRequest.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.i("vivi", "getDataFromServer: " + result);
                if (IsJsonObject.isJsonObject(result) ){
                    JSONObject jsonObject = new JSONObject();
                    int code;
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        // If the code key is missing or not an int, the JSONException is caught
                        // and printed, and the screen stays as it was.
                        code = jsonObject.getInt("code");
                        processData(code, result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    showToast("请检查网络状态", Toast.LENGTH_SHORT);
                }

            }
        });

        if (NetWorkUtil.NetWorkStatus(mContext)) {
            Log.d(TAG, "getDataFromServer: type " + mType);
            mhttpRequest.getDataFromServer_Get(getHomeWorkUrl());
        } else {
            showToast("请检查网络状态", Toast.LENGTH_SHORT);
        }
        progress.setVisibility(View.GONE);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    /**
     * Picks the screen state from the response code. Code 1 rebuilds the adapter over the new
     * worklist, resets mPage and shows the list panel. Code 4001 hides the scroll view and shows
     * the no-homework text. Any other code goes to codeStatus and shows the join-a-class panel
     * with its texts set.
     */
    private void processData(int code, String result) {
        List<MyHomeWorkBean> homeWorks = new ArrayList<>();
        Log.i("vivi", "processData: " + code);
        if (code == 1) {
            sv_hw.setVisibility(View.VISIBLE);
            no_homework.setVisibility(View.GONE);
            Gson gson = new Gson();
            MyHomeWorkBean myHomeWorkBean = gson.fromJson(result, MyHomeWorkBean.class);
            MyHomeWorkBean.DataBean data = myHomeWorkBean.getData();
            mHas_next = data.getHas_next();
            mWorklist = data.getWorklist();
            mPage = 1;

            mAdapter = new MyHomeWorkAdapter(mContext, mWorklist);
            lv.setAdapter(mAdapter);
            before.setVisibility(View.GONE);
            after.setVisibility(View.VISIBLE);
        }else if (code == 4001){
            showToast("暂无作业", Toast.LENGTH_SHORT);
            sv_hw.setVisibility(View.GONE);
            no_homework.setVisibility(View.VISIBLE);


        } else {

            codeStatus(code);
            Log.d("vivi", "processData: 1");
            add.setText("马上加入");
            nickName.setText("你还未加入班级");

            before.setVisibility(View.VISIBLE);
            after.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the page-one URL for the current mType. UID and TOKEN in Constant are read from
     * preferences only while still null, so later calls reuse them. mVersionName is stored here as
     * well. getLoadMoreWork reads these values without loading them, so it relies on this method
     * having run first.
     */
    private String getHomeWorkUrl() {
        int materialId = SPUtil.getMaterialId(mContext);

        if (Constant.UID==null){
            Constant.UID =SPUtil.getString(mContext, "uid", null);
        }
        if (Constant.TOKEN==null){
            Constant.TOKEN = SPUtil.getString(mContext, "accesstoken", null);
        }
        // If the lookup throws, mVersionName keeps its previous value. On the first call that is
        // null, which concatenates into the URL as the text null.
        try {
            mVersionName = getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("vivi", "getSZHomeWorkData    +      pager: "+Constant.UID+materialId);
        String HOMEWORK_DATA = "https://api.homework.example/v1/index.php/index/homework/worklist/uid/" + Constant.UID + "/material_id/" + materialId + "/type/" + mType + "/page/1/accesstoken/" + Constant.TOKEN + "/v/" + mVersionName;
        return HOMEWORK_DATA;
    }

    /**
     * Same path as getHomeWorkUrl, but the page segment comes from mPage instead of the fixed 1.
     */
    private String getLoadMoreWork(){
        int materialId = SPUtil.getMaterialId(mContext);
        String HOMEWORK_DATA = "https://api.homework.example/v1/index.php/index/homework/worklist/uid/" + Constant.UID + "/material_id/" + materialId + "/type/" + mType + "/page/" + mPage + "/accesstoken/" + Constant.TOKEN + "/v/" + mVersionName;
        return HOMEWORK_DATA;
    }

    /**
     * Reads versionName from the package info of this app's own package. Any exception passes up
     * to getHomeWorkUrl, which catches it.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Only the add-class button is handled. It opens AddClassActivity with extra type 1 under
     * request code 1110, and other ids do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.homework_add:
                Intent intent = new Intent(mContext, AddClassActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1110);
                break;

        }
    }


    /**
     * Switches tabs. It sets mType to 1 for homework or 2 for messages, then swaps text colours
     * and backgrounds so only the chosen tab is highlighted. It then reloads page one, and on code
     * 1 processData resets mPage.
     */
    @OnClick({R.id.btn_work, R.id.btn_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_work:
                mType = 1;
                mBtnWork.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
                mBtnMessage.setTextColor(mContext.getResources().getColor(R.color.ui_white));
                mBtnWork.setBackgroundResource(R.mipmap.bg_work_h);
                mBtnMessage.setBackgroundResource(R.mipmap.btn_message_n);
                getDataFromServer();
                break;
            case R.id.btn_message:
                mType = 2;
                mBtnWork.setTextColor(mContext.getResources().getColor(R.color.ui_white));
                mBtnMessage.setTextColor(mContext.getResources().getColor(R.color.ui_blue));
                mBtnMessage.setBackgroundResource(R.mipmap.btn_message_h);
                mBtnWork.setBackgroundResource(R.mipmap.bg_work_n);
                getDataFromServer();
                break;
        }
    }
}
