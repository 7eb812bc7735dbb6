/*
 * Reads a list of words from the "cizu" extra and speaks them aloud one after another through the
 * iFlytek cloud speech synthesizer for a dictation exercise. The play list is an intro sentence
 * followed by each word twice. A Runnable on the main-thread Handler speaks the item at
 * bofang_count, advances it, and reposts itself every 15 seconds until the list ends. bofang
 * toggles between playing and stopped. The loop, next, start, pause and error paths each keep
 * isPlay, the pending Runnable, the disc animation and the start button background in step. Voice,
 * speed, volume and pitch come from stored preferences or from the settings screen's result.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;

public class DictationActivity extends BaseActivity implements View.OnClickListener{

    private TextView title;
    private LinearLayout back;
    private TextView number;
    private TextView sum;
    private Button loop;
    private Button next;
    private Button start;
    private ImageView guangpan;
    /**
     * Tapping the disc image cycles through these three drawables; image_id is the index shown on
     * the next tap.
     */
    private int[] images = new int[]{R.mipmap.btn_guangpan_1, R.mipmap.btn_guangpan_2,R.mipmap.btn_guangpan_3};
    private int image_id = 0;
    /**
     * Index into cizulist of the next item to speak; 0 is the intro sentence.
     */
    private int bofang_count = 0;
    /**
     * Example: words ["A","B"] produce [intro, "A", "A", "B", "B"], five items in all.
     */
    private ArrayList<String>  cizulist = new ArrayList<String>();
    private Animation animation;
    public static final String TAG = "DictationActivity";
    private String[] cizus;
    /**
     * True while startSpeaking is scheduled; bofang reads it to choose between starting and
     * stopping.
     */
    private boolean isPlay = false;
    private Handler handler = new Handler();
    private TextView setting;
    private SpeechSynthesizer mTts;
    // 语记设置
    private String VOICER = "xiaoyan";
    private String PITCH = "50";
    private String VOLUME = "50";
    private String SPEED = "50";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation);
        initView();// 初始化控件
        initData();// 初始化数据
        initListener();// 初始化监听
    }
    private void initData() {
        Intent intent = getIntent();

        String kwbt = intent.getStringExtra("kwbt");
        title.setText(kwbt);

        // The "cizu" extra must be present, since its length is read directly below.
        cizus = intent.getStringArrayExtra("cizu");
        Log.d(TAG, "initData: "+ cizus);

        setting.setVisibility(View.VISIBLE);
        setting.setText("语音设置");

        // Shows the number of distinct entries in cizus, not the length of the play list.
        sum.setText(cizus.length+"");

        // The intro goes at index 0, so the first word starts at index 1 and the word at position
        // i sits at indices 2i+1 and 2i+2.
        cizulist.add("下面开始进行词组听写,请准备");

        for (int i=0;i<cizus.length;i++){
            cizulist.add(cizus[i]);
            cizulist.add(cizus[i]);
        }
        Log.d(TAG, "initData: "+cizulist);

        // A stored voicer replaces the default only when it is non-empty. Speed, volume and pitch
        // are always taken, and fall back to 50 when unset.
        String tag1 = SPUtil.getString(this, "voicer", null);
        String tag2 =  SPUtil.getInt(this, "speed_sb", 50)+"";
        String tag3 =  SPUtil.getInt(this, "volume_sb", 50)+"";
        String tag4 =  SPUtil.getInt(this, "pitch_sb", 50)+"";
        if (!TextUtils.isEmpty(tag1)) {
            VOICER = tag1;
        }


        SPEED = tag2;

        VOLUME = tag3;

        PITCH = tag4;

        animation = AnimationUtils.loadAnimation(this, R.anim.guangpan_1);
        // A linear interpolator keeps the disc spinning at a constant rate, with no easing at the
        // start or end.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);


    }

    private void initView() {
        back=(LinearLayout) findViewById(R.id.back_pre);
        title=(TextView) findViewById(R.id.tv_title);
        setting=(TextView) findViewById(R.id.text_list);
        number=(TextView) findViewById(R.id.dictation_number);
        sum=(TextView) findViewById(R.id.dictation_sum);
        loop=(Button) findViewById(R.id.dictation_loop);
        next=(Button) findViewById(R.id.dictation_next);
        start=(Button) findViewById(R.id.dictation_start);
        guangpan=(ImageView) findViewById(R.id.guangpan);
    }

    private void initListener() {
        back.setOnClickListener(this);
        setting.setOnClickListener(this);
        loop.setOnClickListener(this);
        start.setOnClickListener(this);
        next.setOnClickListener(this);
        guangpan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_pre:
                finish();
                break;
            case R.id.dictation_loop:
                // isPlay is cleared first so that bofang takes its start branch; playback restarts
                // from the intro and the word counter resets to 1.
                isPlay = false;
                number.setText("1");
                handler.removeCallbacks(startSpeaking);
                bofang_count = 0;
                bofang();
                break;

            case R.id.dictation_next:
                isPlay = false;
                handler.removeCallbacks(startSpeaking);
                // Worked example: from index 2 an even step of two gives 4, and from index 3 a
                // step of one also gives 4, so the result is always even. The old run is removed
                // and playback restarts at that index.
                if (bofang_count % 2 == 0){
                    bofang_count += 2;
                }else {
                    bofang_count += 1;
                }
                bofang();
                break;
            case R.id.dictation_start:
                ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                cwjManager.getActiveNetworkInfo();
                boolean netSataus = false;
                // A null active network is treated as having no connection, and playback starts
                // only when a network is available.
                if (cwjManager.getActiveNetworkInfo() != null) {
                    netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
                }

                // 判断是否有网络
                if (!netSataus) {
                    showToast("请检查您的网络连接",Toast.LENGTH_SHORT);
                }else{
                    bofang();
                }
                break;
            case R.id.guangpan:
                // Wraps after the third image, so taps cycle through indices 0, 1, 2, 0, and so
                // on.
                if (image_id == 3) {
                    image_id = 0;
                }

                guangpan.setImageResource(images[image_id]);
                image_id++;
                break;
            case R.id.text_list:
                Intent intent1 = new Intent();
                intent1.setClass(DictationActivity.this, TtsSettings.class);
                // Request code 873 is matched in onActivityResult together with an equal result
                // code.
                startActivityForResult(intent1, 873);// 启动设置页面
                break;
            default:
                break;
        }
    }
    private void bofang() {
        // Stop branch: the pending run is removed as well as the current speech, so no item is
        // spoken later.
        if (isPlay) {
            isPlay = false;
            handler.removeCallbacks(startSpeaking);
            mTts.stopSpeaking();
            guangpan.clearAnimation();
            start.setBackgroundResource(R.drawable.stop_selector);
        } else {
            isPlay = true;
            // post runs the first item on the next pass of the main loop, with no delay.
            handler.post(startSpeaking);
            guangpan.startAnimation(animation);
            start.setBackgroundResource(R.drawable.start_selector);
        }
    }

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.d(TAG, "onInit: " + "初始化失败，错误码：" + code);
            }

        }
    };
    Runnable startSpeaking = new Runnable() {

        @Override
        public void run() {
            if (bofang_count < cizulist.size()){
                startHeCheng(cizulist.get(bofang_count));
                Log.d(TAG, "run: "+ cizulist.get(bofang_count));
                // The counter shows the word's 1-based position in cizus; the intro matches no
                // word, so the label is left unchanged. If a word appears twice in cizus, the
                // later position wins.
                for (int i = 0; i <cizus.length; i++){
                    if (cizulist.get(bofang_count).equals(cizus[i])){
                        number.setText((i+1)+"");
                    }
                }
                // Each item gets a fixed 15-second slot, whatever the length of its speech. The
                // index is advanced in this same call, so the next run reads the following item.
                handler.postDelayed(startSpeaking, 15*1000);
                bofang_count +=1;
            }else {
                // Past the end, playback resets to the intro and the UI returns to its stopped
                // state.
                handler.removeCallbacks(startSpeaking);
                isPlay = false;
                bofang_count = 0;
                start.setBackgroundResource(R.mipmap.icon_zanting_n);

                guangpan.clearAnimation();
            }


        }
    };
    private void startHeCheng(String recordResult) {

        // 1.创建SpeechSynthesizer对象, 第二个参数：本地合成时传InitListener
        mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);

        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置在线合成发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, VOICER);
        // 设置合成语速
        mTts.setParameter(SpeechConstant.SPEED, SPEED);
        // 设置合成音调
        mTts.setParameter(SpeechConstant.PITCH, PITCH);
        // 设置合成音量
        mTts.setParameter(SpeechConstant.VOLUME, VOLUME);
        // 设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // 开始合成
        int code = mTts.startSpeaking(recordResult, mSynListener);
        // Failures are only logged and toasted; the next item is still scheduled on the Handler.
        if (code != ErrorCode.SUCCESS) {
            Log.d(TAG, "startHeCheng: "+code);
            if (code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
                Toast.makeText(DictationActivity.this,"语音组件未安装",Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(DictationActivity.this, "语音合成失败,错误码: " + code, Toast.LENGTH_LONG).show();

            }

        }

    }

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError error) {
            // A synthesis error halts the whole sequence in the same way as a manual stop, and a
            // network hint is shown.
            if (error != null) {
                Log.d(TAG, "error:"+error.toString());
                isPlay = false;
                handler.removeCallbacks(startSpeaking);
                mTts.stopSpeaking();

                guangpan.clearAnimation();
                start.setBackgroundResource(R.drawable.stop_selector);

                showToast("请检查您的网络连接",Toast.LENGTH_SHORT);

            }

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTts stays null until the first item is spoken, so it is checked first.
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 退出时释放连接
        if (keyCode == KeyEvent.KEYCODE_BACK && mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
        // Returning true consumes both volume keys in this activity, so the default key handling
        // does not receive them.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Matches onKeyDown, so both press and release of the volume keys are consumed.
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
    /**
     * 语音设置页面返回的参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        // The settings screen must return code 873 for its values to be applied; the new values
        // take effect from the next item spoken.
        if (requestCode == 873 && resultCode == 873) {
            // 设置参数

            VOICER = data.getStringExtra("voicer");
            SPEED = data.getStringExtra("speed_sb");
            VOLUME = data.getStringExtra("volume_sb");
            PITCH = data.getStringExtra("pitch_sb");
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // 暂停时停止播放
        if (null != mTts) {
            isPlay = false;
            handler.removeCallbacks(startSpeaking);
            mTts.stopSpeaking();

            guangpan.clearAnimation();
            start.setBackgroundResource(R.drawable.stop_selector);

        }

    }

}
