/*
 * Shows one recorded reading: it loads the recording's details by its aid, streams the audio with
 * a MediaPlayer, and keeps a seek bar, time labels and a scrolling lyric view in step while it
 * plays. getDetailInfo fills the fields and calls initPlay; once the player is prepared, a handler
 * loop updates progress every 500 ms until playback pauses, completes or the screen is destroyed.
 * The buttons like or unlike the recording, open a comment popup with paged loading and a reply
 * box, share a web link and then refresh the share count, or check the user's teaching material
 * before opening the recording or order screen. An EventBus "stop" message pauses playback.
 */
package com.dorvimex.shufa.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.ReadDetailAdapter;
import com.dorvimex.shufa.activity.adapter.StarAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.AudioinfoBean;
import com.dorvimex.shufa.domain.RdReplyListBean;
import com.dorvimex.shufa.domain.RecordReplyBean;
import com.dorvimex.shufa.domain.RecordStartBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.PlayEvent;
import com.dorvimex.shufa.lrc.LrcView;
import com.dorvimex.shufa.utils.AppManager;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.utils.TimeUtils;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own completion and seek bar listener, so the player and the seek bar report straight
 * back to this activity.
 */
public class ReadDetailActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {


    private static final String TAG = "ReadDetailActivity";
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.back_pre)
    LinearLayout mBackPre;
    @InjectView(R.id.lrc)
    LrcView mLrc;
    @InjectView(R.id.iv_play)
    ImageView mIvPlay;
    @InjectView(R.id.seekbar_play)
    SeekBar mSeekbarPlay;
    @InjectView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @InjectView(R.id.tv_count_time)
    TextView mTvCountTime;
    @InjectView(R.id.edit_photo_btn)
    ImageView mEditPhotoBtn;
    @InjectView(R.id.circle_icon)
    CircleImageView mCircleIcon;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.btn_diss)
    Button mBtnDiss;
    @InjectView(R.id.tv_dissnumber)
    TextView mTvDissnumber;
    @InjectView(R.id.btn_star)
    Button mBtnStar;
    @InjectView(R.id.tv_goodnumber)
    TextView mTvGoodnumber;
    @InjectView(R.id.btn_record)
    Button mBtnRecord;
    @InjectView(R.id.tv_fraction)
    TextView mTvFraction;
    @InjectView(R.id.animation_view)
    LottieAnimationView mAnimationView;
    @InjectView(R.id.btn_share)
    Button mBtnShare;
    @InjectView(R.id.tv_share)
    TextView mTvShare;
    /**
     * Taken from the intent extra "aid", with -1 when it is missing; every request URL and
     * parameter map here uses it.
     */
    private int mAid;
    private MediaPlayer mMediaPlayer;
    /**
     * True while the user drags the seek bar; setProgress skips its update then.
     */
    private boolean isPressed;
    private boolean isPlay;
    /**
     * Set true only in the prepared callback and false on error; play and stopPlay check it
     * because the player may only be started or stopped after preparation.
     */
    private boolean mPrepared;
    private Handler mHandler = new Handler();
    /**
     * Refreshes the progress and then reposts itself, so a single post keeps it running every 500
     * ms until stopTimer removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress();
            mHandler.postDelayed(mRunnable, 500);
        }
    };
    private String mAudioPath;
    private String mLrcContent;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private int mReply_count;
    private boolean isShow = false;
    private RecyclerView mRecycleMusic;
    /**
     * Comments shown in the popup: getData replaces it with page 1 and loadMoreData appends later
     * pages to it.
     */
    private List<RdReplyListBean.DataBean.ListBean> mList;
    /**
     * 1 when the server reports another page of comments; the load-more listener checks it.
     */
    private int mHas_next;
    /**
     * Number of the last comment page requested; starts at 1 and is rolled back when a load fails.
     */
    private int page = 1;
    private ReadDetailAdapter mAdapter;
    private StarAdapter mStarAdapter;
    /**
     * Value sent as "method" in the like request: 1 while the recording is not liked, 2 while it
     * is.
     */
    private int star = 1;
    private TextView mTvDissNumbers;
    private PopupWindow editWindow;
    private boolean isStar;
    private MyBitmapUtils mBitmapUtils;
    /**
     * Shared by getData, setGoodData and reply; each of them sets its own result listener just
     * before sending its request.
     */
    private HttpRequestToServer mHttpRequestToServer;
    private String mCircle;
    private boolean mIsShow;
    private String mKwurl;
    private int mMaterial_id;
    private MaterialDialog mMaterialDialog;
    private Intent mIntent;
    private Bundle mBundle;
    private String mName;
    private int mUid;
    /**
     * Base of the shared web link; openShareDialog appends mAid to it.
     */
    private String shareUrl = "http://web.reading.example/index.php/Index/audio/useraudio/aid/";
    private EditText replyEdit;
    private String mKewen;
    /**
     * Decor view used as the anchor when the comment and reply popups are shown.
     */
    private View mRootView;

    /**
     * Order matters: inject needs the layout set first, EventBus is registered before any event
     * can arrive, and initData must run before the seek bar listener is wired because the listener
     * calls into the player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_detail);
        mContext = ReadDetailActivity.this;
        // Keeps the screen on while this screen is open, so playback is not cut by the display
        // sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppManager.getAppManager().addActivity(this);
        mRootView = getWindow().getDecorView();
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        setInfo();
        initData();
        setLisetner();
    }

    private void setLisetner() {
        mSeekbarPlay.setOnSeekBarChangeListener(this);
    }

    /**
     * Requests the page held in page and appends its comments to mList. A non-JSON reply or a code
     * other than 1 runs page--, undoing the increment made by the load-more listener; for example,
     * a failed request for page 2 sets page back to 1, so the next pull asks for page 2 again.
     */
    private void loadMoreData() {
        mHttpRequestToServer = new HttpRequestToServer();
        mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {

                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    RdReplyListBean rdReplyListBean = gson.fromJson(result, RdReplyListBean.class);
                    int code = rdReplyListBean.getCode();
                    if (code == 1) {

                        RdReplyListBean.DataBean data1 = rdReplyListBean.getData();
                        // Each page carries has_next and the reply count, so both are refreshed
                        // with every page loaded.
                        mHas_next = data1.getHas_next();
                        mReply_count = data1.getReply_count();
                        List<RdReplyListBean.DataBean.ListBean> list = data1.getList();
                        for (int i = 0; i < list.size(); i++) {
                            RdReplyListBean.DataBean.ListBean listBean = list.get(i);
                            mList.add(listBean);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        page--;
                    }
                } else {
                    page--;
                }
            }
        });
        Log.d(TAG, "getData: aid " + mAid + " page " + page);
        mHttpRequestToServer.getDataFromServer_Get(getMoreUrl());
    }

    /**
     * Runs on the main thread because it touches views. On a "stop" message it pauses only if a
     * player exists and is playing, switching the icon to play and stopping the timer so progress
     * freezes; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(PlayEvent playEvent){
        String msg = playEvent.getMsg();
        if (msg.equals("stop") && mMediaPlayer != null){
            boolean playing = mMediaPlayer.isPlaying();
            if (playing){
                mIvPlay.setImageResource(R.mipmap.read_3demon_play);
                mMediaPlayer.pause();
                stopTimer();
            }
        }
    }

    private String getMoreUrl() {
        return "https://api.reading.example/v1/index.php/index/wordsyn/replyList/aid/" + mAid + "/page/" + page + "/accesstoken/" + Constant.TOKEN;
    }

    /**
     * Both the seek bar maximum and its progress are the player's values in milliseconds, so a
     * thumb position can be passed straight to seekTo. The time label receives whole seconds:
     * 65400 ms becomes 65.
     */
    private void setProgress() {
        // Skipped while dragging so the thumb is not pulled back under the user's finger.
        if (!isPressed) {
            String currentStr = TimeUtils.getDuration(mMediaPlayer.getCurrentPosition() / 1000);
            mTvCurrentTime.setText(currentStr);
            mSeekbarPlay.setMax(mMediaPlayer.getDuration());
            Log.d(TAG, "setProgress: " + mMediaPlayer.getDuration());
            mSeekbarPlay.setProgress(mMediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Prepares asynchronously so network buffering does not block the UI thread; the lyric text is
     * only handed to the lyric view once the player is ready. If setDataSource throws IOException,
     * prepareAsync is never reached, mPrepared stays false and play ignores taps.
     */
    private void initPlay(String content, String path) {
        mMediaPlayer = new MediaPlayer();
        Uri uri = Uri.parse(path);
        try {
            mMediaPlayer.setDataSource(mContext, uri);
            // Playback starts as soon as the stream is ready: the total length is shown as "/"
            // plus the formatted duration, the progress loop begins and the lyrics are attached to
            // this player.
            mMediaPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                mp.start();
                Log.d(TAG, "initPlay: " + mp.getDuration());
                String countDuration = TimeUtils.getCountDuration(mp.getDuration() / 1000);
                mTvCountTime.setText("/" + countDuration);
                mHandler.post(mRunnable);
                initLrc(content);
            });
            // Returning true marks the error as handled, so MediaPlayer does not call the
            // completion listener; clearing mPrepared makes play ignore later taps.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mPrepared = false;
                stopTimer();
                return true;
            });
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Registered after the try block, so it is set even when setDataSource failed.
        mMediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Hands the lyric view the text and the player it follows; onCompletion calls it again so the
     * lyrics restart from the top.
     */
    private void initLrc(String content) {
        mLrc.setLrc(content);
        mLrc.setPlayer(mMediaPlayer);
        mLrc.init();
    }

    /**
     * The shared request object and the bitmap helper are created here because the detail callback
     * and the comment adapter both use them before any click.
     */
    private void initData() {
        new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mIntent = getIntent();
        mBundle = mIntent.getExtras();
        mTvTitle.setText("朗读详情");
        mBitmapUtils = new MyBitmapUtils();
        // A missing "aid" extra gives -1, which then goes into every URL as is.
        mAid = mBundle.getInt("aid", -1);
        mHttpRequestToServer = new HttpRequestToServer();
        getDetailInfo();
    }

    /**
     * Uses its own request object, so its listener cannot be replaced by the calls that share
     * mHttpRequestToServer. With code 1 it fills the fields later steps rely on (audio path,
     * kwurl, material id, uid, kewen text), updates the labels and avatar, and starts playback; a
     * non-JSON reply or another code leaves the player uncreated, so play returns early.
     */
    private void getDetailInfo() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    AudioinfoBean audioinfoBean = gson.fromJson(result, AudioinfoBean.class);
                    int code = audioinfoBean.getCode();
                    if (code == 1) {
                        AudioinfoBean.DataBean data = audioinfoBean.getData();
                        int is_star = data.getIs_star();
                        mAudioPath = data.getAudio_path();
                        mKwurl = data.getKwurl();
                        mMaterial_id = data.getMaterial_id();
                        mUid = data.getUid();
                        mKewen = data.getKewen();
                        mName = data.getNickname();
                        mTvName.setText(mName);
                        int aShare = data.getShare();
                        mTvShare.setText(""+aShare);
                        String recordPath = data.getAvatar();
                        // The avatar comes back as a relative path, so it is prefixed with the API
                        // base before loading.
                        String circle_url = "http://api.reading.example/v1/" + recordPath;
                        mBitmapUtils.display(mCircleIcon, circle_url, 2);
                        mLrcContent = data.getUser_content();
                        initPlay(mLrcContent, mAudioPath);
                        // is_star 0 shows the not-liked icon; any other value marks the recording
                        // as liked and sets star to 2, so the next tap sends method 2.
                        if (is_star == 0) {
                            mBtnStar.setBackgroundResource(R.mipmap.read_7details_icon1_2);
                        } else {
                            mBtnStar.setBackgroundResource(R.mipmap.read_7details_icon1_1);
                            isStar = true;
                            star = 2;
                        }
                        mTvFraction.setText(data.getPoint() + "分");
                        mTvDissnumber.setText(data.getReply_count() + "");
                        mTvGoodnumber.setText(data.getStar() + "");
                        codeStatus(audioinfoBean.getCode());
                    }
                }
            }
        });
        Log.d(TAG, "getDetailInfo: aid " + mAid);
        httpRequestToServer.getDataFromServer_Get(getAudioUrl());
    }

    private String getAudioUrl() {
        return "https://api.reading.example/v1/index.php/index/wordsyn/audioinfo/aid/" + mAid + "/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
    }

    //刷新
    private void getData() {
        // Loads comment page 1 into a new list and a new adapter, so a refresh drops pages
        // appended by load-more. It writes to mTvDissNumbers and mRecycleMusic, which only exist
        // after showDissPop has built the popup. Any JSON reply, whatever its code, is passed on
        // to codeStatus.
        mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    RdReplyListBean rdReplyListBean = gson.fromJson(result, RdReplyListBean.class);
                    int code = rdReplyListBean.getCode();
                    switch (code) {
                        case 1:

                            RdReplyListBean.DataBean data1 = rdReplyListBean.getData();
                            mHas_next = data1.getHas_next();
                            mReply_count = data1.getReply_count();
                            mList = data1.getList();
                            // The popup header and the count label on the main screen are both
                            // updated from the same reply count.
                            mTvDissNumbers.setText("评论(" + mReply_count + ")");
                            mTvDissnumber.setText(mReply_count+"");
                            mAdapter = new ReadDetailAdapter(ReadDetailActivity.this,
                                    mList, mBitmapUtils);
                            mRecycleMusic.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            break;
                    }
                    codeStatus(code);
                }
            }
        });
        Log.d(TAG, "getData: aid " + mAid + " page 1");
        mHttpRequestToServer.getDataFromServer_Get(getreplyListUrl());
    }

    private String getreplyListUrl() {
        return "https://api.reading.example/v1/index.php/index/wordsyn/replyList/aid/" + mAid + "/page/1/accesstoken/" + Constant.TOKEN;
    }

    /**
     * The timer is stopped first so the loop cannot overwrite the reset; rewinding to 0 and
     * zeroing the seek bar make the next tap on play start from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopTimer();
        mMediaPlayer.seekTo(0);
        mSeekbarPlay.setProgress(0);
        mIvPlay.setImageResource(R.mipmap.read_3demon_play);
        isPlay = false;
        initLrc(mLrcContent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only the playback seek bar pauses the progress updates.
        if (seekBar == mSeekbarPlay) isPressed = true;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is already in milliseconds, so dragging to 42000 seeks the player to 42
        // seconds.
        if (seekBar == mSeekbarPlay) {
            isPressed = false;
            mMediaPlayer.seekTo(seekBar.getProgress());
        }

    }

    /**
     * One handler for all seven clickable views bound by the injector; it chooses the action by
     * view id.
     */
    @OnClick({R.id.back_pre, R.id.iv_play, R.id.btn_diss, R.id.btn_star, R.id.btn_record, R.id.btn_share, R.id.circle_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the author's works screen with their uid and flag true, then finishes this
            // screen, whose onDestroy releases the player.
            case R.id.circle_icon:
                //查看别人的作品
                Intent intent = new Intent(mContext, WorksActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("uid", mUid);
                intent.putExtra("flag", true);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.back_pre:
                finish();
                break;
            case R.id.iv_play:
                play();
                break;
            case R.id.btn_diss:
                showDissPop();
                break;
            // The shared title is the kewen text from the details; the description is fixed.
            case R.id.btn_share:
                String user_content = mKewen;
                openShareDialog(user_content,"课文常读常新，你也一起来朗读吧！");
                break;
            // setGoodData reads star while building its parameters, before star is changed here.
            // Starting unliked, star 1 sends method=1 and then becomes 2; the next tap sends
            // method=2 and resets star to 1. Unliking also hides the animation view.
            case R.id.btn_star:
                if (!isStar) {
                    setGoodData();
                    isStar = true;
                    mBtnStar.setBackgroundResource(R.mipmap.read_7details_icon1_1);
                    startAnimation();
                    star = 2;
                } else {
                    mAnimationView.setVisibility(View.GONE);
                    setGoodData();
                    isStar = false;
                    mBtnStar.setBackgroundResource(R.mipmap.read_7details_icon1_2);
                    star = 1;
                }
                break;
            case R.id.btn_record:
                //检测是否使用的播放教材正确
                checkMaterial();
                break;
        }
    }

    /*
    * 检测教材状态
    * */
    private void checkMaterial() {
        // Uses its own request object. Code 7005 shows a toast saying the current material is not
        // open for recording; code 1 with is_pay 1 opens the recording screen with kwurl and the
        // material id as a string, while any other is_pay opens the order screen with the grade
        // id. Other codes do nothing, and JSON errors are only logged.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        int code = jsonObject.getInt("code");
                        if (code == 7005) {
                            showToast("你当前使用的教材未开放音频录制，请到用户中心切换教材", 0);
                        } else if (code == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int is_pay = data.getInt("is_pay");
                            String gradeid = data.getString("gradeid");
                            if (is_pay == 1) {
                                Intent intent = new Intent(mContext, ReadyActivity.class);
                                intent.putExtra("kwurl", mKwurl);
                                intent.putExtra("materialId", "" + mMaterial_id);
                                startActivity(intent);
                                // play is a toggle, so it is only called while audio is playing;
                                // that way it pauses instead of starting playback when the new
                                // screen opens.
                                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                    play();
                                }
                            } else {
                                showPayDialog(gradeid);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Log.d(TAG, "checkMaterial: material_id " + mMaterial_id);
        httpRequestToServer.getDataFromServer_Get(getInfoUrl());
    }

    /*
    * 使用收费教材的时候 未付费弹出收费dialog
    * */
    private void showPayDialog(String gradeid) {
        // Opens the order screen with the grade id and fixed "class" and "flag" extras, then
        // pauses audio that is playing, the same as the paid path does.
        Intent intent = new Intent(mContext, CreateOrderActivity.class);
        intent.putExtra("class", "other");
        intent.putExtra("flag", "record");
        intent.putExtra("grade", gradeid);
        startActivity(intent);
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            play();
        }
    }


    /**
     * Built from mMaterial_id and mKwurl, which only hold real values after getDetailInfo has
     * succeeded.
     */
    private String getInfoUrl() {
        SPUtil.getMaterialId(mContext);
        return "https://api.reading.example/v1/index.php/index/wordsyn/checkmaterial/material_id/" + mMaterial_id + "/uid/" + Constant.UID+"/kwurl/"+mKwurl + "/accesstoken/" + Constant.TOKEN;
    }

    /**
     * 产生动画
     */
    private void startAnimation() {
        mAnimationView.setVisibility(View.VISIBLE);//动画执行之前，显示动画控件
        //设置动画文件
        mAnimationView.setAnimation("TwitterHeart.json");
        // The heart is drawn at three times its layout size.
        mAnimationView.setScaleX(3F);
        mAnimationView.setScaleY(3F);
        //是否要重复执行动画，如果为false就只执行一次
        mAnimationView.loop(false);
        // A ValueAnimator drives the Lottie progress from 0 to 1 over 1000 ms, so the heart plays
        // once at a fixed speed.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        valueAnimator.addUpdateListener(animation -> {
            mAnimationView.setProgress((Float) animation.getAnimatedValue());
        });
        valueAnimator.start();//动画开始执行
        // Hides the view after the same 1000 ms the animator runs, so it disappears as the heart
        // finishes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimationView.cancelAnimation();
                mAnimationView.setVisibility(View.GONE);//动画执行结束，隐藏动画控件
            }
        }, 1000);
    }


    /**
     * Does nothing until the player exists and is prepared. It toggles: when playing it pauses and
     * stops the progress loop, otherwise it resumes and restarts the loop, also switching the icon
     * each way.
     */
    private void play() {
        if (mMediaPlayer == null || !mPrepared) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mIvPlay.setImageResource(R.mipmap.read_3demon_play);
            mMediaPlayer.pause();
            stopTimer();
        } else {
            mIvPlay.setImageResource(R.mipmap.read_3demon_pause);
            mMediaPlayer.start();
            reStartTimer();
        }
    }


    //显示评论弹窗
    private void showDissPop() {
        // Builds a new popup on every tap and reassigns mRecycleMusic and mTvDissNumbers, so later
        // callbacks from getData and reply write into the newest popup. Its height is 450 dp
        // converted to pixels.
        mPopupWindow = new PopupWindow();
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(DisplayUtil.dip2px(mContext, 450));
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_diss, null);
        mPopupWindow.setContentView(popView);
        mRecycleMusic = (RecyclerView) popView.findViewById(R.id.recycle_diss);
        final TextView tvDiss = (TextView) popView.findViewById(R.id.edit_content);
        mTvDissNumbers = (TextView) popView.findViewById(R.id.tv_dissnumber);
        final SmartRefreshLayout smartRefresh = (SmartRefreshLayout) popView.findViewById(R.id.smart_refresh);
        //设置点击popwindow外屏幕其它地方消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置为透明
        // Outside touches plus focus let a tap outside the popup close it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.getContentView().measure(0, 0); // 通知要测量视图外观
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        mRecycleMusic.setLayoutManager(manager);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setRefreshFooter(new ClassicsFooter(this));

        //显示
        mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);

        tvDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复评论
                showEditPop();
            }
        });
        // The first page is requested right after the popup is shown, so the list fills in place.
        getData();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads page 1 and resets the page counter; finishRefresh(2000) ends the
                // indicator after two seconds whatever the reply.
                getData();
                page = 1;
                smartRefresh.finishRefresh(2000);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A new page is requested only while the server reports has_next 1; otherwise a
                // toast says the end has been reached.
                if (mHas_next == 1) {
                    page++;
                    loadMoreData();
                } else {
                    showToast("已经到底了", 0);
                }
                smartRefresh.finishLoadmore(2000);
            }
        });
    }

    //点赞
    private void setGoodData() {
        // Posts uid, aid, method (the current star value) and token through the shared request
        // object. Code "1" shows the returned like count and score; "7002" and "7003" show toasts
        // for already liked and already unliked. This endpoint returns the code as a string, so it
        // is parsed to int for codeStatus.
        mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    RecordStartBean recordStartBean = gson.fromJson(result, RecordStartBean.class);
                    String code = recordStartBean.getCode();
                    if (code.equals("1")) {
                        RecordStartBean.DataBean data = recordStartBean.getData();
                        String point = data.getPoint();
                        String star = data.getStar();

                        mTvGoodnumber.setText(star);
                        mTvFraction.setText(point + "分");

                    } else if (code.equals("7002")) {
                        showToast("已经点过赞了哦！", 0);
                    } else if (code.equals("7003")) {
                        showToast("已经取消点赞了哦！", 0);
                    }
                    codeStatus(Integer.parseInt(code));
                }
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("uid", Constant.UID);
        params.put("aid", mAid + "");
        params.put("method", star + "");
        params.put("accesstoken", Constant.TOKEN);
        mHttpRequestToServer.getDataFromServer_Post(getStartUrl(), params);
    }

    private String getStartUrl() {
        return "https://api.reading.example/v1/index.php/index/wordsyn/star";
    }

    /**
     * Posts the trimmed text of replyEdit through the shared request object; replyEdit and
     * editWindow are set by showEditPop, so this only runs from its send button. On code "1" it
     * closes the edit popup, updates the header count and reloads page 1 so the new comment
     * appears.
     */
    private void reply() {
        mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    Gson gson = new Gson();
                    RecordReplyBean recordReplyBean = gson.fromJson(result, RecordReplyBean.class);
                    String code = recordReplyBean.getCode();
                    if (code.equals("1")) {
                        RecordReplyBean.DataBean data = recordReplyBean.getData();
                        String reply_count = data.getReply_count();
                        editWindow.dismiss();
                        mTvDissNumbers.setText("评论(" + reply_count + ")");
                        getData();

                    }
                    codeStatus(Integer.parseInt(code));
                }
            }
        });

        Map<String, String> parms = new HashMap<>();
        String title = replyEdit.getText().toString().trim();
        parms.put("uid", Constant.UID);
        parms.put("aid", mAid + "");
        parms.put("title", title);
        parms.put("accesstoken", Constant.TOKEN);
        mHttpRequestToServer.getDataFromServer_Post(getReplyUrl(), parms);
    }

    private String getReplyUrl() {
        return "https://api.reading.example/v1/index.php/index/wordsyn/reply";
    }

    /**
     * Shows a bottom popup with the reply field. INPUT_METHOD_NEEDED with ADJUST_RESIZE keeps the
     * field above the keyboard, and requesting focus before showing lets the keyboard target it.
     */
    private void showEditPop() {

        View editView = LayoutInflater.from(mContext).inflate(R.layout.pop_edit2, null);
        editWindow = new PopupWindow(editView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editWindow.setOutsideTouchable(true);
        editWindow.setFocusable(true);
        editWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        TextView sendMsg = (TextView) editView.findViewById(R.id.send_msg);
        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传
                reply();
            }
        });
        replyEdit = (EditText) editView.findViewById(R.id.reply);
        replyEdit.setFocusable(true);
        replyEdit.requestFocus();
        editWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        editWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);

        // 显示软键盘
        final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput is called once to open the keyboard after the popup shows; the dismiss
        // listener toggles it again to close it while the input method is still active.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        editWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }


    /**
     * Removing pending posts first leaves a single chain; without it, each resume would add
     * another self-reposting runnable and progress would update more often than every 500 ms.
     */
    private void reStartTimer() {

        stopTimer();
        mHandler.post(mRunnable);
    }

    private void stopTimer() {

        // Removes both a pending post and the chain it would have continued, because the runnable
        // only reposts itself when it runs.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Releases the player, unregisters from EventBus so no event reaches a destroyed activity, and
     * stops the loop so the runnable no longer touches the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay();
        EventBus.getDefault().unregister(this);
        stopTimer();
    }

    /**
     * stop is only called on a prepared player, since MediaPlayer rejects stop in other states;
     * release runs either way, and the field is nulled so the null checks elsewhere see no player.
     */
    private void stopPlay() {
        if (mMediaPlayer != null) {
            if (mPrepared) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        stopTimer();
    }
    //分享
    @Override
    protected void openShareDialog(String title,String description) {

        ShareBoardConfig config = new ShareBoardConfig();
        //设置分享面板背景形状，SHAPE_RECTANGLE/SHAPE_CIRCULAR/SHAPE_ROUNDED_RECT/SHAPE_CIRCULAR_BEVEL
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        UMImage image = new UMImage(this, R.mipmap.share_log);//资源文件
        UMImage thumb = new UMImage(this, R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        UMWeb umWeb = new UMWeb(shareUrl + mAid);
        umWeb.setTitle(title);//标题
        umWeb.setThumb(thumb);  //缩略图
        umWeb.setDescription(description);

        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN
                , SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
                .withMedia(umWeb).setCallback(umShareListener).open(config);

    }
    /**
     * A successful share asks the server for the new share count; an error shows a toast asking
     * the user to install the matching app; start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: " + platform.toString());
            getShareCount();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: " + t.toString());
            showToast("请安装相应的软件后再尝试", 0);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Uses its own request object to post the aid and token; on code 1 the returned share count
     * replaces the label, and JSON errors are only logged.
     */
    private void getShareCount() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: "+result);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        int code = jsonObject.getInt("code");
                        if (code ==1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int share = data.getInt("share");
                            mTvShare.setText(""+share);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("aid",mAid+"");
        params.put("accesstoken",Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post("https://api.reading.example/v1/index.php/index/wordsyn/shareback/", params);
    }

}
