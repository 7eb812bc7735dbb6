/*
 * Runs a read-aloud session: a countdown overlay, then background music and lyrics play while the
 * microphone is recorded to an MP3 file. After the intent extras are read, a delayed post shows
 * the overlay and starts a one-second tick; the fourth tick builds the recording path and starts
 * playback and recording together. A half-second progress loop moves the seek bar, and either the
 * lyric end time or music completion hands the recording path and original extras to
 * ReadOverActivity. The main Handler carries all timing, and onDestroy clears its queue and stops
 * the player and the recorder.
 */
package com.dorvimex.shufa.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.PlayEvent;
import com.dorvimex.shufa.lrc.LrcUtil;
import com.dorvimex.shufa.lrc.LrcView;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.utils.Speex;
import com.dorvimex.shufa.utils.TimeUtils;
import com.dorvimex.shufa.utils.record.LameMp3Manager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadingActivity extends BaseActivity implements View.OnClickListener,
                                                             MediaPlayer.OnCompletionListener {
    PopupWindow mPopupWindow   = new PopupWindow();
    @InjectView(R.id.tv_title)
    TextView    mTvTitle;
    @InjectView(R.id.back_pre)
    LinearLayout mBackPre;
    @InjectView(R.id.lrc)
    LrcView      mLrc;
    @InjectView(R.id.iv_play)
    ImageView    mIvPlay;
    @InjectView(R.id.seekbar_play)
    SeekBar      mSeekbarPlay;
    @InjectView(R.id.tv_current_time)
    TextView     mTvCurrentTime;
    @InjectView(R.id.tv_count_time)
    TextView     mTvCountTime;
    /**
     * Countdown tick counter advanced by timeRunnable; values 2 and 3 swap the countdown image and
     * 4 starts playback.
     */
    private int  index      = 0;
    /**
     * Full path of the current recording; set by setFilePath and possibly renumbered by
     * recordVoice.
     */
    private String FileName = null;
    private View mRoot;
    private boolean    isPressed;
    private ImageView  mIvTime;
    private Timer      mTimer;
    private Context    mContext;
    private Bundle     mBundle;
    private Intent     mIntent;
    private AudioManager    mAudioManager;
    private MediaPlayer     mMediaPlayer;
    private MediaRecorder   mRecorder;
    private MaterialDialog  mMaterialDialog;
    /**
     * Created with the activity on the main thread, so every runnable and message here runs on the
     * UI thread. Message 0 updates the countdown image and message 1 ends the countdown.
     */
    @SuppressLint ("HandlerLeak") Handler mHandler = new Handler() {

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (index == 2) mIvTime.setImageResource(R.mipmap.read_5countdown_2);
                    else if (index == 3) mIvTime.setImageResource(R.mipmap.read_5countdown_1);
                    break;
                case 1:
                    // Message 1 is sent before timeRunnable reposts itself, so by the time it is
                    // handled the next tick is already queued; removing it here stops the
                    // countdown.
                    mHandler.removeCallbacks(timeRunnable);
                    mPopupWindow.dismiss();
                    setFilePath();
                    initPlay();
                    break;
            }
        }
    };
    /**
     * Reposts itself every 500 ms until onDestroy clears the handler.
     */
    private Runnable playRunnable = new Runnable() {
        @Override public void run() {
            setProgress();
            mHandler.postDelayed(playRunnable, 500);
        }
    };

    /**
     * Background tracks selected by the "music_index" extra; an index outside 0 to 3 throws in
     * initPlay.
     */
    private int[] music = {R.raw.moren, R.raw.gudian, R.raw.qingkuai, R.raw.ziran};
    private int     mMusic_index;
    private String  mLrcContent;
    private String  mKwUrl;
    private String  mKewen;
    private String  mMaterialId;
    private Runnable timeRunnable = new Runnable() {

        // Trace: the first run is immediate (index 1, no image change), then 2 at one second and 3
        // at two seconds swap images, and 4 at three seconds sends message 1.
        @Override public void run() {
            index++;
            if (index == 4) mHandler.sendEmptyMessage(1);
            else mHandler.sendEmptyMessage(0);
            mHandler.postDelayed(timeRunnable, 1000);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
        mContext = this;
        mRoot = getWindow().getDecorView();
        // Injection must come before initData, which writes to mTvTitle.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        initData();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setListener();
        Speex speex = new Speex();
        speex.init();
    }

    /**
     * Builds the recording path on external storage, creating the directory if needed, with the
     * shared Constant.PATHINDEX as a numeric prefix.
     */
    private void setFilePath() {
//        初始化录制
        FileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        FileName = FileName + "/" + "klxz_record" + "/";
        File directory = new File(FileName);
        if (!directory.exists()) directory.mkdirs();
        FileName = FileName + Constant.PATHINDEX + "klxzrecorder.mp3";
    }

    private void initPlay() {
        // mMusic_index comes from the extras and chooses the background track.
        mMediaPlayer = MediaPlayer.create(mContext, music[mMusic_index]);
        mMediaPlayer.start();
        mHandler.post(playRunnable);
        // Recording starts right after playback so the voice file lines up with the music.
        recordVoice();
        mLrc.setLrc(mLrcContent);
        mLrc.setPlayer(mMediaPlayer);
        mLrc.init();
        // The lyric total is converted to an int through its decimal string, so a value outside
        // int range throws NumberFormatException; dividing by 1000 treats it as milliseconds, e.g.
        // 95000 becomes 95 seconds.
        int i = Integer.parseInt(String.valueOf(LrcUtil.getTime())) / 1000;
        String countDuration = TimeUtils.getCountDuration(i);
        mTvCountTime.setText("/" + countDuration);
        mMediaPlayer.setOnCompletionListener(this);
    }

    private void setListener() {
        mBackPre.setOnClickListener(this);
        // The seek bar only displays progress; disabling it stops the user from seeking.
        mSeekbarPlay.setEnabled(false);
    }

    /**
     * Skipped while isPressed is true. The bar's maximum is the lyric total, not the track length,
     * so if the lyrics end at 60000 ms and the track runs longer, the first tick past 60000 ends
     * the session through toPlay.
     */
    private void setProgress() {
        if (!isPressed) {
            int max = Integer.parseInt(String.valueOf(LrcUtil.getTime()));
            String currentTime = TimeUtils.getDuration(mMediaPlayer.getCurrentPosition() / 1000);
            mTvCurrentTime.setText(currentTime);
            mSeekbarPlay.setMax(max);
            mSeekbarPlay.setProgress(mMediaPlayer.getCurrentPosition());
            if (mMediaPlayer.getCurrentPosition() > max) toPlay();
        }
    }

    private void initData() {
        mIntent = getIntent();
        // getExtras returns null when the intent carries no extras, so this activity requires
        // them.
        mBundle = mIntent.getExtras();
        mMusic_index = mBundle.getInt("music_index", 0);
        mLrcContent = mBundle.getString("LrcContent");
        mKwUrl = mBundle.getString("kwUrl");
        mMaterialId = mBundle.getString("materialId");
        mKewen = mBundle.getString("kewen");
        Log.d(TAG, "initData: " + mKewen);
        mTvTitle.setText("朗读中");
        // The 500 ms delay lets the window attach before showPop anchors the popup to mRoot.
        // showPop must run before the tick because the handler writes to mIvTime.
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                showPop();
                mHandler.post(timeRunnable);

            }
        }, 500);
    }

    private void showPop() {
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_reading, null);
        mPopupWindow.setContentView(inflate);
        mIvTime = (ImageView) inflate.findViewById(R.id.iv_time);
        // A transparent background drawable lets the popup fill the screen without an opaque
        // backdrop.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.getContentView().measure(0, 0);
        mPopupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_pre:
                showBackPop();
                break;
        }
    }

    /**
     * Reuses the same PopupWindow as the countdown and replaces its content view.
     */
    private void showBackPop() {
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_back, null);
        mPopupWindow.setContentView(inflate);
        Button mBtnAgain = (Button) inflate.findViewById(R.id.btn_again);
        Button mBtnBack = (Button) inflate.findViewById(R.id.btn_back);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.getContentView().measure(0, 0);
        mPopupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        mBtnAgain.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Tapping "again" before playback has started only closes the popup.
                if (mMediaPlayer == null) {
                    mPopupWindow.dismiss();
                    return;
                }
                mMediaPlayer.seekTo(0);
                mSeekbarPlay.setProgress(0);
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                // Restarting calls initPlay, which creates a new player and starts recording to a
                // fresh file.
                initPlay();
                mPopupWindow.dismiss();
            }
        });
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mPopupWindow.dismiss();
                finish();
            }
        });
    }

    /**
     * If the file already exists, the persisted "fileIndex" (default 1) is incremented and saved,
     * and the path rebuilt. For example, a stored 3 gives ".../klxz_record/4klxzrecorder.mp3".
     */
    private void recordVoice() {
        File file = new File(FileName);
        if (file.exists()) {
            Constant.PATHINDEX = SPUtil.getInt(mContext, "fileIndex", 1);
            Constant.PATHINDEX++;
            SPUtil.putInt(mContext, "fileIndex", Constant.PATHINDEX);
            FileName =
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "klxz_record" + "/" +
                            Constant.PATHINDEX + "klxzrecorder.mp3";
        }
        LameMp3Manager.instance.startRecorder(FileName);
    }

    //接受消息，收到 stop 时关闭页面
    @Subscribe (threadMode = ThreadMode.MAIN) public void messageEventBus(PlayEvent event) {
        String msg = event.getMsg();
        if (msg.equals("stop")) {
            finish();
        }
    }

    /**
     * Covers music that ends before the lyric total is reached.
     */
    @Override public void onCompletion(MediaPlayer mediaPlayer) {
        toPlay();
    }

    /**
     * Reuses the incoming intent and bundle, so every original extra is forwarded alongside the
     * recording path and the copied values; only the target class changes.
     */
    private void toPlay() {
        Log.d(TAG, "toPlay: 播放完成结束录音");
        mMediaPlayer.seekTo(0);
        mSeekbarPlay.setProgress(0);
        mIntent.setClass(mContext, ReadOverActivity.class);
        mBundle.putString("filePath", FileName);
        mBundle.putString("lrcContent", mLrcContent);
        mBundle.putString("kwUrl", mKwUrl);
        mBundle.putString("kewen", mKewen);
        mBundle.putString("materialId", mMaterialId);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        // Finishing runs onDestroy, which stops the recorder so the MP3 file is closed.
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
        // A null token removes every pending runnable and message, including the delayed showPop
        // post, the countdown and the progress loop.
        mHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "onDestroy: 停止录音");
        EventBus.getDefault().unregister(this);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        LameMp3Manager.instance.stopRecorder();
        mHandler.removeCallbacks(playRunnable);
    }

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep it reachable.
     */
    static class MyHadler extends Handler {
        WeakReference<Activity> mActivity;

        public MyHadler(Activity activity) {

            mActivity = new WeakReference<Activity>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mActivity.get();
        }

    }


    private static final String TAG = "ReadingActivity";
}
