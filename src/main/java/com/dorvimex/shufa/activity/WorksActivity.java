/*
 * Manages a user's calligraphy recordings in two tabs: published works fetched page by page from a
 * server, and unpublished recordings read from a local LitePal table. A request sequence counter
 * shared by both tabs discards server replies that arrive after a newer fetch or a tab switch. The
 * pull-to-refresh and load-more gestures work only on the published tab and drive `page` and
 * `mHas_next`. EventBus events from other screens reload either tab, show or hide a publishing
 * overlay, or close the page.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dorvimex.shufa.activity.adapter.ReleaseAdapter;
import com.dorvimex.shufa.activity.adapter.UnReleseAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.Record;
import com.dorvimex.shufa.domain.ReleaseBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.DeleteAudioEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 作品管理页面
 */
public class WorksActivity extends BaseActivity {


    private static final String TAG = "WorksActivity";
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.calligraphy_base)
    TextView mCalligraphyBase;
    @InjectView(R.id.tv_back)
    TextView mTvBack;
    @InjectView(R.id.back_pre)
    LinearLayout mBackPre;
    @InjectView(R.id.iv_base_signature)
    ImageView mIvBaseSignature;
    @InjectView(R.id.edit_photo_btn)
    ImageView mEditPhotoBtn;
    @InjectView(R.id.text_list)
    TextView mTextList;
    @InjectView(R.id.index)
    TextView mIndex;
    @InjectView(R.id.video_rl)
    RelativeLayout mVideoRl;
    @InjectView(R.id.tv_unfabu)
    TextView mTvUnfabu;
    @InjectView(R.id.tv_fabu)
    TextView mTvFabu;
    @InjectView(R.id.recycle_works)
    RecyclerView mRecycleWorks;
    @InjectView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private Context mContext;

    /**
     * Published works shown by `mAdapter`; `getFabuData` replaces it and `loadMoreData` appends to
     * it, so load-more needs a successful first fetch to have set both.
     */
    private List<ReleaseBean.DataBean.ListBean> mList;
    /**
     * Maps a two-digit grade code to a drawable id, filled in `initData` and handed to
     * `ReleaseAdapter`.
     */
    private Map<String, Integer> mMap;

    private ReleaseAdapter mAdapter;
    private UnReleseAdapter mUnReleseAdapter;

    /**
     * True while the local unpublished tab is showing; `isRefresh` reads it to turn the pull
     * gestures off.
     */
    private boolean isRelese = false;
    private int mUid;
    /**
     * Server flag read from each reply; only the value 1 lets a load-more gesture request another
     * page.
     */
    private int mHas_next;
    private int page = 1;
    /**
     * Bumped by `getFabuData` and `getUnFabuData`; each reply handler compares it with the value
     * it captured and drops the reply if they differ.
     */
    private int mRequestSeq;
    private LinearLayout mProgress;
    private TextView mTvLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        mProgress = (LinearLayout) findViewById(R.id.progress);
        mTvLoading = (TextView) findViewById(R.id.progress_tv);
        mContext = this;
        setInfo();
        initData();
        //加载更多和下拉刷新
        setListener();
    }

    /**
     * 加载更多和下拉刷新
     */
    private void setListener() {
        isRefresh();
        // When no next page exists, only a toast is shown and `page` is left unchanged; the footer
        // animation is closed after 2000 ms in both cases.
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //判断是否有下一页
                if (mHas_next == 1) {
                    page++;
                    loadMoreData();
                } else {
                    showToast("我是有底线的！", 0);
                }
                mSmartRefresh.finishLoadmore(2000);
            }
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // `getFabuData` always requests page 1, and resetting `page` lets later load-more
                // calls continue from 2.
                getFabuData();
                page = 1;
                mSmartRefresh.finishRefresh(2000);
            }
        });
    }

    /**
     * Appends the next page to the published list and sets the tab colours to the published state.
     */
    private void loadMoreData() {
        isRelese = false;
        mTvFabu.setTextColor(mContext.getResources().getColor(R.color.ui_blue_line));
        mTvUnfabu.setTextColor(mContext.getResources().getColor(R.color.ui_black));

        // Captures the counter without incrementing it, so a refresh or tab switch started after
        // this call makes its reply stale.
        final int seq = mRequestSeq;
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String json) {
                if (seq != mRequestSeq) {
                    return;
                }
                boolean loaded = false;
                if (IsJsonObject.isJsonObject(json)) {
                    Gson gson = new Gson();
                    ReleaseBean releaseBean = gson.fromJson(json, ReleaseBean.class);
                    int code = releaseBean.getCode();
                    if (code == 1) {
                        loaded = true;
                        ReleaseBean.DataBean data = releaseBean.getData();
                        mHas_next = data.getHas_next();
                        List<ReleaseBean.DataBean.ListBean> list1 = data.getList();
                        for (int i = 0; i < list1.size(); i++) {
                            mList.add(list1.get(i));
                            mAdapter.notifyDataSetChanged();
                        }
                    } else if (code == 7001) {
                        showToast("没有作品快去录音吧！", 0);
                    }
                }
                // Undoes the increment made in the load-more listener when the reply is not a
                // code-1 result; for example, page goes from 2 to 3 for the request, and a failed
                // reply sets it back to 2 so the next attempt asks for page 3 again.
                if (!loaded) {
                    page--;
                }
            }
        });
        Log.d(TAG, "getFabuData: uid " + mUid + " page " + page);
        httpRequestToServer.getDataFromServer_Get(getLoadMoreUrl());
    }

    private String getLoadMoreUrl() {
        return "https://api.works.example/v1/index.php/index/wordsyn/myaudio/"
                + "uid/" + mUid + "/page/"
                + page + "/accesstoken/"
                + Constant.TOKEN;
    }

    /**
     * 判断是否加载更多
     */
    private void isRefresh() {
        // Both gestures are turned off on the unpublished tab, because that list comes from the
        // local database and has no paging.
        if (isRelese) {
            mSmartRefresh.setEnableLoadmore(false);
            mSmartRefresh.setEnableRefresh(false);
        } else {
            mSmartRefresh.setEnableLoadmore(true);
            mSmartRefresh.setEnableRefresh(true);
        }
    }

    private void initData() {
        mTvTitle.setText("作品管理");
        Intent intent = getIntent();
        // With flag true, the page shows another user's works: the uid comes from the extras and
        // the unpublished tab is hidden; otherwise the uid is parsed from `Constant.UID`, and
        // `parseInt` throws if that is not an integer.
        boolean result = intent.getBooleanExtra("flag", false);
        if (result) {
            Bundle extras = intent.getExtras();
            mUid = extras.getInt("uid");
            mTvUnfabu.setVisibility(View.GONE);
        } else {
            mUid = Integer.parseInt(Constant.UID);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager
                .VERTICAL, false);
        mSmartRefresh.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefresh.setRefreshFooter(new ClassicsFooter(this));
        mRecycleWorks.setLayoutManager(layoutManager);
        //初始化图片
        int[] images = {
                R.mipmap.order_first_one,
                R.mipmap.order_first_two,
                R.mipmap.order_second_one,
                R.mipmap.order_second_two,
                R.mipmap.order_three_ong,
                R.mipmap.order_three_two,
                R.mipmap.order_fourth_one,
                R.mipmap.order_fourth_two,
                R.mipmap.order_fifth_one,
                R.mipmap.order_fifth_two,
                R.mipmap.order_sixth_one,
                R.mipmap.order_sixth_two
        };

        String[] grades = {
                "11", "12", "21", "22", "31", "32", "41",
                "42", "51", "52", "61", "62"
        };
        mMap = new HashMap<>();

        // Pairs the two arrays by index, so both must keep the same length and order; for example,
        // grade "21" maps to `order_second_one`.
        for (int i = 0; i < images.length; i++) {
            mMap.put(grades[i], images[i]);
        }

        getFabuData();

        mTvFabu.setTextColor(mContext.getResources().getColor(R.color.ui_blue_line));
    }

    private void getFabuData() {
        isRelese = false;
        mTvFabu.setTextColor(mContext.getResources().getColor(R.color.ui_blue_line));
        mTvUnfabu.setTextColor(mContext.getResources().getColor(R.color.ui_black));

        // Incrementing here makes any reply still pending from an earlier fetch or load-more
        // stale.
        final int seq = ++mRequestSeq;
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String json) {
                if (seq != mRequestSeq) {
                    return;
                }
                if (IsJsonObject.isJsonObject(json)) {
                    Gson gson = new Gson();
                    ReleaseBean releaseBean = gson.fromJson(json, ReleaseBean.class);
                    int code = releaseBean.getCode();
                    if (code == 1) {
                        mRecycleWorks.setVisibility(View.VISIBLE);
                        ReleaseBean.DataBean data = releaseBean.getData();
                        mHas_next = data.getHas_next();
                        // Replaces the whole list and builds a new adapter, which discards pages
                        // appended by earlier load-more calls.
                        mList = data.getList();
                        mAdapter = new ReleaseAdapter(WorksActivity.this, mList,
                                mMap, mUid);
                        mRecycleWorks.setAdapter(mAdapter);
                    } else if (code == 7001) {
                        // Code 7001 means the user has no works: the list is hidden and a toast is
                        // shown, with `mList` and `mAdapter` left as they were.
                        mRecycleWorks.setVisibility(View.GONE);
                        showToast("没有作品快去录音吧！", 0);
                    }
                }
            }
        });
        Log.d(TAG, "getFabuData: uid " + mUid + " page 1");
        httpRequestToServer.getDataFromServer_Get(getFabuUrl());
    }

    private String getFabuUrl() {
        return "https://api.works.example/v1/index.php/index/wordsyn/myaudio/"
                + "uid/" + mUid + "/page/1/accesstoken/"
                + Constant.TOKEN;
    }

    @OnClick({R.id.back_pre, R.id.tv_fabu, R.id.tv_unfabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_pre:
                finish();
                break;
            case R.id.tv_fabu:
                // The fetch runs before `isRefresh` because `getFabuData` sets `isRelese` to
                // false, which turns the gestures back on; `getUnFabuData` sets it to true in the
                // same way for the next case.
                getFabuData();
                isRefresh();
                break;
            case R.id.tv_unfabu:
                getUnFabuData();
                isRefresh();
                break;
            default:
                break;
        }
    }

    //订阅方法必须为public
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(DeleteAudioEvent deleteAudioEvent) {
        int msg = deleteAudioEvent.getMsg();
        Log.d(TAG, "messageEventBus: " + msg);
        if (msg == 1) {
            // `getUnFabuData` builds a new adapter, so the notify afterwards goes to that new
            // instance.
            getUnFabuData();
            mUnReleseAdapter.notifyDataSetChanged();
        } else if (msg == 2) {
            getFabuData();
            mAdapter.notifyDataSetChanged();
        } else if (msg == 3) {
            mProgress.setVisibility(View.VISIBLE);
            mTvLoading.setText("发布中...");
        } else if (msg == 9) {
            finish();
        } else {
            mProgress.setVisibility(View.GONE);
            getUnFabuData();
            mUnReleseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads every `Record` row from the local database into a new adapter. Incrementing the
     * counter drops any pending server reply, so it cannot replace this list.
     */
    private void getUnFabuData() {
        isRelese = true;
        page = 1;
        mRequestSeq++;
        mTvFabu.setTextColor(mContext.getResources().getColor(R.color.ui_black));
        mTvUnfabu.setTextColor(mContext.getResources().getColor(R.color.ui_blue_line));
        List<Record> recordList = DataSupport.findAll(Record.class);
        mUnReleseAdapter = new UnReleseAdapter(
                WorksActivity.this, recordList);
        mRecycleWorks.setVisibility(View.VISIBLE);
        mRecycleWorks.setAdapter(mUnReleseAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onCreate`, so the bus keeps no reference to this page
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
