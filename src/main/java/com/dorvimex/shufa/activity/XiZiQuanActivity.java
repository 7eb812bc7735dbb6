/*
 * Shows a feed of posts in one RecyclerView under two tabs: a class feed for the stored class id
 * and a public square feed. Each feed loads page by page from an HTTP API, and the JSON is parsed
 * with Gson into ClassCircleBean. The active tab is read from the visibility of the class
 * underline. Each tab keeps its own page counter (index for class, position for square), but both
 * share one has_next flag, which the most recent response sets. First-page loaders build a new
 * adapter over the returned list and load-more appends into that same list, so a tab's first page
 * must load before load-more on it.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.StateClassAdapter;
import com.dorvimex.shufa.activity.adapter.StateSquareAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.ClassCircleBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.MessageEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiZiQuanActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "XiZiQuanActivity";
    private PopupWindow popupWindow;
    private CircleImageView mySelf;
    private View root, classLine, squareLine;
    private LinearLayout llClass;
    private LinearLayout llSquare;
    private Context mContext;
    private RecyclerView mDongTai;
    private int number = 0;//当前动态条数目
    private ArrayList<ClassCircleBean.DataBean.ListBean> dataList;
    /**
     * Class id read from SharedPreferences under "bid". When it is null or empty the user has no
     * class: the screen opens on the square feed and the class tab and posting are refused.
     */
    private String bid;
    private LinearLayoutManager manamger;
    private StateClassAdapter classAdapter;
    private StateSquareAdapter squareAdapter;
    private List<ClassCircleBean.DataBean.ListBean> listBeanList;
    private List<ClassCircleBean.DataBean.ListBean> listBeanLists;
    private MyBitmapUtils bitmapUtils;
    private ImageView iconFaBu;
    private SmartRefreshLayout refresh;
    /**
     * Page number of the class feed. Load-more raises it before requesting and lowers it back when
     * that request fails, so the next pull retries the same page.
     */
    private int index = 1;
    private int position = 1;//广场页码
    /**
     * Set from whichever feed response arrived last. A value of 1 lets load-more request another
     * page, and any other value shows the end-of-list toast instead.
     */
    private int has_next, count = 0;
    private boolean isrefresh = false; //是否处于广场界面
    private ImageView iconBack;
    /**
     * Set when the post screen is opened so that onRestart reloads the current tab once on return,
     * then cleared.
     */
    private boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiziquan);
        root = LayoutInflater.from(this).inflate(R.layout.activity_xiziquan, null);
        mContext = this;
        // Paired with the unregister in onDestroy, so messageEventBus receives events only while
        // this activity exists.
        EventBus.getDefault().register(this);
        bitmapUtils = new MyBitmapUtils();
        popupWindow = new PopupWindow(this);
        // initView must run before initData and setListener, because both use the views it looks
        // up.
        initView();
        setInfo();
        initData();
        setListener();
    }

    private void initData() {
        bid = SPUtil.getString(mContext, "bid", null);
        Log.d(TAG, "initData: " + bid);
        //设置recyclerview的布局管理器
        manamger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mDongTai.setLayoutManager(manamger);
        // With no class, the square tab is shown and loaded instead of the class tab that initView
        // made visible.
        if (TextUtils.isEmpty(bid)) {
            //如果未加入班级，默认是广场界面
            classLine.setVisibility(View.GONE);
            squareLine.setVisibility(View.VISIBLE);
            getSquareData(number);
        } else {
            // index is still 1 here, so the class feed starts at its first page.
            getData(index);
        }
    }

    private void getData(int count) {
        // Loads one page of the class feed. On code 1 the adapter is replaced by a new
        // StateClassAdapter over only that page, which drops any pages appended before. Code 6001
        // means the class has no posts and hides the list. A response that is not a JSON object is
        // ignored.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    ClassCircleBean classCircleBean = gson.fromJson(result, ClassCircleBean.class);
                    if (classCircleBean.getCode() == 1) {
                        mDongTai.setVisibility(View.VISIBLE);
                        ClassCircleBean.DataBean dataBean = classCircleBean.getData();
                        int current_page = dataBean.getCurrent_page();
                        has_next = dataBean.getHas_next();
                        int total_page = dataBean.getTotal_page();
                        listBeanList = dataBean.getList();
                        Log.d(TAG, "onFeedbackResult: " + mDongTai.isShown() + listBeanList.size());
                        // listBeanList becomes the list that getMoreData appends later pages into,
                        // so this adapter and that method share it.
                        classAdapter = new StateClassAdapter(XiZiQuanActivity.this, listBeanList, bitmapUtils);
                        mDongTai.setAdapter(classAdapter);
                    } else if (classCircleBean.getCode() == 6001) {
                        showToast("没有动态快去发布吧！", Toast.LENGTH_SHORT);
                        mDongTai.setVisibility(View.GONE);
                    }
                    // Runs for every parsed code, including 1 and 6001.
                    codeStatus(classCircleBean.getCode());
                }
            }
        });
        Log.d(TAG, "initData: page " + count);
        //获取数据
        httpRequestToServer.getDataFromServer_Get(getClassCircleUrl(count));
    }

    /**
     * Builds the class feed URL from the user id, the class id, the requested page and the access
     * token.
     */
    private String getClassCircleUrl(int count) {
        return "https://api.shufa.example/v1/index.php/index/sns/index/uid/" + Constant.UID + "/bid/" + bid + "/page/" + count
                + "/accesstoken/" + Constant.TOKEN;
    }

    private void setListener() {
        llClass.setOnClickListener(this);
        llSquare.setOnClickListener(this);
        iconFaBu.setOnClickListener(this);
        iconBack.setOnClickListener(this);
        //刷新设置
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The visible underline decides which feed is refreshed, and that feed's page
                // counter goes back to 1.
                if (classLine.isShown()) {
                    getData(1);
                    index = 1;
                } else {
                    getSquareData(1);
                    position = 1;
                }
                // Ends the refresh animation after 2000 ms whether or not the response has
                // arrived.
                refreshlayout.finishRefresh(2000);
            }
        });
        //加载设置
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Both branches check the shared has_next, so its value comes from the last
                // response of either feed.
                if (classLine.isShown()) {
                    if (has_next == 1) {
                        // The counter is raised first because getClassCircleMoreUrl reads the
                        // field, not the argument.
                        index = index + 1;
                        getMoreData(index);
                        refreshlayout.finishLoadmore(2000);
                    } else {
                        showToast("已经到底了", Toast.LENGTH_SHORT);
                        refreshlayout.finishLoadmore(2000);
                    }
                } else {
                    if (has_next == 1) {
                        position = position + 1;
                        getMoreSquare(position);
                        refreshlayout.finishLoadmore(2000);
                    } else {
                        showToast("已经到底了", Toast.LENGTH_SHORT);
                        refreshlayout.finishLoadmore(2000);
                    }
                }
            }
        });
    }

    /**
     * 加载更多
     *
     * @param position
     */
    private void getMoreSquare(int position) {
        // Appends the next square page to listBeanLists and refreshes squareAdapter in place. This
        // requires getSquareData to have succeeded first, since both objects come from it.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    ClassCircleBean classCircleBean = gson.fromJson(result, ClassCircleBean.class);
                    if (classCircleBean.getCode() == 1) {
                        ClassCircleBean.DataBean dataBean = classCircleBean.getData();
                        int current_page = dataBean.getCurrent_page();
                        has_next = dataBean.getHas_next();
                        int total_page = dataBean.getTotal_page();
                        List<ClassCircleBean.DataBean.ListBean> listBean = dataBean.getList();
                        // Items are added to the list the adapter already holds, so
                        // notifyDataSetChanged is enough to show them.
                        for (int i = 0; i < listBean.size(); i++) {
                            ClassCircleBean.DataBean.ListBean bean = listBean.get(i);
                            listBeanLists.add(bean);
                        }
                        squareAdapter.notifyDataSetChanged();
                    } else {
                        // Rolls the square page back on a non-1 code. For example, a failed
                        // request for page 3 leaves position at 2, so the next pull asks for page
                        // 3 again.
                        XiZiQuanActivity.this.position--;
                    }
                } else {
                    XiZiQuanActivity.this.position--;
                }
            }
        });
        Log.d(TAG, "initData: page " + index);
        //获取数据
        httpRequestToServer.getDataFromServer_Get(getSquareMoreUrl(this.position));
    }

    /**
     * Same endpoint as getQuareUrl. getMoreSquare passes the field position, which equals its
     * argument when called from onLoadmore.
     */
    private String getSquareMoreUrl(int u) {
        return "https://api.shufa.example/v1/index.php/index/sns/plaza//page/" + u + "/accesstoken/" + Constant.TOKEN;
    }

    /**
     * 加载更多
     *
     * @param index
     */
    private void getMoreData(int index) {
        // Appends the next class page to listBeanList and refreshes classAdapter in place. This
        // requires getData to have set both, and it restores index if the page cannot be used.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    ClassCircleBean classCircleBean = gson.fromJson(result, ClassCircleBean.class);
                    if (classCircleBean.getCode() == 1) {
                        ClassCircleBean.DataBean dataBean = classCircleBean.getData();
                        int current_page = dataBean.getCurrent_page();
                        has_next = dataBean.getHas_next();
                        int total_page = dataBean.getTotal_page();
                        List<ClassCircleBean.DataBean.ListBean> listBean = dataBean.getList();
                        for (int i = 0; i < listBean.size(); i++) {
                            ClassCircleBean.DataBean.ListBean bean = listBean.get(i);
                            listBeanList.add(bean);
                        }
                        classAdapter.notifyDataSetChanged();
                    } else {
                        XiZiQuanActivity.this.index--;
                    }
                } else {
                    XiZiQuanActivity.this.index--;
                }
            }
        });
        //获取数据
        httpRequestToServer.getDataFromServer_Get(getClassCircleMoreUrl());
    }

    /**
     * Reads the field index instead of a parameter, so callers must update index before calling
     * getMoreData.
     */
    private String getClassCircleMoreUrl() {
        return "https://api.shufa.example/v1/index.php/index/sns/index/uid/" + Constant.UID + "/bid/" + bid + "/page/" + index
                + "/accesstoken/" + Constant.TOKEN;
    }


    /**
     * Looks up every view the rest of the class uses. The fields stay null until this runs.
     */
    private void initView() {
        llClass = (LinearLayout) findViewById(R.id.ll_class);
        llSquare = (LinearLayout) findViewById(R.id.ll_square);
        classLine = (View) findViewById(R.id.class_line);
        classLine.setVisibility(View.VISIBLE);//默认是班级
        squareLine = (View) findViewById(R.id.square_line);
        iconFaBu = (ImageView) findViewById(R.id.icon_fabu);
        iconBack = (ImageView) findViewById(R.id.icon_back);
        mDongTai = (RecyclerView) findViewById(R.id.recycle_dongtai);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh_xiziquan);
        // The classic header and footer provide the pull-down and pull-up gestures that fire the
        // refresh and load-more listeners.
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    public void onClick(View view) {
        // Created for every click but used only by the two navigation cases.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.icon_fabu:
                showPop();
                break;
            case R.id.ll_class:
                // The class tab stays unreachable until a class id was present at startup, because
                // this checks the field read in initData.
                if (TextUtils.isEmpty(bid)) {
                    showToast("你还未加入班级！快去加入班级吧", Toast.LENGTH_SHORT);
                } else {
                    isrefresh = false;
                    squareLine.setVisibility(View.GONE);
                    classLine.setVisibility(View.VISIBLE);
                    // Switching to the class tab always restarts it at page 1 with a new adapter.
                    index = 1;
                    getData(1);
                }
                break;
            case R.id.ll_fabu:
                // Reads the class id again from SharedPreferences rather than using the field, so
                // a class saved after onCreate is honoured here.
                String bid = SPUtil.getString(mContext, "bid", null);
                if (!TextUtils.isEmpty(bid)) {
                    // Marks that the post screen was opened so onRestart reloads the current feed
                    // on return.
                    isChange = true;
                    intent.setClass(mContext, FaBuActivity.class);
                    startActivity(intent);
                } else {
                    showToast("你还未加入班级，暂时不能发布！", Toast.LENGTH_SHORT);
                }
                // The popup closes in both branches. The same happens for ll_my, since both ids
                // come from the popup layout bound in showPop.
                popupWindow.dismiss();
                break;
            case R.id.ll_my:
                popupWindow.dismiss();
                intent.setClass(mContext, MyInfoActivity.class);
                intent.putExtra("flag", "my");
                startActivity(intent);
                break;
            case R.id.ll_square:
                // The square tab needs no class, so it is always reachable. The flag lets
                // onRestart know which feed to reload.
                isrefresh = true;
                classLine.setVisibility(View.GONE);
                squareLine.setVisibility(View.VISIBLE);
                position = 1;
                getSquareData(1);
                break;
            default:
                break;
        }
    }

    private void getSquareData(int count) {
        // Loads one page of the square feed. On code 1 the adapter is replaced by a new
        // StateSquareAdapter over that page, and the returned list becomes the one getMoreSquare
        // appends into.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    ClassCircleBean classCircleBean = gson.fromJson(result, ClassCircleBean.class);
                    if (classCircleBean.getCode() == 1) {
                        mDongTai.setVisibility(View.VISIBLE);
                        ClassCircleBean.DataBean dataBean = classCircleBean.getData();
                        int current_page = dataBean.getCurrent_page();
                        has_next = dataBean.getHas_next();
                        int total_page = dataBean.getTotal_page();
                        listBeanLists = dataBean.getList();
                        // Records how many items the first square page returned.
                        number = listBeanLists.size();
                        squareAdapter = new StateSquareAdapter(XiZiQuanActivity.this, listBeanLists, bitmapUtils);
                        mDongTai.setAdapter(squareAdapter);
                    }
                    codeStatus(classCircleBean.getCode());
                }
            }
        });
        Log.d(TAG, "initData: page " + count);
        //获取数据
        httpRequestToServer.getDataFromServer_Get(getQuareUrl(count));
    }

    /**
     * Square feed URL for a given page. Unlike the class URL it carries no user or class id.
     */
    private String getQuareUrl(int count) {
        return "https://api.shufa.example/v1/index.php/index/sns/plaza//page/" + count + "/accesstoken/" + Constant.TOKEN;
    }

    /**
     * 显示popwindow
     */
    private void showPop() {
        // Inflates a fresh pop_more layout and rebinds both item listeners each time, so the popup
        // always holds new views.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_more, null);
        popupWindow.setContentView(popView);
        LinearLayout llFaBu = (LinearLayout) popView.findViewById(R.id.ll_fabu);
        LinearLayout llMy = (LinearLayout) popView.findViewById(R.id.ll_my);
        llFaBu.setOnClickListener(this);
        llMy.setOnClickListener(this);
        // A background drawable, even a transparent one, is set together with outside-touchable
        // and focusable so a touch outside the popup or the back key closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //必须设置为true，否则无法自己dismiss
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //下面这两句是为了测量出popView的长和宽
        popupWindow.getContentView().measure(0, 0);
        int popupWidth = popupWindow.getContentView().getMeasuredWidth();
        // The popup is shifted left by its width minus the icon width, aligning their right edges.
        // For example, with an icon 48 px wide and a popup 200 px wide, the offset is 48 - 200 =
        // -152.
        int xOffset = iconFaBu.getWidth();
        //让他在控件右对齐，并显示在控件下方
        popupWindow.showAsDropDown(iconFaBu, xOffset - popupWidth, 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the post screen triggers a reload, and isrefresh picks the feed:
        // false reloads class page 1, true reloads square page 1.
        if (isChange) {
            if (!isrefresh) {
                index = 1;
                getData(1);
            } else {
                position = 1;
                getSquareData(1);
            }
            isChange = false;
        }
    }

    /**
     * Called on the main thread for each MessageEvent posted on the default bus while this
     * activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent event) {
        String msg = event.getMsg();
        Integer.parseInt(msg);
    }


    @Override
    protected void onDestroy() {
        // Unregisters from the bus so it no longer delivers events to this activity once it is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
