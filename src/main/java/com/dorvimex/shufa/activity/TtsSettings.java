/*
 * Lets the user set speech speed, pitch and volume on three seek bars and pick a voicer, then
 * hands the choice back to the caller. Saved values are loaded through SPUtil on start. Confirming
 * returns them as a result and writes them back under the same keys. The voicer is chosen in
 * SelecteActivity and arrives as an EventBus OrderEvent, whose shown name is mapped to the value
 * kept in pinyin.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.OrderEvent;
import com.dorvimex.shufa.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TtsSettings extends BaseActivity implements View.OnClickListener {

    /**
     * The progress of each bar is persisted under a key equal to its field name and is also sent
     * back as a result extra under that name.
     */
    private SeekBar speed_sb, pitch_sb, volume_sb;
    private EditText btn_voicer;
    private Button confirm;
    /**
     * Holds the engine value of the voicer, not its display name. It starts as "xiaoyan" and is
     * replaced by the saved value in initData and by onEventMainThread when a listed name arrives.
     */
    private String pinyin = "xiaoyan";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tts_setting);
        // initView must run first, because initData and initListener use the fields it assigns.
        initView();
        initData();
        initListener();


        // Paired with the unregister in onDestroy; without it the voicer picked in SelecteActivity
        // never reaches onEventMainThread.
        EventBus.getDefault().register(this);

    }

    private void initListener() {
        btn_voicer.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // Each listener only rewrites its label, so dragging to 72 shows "语速 : 72"; nothing is
        // saved until confirm is tapped.
        speed_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                TextView speed_tv = (TextView) findViewById(R.id.speed_tv);
                speed_tv.setText("语速 : " + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        pitch_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                TextView pitch_tv = (TextView) findViewById(R.id.pitch_tv);
                pitch_tv.setText("语调 : " + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        volume_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                TextView volume_tv = (TextView) findViewById(R.id.volume_tv);
                volume_tv.setText("音量 : " + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void initData() {
        // Missing keys fall back to 50 for each bar and to the current pinyin for the voicer, so a
        // first visit shows 50/50/50 and "xiaoyan".
        int speed = SPUtil.getInt(this, "speed_sb", 50);
        int volume = SPUtil.getInt(this, "volume_sb", 50);
        int pitch = SPUtil.getInt(this, "pitch_sb", 50);
        pinyin = SPUtil.getString(this, "voicer", pinyin);
        speed_sb.setProgress(speed);
        volume_sb.setProgress(volume);
        pitch_sb.setProgress(pitch);

        // The labels are set by hand because the progress above is applied before initListener
        // attaches the change listeners.
        TextView speed_tv = (TextView) findViewById(R.id.speed_tv);
        TextView pitch_tv = (TextView) findViewById(R.id.pitch_tv);
        TextView volume_tv = (TextView) findViewById(R.id.volume_tv);

        speed_tv.setText("语速 : " + speed);
        pitch_tv.setText("语调 : " + pitch);
        volume_tv.setText("音量 : " + volume);
    }

    private void initView() {
        LinearLayout back_pre = (LinearLayout) findViewById(R.id.back_pre);
        back_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("语音设置");

        speed_sb = (SeekBar) findViewById(R.id.speed_sb);
        pitch_sb = (SeekBar) findViewById(R.id.pitch_sb);
        volume_sb = (SeekBar) findViewById(R.id.volume_sb);
        btn_voicer = (EditText) findViewById(R.id.select_voicer);
        confirm = (Button) findViewById(R.id.tts_confirm);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The picker is started without a result request, so the choice comes back through
            // onEventMainThread.
            case R.id.select_voicer:
                //选择发音人
                intent.setClass(TtsSettings.this, SelecteActivity.class);
                intent.putExtra("type", 2403);
                startActivity(intent);
                break;
            case R.id.tts_confirm:
                // Result code 873 carries the voicer and the three progress values as strings, so
                // progress 50 is sent as "50".
                intent.setClass(TtsSettings.this, DictationActivity.class);
                intent.putExtra("voicer", pinyin);
                intent.putExtra("speed_sb", speed_sb.getProgress() + "");
                intent.putExtra("volume_sb", volume_sb.getProgress() + "");
                intent.putExtra("pitch_sb", pitch_sb.getProgress() + "");
                setResult(873, intent);

                // Saved under the keys initData reads, so the next visit reopens with these
                // values. Leaving through back_pre sets no result and saves nothing.
                SPUtil.putString(TtsSettings.this, "voicer", pinyin);
                SPUtil.putInt(TtsSettings.this, "speed_sb", speed_sb.getProgress());
                SPUtil.putInt(TtsSettings.this, "volume_sb", volume_sb.getProgress());
                SPUtil.putInt(TtsSettings.this, "pitch_sb", pitch_sb.getProgress());
                Log.d("vivi", "volume_sb: " + volume_sb.getProgress());

                finish();
                break;


        }

    }

    @Subscribe
    public void onEventMainThread(OrderEvent message) {
        String voicer = message.getMessage();
        btn_voicer.setText(voicer);

        // The two arrays are parallel: a match at index i picks value i, so "小琪" gives "xiaoqi".
        // An unlisted name is still shown in the field but leaves pinyin unchanged.
        String[] mCloudVoicersEntries = {"小燕", "小宇", "小研", "小琪", "小峰", "小新", "楠楠", "老孙"};
        String[] mCloudVoicersValue = {"xiaoyan", "xiaoyu", "vixy", "xiaoqi", "vixf", "xiaoxin", "nannan", "vils"};
        for (int i = 0; i < mCloudVoicersEntries.length; i++) {
            if (voicer.equals(mCloudVoicersEntries[i])) {
                pinyin = mCloudVoicersValue[i];
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
