/*
 * Shows the ranking for one lesson: a podium of the first three entries with avatar, nickname and
 * score, the current user's rank and score, and the full list in a RecyclerView. onCreate binds
 * the views, initData reads the intent extras and sends the first request, and setLisetner hooks
 * up pull-to-refresh and load-more. getData fills the header and installs a fresh adapter over its
 * list, while getMoreData appends later pages to that same mList. The page and mHas_next fields
 * carry paging state between the two requests, and tapping a podium avatar opens
 * ReadDetailActivity with that entry's aid.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dorvimex.shufa.activity.adapter.RankingAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.RankBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;

import java.util.List;

/**
 * 单个课程排行榜
 */

public class RankingActivity extends BaseActivity {
    private static final String TAG = "RankingActivity";
    @InjectView(R.id.back_pre)
    LinearLayout mBackPre;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_myranking)
    TextView mTvMyranking;
    @InjectView(R.id.recycle_ranking)
    RecyclerView mRecycleRanking;
    @InjectView(R.id.iv_top1)
    ImageView mIvTop1;
    @InjectView(R.id.iv_top3)
    ImageView mIvTop3;
    @InjectView(R.id.iv_top2)
    ImageView mIvTop2;
    @InjectView(R.id.circle_top2)
    CircleImageView mCircleTop2;
    @InjectView(R.id.circle_top1)
    CircleImageView mCircleTop1;
    @InjectView(R.id.circle_top3)
    CircleImageView mCircleTop3;
    @InjectView(R.id.tv_top1)
    TextView mTvTop1;
    @InjectView(R.id.tv_top2)
    TextView mTvTop2;
    @InjectView(R.id.tv_top3)
    TextView mTvTop3;
    @InjectView(R.id.tv_top)
    TextView mTvTop;
    @InjectView(R.id.tv_fraction)
    TextView mTvFraction;
    private Context mContext;
    private RankingAdapter mAdapter;
    private Intent mIntent;
    private String mKwUrl;
    @InjectView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * 1-based page number placed in both request URLs; refresh resets it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int page = 1;
    private boolean isTop;
    /**
     * Rows shown by the adapter: replaced whole by getData and grown in place by getMoreData.
     */
    private List<RankBean.DataBean.ListBean> mList;
    private String mLrcContent;
    private String mAudio_path1;
    private String mNickname1;
    private String mPhoto_url1;
    /**
     * Together with mAid2 and mAid3, this holds the aid of a podium entry and is sent as the "aid"
     * extra when the matching avatar is tapped.
     */
    private int mAid1;
    private String mAudio_path2;
    private String mPhoto_url2;
    private String mNickname2;
    private String mAudio_path3;
    private String mPhoto_url3;
    private String mNickname3;
    @InjectView(R.id.tv_fraction1)
    TextView mTvFraction1;
    @InjectView(R.id.tv_fraction2)
    TextView mTvFraction2;
    @InjectView(R.id.tv_fraction3)
    TextView mTvFraction3;
    /**
     * Score holder reused for each of the three podium entries in turn, so after getData it holds
     * the last one shown.
     */
    private double mPoint;
    /**
     * The user's own score; below 60 the header line and own-score text are hidden.
     */
    private double mMy_point;
    private MyBitmapUtils mBitmapUtils;
    private int mAid2;
    private int mAid3;
    @InjectView(R.id.rl_top)
    RelativeLayout mRlTop;
    /**
     * Has-next flag from the latest response; load-more asks for another page only when it equals
     * 1.
     */
    private int mHas_next;
    private int mUidIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // Must follow setContentView so the views exist when bound; initData and setLisetner then
        // rely on the bound fields.
        ButterKnife.inject(this);
        mContext = this;
        setInfo();
        initData();
        setLisetner();

    }

    private void setLisetner() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1, and getData rebuilds the header and list from
                // scratch.
                page = 1;
                getData();
                // The argument is a delay in milliseconds, so the spinner closes after it whether
                // or not the response has arrived.
                refreshlayout.finishRefresh(2000);
            }
        });
        mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With no next page, nothing is requested, but the footer is still closed below.
                if (mHas_next==1){
                    page++;
                    getMoreData();
                }
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void getMoreData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

            @Override
            public void onFeedbackResult(String result) {
                // Results that are not JSON count as a failure, like a non-1 code.
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    RankBean rankBean = gson.fromJson(result, RankBean.class);
                    if (rankBean.getCode() == 1) {
                     RankBean.DataBean data = rankBean.getData();
                          mHas_next = data.getHas_next();
                        List<RankBean.DataBean.ListBean> list = data.getList();
                        // Appends after the existing rows so earlier pages stay;
                        // notifyDataSetChanged then redraws the whole list.
                        for (int i = 0; i < list.size(); i++) {
                            mList.add(list.get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Rolls page back so the next load-more asks for the same page again, e.g.
                        // page 2 fails, page returns to 1, and the next pull requests 2 again.
                        page--;
                    }
                } else {
                    page--;
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getMoreUrl());
    }



    /**
     * Builds the same path-segment URL as getRankingUrl: kwurl, material id from SPUtil, uid, page
     * and token, with page read at call time.
     */
    private String getMoreUrl() {
        int materialId = SPUtil.getMaterialId(mContext);
        String url = "https://api.example/v1/index.php/index/wordsyn/top/kwurl/"
                + mKwUrl + "/material_id/"
                + materialId + "/uid/" + Constant.UID
                + "/page/" + page + "/accesstoken/" +Constant. TOKEN;
        return url;
    }

    private void initData() {
        mTvTitle.setText("排行榜");
        mBitmapUtils = new MyBitmapUtils();
        mIntent = getIntent();
        // kwUrl selects the lesson in the request URL; LrcContent is passed to the adapter
        // unchanged.
        mKwUrl = mIntent.getStringExtra("kwUrl");
        mLrcContent = mIntent.getStringExtra("LrcContent");
        //经典Header
        mSmartRefresh.setRefreshHeader(new ClassicsHeader(this));
        //经典Footer
        mSmartRefresh.setRefreshFooter(new ClassicsFooter(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext
                , LinearLayoutManager.VERTICAL, false);
        mRecycleRanking.setLayoutManager(linearLayoutManager);

        // Sent only after the layout manager is set, so the adapter created on the response has a
        // layout to draw into.
        getData();
    }

    /**
     * 请求课程排行榜
     */
    private void getData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

            @Override
            public void onFeedbackResult(String result) {


                // A non-JSON result changes nothing on screen, and codeStatus is not called for
                // it.
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    RankBean rankBean = gson.fromJson(result, RankBean.class);
                    if (rankBean.getCode() == 1) {
                        RankBean.DataBean data = rankBean.getData();
                        data.getCurrent_page();
                          mHas_next = data.getHas_next();
                        data.getTotal_page();
                        String pk = data.getPk();
                        mMy_point = data.getMy_point();
                       // Text set further down does not change visibility, so below 60 both views
                       // stay hidden.
                       if (mMy_point<60){
                           //                        排行榜上面布局隐藏
                           mTvTop.setVisibility(View.GONE);
                           mTvFraction.setVisibility(View.GONE);
                       }

                        // pk is inserted as returned, without formatting.
                        mTvTop.setText("超越了" + pk + "的用户");
                        mTvMyranking.setText(data.getMy_top() + "");
                        mTvFraction.setText(data.getMy_point() + "分");
                        mList = data.getList();
                        // Each successful getData installs a new adapter, so a refresh drops the
                        // rows that earlier load-mores appended.
                        mAdapter = new RankingAdapter(RankingActivity.this, mList, mLrcContent);
                        mRecycleRanking.setAdapter(mAdapter);
                        //有几个设置几个
                        setFlag(mList.size());

                        // Only indices 0 to 2 fill the podium; later entries appear only in the
                        // RecyclerView.
                        for (int i = 0; i < mList.size(); i++) {
                            //用户id
                            mList.get(i).getUid();



                            if (i == 0) {
                                RankBean.DataBean.ListBean listBean = mList.get(i);
                                  mNickname1 = listBean.getNickname();
                                 mAudio_path1 = listBean.getAudio_path();
                                String avatar = listBean.getAvatar();
                                int aid1 = listBean.getAid();
                                mAid1 = aid1;
                                 mPoint = listBean.getPoint();
                                 // The avatar path from the response is joined to a fixed base URL
                                 // before loading.
                                 mPhoto_url1 = "http://api.example/v1/" + avatar;

                                mBitmapUtils.display(mCircleTop1, mPhoto_url1,2);

                                mTvTop1.setText(mNickname1);
                                // Concatenating a double gives its Java text form, e.g. 95.0 shows
                                // as "95.0".
                                mTvFraction1.setText(mPoint+"");
                            } else if (i == 1) {
                                RankBean.DataBean.ListBean listBean = mList.get(i);
                                  mNickname2 = listBean.getNickname();
                                 mAudio_path2 = listBean.getAudio_path();
                                int aid1 = listBean.getAid();
                                mAid2 = aid1;
                                String avatar = listBean.getAvatar();
                                 mPoint = listBean.getPoint();
                                 mPhoto_url2 = "http://api.example/v1/" + avatar;

                                mBitmapUtils.display(mCircleTop2, mPhoto_url2,2);

                                mTvTop2.setText(mNickname2);
                                mTvFraction2.setText(mPoint+"");

                            } else if (i == 2) {
                                RankBean.DataBean.ListBean listBean = mList.get(i);
                                  mNickname3 = listBean.getNickname();
                                int aid1 = listBean.getAid();
                                mAid3 = aid1;
                                 mAudio_path3 = listBean.getAudio_path();
                                String avatar = listBean.getAvatar();
                                 mPoint = listBean.getPoint();
                                 mPhoto_url3 = "http://api.example/v1/" + avatar;
                                mBitmapUtils.display(mCircleTop3, mPhoto_url3,2);

                                mTvTop3.setText(mNickname3);
                                mTvFraction3.setText(mPoint+"");
                            }

                        }

                    } else if (rankBean.getCode() == 7001) {
                        // Code 7001 means the lesson has no recordings, as the toast says; all
                        // three avatars are disabled and the header line is hidden.
                        showToast("课文没有录音，快去录制吧！", Toast.LENGTH_SHORT);
                        //图片按钮不可点击
                        mCircleTop1.setEnabled(false);
                        mCircleTop2.setEnabled(false);
                        mCircleTop3.setEnabled(false);
                        //一些布局隐藏
                        mTvTop.setVisibility(View.GONE);

                    }
                    // Runs for every JSON response whatever its code, after the branches above.
                    codeStatus(rankBean.getCode());
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getRankingUrl());
    }

    /**
     * 设置头布局item
     *
     * @param size 1.2.3.
     */
    private void setFlag(int size) {
        // Size 1 disables the second and third avatars and size 2 disables the third; 0, 3 or more
        // change nothing.
        switch (size) {
            case 1:
                mCircleTop2.setEnabled(false);
                mCircleTop3.setEnabled(false);
                break;
            case 2:
                mCircleTop3.setEnabled(false);
                break;
            default:
                break;

        }
    }

    /**
     * 排行榜url
     *
     * @return url
     */
    private String getRankingUrl() {
        // Identical to getMoreUrl; page is read when this is called, so refresh must set it before
        // calling getData.
        int materialId = SPUtil.getMaterialId(mContext);
        //这里是课文的id
        String url = "https://api.example/v1/index.php/index/wordsyn/top/kwurl/"
                + mKwUrl + "/material_id/"
                + materialId + "/uid/" + Constant.UID
                + "/page/" + page + "/accesstoken/" +Constant. TOKEN;
        return url;
    }

    @OnClick({R.id.back_pre, R.id.circle_top1, R.id.circle_top2
            , R.id.circle_top3})
    public void onViewClicked(View view) {
        // mIntent is the intent that started this activity, reused for the outgoing one, so it
        // keeps the kwUrl and LrcContent extras and gains the new aid.
        mIntent.setClass(mContext, ReadDetailActivity.class);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back_pre:
                // Back only closes this screen; the setClass above has no effect in this case.
                finish();
                break;
            case R.id.circle_top1:
                bundle.putInt("aid", mAid1);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            case R.id.circle_top2:
                bundle.putInt("aid", mAid2);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            case R.id.circle_top3:
                bundle.putInt("aid", mAid3);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
        }
    }


}
