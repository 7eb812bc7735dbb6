/*
 * Shows a paged feed of posts for either the signed-in user or another user, chosen by the "flag"
 * intent extra, inside a pull-to-refresh layout. onCreate registers with EventBus, binds views,
 * and then initData reads the flag and sends the first request. Each request method pairs a GET
 * with a callback that parses the JSON into MyInfoBean and updates the header and the list.
 * First-page loads replace listBeanList and install a new MyInfoAdapter, while load-more responses
 * append to that same list and only notify the adapter, so a first page must have loaded before
 * paging works. The fields has_next, page and index carry paging state between the listeners, and
 * the EventBus subscriber reloads the feed and scrolls to a given position.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.MyInfoAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.MyInfoBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.DynamicEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 个人动态
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyInfoActivity";
    private Context mContext;
    private TextView tvDissNumber;//动态数量
    private TextView tvName; //用户名
    private CircleImageView iconPhoto; //头像
    private LinearLayout myInfo; //我的动态
    private ImageView iconFabu; //发布动态
    private RecyclerView recycleInfo;//动态信息
    /**
     * Rows behind the adapter; each first-page response replaces this reference and each load-more
     * response appends to it.
     */
    private List<MyInfoBean.DataBean.ListBean> listBeanList;
    private List<MyInfoBean.DataBean.ListBean> listBeanList1;
    private LinearLayout llBack;
    private MyBitmapUtils bitmapUtils = new MyBitmapUtils();
    private SmartRefreshLayout refreshLayout;
    /**
     * Page number for another user's feed; load-more advances it and refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Value of the "flag" intent extra; "your" selects another user's feed, and any other value
     * selects the signed-in user's feed.
     */
    private String flag;
    /**
     * Read from the "uid" extra, or -1 when the extra is absent; used only in the "your" URLs.
     */
    private int yourUid;
    /**
     * Page number for the signed-in user's feed, kept separately from page and reset the same way.
     */
    private int index = 1;
    /**
     * Copied from the latest successful response; only the value 1 lets load-more request another
     * page.
     */
    private int has_next;
    /**
     * Total post count, shown as "(n条)"; for example, 12 is shown as "(12条)".
     */
    private int sns_count;
    /**
     * Kept as a field so MoveToPosition can read the visible range after events arrive.
     */
    private LinearLayoutManager manamger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        mContext = MyInfoActivity.this;
        // Required before messageEventBus can receive DynamicEvent posts; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);//订阅者注册
        initView();

        setInfo();
        // Must run after initView, because it sets a layout manager on recycleInfo and its
        // callbacks write to the bound views.
        initData();

        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the finished activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        llBack.setOnClickListener(this);
        iconFabu.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads page one of the feed that flag selects, then resets both page
                // counters after the request has been sent.
                if (flag.equals("your")) {
                    Log.d(TAG, "initData: " + yourUid);
                    getYourInfoData();
                } else {
                    getMyInfoData();
                }
                index = 1;
                page = 1;
                // Ends the refresh animation after 2000 ms, whether or not the response has
                // arrived.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (flag.equals("your")) {
                    // Example: page 1 returns has_next 1, so page becomes 2 and page 2 is
                    // requested; when a later response returns 0, only the toast is shown.
                    if (has_next == 1) {
                        page = page + 1;
                        getYourMoreData();
                    } else {
                        showToast("我可是有底线的!", 0);
                    }
                } else {
                    if (has_next == 1) {
                        index = index + 1;
                        getMyMoreData();
                    } else {
                        showToast("我可是有底线的!", 0);
                    }
                }
                // Ends the load-more animation after 2000 ms in every branch, including the branch
                // where no request was sent.
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    /**
     * Requests the signed-in user's next page (index), appends its rows to listBeanList and
     * notifies the current adapter; it depends on getMyInfoData having already created that
     * adapter over the same list.
     */
    private void getMyMoreData() {
        HttpRequestToServer request = new HttpRequestToServer();
        request.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    Gson gson = new Gson();
                    MyInfoBean myInfoBean = gson.fromJson(result, MyInfoBean.class);
                    int code = myInfoBean.getCode();
                    if (code == 1) {//请求成功
                        MyInfoBean.DataBean data = myInfoBean.getData();
                        has_next = data.getHas_next();
                        List<MyInfoBean.DataBean.ListBean> list = data.getList();
                        // Each row also overwrites the header avatar and nickname, so the values
                        // from the last row are the ones that stay visible.
                        for (int i = 0; i < list.size(); i++) {
                            MyInfoBean.DataBean.ListBean listBean = list.get(i);
                            listBeanList.add(listBean);
                            String avatar = listBean.getAvatar();
                            String photo_url = "http://api.calligraphy.example/v1/" + avatar;
                            bitmapUtils.display(iconPhoto, photo_url, 2);
                            String nickname = listBean.getNickname();
                            tvName.setText(nickname);
                        }
                        // Redraws every row, not only the appended range.
                        recycleInfo.getAdapter().notifyDataSetChanged();
                    }
                    // Called for every parsed code, including success.
                    codeStatus(code);
                }
            }
        });
        request.getDataFromServer_Get(getMyMoreUrl());
    }

    /**
     * Builds the paged URL for the signed-in user from Constant.UID, the index counter and
     * Constant.TOKEN.
     */
    private String getMyMoreUrl() {

        String url = "https://api.calligraphy.example/v1/index.php/index/sns/usersns//uid/" + Constant.UID + "/page/" + index + "/accesstoken/" + Constant.TOKEN;
        return url;
    }

    /**
     * Works like getMyMoreData, but for yourUid and the page counter.
     */
    private void getYourMoreData() {
        HttpRequestToServer request = new HttpRequestToServer();
        request.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    Gson gson = new Gson();
                    MyInfoBean myInfoBean = gson.fromJson(result, MyInfoBean.class);
                    int code = myInfoBean.getCode();
                    if (code == 1) {//请求成功
                        MyInfoBean.DataBean data = myInfoBean.getData();
                        has_next = data.getHas_next();
                        List<MyInfoBean.DataBean.ListBean> list = data.getList();
                        for (int i = 0; i < list.size(); i++) {
                            MyInfoBean.DataBean.ListBean listBean = list.get(i);
                            listBeanList.add(listBean);
                            String avatar = listBean.getAvatar();
                            String photo_url = "http://api.calligraphy.example/v1/" + avatar;
                            bitmapUtils.display(iconPhoto, photo_url, 2);
                            String nickname = listBean.getNickname();
                            tvName.setText(nickname);
                        }
                        recycleInfo.getAdapter().notifyDataSetChanged();
                    }
                    codeStatus(code);
                }
            }
        });
        request.getDataFromServer_Get(getYourMoreUrl());
    }

    private String getYourMoreUrl() {

        // Same endpoint as getMyMoreUrl, but with the other user's uid and page.
        String url = "https://api.calligraphy.example/v1/index.php/index/sns/usersns//uid/" + yourUid + "/page/" + page + "/accesstoken/" + Constant.TOKEN;
        return url;
    }

    /**
     * Reads flag and attaches a vertical layout manager before any adapter is set, then loads the
     * first page of the selected feed.
     */
    private void initData() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        manamger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleInfo.setLayoutManager(manamger);
        if (flag.equals("your")) {
            // Defaults to -1 when the caller passes no "uid" extra.
            yourUid = intent.getIntExtra("uid", -1);
            Log.d(TAG, "initData: " + yourUid);
            getYourInfoData();
        } else {
            getMyInfoData();
        }

    }

    /**
     * Loads the first page of another user's feed. On code 1 it reveals the header block, shows
     * the count, replaces listBeanList with the response list and sets a new adapter over it.
     */
    private void getYourInfoData() {
        HttpRequestToServer request = new HttpRequestToServer();
        request.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    Gson gson = new Gson();
                    MyInfoBean myInfoBean = gson.fromJson(result, MyInfoBean.class);
                    int code = myInfoBean.getCode();
                    if (code == 1) {//请求成功
                        myInfo.setVisibility(View.VISIBLE);
                        MyInfoBean.DataBean data = myInfoBean.getData();
                        has_next = data.getHas_next();
                        sns_count = data.getSns_count();
                        tvDissNumber.setText("(" + sns_count + "条)");
                        // The response's list object becomes the backing list, so later load-more
                        // appends go into this same object.
                        listBeanList = data.getList();
                        for (int i = 0; i < listBeanList.size(); i++) {
                            MyInfoBean.DataBean.ListBean listBean = listBeanList.get(i);
                            String avatar = listBean.getAvatar();
                            String photo_url = "http://api.calligraphy.example/v1/" + avatar;
                            bitmapUtils.display(iconPhoto, photo_url, 2);
                            String nickname = listBean.getNickname();
                            tvName.setText(nickname);
                        }

                        MyInfoAdapter myInfoAdapter = new MyInfoAdapter(MyInfoActivity.this, listBeanList);
                        recycleInfo.setAdapter(myInfoAdapter);
                    }
                    codeStatus(code);
                }
            }
        });
        // Logs the uid that will be placed in the request URL.
        Log.d(TAG, "getYourInfoData: " + yourUid);
        request.getDataFromServer_Get(getYourInfoUrl());
    }

    private String getYourInfoUrl() {
        // Has no page segment, so the server is asked for the first page.
        String url = "https://api.calligraphy.example/v1/index.php/index/sns/usersns//uid/" + yourUid + "/accesstoken/" + Constant.TOKEN;
        return url;
    }

    /**
     * Same flow as getYourInfoData but for Constant.UID, with an extra branch for code 6001.
     */
    private void getMyInfoData() {
        HttpRequestToServer request = new HttpRequestToServer();
        request.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    Gson gson = new Gson();
                    MyInfoBean myInfoBean = gson.fromJson(result, MyInfoBean.class);
                    int code = myInfoBean.getCode();
                    if (code == 1) {//请求成功
                        myInfo.setVisibility(View.VISIBLE);
                        MyInfoBean.DataBean data = myInfoBean.getData();
                        has_next = data.getHas_next();
                        sns_count = data.getSns_count();
                        tvDissNumber.setText("(" + sns_count + "条)");
                        listBeanList = data.getList();
                        for (int i = 0; i < listBeanList.size(); i++) {
                            MyInfoBean.DataBean.ListBean listBean = listBeanList.get(i);
                            String avatar = listBean.getAvatar();
                            String photo_url = "http://api.calligraphy.example/v1/" + avatar;
                            bitmapUtils.display(iconPhoto, photo_url, 2);
                            String nickname = listBean.getNickname();
                            tvName.setText(nickname);
                        }

                        MyInfoAdapter myInfoAdapter = new MyInfoAdapter(MyInfoActivity.this, listBeanList);
                        recycleInfo.setAdapter(myInfoAdapter);
                    } else if (code == 6001) {
                        recycleInfo.setVisibility(View.GONE);
                        showToast("你没有发过动态，快去发布吧！", 0);
                    }
                    codeStatus(code);
                }
            }
        });
        Log.d(TAG, "getMyInfoData: " + Constant.UID);
        request.getDataFromServer_Get(getInfoUrl());
    }

    private String getInfoUrl() {
        String url = "https://api.calligraphy.example/v1/index.php/index/sns/usersns//uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
        return url;
    }

    /**
     * The header and footer give the refresh and load-more gestures their indicators.
     */
    private void initView() {
        llBack = findViewById(R.id.ll_back);
        myInfo = findViewById(R.id.my_info);
        tvDissNumber = findViewById(R.id.tv_dissnumber);
        iconFabu = findViewById(R.id.icon_fabu);
        tvName = findViewById(R.id.tv_name);
        iconPhoto = findViewById(R.id.icon_photo);
        recycleInfo = findViewById(R.id.recycle_info);
        refreshLayout = findViewById(R.id.smart_refresh);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    public void onClick(View view) {
        // One intent is shared by both cases, but only the icon_fabu case uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.icon_fabu:
                intent.setClass(mContext, FaBuActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Delivered on the main thread because the handler touches views and starts requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//订阅者执行操作
    public void messageEventBus(DynamicEvent dynamicEvent) {
        final String msg = dynamicEvent.getMsg();

        // msg carries a list position as decimal text; empty or null messages are ignored.
        if (!TextUtils.isEmpty(msg)) {
            int position = Integer.parseInt(msg);
            Log.d(TAG, "messageEventBus: " + position + flag);
            if (flag.equals("your")) {
                getYourInfoData();
            } else {
                getMyInfoData();
            }
            // The scroll runs right after the reload request is sent, against whatever rows the
            // list holds at that moment.
            MoveToPosition(manamger, recycleInfo, position);
        }
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param manager  设置RecyclerView对应的manager
     * @param mRecyclerView 当前的RecyclerView
     * @param n 要跳转的位置
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // A target at or above the first visible row, or below the last one, is handled by
        // scrollToPosition. A visible target is scrolled by its top offset so that it lands at the
        // top; for example, with rows 3 to 8 visible and n = 5, child 2's top is scrolled away.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt indexes only the attached children, so the adapter position is shifted by
            // firstItem.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
        Log.d(TAG, "MoveToPosition: ");
    }
}
