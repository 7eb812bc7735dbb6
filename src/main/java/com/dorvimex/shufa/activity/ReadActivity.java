/*
 * Plays a read-aloud audio clip alongside an LrcView holding the text, with a play/pause button, a
 * seek bar, elapsed and total time labels, and a share button. onCreate binds the views and reads
 * the text, audio URL and share values from the launching intent. It then starts asynchronous
 * preparation, and onPrepared enables the controls, hands the player to the LrcView, starts
 * playback and begins a 500 ms polling loop on a Handler. That loop refreshes the bar and elapsed
 * time, stops on pause, completion and destroy, and restarts on resume. A "stop" PlayEvent from
 * EventBus closes the screen.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.PlayEvent;
import com.dorvimex.shufa.lrc.LrcView;
import com.dorvimex.shufa.utils.TimeUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

    private static final String TAG = "ReadActivity";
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

    private MediaPlayer mPlayer;
    private boolean isRunning = true;

    private String mLrcContent;
    private String mText_video_url;
    private boolean isPressed;
    private boolean isPlay;
    private String mKwurl;
    private Handler handler = new Handler();
    private String mKewen;
    private String share_url = "http://share.example/index.php/Index/audio/index/kwurl/";
    /**
     * Refreshes progress twice a second and reposts itself while isRunning is true. The loop ends
     * only when stopTimer removes the pending post.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "run: " + isRunning);
            if (isRunning) {
                setProgress();
                handler.postDelayed(runnable, 500);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        // The views must be bound before initData writes to them, and initData must store the
        // audio URL before initPlayer reads it.
        ButterKnife.inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        setInfo();
        initData();
        initPlayer();
        setLisetner();

    }

    private void setLisetner() {
        mSeekbarPlay.setOnSeekBarChangeListener(this);
    }

    private void setProgress() {
        //设置进度
        Log.d(TAG, "setProgress: " + isPressed);
        // While the user drags the bar, updates are skipped so the loop does not pull the thumb
        // back under the finger.
        if (!isPressed) {
            // Positions are in milliseconds and integer division truncates them, so 65300 ms
            // becomes 65 s before formatting.
            String current_time = TimeUtils.getDuration(mPlayer.getCurrentPosition() / 1000);
            mTvCurrentTime.setText(current_time);
            // Max and progress both use milliseconds, so the bar's progress can be passed straight
            // to seekTo when a drag ends.
            mSeekbarPlay.setMax(mPlayer.getDuration());
            mSeekbarPlay.setProgress(mPlayer.getCurrentPosition());
        }
    }

    /**
     * 初始化音频播放器
     */
    private void initPlayer() {
        try {
            mPlayer = new MediaPlayer();
            // With no URL in the intent the player stays idle and the method returns before any
            // listener is attached.
            if (mText_video_url == null) return;
            Uri myUri = Uri.parse(mText_video_url);
            mPlayer.setDataSource(ReadActivity.this, myUri);
            // prepareAsync returns at once; duration and start are valid once onPrepared is called,
            // so the play button and the bar wait for it. A source that can't be loaded closes
            // the screen.
            mIvPlay.setEnabled(false);
            mSeekbarPlay.setEnabled(false);
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    showToast("音频加载失败", 0);
                    finish();
                    return true;
                }
            });
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mIvPlay.setEnabled(true);
                    mSeekbarPlay.setEnabled(true);
                    // The LrcView receives the player only at this point, once the player is
                    // prepared and its duration is known.
                    initLrc();
                    //设置播放
                    mPlayer.start();
                    // Total length is formatted by a separate helper, and the slash prefix makes
                    // the two labels read as elapsed/total.
                    String countDuration = TimeUtils.getCountDuration(mPlayer.getDuration() / 1000);
                    mTvCountTime.setText("/" + countDuration);
                    // Starts the polling loop for the first time; later starts go through
                    // reStartTimer.
                    handler.post(runnable);
                }
            });
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            showToast("音频加载失败", 0);
            finish();
        }
        // Reached after prepareAsync returns, and also on the IOException path after finish has
        // been requested.
        mPlayer.setOnCompletionListener(this);
    }

    private void initLrc() {
        //设置歌词
        mLrc.setLrc(mLrcContent);
        //设置播放器
        mLrc.setPlayer(mPlayer);
        //初始化歌词配置
        mLrc.init();
    }

    /**
     * 收到停止事件后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(PlayEvent event) {
        // The message must be non-null; anything other than "stop" is ignored.
        if (event.getMsg().equals("stop")) {
            finish();
        }
    }

    private void initData() {
        mTvTitle.setText("朗读示范");
        Intent intent = getIntent();
        mEditPhotoBtn.setVisibility(View.VISIBLE);
        mLrcContent = intent.getStringExtra("LrcContent");
        mText_video_url = intent.getStringExtra("Text_Video_Url");
        mKwurl = intent.getStringExtra("kwurl");
        mKewen = intent.getStringExtra("kewen");
    }

    @OnClick({R.id.back_pre, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_pre:
                finish();
                break;
            case R.id.iv_play:
                //播放暂停按钮
                boolean playing = mPlayer.isPlaying();
                // The toggle reads isPlaying from the player itself. A playing clip is paused and
                // the loop stopped; otherwise playback resumes and the loop restarts.
                if (playing) {
                    mIvPlay.setImageResource(R.mipmap.read_3demon_play);
                    mPlayer.pause();
                    stopTimer();
                    return;
                } else {
                    mIvPlay.setImageResource(R.mipmap.read_3demon_pause);
                    mPlayer.start();
                    reStartTimer();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSeekbarPlay) {
            // Makes setProgress leave the bar alone for the length of the drag.
            isPressed = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSeekbarPlay) {
            // Clearing the flag lets the loop resume updates. The progress is in milliseconds,
            // matching the max taken from getDuration, so it goes to seekTo unchanged.
            isPressed = false;
            //设置MediaPlayer的播放位置播放
            mPlayer.seekTo(seekBar.getProgress());
        }
    }

    /**
     * 播放完成后监听
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        //停止timer
        stopTimer();
        //播放器回到开头
        mPlayer.seekTo(0);
        //设置进度条回到开头
        mSeekbarPlay.setProgress(0);
        //暂停按钮变为播放按钮
        mIvPlay.setImageResource(R.mipmap.read_3demon_play);
        isPlay = false;
        // Runs the text setup again against the rewound player, so the display starts from the
        // beginning.
        initLrc();
    }

    /**
     * 重新开始timer task
     */
    private void reStartTimer() {
        // Removing any pending post first keeps a second loop from running beside one already
        // queued, which would double the update rate.
        stopTimer();
        handler.post(runnable);
    }

    private void stopTimer() {
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // Player was never prepared, so there is nothing to stop.
            }
            // After release the player can't be used again, and nulling the field lets the null
            // check skip it on a repeat call.
            mPlayer.release();
            mPlayer = null;
        }
        EventBus.getDefault().unregister(this);
        stopTimer();
    }

    @OnClick(R.id.edit_photo_btn)
    public void onViewClicked() {
        // The share title comes from the intent's kewen extra.
        openShareDialog(mKewen, "课文常读常新，快来和我一起朗读吧！");
    }

    @Override
    protected void openShareDialog(String title, String des) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        UMImage image = new UMImage(this, R.mipmap.share_log);//资源文件

        UMImage thumb = new UMImage(this, R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // The shared link is the fixed share_url with the intent's kwurl value appended. If kwurl
        // is missing, string concatenation appends the text "null".
        UMWeb web = new UMWeb(share_url + mKwurl);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(des);//描述
        // Only three share targets are offered, and the outcome is reported to umShareListener.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener)
                .open(config);
    }

    /**
     * Only errors reach the user, as a toast; results are just logged, and start and cancel do
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("ShareDebug", "onResult: " + platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("ShareDebug", "onError: " + t.toString());
            showToast("请安装相应的软件后再尝试", 0);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
