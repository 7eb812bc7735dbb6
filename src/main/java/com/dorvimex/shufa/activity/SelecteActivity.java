/*
 * Shows a bottom-anchored picker whose contents depend on the "type" extra: 0 offers a sex choice,
 * 291 a textbook version from Constant.String_list, 2403 a speech voice, and 1 hides both the
 * title bar and the picker. Picker listeners keep the current choice in fields, and the confirm
 * button turns those fields into a result intent for types 0 and 291. Type 2403 acts at once on
 * each pick instead, posting an OrderEvent and speaking a preview through an iFlytek
 * SpeechSynthesizer that is created on first use and destroyed in onDestroy.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.OrderEvent;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.view.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelecteActivity extends BaseActivity implements View.OnClickListener {

    private PickerView minute_pv;
    private RelativeLayout select_title;
    private TextView tv_select, tv_cancle, sel_title;
    /**
     * Mode from the "type" extra; -1 when absent, which matches no branch in onCreate and leaves
     * the layout as inflated.
     */
    private int type;
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<Integer> material_ids = new ArrayList<>();
    private String TAG = "SelecteActivity";
    /**
     * sex is the last picked sex; isMaterial is the version text to return, primed by setJiaoCai
     * before any pick.
     */
    private String sex, isMaterial;
    /**
     * issex and isSelect record whether the user actually moved the picker, so onClick can choose
     * between the picked value and a default.
     */
    private boolean issex;
    private boolean isSelect = false;
    /**
     * iFlytek voice id for the synthesizer, e.g. picking "小研" sets "vixy"; null until the first
     * voice pick.
     */
    private String voicer;
    private SpeechSynthesizer mTts;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_date_picker);
        select_title = (RelativeLayout) findViewById(R.id.select_title);
        tv_select = (TextView) findViewById(R.id.tv_select);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        sel_title = (TextView) findViewById(R.id.sel_title);
        tv_select.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        minute_pv = (PickerView) findViewById(R.id.minute_pv);
        type = getIntent().getIntExtra("type", -1);

        if (type == 0) {
            setSex();
        } else if (type == 1) {
            select_title.setVisibility(View.GONE);
            minute_pv.setVisibility(View.GONE);

        } else if (type == 291) {
            setJiaoCai();
        } else if (type == 2403) {
            setVoicer();
        }


    }

    private void setVoicer() {
        minute_pv.setVisibility(View.VISIBLE);
        sel_title.setText("请选择发音人");
        String[] voicers = {"小燕", "小宇", "小研", "小琪", "小峰", "小新", "楠楠", "老孙"};
        // Parallel to voicers: same index, same speaker
        String[] pinyins = {"xiaoyan", "xiaoyu", "vixy", "xiaoqi", "vixf", "xiaoxin", "nannan", "vils"};
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < voicers.length; i++) {
            datas.add(voicers[i]);
        }
        minute_pv.setData(datas);
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Posts the display name, not the voice id, to EventBus subscribers on every pick.
                EventBus.getDefault().post(new OrderEvent(text));
                for (int i = 0; i < voicers.length; i++) {
                    if (text.equals(voicers[i])) {
                        voicer = pinyins[i];
                        Log.d("vivi", "onSelect: " + voicer);

                    }
                }

                // The preview uses the speed, volume and pitch stored under these keys, 50 when
                // never saved, passed on as strings.
                String speed = SPUtil.getInt(SelecteActivity.this, "speed_sb", 50) + "";
                String volume = SPUtil.getInt(SelecteActivity.this, "volume_sb", 50) + "";
                String pitch = SPUtil.getInt(SelecteActivity.this, "pitch_sb", 50) + "";

                // Each selection speaks a fixed phrase as a preview of the chosen voice.
                startHeCheng("快乐习字" , speed, volume, pitch);

            }
        });
    }

    private void setJiaoCai() {
        minute_pv.setVisibility(View.VISIBLE);
        sel_title.setText("请选择教材版本");
        minute_pv.setData(Constant.String_list);
        Log.d("vivi", "setJiaoCai: " + Constant.String_list.size());
        // Primes isMaterial with the entry at the picker's current selection so confirming without
        // scrolling still returns a value; Constant.String_list must already hold that index.
        isMaterial = Constant.String_list.get(minute_pv.getSelected());
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                isSelect = true;
                isMaterial = text;
                Log.d(TAG, "onSelect: " + isMaterial);

            }
        });

    }

    private void setSex() {
        minute_pv.setVisibility(View.VISIBLE);
        sel_title.setText("请选择性别");
        List<String> datas = new ArrayList<>();
        datas.add("男");
        datas.add("女");
        minute_pv.setData(datas);
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The result is set on every pick, so even cancelling after a pick returns the
                // last choice with code 0.
                issex = true;
                sex = text;
                Intent intent = new Intent();
                intent.putExtra("sex", text);
                setResult(0, intent);
            }
        });
    }


    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

       View view  = getWindow().getDecorView();
        WindowManager.LayoutParams lp =

                (WindowManager.LayoutParams) view.getLayoutParams();

        lp.gravity = Gravity.BOTTOM;

        lp.width = dm.widthPixels;

        // Height is three sevenths of the screen width, e.g. a 1080 px wide screen gives 1080*3/7
        // = 462 px with integer division.
        lp.height = dm.widthPixels*3/7;

        getWindowManager().updateViewLayout(view, lp);
        // A fully transparent background, so only the layout's own drawing shows in the window
        // area.
        getWindow().setBackgroundDrawable(new


                ColorDrawable(0));





    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_select:
                Intent intent = new Intent();
                if (type == 0) {
                    // No pick made: falls back to "女" rather than reading the picker.
                    if (!issex) {
                        intent.putExtra("sex", "女");
                        setResult(0, intent);
                    } else {
                        intent.putExtra("sex", sex);
                        setResult(0, intent);
                    }
                }
                // A picked version goes under "material" and the primed one under
                // "default_material", both with code 291, so the caller can tell a choice from the
                // default.
                if (type == 291) {
                    if (isSelect) {
                        intent.putExtra("material", isMaterial);
                    } else {
                        intent.putExtra("default_material", isMaterial);
                    }
                    setResult(291, intent);
                }
                // Types 1 and 2403 reach here with no result set, which Android reports as
                // RESULT_CANCELED.
                finish();

                break;
        }

    }



    private void startHeCheng(String recordResult, String speed, String volume, String pitch) {

        // Built once and reused for later previews; onDestroy releases it.
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);
        }
        mTts.setParameter("params", null);
        // voicer was set by the select listener just before this call, so the preview speaks in
        // the just-picked voice.
        mTts.setParameter("voice_name", voicer);
        mTts.setParameter("speed", speed);
        mTts.setParameter("pitch", pitch);
        mTts.setParameter("volume", volume);
        mTts.setParameter("stream_type", "3");
        mTts.setParameter("engine_type", "cloud");

        mTts.setParameter("request_audio_focus", "true");

        // A non-zero code means the session did not start; the listener passed here has empty
        // callbacks, so nothing else reports progress or completion.
        int code = mTts.startSpeaking(recordResult, mSynListener);
        if (code != 0) {
            // 21001: speech component not installed
            if (code == 21001) {
                Toast.makeText(SelecteActivity.this, "语音组件未安装", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(SelecteActivity.this, "语音合成失败,错误码: " + code, Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Stops any preview still playing before destroying, and clears the field so a later call
        // would build a new synthesizer.
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
            mTts = null;
        }
        super.onDestroy();
    }

    //初始化
    private InitListener mInitListener = new InitListener() {

        // The init result code is ignored; only the code startSpeaking returns is checked.
        @Override
        public void onInit(int code) {
        }
    };

    //合成监听
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        //会话结束回调接口，没有错误时，error为null
        public void onCompleted(SpeechError error) {
        }

        //缓冲进度回调
        //percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        //开始播放
        public void onSpeakBegin() {
        }

        //暂停播放
        public void onSpeakPaused() {
        }

        //播放进度回调
        //percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        //恢复播放回调接口
        public void onSpeakResumed() {
        }

        //会话事件回调接口
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

        }

    };

}
