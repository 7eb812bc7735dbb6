/*
 * Shows a series of preview images, plays a single audio track and offers sharing, all driven by
 * intent extras read in initData. onCreate wires the views, reads the extras, loads the first
 * image and starts playback at once. Images are paged by fling or arrow buttons, which move
 * imageItem and load the neighbouring URL with Glide. Playback is a small state machine over
 * isPlay, isStart and isFirst, toggled by startPlay and reset by the completion listener, onPause
 * and onDestroy. updateThread mirrors the player position into the SeekBar until its callbacks are
 * removed.
 */
package com.dorvimex.shufa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.AndroidUtil;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预览功能
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PreviewActivity";

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private Context mContext;
    private ImageView mIconBack;
    private ImageView mShengZi;
    private ImageView mIconZuo;
    private ImageView iconZi;
    private ImageView mIconPlay;
    private ImageView mIconYou;
    private RelativeLayout mContent;
    private int index = 0;
    private boolean isPressed;
    private ImageView icon;
    private GestureDetector mGdetector;
    private int imageItem = 0;
    private int imagePreItem = 0;
    private IntentFilter intentFilter;
    private SeekBar mSeekBar;
    /**
     * Replaced by a fresh instance in each full start of startPlay. It is released by the
     * completion listener, by onPause when leaving for KwSzActivity, or by onDestroy.
     */
    private MediaPlayer player;
    private boolean isPlay =false; //是否播放
    private boolean isFirst = false; //播放是否已结束
    private boolean isToSz = false; //是否跳转到生字
    private boolean isStart = false; //判断是否开始播放
    private CircleProgressBar progress;
    private LinearLayout progress1;
    private String text_video_url;
    private String kwurl;

    private String flag;
    private String keWen;
    private ArrayList<Integer> szId1;
    private BroadcastReceiver receiver;
    private ArrayList<String> images;
    private int len;
    private ArrayList<String> keWenList;
    private ArrayList<String> pinYinList;
    private AudioManager am;

    /**
     * The kwurl extra is appended directly to this base to form the link shared in
     * openShareDialog.
     */
    private String shareUrl = "http://share.example/index.php/Index/audio/index/kwurl/";

    private String shareTitle = "亲爱的孩子们，课文常读常新，快乐习字与你一起读好每一篇课文，写好每一个生字";

    /**
     * 更新SeekBar的进度
     */
    Handler handler = new Handler();
    /**
     * The Handler is built on the main thread with the activity, so this runnable runs on the UI
     * thread and may touch the SeekBar.
     */
    Runnable updateThread = new Runnable() {

        public void run() {
            // The loop stops itself only when player is null. Every pause, completion and teardown
            // path therefore also calls removeCallbacks to end the loop.
            if (player != null) {
                int mCurrentPosition = player.getCurrentPosition();
                Log.d(TAG, "runPlayer: " + mCurrentPosition + player.isPlaying());
                // Positions are in milliseconds, matching the max set from getDuration in
                // onPrepared.
                mSeekBar.setProgress(mCurrentPosition);
                //发送一个延时消息。达到循环的效果
                handler.postDelayed(updateThread, 100);

            }
        }
    };

    int i = 0;
    int count = 1;
    int shareNumber = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must run before loadImage and startPlay touch the views, and
        // initData must fill images and text_video_url before either uses them.
        super.onCreate(savedInstanceState);
        mContext = this;
        AndroidUtil.isPad(mContext);
        setContentView(R.layout.activity_preview);
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // 设置手势监听GestureDetector来实现类似reader的翻屏效果
        mGdetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2,
                                   float velocityX, float velocityY) {
                // Only horizontal distance is compared; equal x positions do neither. A drag from
                // x=500 to x=200 gives x1 > x2 and shows the next image.
                float x1 = event1.getX();
                float y1 = event1.getY();
                float x2 = event2.getX();
                float y2 = event2.getY();
                if (x1 > x2) { // 向左滑动
                    lastImage(images);
                } else if (x1 < x2) { // 向右滑动
                    PreStepImage(images);
                }
                // The superclass value is returned, so the fling is not reported as consumed.
                return super.onFling(event1, event2, velocityX, velocityY);
            }
        });
        initView();
        setInfo();
        initData();

        loadImage();
        startPlay();
        setListener();

    }

    //加载上一张图片
    private void PreStepImage(ArrayList<String> images) {
        Log.d(TAG, "PreStepImage: " + len);
        // At index 0 nothing loads and a toast is shown. The index is clamped back to 0 either
        // way.
        if (imageItem == 0) {
            showToast("已经是第一张图片了", Toast.LENGTH_SHORT);
            imageItem = 0;
        } else {
            Log.d(TAG, "PreStepImage:len 1 " + len);

            // Loads images[imageItem - 1] into the same ImageView. The index is decremented right
            // after the request is queued, not after the image arrives.
            Glide.with(mContext)
                    .load(images.get(imageItem - 1))
                    .error(R.drawable.k_6bg_zhanweifu)
                    .placeholder(R.drawable.k_6bg_zhanweifu)
                    .into(new GlideDrawableImageViewTarget(icon) {

                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            // Hides the loading overlay only once a drawable is delivered.
                            progress1.setVisibility(View.GONE);
                        }
                    });
            len--;
            imageItem--;
        }
    }


    //加载下一张图片
    private void lastImage(ArrayList<String> images) {
        // Example with three images: from index 0 a swipe loads index 1, then index 2; at index 2
        // (size - 1) only the toast appears and len is reset to 3.
        if (imageItem == images.size() - 1) {
            showToast("已经是最后一张图片了", Toast.LENGTH_SHORT);
            len = images.size();

        } else {
            // The overlay is shown before the request so a slow load displays a spinner over the
            // placeholder.
            progress1.setVisibility(View.VISIBLE);
            boolean shown = progress1.isShown();
            Log.d(TAG, "loadImage: " + shown);

            Glide.with(mContext)
                    .load(images.get(imageItem + 1))
                    .error(R.drawable.k_6bg_zhanweifu)
                    .placeholder(R.drawable.k_6bg_zhanweifu)
                    .into(new GlideDrawableImageViewTarget(icon) {

                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            progress1.setVisibility(View.GONE);
                        }
                    });
            // imageItem advances immediately, so rapid swipes queue successive loads into the same
            // target.
            imageItem++;
            len++;
        }
    }

    /**
     * 第一次进来加载第一张图片
     */
    private void loadImage() {
        //预览图
        progress1.setVisibility(View.VISIBLE);
        // Assumes images has at least one entry; get(0) on an empty list throws.
        Glide.with(mContext)
                .load(images.get(0) )
                .error(R.drawable.k_6bg_zhanweifu)
                .placeholder(R.drawable.k_6bg_zhanweifu)
                .into(new GlideDrawableImageViewTarget(icon) {

                    @Override
                    public void onResourceReady(GlideDrawable resource,
                                                GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        progress1.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Must run after initView, since every listener is attached to views found there.
     */
    private void setListener() {
        mIconBack.setOnClickListener(this);
        mShengZi.setOnClickListener(this);
        mIconZuo.setOnClickListener(this);
        mIconPlay.setOnClickListener(this);
        mIconYou.setOnClickListener(this);
        iconZi.setOnClickListener(this);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }

            //开始拖动滑动条
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set while the thumb is being dragged and cleared on release.
                isPressed = true;
            }

            //手动滑动之后触发的方法
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek waits until the drag ends, not each progress change, so the player
                // seeks once per drag.
                if (seekBar == mSeekBar) {
                    isPressed = false;
                    //改变播放进度
                    if (player != null && !isFirst) {
                        player.seekTo(seekBar.getProgress());
                    }

                }
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // This initial player is released and replaced by startPlay's first full start, which
        // follows immediately in onCreate.
        player = new MediaPlayer();

        //1.获取Intent对象
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        // Assumes the starting intent carries extras and that kwList and images are non-empty;
        // otherwise the get(0) calls and size() throw.
        Bundle bundle = intent.getExtras();
        ArrayList<String> kwList = bundle.getStringArrayList("kwList");
        keWenList = bundle.getStringArrayList("keWenList");
        pinYinList = bundle.getStringArrayList("pinYinList");
        kwurl = bundle.getString("kwurl");
        Log.d(TAG, "initData: "+kwurl);
        szId1 = bundle.getIntegerArrayList("szId");
        // Only the first entry of kwList is kept and passed on to KwSzActivity as "kewen".
        keWen = kwList.get(0);

        text_video_url = bundle.getString("text_video_url");
        images = bundle.getStringArrayList("images");
        len = images.size();
        Log.d(TAG, "initData: " + images);
    }

    /**
     * Only builds a filter for the volume-changed broadcast and stores it in intentFilter; no
     * receiver is registered here.
     */
    private void senMessage() {
        /*音量改变的广播*/
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
    }

    private void initView() {
        mIconBack = (ImageView) findViewById(R.id.iv_back);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mShengZi = (ImageView) findViewById(R.id.iv_shengzi);
        mIconZuo = (ImageView) findViewById(R.id.icon_zuo);
        iconZi = (ImageView) findViewById(R.id.icon_zi);
        mIconPlay = (ImageView) findViewById(R.id.icon_play);
        mIconYou = (ImageView) findViewById(R.id.icon_you);
        mContent = (RelativeLayout) findViewById(R.id.ll_content);
        icon = (ImageView) findViewById(R.id.icon);
        progress1 = (LinearLayout) findViewById(R.id.progress);

        am = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Each branch uses the intent and bundle created above only for icon_zi; other cases
        // ignore them.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shengzi:
                // Runs the permission request before opening the share board.
                requsetPermission();
                openShareDialog(shareTitle,"我写一手好字，书写美好人生");
                break;
            case R.id.icon_zuo:

                PreStepImage(images);
                break;
            case R.id.icon_zi:
                Log.d(TAG, "onClick:zi ");
                // Setting isToSz before starting KwSzActivity makes the onPause that follows stop
                // and release the audio and reset the controls.
                isToSz = true;
                intent.setClass(mContext, KwSzActivity.class);
                // Passes on the lesson data this activity received, so KwSzActivity gets the same
                // szId, keWenList and pinYinList lists.
                bundle.putString("kewen", keWen);
                bundle.putString("flag", flag);
                bundle.putIntegerArrayList("szId", szId1);
                bundle.putStringArrayList("keWenList", keWenList);
                bundle.putStringArrayList("pinYinList", pinYinList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.icon_play:
                Log.d(TAG, "onClick:play ");
                startPlay();
                break;
            case R.id.icon_you:
                lastImage(images);
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.d(TAG, "startPlay: isPlay=" + isPlay + "   isFirst="+isFirst +"   isStart="+isStart);

    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // First call from onCreate: isPlay, isStart and isFirst are all false, so a new player is
        // prepared and isPlay becomes true. A tap then pauses, and the next tap resumes through
        // the isStart branch.
        Log.d(TAG, "startPlay: isPlay=" + isPlay + "   isFirst="+isFirst +"   isStart="+isStart);

        if (isPlay) { //如果是正在播放状态，则暂停
            // After completion the player is already released, so pausing is skipped and only the
            // icon and flag change.
            if(!isFirst){
                player.pause();
                handler.removeCallbacks(updateThread);

            }
            mIconPlay.setImageResource(R.mipmap.k_2_4icon_bofang);
            isPlay = false;

        } else {
            // isStart means a prepared player exists that was only paused, so it resumes without
            // reloading the source.
            if (isStart) {
                player.start();
                handler.post(updateThread);
            } else {
                // When isFirst is true the completion listener already released this player, so
                // releasing again is skipped.
                if (player != null && !isFirst) {
                    player.release();
                }
                player = new MediaPlayer();
                //获取音频的uri
                Uri uri = Uri.parse(text_video_url);

                try {

                    // prepareAsync() returns at once; onPrepared starts playback once the source is
                    // ready. An IOException from setDataSource releases the new player and leaves
                    // the play icon shown.
                    player.setDataSource(this, uri);
                    //异步准备
                    player.prepareAsync();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Starts as soon as preparation finishes and sizes the SeekBar to the
                            // track duration.
                            player.start();
                            mSeekBar.setMax(player.getDuration());
                            Log.d(TAG, "startPlay: 开始播放" + player.isPlaying());
                            handler.post(updateThread);
                            // Clearing isFirst marks the new player as live, so later pauses,
                            // seeks and releases act on it again.
                            isFirst = false;

                        }
                    });
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The player is released here, but the field still points to it.
                            // isFirst = true tells every other path not to touch it again.
                            mp.release();
                            handler.removeCallbacks(updateThread);
                            mSeekBar.setProgress(0);
                            mIconPlay.setImageResource(R.mipmap.k_2_4icon_bofang);
                            isFirst = true;
                            isPlay = false;
                            // With isStart false the next tap takes the full start path and builds
                            // a new player from text_video_url.
                            isStart = false;
                        }
                    });

                    // Set right after preparation is requested, before onPrepared fires, so a
                    // second tap before then goes to the pause branch.
                    isStart = true;

                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                    player = null;
                    return;
                }
            }
            // This line runs on every non-pause path that did not throw, so the icon switches to
            // pause.
            isPlay = true;
            mIconPlay.setImageResource(R.mipmap.k_2_4icon_zanting);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeds every touch reaching the activity to the fling detector and still returns the
        // default result.
        mGdetector.onTouchEvent(event);
        return super.onTouchEvent(event);

    }

    @Override
    protected void onPause() {
        if(player!=null){

        }
        // Audio is torn down only when leaving for KwSzActivity. Other pauses, such as the screen
        // turning off, leave playback running.
        if (isToSz) { //跳转到生字，就会暂停，销毁点击播放的，重置播放

            if (isFirst) { //播放已结束，player已释放，直接置空
                // The completion listener already released this player, so only the reference is
                // dropped.
                player = null;
                /*停止更新音乐进度*/
                handler.removeCallbacks(updateThread);
            } else {
                // A player that exists is stopped and released here, whether playing or paused.
                if (player != null) {
                    player.stop();
                    player.release();
                    player = null;
                    /*停止更新音乐进度*/
                    handler.removeCallbacks(updateThread);
                }
            }

            // With isStart and isPlay reset and player null, the next tap on play loads the track
            // from the beginning.
            isToSz = false;
            mSeekBar.setProgress(0);  //将进度条的播放状态置0
            isPlay = false;
            isStart = false;

            mIconPlay.setImageResource(R.mipmap.k_2_4icon_bofang);  //将播放按钮状态设置为播放
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Mirrors onPause: a finished player was already released on completion, so it is only
        // dereferenced; a live one is stopped and released.
        if (isFirst) {
            player = null;
            mSeekBar.setProgress(0); //进度条置0
            /*停止更新音乐进度*/
            handler.removeCallbacks(updateThread);
        } else {
            if (player != null) {
                player.stop();
                mSeekBar.setProgress(0); //进度条置0
                player.release();
                player = null;
                /*停止更新音乐进度*/
                handler.removeCallbacks(updateThread);
            }
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        // Both branches keep isToSz unchanged; the flag is cleared only in onPause.
        if (isToSz) {
            isToSz = true;
        } else {
            isToSz = false;
        }
        super.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the first ACTION_DOWN of the back key closes the page. Repeats and the key-up are
        // ignored.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK  //按下返回键时关闭页面
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {

            finish();
        }

        //监听音量键盘按下事件
        if (event.getKeyCode() == event.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
            Log.d(TAG, "dispatchKeyEvent: " + "KEYCODE_VOLUME_DOWN");

        } else if (event.getKeyCode() == event.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
            Log.d(TAG, "dispatchKeyEvent: " + "KEYCODE_VOLUME_UP");
        }

        // Returning true for every key without calling super means key events are not handed to
        // the activity's default dispatch, including onKeyDown.
        return true;

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        Log.d(TAG, "onKeyDown: 4hehe" + keyCode);

        boolean b;
        /*
         * 返回键直接消费，其他按键关闭页面
         */
        if (keyCode == event.KEYCODE_BACK) {
            boolean handled = true;
            b = handled;
        } else {

            finish();
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    protected void openShareDialog(String title, String content) {


        // Share board settings: circular item backgrounds and a visible cancel button.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR); // 圆形背景
        config.setCancelButtonVisibility(true);

        UMImage image = new UMImage(mContext, R.mipmap.share_log);
        UMImage thumb = new UMImage(mContext, R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;

        // The shared item is a web link of shareUrl + kwurl, with the given title, description and
        // the logo as thumbnail.
        UMWeb web = new UMWeb(shareUrl + kwurl);
        web.setTitle(title);

        web.setThumb(thumb);
        web.setDescription(content);

        // Offers three targets and reports the outcome to umShareListener.
        new ShareAction(PreviewActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener).open(config);

    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d(TAG, "onResult: 1010");
            getShareSuccessCount();
            showToast("分享成功",Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Any share error is shown to the user as a prompt to install the matching app.
            Log.d("vivi", "onError: " + throwable.toString());
            showToast("请安装相应的软件后再尝试", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };


    /**
     * Sends a POST to Constant.SHARE_SUCCESS with the uid and access token, and handles the reply
     * in the listener set above.
     */
    private void getShareSuccessCount() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String feedback_result) {

                int count;
                // Replies that are not a JSON object are skipped. Otherwise code and data.count
                // are read, and a missing key raises a JSONException that is caught and printed.
                if (IsJsonObject.isJsonObject(feedback_result)) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        Log.d(TAG, "onFeedbackResult: " + feedback_result);
                        jsonObj = IsJsonObject.getJSON(feedback_result);
                        int code = jsonObj.getInt("code");
                        if (code == 2008) {
                        }
                        JSONObject jsonObject = jsonObj.getJSONObject("data");
                        count = jsonObject.getInt("count");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The listener is registered before the request is sent, so the reply always has a
        // handler.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", Constant.UID);
        paramsMap.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(Constant.SHARE_SUCCESS, paramsMap);
    }


}
