/*
 * A screen for changing a phone number with two input fields, one for the number and one for a
 * verification code. Text watchers decide the look of the two buttons: the get-code button is
 * enabled only for a valid-looking number, and the confirm button changes style once both fields
 * hold text. Focus changes resize each field's background view and swap its icons and underline
 * color. onCreate must find the views before the later steps use them. A countdown shares the
 * `time` field between a background thread and UI-thread runnables.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.IsMobileNumUtil;
import com.dorvimex.shufa.view.RoundProgressBar;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private Button bn_register_getverify;//获取验证码按钮
    private Button bn_register_ok;//确认按钮
    private TextView tv_register_title;
    private EditText et_registeraccount, et_registerpwd;
    private ImageView register_logo;
    private LinearLayout ll_progress;
    private RoundProgressBar progressBar;
    private View et_registeraccount_line, et_registerpwd_line;
    private ImageView iv_registeraccount, iv_verifyraccount,iv_register_shu1,iv_register_shu2;
    private TextView tv_registeraccount_background, tv_registerpwd_background;

    /**
     * Alpha given to a button while it should look inactive. Full opacity is 1.0f.
     */
    private final Float BackGroundAlphe = 0.6f;
    private final static int RETRY_INTERVAL = 60;//倒计时秒数
    /**
     * Seconds left in the countdown. It is written from background threads and read inside
     * runnables posted to the UI thread.
     */
    private int time = RETRY_INTERVAL;
    private TextWatcher textWatcher;
    private String classCode;
    private int h_size, h_left_right, h_margin_top;//第一编辑框获得焦点时尺寸
    private int n_size, n_left_right, n_margin_top;//编辑框失去焦点时尺寸

    //设置第二个编辑框样式
    private int sep_h_size, sep_h_left, sep_h_right, sep_h_top;//第二编辑框获得焦点时尺寸
    private int sep_n_right;//第二编辑框失去焦点时右边距

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_phone);

        initView();
        setData();
        initData();
        setLisetner();
    }

    /**
     * Pixel sizes for the focused and unfocused field backgrounds, given in dp and converted with
     * DisplayUtil.dip2px. These values must be set before any focus change arrives, so onCreate
     * calls this before setLisetner.
     */
    private void setData() {


        //设置第一个编辑框尺寸
        h_size = DisplayUtil.dip2px(this,56);
        //设置第一个编辑框距离左右的位置
        h_left_right = DisplayUtil.dip2px(this,19);
        //设置第一个编辑框距离上方位置
        h_margin_top = DisplayUtil.dip2px(this,0);


        //设置失去焦点时编辑框尺寸
        n_size = DisplayUtil.dip2px(this,49);
        //设置失去焦点时编辑框距离左右的位置
        n_left_right = DisplayUtil.dip2px(this,25);
        //设置失去焦点时编辑框距离上方位置
        n_margin_top = DisplayUtil.dip2px(this,5);


        //设置第二个编辑框尺寸
        sep_h_size = DisplayUtil.dip2px(this,56);
        //设置第二个编辑框左右上的位置
        sep_h_left = DisplayUtil.dip2px(this,22);
        // For the second field the left and right margins differ (22dp and 7dp), unlike the first
        // field's single left/right value.
        sep_h_right = DisplayUtil.dip2px(this,7);
        sep_h_top = DisplayUtil.dip2px(this,2);
        //设置第二个编辑框失去焦点时距离右边的位置
        sep_n_right = DisplayUtil.dip2px(this,10);


    }

    private void initData() {
        // This watcher is attached only to the number field. The activity's own watcher also runs
        // for that field, so each edit updates both buttons.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the number field directly rather than using `s`, which here is the same
                // text.
                String content_str = et_registeraccount.getText().toString();
                // Needs at least 11 characters and a pass from IsMobileNumUtil. A 10-character
                // entry such as "1380013800" keeps the button disabled and faded.
                if (content_str.length() > 10 && IsMobileNumUtil.isMobileNum(content_str)) {

                    bn_register_getverify.setEnabled(true);
                    bn_register_getverify.setAlpha(1.0f);
                } else {

                    bn_register_getverify.setAlpha(BackGroundAlphe);
                    bn_register_getverify.setEnabled(false);
                }
            }
        };
        et_registeraccount.addTextChangedListener(textWatcher);
        // Runs during onCreate, so the keyboard is asked to hide for this field's window when the
        // screen opens.
        hideSoftKeyboard(et_registeraccount, this);
    }


    private void setLisetner() {
        bn_register_getverify.setOnClickListener(this);
        bn_register_ok.setOnClickListener(this);
        tv_register_title.setOnClickListener(this);
        // Both fields report here, so editing either one refreshes the confirm button.
        et_registeraccount.addTextChangedListener(this);
        et_registerpwd.addTextChangedListener(this);
        et_registeraccount.setOnFocusChangeListener(this);
        et_registerpwd.setOnFocusChangeListener(this);
    }

    private void initView() {
        bn_register_getverify = (Button) findViewById(R.id.bn_register_getverify);
        bn_register_ok = (Button) findViewById(R.id.bn_register_ok);
        tv_register_title = (TextView) findViewById(R.id.tv_register_title);
        et_registeraccount = (EditText) findViewById(R.id.et_registeraccount);
        et_registerpwd = (EditText) findViewById(R.id.et_registerpwd);

        register_logo = (ImageView) findViewById(R.id.register_logo);
        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
        progressBar = (RoundProgressBar) findViewById(R.id.roundprogressbar);

        et_registeraccount_line = findViewById(R.id.et_registeraccount_line);
        et_registerpwd_line = findViewById(R.id.et_registerpwd_line);
        iv_registeraccount = (ImageView) findViewById(R.id.iv_registeraccount);
        iv_register_shu1 = (ImageView)findViewById(R.id.iv_register_shu1);

        iv_verifyraccount = (ImageView) findViewById(R.id.iv_verifyraccount);
        iv_register_shu2 = (ImageView)findViewById(R.id.iv_register_shu2);

        tv_registeraccount_background = (TextView) findViewById(R.id.tv_registeraccount_background);
        tv_registerpwd_background = (TextView) findViewById(R.id.tv_registerpwd_background);
    }


    @Override
    public void onClick(View v) {
        // Only the title view triggers an action here. It closes the screen.
        switch (v.getId()) {
            case R.id.tv_register_title:
                finish();
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields report to this method. The confirm button gets full alpha and the
        // highlighted background only when neither field is empty, so clearing either field
        // reverts it.
        if (et_registeraccount.getText().toString().length() > 0 && et_registerpwd.getText().toString().length() > 0) {

            bn_register_ok.setAlpha(1.0f);
            bn_register_ok.setBackgroundResource(R.mipmap.btn_loading_h);
        } else {
            bn_register_ok.setAlpha(BackGroundAlphe);
            bn_register_ok.setBackgroundResource(R.mipmap.btn_loading_n2);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_registeraccount:
                if (hasFocus) {

                    // The focused size values go to LoginActivity.setlayout, with a last argument
                    // of 0. Losing focus passes the unfocused set instead.
                    LoginActivity.setlayout(tv_registeraccount_background, h_size, h_left_right, h_margin_top, 0);
                    et_registeraccount_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_registeraccount.setImageResource(R.mipmap.icon_phone_h);
                    iv_register_shu1.setImageResource(R.mipmap.fenge_line_h);

                } else {

                    LoginActivity.setlayout(tv_registeraccount_background, n_size, n_left_right, n_margin_top, 0);
                    et_registeraccount_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_registeraccount.setImageResource(R.mipmap.icon_phone_n);
                    iv_register_shu1.setImageResource(R.mipmap.fenge_line_n);

                }
                break;
            case R.id.et_registerpwd:
                if (hasFocus) {


                    // Argument order is height, left, top, right, bottom. Focused, this gives 56dp
                    // height with margins of 22dp left, 2dp top and 7dp right.
                    setRelativelayoutView(tv_registerpwd_background, sep_h_size, sep_h_left, sep_h_top, sep_h_right, 0);
                    et_registerpwd_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_verifyraccount.setImageResource(R.mipmap.icon_prove_h);
                    iv_register_shu2.setImageResource(R.mipmap.fenge_line_h);
                } else {
                    // Reuses the first field's unfocused height, left and top values, but with its
                    // own 10dp right margin.
                    setRelativelayoutView(tv_registerpwd_background, n_size, n_left_right, n_margin_top, sep_n_right, 0);
                    et_registerpwd_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_verifyraccount.setImageResource(R.mipmap.icon_prove_n);
                    iv_register_shu2.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
        }


    }



    private void countTime() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The post-decrement makes the first pass see 60 and set time to 59, and the last
                // pass see 1 and set it to 0. The failing check on 0 still decrements, so the loop
                // exits with time at -1.
                while (time-- > 0) {

                    // Stops the number watcher so typing during the countdown cannot re-enable the
                    // hidden button.
                    et_registeraccount.removeTextChangedListener(textWatcher);
                    getResources().getString(R.string.smssdk_receive_msg, time);
                    // View changes must run on the UI thread. The runnable reads `time` when it
                    // runs, not when it is posted, so the progress shown can lag or lead by a
                    // tick.
                    runOnUiThread(new Runnable() {

                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void run() {
                            ll_progress.setVisibility(View.VISIBLE);
                            // The maximum is 60 and progress falls from 59 to 0, so the ring
                            // empties over about a minute.
                            progressBar.setMax(RETRY_INTERVAL);
                            progressBar.setProgress(time);
                            bn_register_getverify.setVisibility(View.GONE);

                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on the countdown thread after the loop ends.
                resetOriginalState();
            }
        }).start();
    }
    private void resetOriginalState() {
        // -1 is the value left by a completed countdown loop (see the trace above). Any other
        // value skips the reset.
        if (time == -1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Restores 60 so a later countdown starts from the full interval.
                    time = RETRY_INTERVAL;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hides the progress view and brings back the get-code button, enabled
                            // and fully opaque, reversing what each countdown tick set.
                            ll_progress.setVisibility(View.GONE);
                            bn_register_getverify.setVisibility(View.VISIBLE);
                            bn_register_getverify.setText("获取验证码");
                            bn_register_getverify.setAlpha(1.0f);
                            bn_register_getverify.setEnabled(true);
                        }
                    });

                }
            }).start();

        }
    }

    public static void hideSoftKeyboard(EditText editText, Context context) {
        // Null input returns quietly instead of failing.
        if (editText == null || context == null)
            return;
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window for this to
        // take effect.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Replaces the view's layout params with new RelativeLayout params. This assumes the view sits
     * in a RelativeLayout. Width always matches the parent, and only the height and the four
     * margins vary.
     */
    public void setRelativelayoutView(View view, int viewHeight,int marginLeft, int marginTop, int marginRight, int marginBottom) {
        //创建一个RelativeLayout.LayoutParams对象，参数为宽和高
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,viewHeight);
        //设置RelativeLayout.LayoutParams的margin（相对于RelativeLayout）
        rlLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        //为当前View对象设置RelativeLayout.LayoutParams
        view.setLayoutParams(rlLayoutParams);
    }
}
