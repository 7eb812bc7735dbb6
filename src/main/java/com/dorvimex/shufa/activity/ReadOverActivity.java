/*
 * Plays back an audio file named by the intent extras with synced lyrics, shows a random score,
 * and lets the user delete the file, save a local record or upload it. onCreate injects the views,
 * reads the path, lyrics and text metadata from the extras, picks the score, prepares a
 * MediaPlayer and hooks up the seek bar, in that order because playback setup needs the path read
 * first. While playing, a self-reposting Handler runnable refreshes the time label and seek bar
 * every 500 ms; pause, completion and destruction remove it. Saving fills a Record and calls its
 * save methods. Posting sends the file and score to a server whose JSON reply opens the detail
 * screen.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.AudioBean;
import com.dorvimex.shufa.domain.Record;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.lrc.LrcView;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.utils.TimeUtils;
import com.dorvimex.shufa.view.CountNumberView;

import java.io.File;
import java.io.IOException;

import org.litepal.exceptions.DataSupportException;
import org.xutils.http.RequestParams;

public class ReadOverActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "ReadOverActivity";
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
    @InjectView(R.id.btn_fraction1)
    CountNumberView mBtnFraction1;
    @InjectView(R.id.btn_fraction2)
    CountNumberView mBtnFraction2;
    @InjectView(R.id.btn_fraction3)
    Button mBtnFraction3;
    @InjectView(R.id.tv_number)
    TextView mTvNumber;
    @InjectView(R.id.iv_delete)
    ImageView mIvDelete;
    @InjectView(R.id.iv_post)
    ImageView mIvPost;
    @InjectView(R.id.tv_download)
    ImageView mTvDownload;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.back_pre)
    LinearLayout mBackPre;
    @InjectView(R.id.tv_noshow)
    TextView mTvNoshow;
    @InjectView(R.id.tv_noshow2)
    TextView mTvNoshow2;
    private Record mRecord;
    private Intent mIntent;
    private Bundle mBundle;
    private String mFilePath;
    private String mLrcContent;
    private MediaPlayer mMediaPlayer;
    /**
     * When false, the next play tap takes the start path: start playback, show the total length
     * and begin polling. It is set true only there, and cleared after a pause or resume tap and on
     * completion.
     */
    private boolean isPlay = false;
    private Handler mHandler = new Handler();
    private boolean isPressed;//是否拖动进度条
    /**
     * Re-posts itself every 500 ms, so a single post keeps the refresh running until stopTimer
     * removes the pending callback.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setProgress();
            mHandler.postDelayed(mRunnable, 500);
        }
    };
    private String mKwUrl;
    private String mGrade;
    private String mContent;
    private String mKewenIndex;
    private int mNumber;
    private String mFraction1;
    private String mFraction2;
    private String mMaterialId;
    private String mNickname;
    private double mPoint;
    private LinearLayout mProgress;
    private TextView mTvLoading;
    private String mKewen2;
    private String mKewen1;
    private int mImageId;
    private String mKewen;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_over);
        mContext = this;
        // Injection must come before initData, setRandom and initPlay, which all touch injected
        // views.
        ButterKnife.inject(this);
        mProgress = (LinearLayout) findViewById(R.id.progress);
        mTvLoading = (TextView) findViewById(R.id.progress_tv);
        mTvLoading.setText("发布中...");
        setInfo();
        initData();
        setRandom();
        // initPlay needs mFilePath and mLrcContent, which initData fills from the extras, so it
        // has to follow initData.
        initPlay();
        setListener();
    }

    private void setRandom() {
        // Math.random()*20 lies in [0,20), so after adding 60 and truncating, the score is 60 to
        // 79 and always has two digits. For example, 73 splits into tens "7" and units "3" for the
        // two animated counters.
        mNumber = (int) ((Math.random() * 20) + 60);
        String str = mNumber + "";
        mFraction1 = str.substring(0, 1);
        int number1 = Integer.parseInt(mFraction1);
        mFraction2 = str.substring(1);
        int number2 = Integer.parseInt(mFraction2);
        mBtnFraction1.showNumberWithAnimation(number1, "%1$01.0f");
        mBtnFraction2.showNumberWithAnimation(number2, "%1$01.0f");
    }

    private void initPlay() {
        mMediaPlayer = new MediaPlayer();
        // prepare() is the blocking variant, so the duration is known before any play tap. If
        // loading throws IOException, the lyrics are never attached and only a toast reports it.
        try {
            mMediaPlayer.setDataSource(mFilePath);
            mMediaPlayer.prepare();
            mLrc.setLrc(mLrcContent);
            mLrc.setPlayer(mMediaPlayer);
            mLrc.init();
        } catch (IOException e) {
            e.printStackTrace();
            showToast("音频加载失败", 0);
        }
        // The completion listener is attached even when loading failed.
        mMediaPlayer.setOnCompletionListener(this);
    }

    /**
     * 设置播放进度条
     */
    private void setProgress() {
        // Skipped while the user drags the thumb, so the 500 ms refresh does not pull the thumb
        // back under their finger.
        if (!isPressed) {
            // Positions are in milliseconds, and only the label is converted to seconds; for
            // example, 65400 ms becomes 65 before formatting. The bar's max and progress stay in
            // ms, which is the unit onStopTrackingTouch passes back to seekTo.
            String currentStr = TimeUtils.getDuration(mMediaPlayer.getCurrentPosition() / 1000);
            mTvCurrentTime.setText(currentStr);
            mSeekbarPlay.setMax(mMediaPlayer.getDuration());
            mSeekbarPlay.setProgress(mMediaPlayer.getCurrentPosition());
        }
    }

    private void initData() {
        mIntent = getIntent();
        // Reads filePath, lrcContent, kwUrl, materialId and kewen from the launching intent's
        // extras; a key that is absent comes back null from Bundle.getString.
        mBundle = mIntent.getExtras();
        mRecord = new Record();
        mTvTitle.setText("朗读结束");
        getimgId();
        mGrade = SPUtil.getGrade(mContext);
        mFilePath = mBundle.getString("filePath");
        mLrcContent = mBundle.getString("lrcContent");
        mKwUrl = mBundle.getString("kwUrl");
        mMaterialId = mBundle.getString("materialId");
        mKewen1 = mBundle.getString("kewen");
    }

    /**
     * grades and images are parallel arrays: index i of one matches index i of the other, so both
     * must keep the same length and order.
     */
    private String[] grades = {"11", "12", "21", "22", "31", "32", "41", "42", "51", "52", "61", "62"};
    private int[] images = {R.mipmap.order_first_one, R.mipmap.order_first_two,
            R.mipmap.order_second_one, R.mipmap.order_second_two, R.mipmap.order_three_ong,
            R.mipmap.order_three_two, R.mipmap.order_fourth_one, R.mipmap.order_fourth_two,
            R.mipmap.order_fifth_one, R.mipmap.order_fifth_two, R.mipmap.order_sixth_one,
            R.mipmap.order_sixth_two};

    /**
     * Converts the stored grade id to text and scans for an equal code; for example, 32 matches
     * index 5 and picks images[5]. With no match, mImageId keeps its previous value, which is 0 on
     * first use.
     */
    private void getimgId() {
        int gradeId = SPUtil.getGradeId(mContext);
        for (int i = 0; i < grades.length; i++) {
            String s = grades[i];
            if ((gradeId + "").equals(s)) {
                mImageId = images[i];
            }

        }
    }

    private void setListener() {
        mSeekbarPlay.setOnSeekBarChangeListener(this);
    }

    @OnClick({R.id.iv_play, R.id.iv_delete, R.id.iv_post, R.id.tv_download, R.id.back_pre})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if (!isPlay) {
                    mIvPlay.setImageResource(R.mipmap.read_3demon_pause);
                    mMediaPlayer.start();
                    // The total length is read at start, after prepare, and converted from ms to
                    // whole seconds for the label.
                    String countDuration = TimeUtils.getCountDuration(mMediaPlayer.getDuration() / 1000);
                    mTvCountTime.setText("/" + countDuration);

                    mHandler.post(mRunnable);
                    isPlay = true;
                } else {
                    // From here a tap pauses or resumes according to the player's actual state,
                    // and the timer is stopped or restarted to match.
                    if (mMediaPlayer.isPlaying()) {
                        //如果正在播放，则暂停
                        mIvPlay.setImageResource(R.mipmap.read_3demon_play);
                        mMediaPlayer.pause();
                        stopTimer();
                    } else {
                        mIvPlay.setImageResource(R.mipmap.read_3demon_pause);
                        mMediaPlayer.start();
                        reStartTimer();
                    }
                    isPlay = false;
                }
                break;
            case R.id.iv_delete:
                //删除文件
                File file = new File(mFilePath);
                // File.delete returns false when the file is missing or cannot be removed, which
                // shows the failure toast.
                if (file.delete()) {
                    showToast("删除成功", Toast.LENGTH_SHORT);
                } else {
                    showToast("删除失败", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_post:
                //上传到服务器
                postData();
                // The overlay is shown after the request starts, and it is hidden only on a code
                // "1" reply.
                mProgress.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_download:
                //保存到本地
                saveData();
                break;
            case R.id.back_pre:
                //返回
                finish();
                break;
        }
    }

    private void postData() {
        HttpRequestToServer mHttpRequestToServer = new HttpRequestToServer();
        // The listener is registered before the request is sent so the reply is caught. Replies
        // that are not a JSON object are ignored and leave the overlay visible.
        mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String json) {
                Log.d(TAG, "onFeedbackResult: " + json);
                boolean isJsonObject = IsJsonObject.isJsonObject(json);
                if (isJsonObject) {
                    Gson gson = new Gson();
                    AudioBean audioBean = gson.fromJson(json, AudioBean.class);
                    String code = audioBean.getCode();
                    // aid arrives as a string and is parsed to int for ReadDetailActivity.
                    // codeStatus then receives every parsed code, success included.
                    if (code.equals("1")) {
                        AudioBean.DataBean data = audioBean.getData();
                        String aid = data.getAid();
                        showToast("上传成功", Toast.LENGTH_SHORT);
                        mIvPost.setEnabled(false);
                        mProgress.setVisibility(View.GONE);
                        Intent intent = new Intent(mContext, ReadDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("aid", Integer.parseInt(aid));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    codeStatus(Integer.parseInt(code));
                }
            }
        });
        Log.d(TAG, "postData: " + mMaterialId + "  " + mKwUrl + "  " + Constant.UID + "  " + new File(mFilePath));
        // Sends the material id, kwurl, uid, access token, the score as text and the audio file as
        // body parameters of a POST.
        RequestParams params = new RequestParams(getReadUrl());
        params.addBodyParameter("material_id", mMaterialId + "");
        params.addBodyParameter("kwurl", mKwUrl);
        params.addBodyParameter("uid", Constant.UID);
        File file = new File(mFilePath);
        params.addBodyParameter("file", file);
        params.addBodyParameter("point", mNumber + "");
        params.addBodyParameter("accesstoken", Constant.TOKEN);
        mHttpRequestToServer.getDataFromServer_Post2(params);
    }

    private String getReadUrl() {
        return "https://api.app.example/v1/index.php/index/wordsyn/uploadAudio";
    }

    private void saveData() {
        // Fills the Record from the current fields, storing the score with the 分 suffix, for
        // example "73分". saveThrows logs any DataSupportException instead of failing, and the
        // later save() result decides which toast is shown.
        String time = TimeUtils.getTime();
        Log.d(TAG, "initData: " + time);
        mRecord.setRecordPath(mFilePath);
        mRecord.setTime(time);
        mRecord.setGrade(mGrade);
        mRecord.setFraction(mNumber + "分");
        mRecord.setTitle(mKewen1);
        mRecord.setContent(mLrcContent);
        mRecord.setImgId(mImageId);
        mRecord.setKwUrl(mKwUrl);
        try {
            mRecord.saveThrows();
        } catch (DataSupportException e) {
            Log.d(TAG, "saveData: " + e);
        }
        boolean save = mRecord.save();
        if (save) {
            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 重新启动定时器
     */
    private void reStartTimer() {
        //先暂停，再开始
        stopTimer();
        // Removing the callback first keeps a resumed play from running two refresh chains at
        // once.
        mHandler.post(mRunnable);
    }

    /**
     * 暂停定时器
     */
    private void stopTimer() {
        //暂停定时器
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stopTimer();
        // Rewinding and zeroing the bar after the timer stops leaves the screen ready for a fresh
        // start, and clearing isPlay sends the next tap through the start path.
        mMediaPlayer.seekTo(0);

        //设置进度条位置
        mSeekbarPlay.setProgress(0);
        mIvPlay.setImageResource(R.mipmap.read_3demon_play);
        isPlay = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only the playback bar pauses refreshing; the identity check ignores any other seek bar
        // using this listener.
        if (seekBar == mSeekbarPlay) {
            isPressed = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSeekbarPlay) {
            isPressed = false;
            // Progress is in ms because setProgress set the max to the duration in ms, so it maps
            // straight to seekTo.
            mMediaPlayer.seekTo(seekBar.getProgress());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check, together with nulling the field afterwards, makes this teardown run only
        // once on the player.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Player was never prepared, so there is nothing to stop.
            }
            mMediaPlayer.release();//释放资源
            mMediaPlayer = null;
        }
        // Dropping the pending refresh stops the runnable from calling into the released, now
        // null, player on a later tick.
        stopTimer();
    }
}
