/*
 * Drives one screen that either registers a new account by phone number or resets a forgotten
 * password, chosen by the int extra "flagIntent" (3 registers, 2 resets, 1 only reads a class
 * code). The user first requests an SMS code: the get-code button posts the phone number, keeps
 * the code returned in the response's data object, and starts a 60-second countdown on a
 * background thread. On confirm, the typed code is compared with that kept value, then
 * requestMethod posts username and password for the current mode while a Handler runnable animates
 * dots on the confirm button. The server's numeric result goes to registerState, which either
 * moves to another activity or stops the animation and restores the label, and focus and text
 * watchers only restyle fields and buttons.
 */
package com.dorvimex.shufa.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.GlobalContants;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.IsMobileNumUtil;
import com.dorvimex.shufa.utils.MD5Util;
import com.dorvimex.shufa.utils.NetWorkUtil;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.view.RoundProgressBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private static final String TAG = "RegisterActivity";//日志标识
    private static final int RETRY_INTERVAL = 60; //重试时间，单位秒
    /**
     * Counts down from 60 during the retry wait and ends at -1 after a full countdown, which
     * resetOriginalState checks before setting it back to 60.
     */
    private int time = RETRY_INTERVAL; //用于存储重试时间
    /**
     * Going by checkEdit and the request parameters, et_registerpwd holds the SMS verification
     * code and et_verifyfirst holds the password.
     */
    private EditText et_registeraccount, et_registerpwd, et_verifyfirst;
    private ImageView iv_register_shu1, iv_verifyraccount, iv_registeraccount, iv_register_shu2, iv_register_psw1, iv_register_shu3;
    private View et_registeraccount_line, et_registerpwd_line, et_verifyfirst_line;
    private TextView tv_registeraccount_background, tv_registerpwd_background, tv_verifydouble_background, tv_verifyfirst_background;
    private Button bn_register_getverify, bn_register_ok, btn_register_cancel, bn_login;
    private LinearLayout back, ll_progress;
    private RoundProgressBar progressBar;
    /**
     * Pixel sizes converted from dp in onCreate; the h_ set styles a focused field, the n_ set an
     * unfocused one, and the sep_ values apply only to the verification code field's background.
     */
    private int h_left_right, h_margin_top, h_size, n_size, n_left_right, n_margin_top, sep_h_size, sep_h_left, sep_h_right, sep_h_top, sep_n_right;
    /**
     * Second watcher on the account field only, created in RegisterInitial; it decides whether the
     * get-code button is enabled.
     */
    private TextWatcher tw;

    private ImageView register_logo;
    /**
     * Mode taken from the flagIntent extra; it is 0 when the extra is absent, and then neither
     * mode branch in onCreate or in the confirm handler applies.
     */
    private int FlagIntent;
    /**
     * Alpha given to buttons shown as inactive.
     */
    private final Float BackGroundAlphe = 0.6f;
    private String classCode;
    /**
     * Values compared with FlagIntent: Flag_Login selects new-account registration, Forgot_PWD
     * selects password reset, and Flag_JosinClass only causes classCode to be read.
     */
    private int Flag_JosinClass = 1, Forgot_PWD = 2, Flag_Login = 3;

    /**
     * SMS code taken from the last get-code response; 0 means none has been received, and confirm
     * rejects every input while it stays 0.
     */
    private int code = 0;

    /**
     * Inflates the layout and wires the views before converting dp sizes, then reads the mode;
     * only the reset mode changes hint, logo, back bar and button labels here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register);
        RegisterInitial();

        // These converted sizes are read only in onFocusChange.
        h_size = DisplayUtil.dip2px(RegisterActivity.this, 56);
        h_left_right = DisplayUtil.dip2px(RegisterActivity.this, 19);
        h_margin_top = DisplayUtil.dip2px(RegisterActivity.this, 0);
        n_size = DisplayUtil.dip2px(RegisterActivity.this, 49);
        n_left_right = DisplayUtil.dip2px(RegisterActivity.this, 25);
        n_margin_top = DisplayUtil.dip2px(RegisterActivity.this, 5);
        sep_h_size = DisplayUtil.dip2px(RegisterActivity.this, 56);
        sep_h_left = DisplayUtil.dip2px(RegisterActivity.this, 22);
        sep_h_right = DisplayUtil.dip2px(RegisterActivity.this, 7);
        sep_h_top = DisplayUtil.dip2px(RegisterActivity.this, 2);
        sep_n_right = DisplayUtil.dip2px(RegisterActivity.this, 10);

        Intent intent = getIntent();
        if (intent != null) {
            FlagIntent = intent.getIntExtra("flagIntent", 0);
            Log.d(TAG, "onCreate: " + FlagIntent);
            // In this mode only classCode is read; the confirm button sends no request, because
            // its branches test only Flag_Login and Forgot_PWD.
            if (FlagIntent == Flag_JosinClass) {

                Bundle bundles = intent.getExtras();
                classCode = bundles.getString("classCode");

            } else if (FlagIntent == Forgot_PWD) {
                // Reset mode shows the back bar and swaps labels so the lower button offers
                // registration instead of login.
                et_registeraccount.setHint("请输入手机号");
                register_logo.setImageResource(R.mipmap.forgot_pwd);
                findViewById(R.id.in_back).setVisibility(View.VISIBLE);
                bn_register_ok.setText("确认修改");
                bn_login.setText("注册");
            }
        }
    }

    /**
     * Looks up every view and attaches this activity as click, text and focus listener; it must
     * run after setContentView, since findViewById returns null before the layout is set.
     */
    public void RegisterInitial() {
        et_registeraccount = (EditText) findViewById(R.id.et_registeraccount);
        et_registerpwd = (EditText) findViewById(R.id.et_registerpwd);
        bn_register_getverify = (Button) findViewById(R.id.bn_register_getverify);
        et_verifyfirst = (EditText) findViewById(R.id.et_verifyfirst);
        bn_register_ok = (Button) findViewById(R.id.bn_register_ok);
        bn_login = (Button) findViewById(R.id.btn_login);
        back = (LinearLayout) findViewById(R.id.in_back);
        register_logo = (ImageView) findViewById(R.id.register_logo);

        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
        progressBar = (RoundProgressBar) findViewById(R.id.roundprogressbar);

        //下划线
        et_registeraccount_line = findViewById(R.id.et_registeraccount_line);
        et_registerpwd_line = findViewById(R.id.et_registerpwd_line);
        et_verifyfirst_line = findViewById(R.id.et_verifyfirst_line);
        //图片
        iv_registeraccount = (ImageView) findViewById(R.id.iv_registeraccount);
        iv_register_shu1 = (ImageView) findViewById(R.id.iv_register_shu1);
        iv_verifyraccount = (ImageView) findViewById(R.id.iv_verifyraccount);
        iv_register_shu2 = (ImageView) findViewById(R.id.iv_register_shu2);
        iv_register_psw1 = (ImageView) findViewById(R.id.iv_register_psw1);
        iv_register_shu3 = (ImageView) findViewById(R.id.iv_register_shu3);

        //背景
        tv_registeraccount_background = (TextView) findViewById(R.id.tv_registeraccount_background);
        tv_registerpwd_background = (TextView) findViewById(R.id.tv_registerpwd_background);
        tv_verifyfirst_background = (TextView) findViewById(R.id.tv_verifyfirst_background);


        //绑定监听
        bn_register_getverify.setOnClickListener(this);
        bn_register_ok.setOnClickListener(this);
        bn_login.setOnClickListener(this);
        back.setOnClickListener(this);
        // The activity's own watcher on all three fields restyles the confirm button in
        // afterTextChanged.
        et_registeraccount.addTextChangedListener(this);
        et_registerpwd.addTextChangedListener(this);
        et_verifyfirst.addTextChangedListener(this);
        et_registeraccount.setOnFocusChangeListener(this);
        et_registerpwd.setOnFocusChangeListener(this);
        et_verifyfirst.setOnFocusChangeListener(this);

        tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable editable) {
                // With 10 characters the length test fails, so the button stays disabled whatever
                // IsMobileNumUtil says; from 11 characters on, IsMobileNumUtil decides.
                String content_str = et_registeraccount.getText().toString();
                //大于10位数字并且输入为有效手机号，才允许获取验证码。
                if (content_str.length() > 10 && IsMobileNumUtil.isMobileNum(content_str)) {
                    bn_register_getverify.setEnabled(true);
                    bn_register_getverify.setAlpha(1.0f);
                } else {
                    //透明度 0.6；
                    bn_register_getverify.setAlpha(BackGroundAlphe);
                    bn_register_getverify.setEnabled(false);
                }
            }
        };
        // The account field now has two watchers, this one and the activity itself.
        et_registeraccount.addTextChangedListener(tw);

        hideSoftKeyboard(et_registeraccount, this);
    }

    /**
     * Dispatches on the clicked view's id; both request branches check connectivity first and stop
     * with a toast when offline.
     */
    @Override
    public void onClick(View view) {
        //发送验证码 计时器
        switch (view.getId()) {
            case R.id.bn_register_getverify:
                if (!NetWorkUtil.NetWorkStatus(RegisterActivity.this)) {
                    showToast("请检查网络。。。", Toast.LENGTH_SHORT);
                    return;
                }
                // The countdown starts before the SMS request is sent, so it runs even if the
                // request later fails.
                if (IsMobileNumUtil.isMobileNum(et_registeraccount.getText().toString())) //有效的手机号，开始倒计时
                    countTime();
                else {
                    showToast("请检查手机号输入是否正确", Toast.LENGTH_SHORT);
                    return;
                }

                HttpRequestToServer mobile = new HttpRequestToServer();
                mobile.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                    @Override
                    public void onFeedbackResult(String result) {
                        Log.i(TAG, "mobile: response received");
                        if (IsJsonObject.isJsonObject(result)) {
                            try {
                                JSONObject jsonObject_data = IsJsonObject.getJSON(result);
                                // Only data.code is kept; if data is missing, getJSONObject throws
                                // and the catch shows the failure toast, leaving the stored code
                                // unchanged.
                                JSONObject data = jsonObject_data.getJSONObject("data");
                                if (data.has("code")) {
                                    code = data.getInt("code");
                                } else {
                                    showToast("获取验证码失败", Toast.LENGTH_SHORT);
                                }
                                int mobile_code = jsonObject_data.getInt("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("获取验证码失败", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
                // Sends the untrimmed phone text together with the shared access token.
                Map<String, String> param = new HashMap<>();
                param.put("mobile", et_registeraccount.getText().toString());
                param.put("accesstoken", Constant.TOKEN);
                mobile.getDataFromServer_Post("https://api.calligraphy.example/v1/index.php/index/user/sendsms", param);
                break;
            case R.id.bn_register_ok:
                if (!NetWorkUtil.NetWorkStatus(RegisterActivity.this)) {
                    showToast("请检查网络。。。", Toast.LENGTH_SHORT);
                    return;
                }
                // checkEdit shows its own toast on failure, so the else branch just returns.
                if (checkEdit()) {
                    String trim = et_registerpwd.getText().toString().trim();
                    // At most nine digits, so parseInt cannot overflow: 999999999 is below
                    // Integer.MAX_VALUE 2147483647; ten digits or any non-digit reach the else
                    // toast.
                    if (trim.matches("[0-9]{1,9}")) {
                        // This local shadows the field, hence this.code for the stored value; for
                        // example a stored 4821 and a typed "04821" parse equal and pass.
                        int code = Integer.parseInt(trim);
                        if (this.code == 0 || code != this.code) {
                            showToast("对不起，验证码有误!", Toast.LENGTH_SHORT);
                            return;
                        }
                    } else {
                        showToast("对不起，验证码有误,请输入正确的验证码!", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                else
                    return;

                // The phone must be exactly 11 characters after trimming and also pass
                // IsMobileNumUtil on the raw text.
                String account = et_registeraccount.getText().toString().trim();
                if (account.length() != 11 || !IsMobileNumUtil.isMobileNum(et_registeraccount.getText().toString())) {
                    showToast("手机号码格式有误", Toast.LENGTH_SHORT);
                    return;
                }
                if (FlagIntent == Flag_Login) {
                    //===============注册账号====================
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username", et_registeraccount.getText().toString());//用户名请使用会员手机号
                    // The password comes from et_verifyfirst, sent untrimmed.
                    params.put("password", et_verifyfirst.getText().toString());
                    params.put("accesstoken", Constant.TOKEN);
                    requestMethod(params, "https://api.calligraphy.example/v1/index.php/index/user/register");
                    // Request and dot animation start together; registerState, or stopProgress on
                    // a bad reply, ends the animation when the response arrives.
                    handler.post(register);
                } else if (FlagIntent == Forgot_PWD) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username", et_registeraccount.getText().toString());
                    params.put("password", et_verifyfirst.getText().toString());
                    params.put("accesstoken", Constant.TOKEN);
                    requestMethod(params, "https://api.calligraphy.example/v1/index.php/index/user/changepassword");
                    handler.post(changepsw);
                }
                break;
            // In register mode this returns to login; in reset mode it reopens this activity in
            // register mode; either way the current instance finishes.
            case R.id.btn_login:
                if (FlagIntent == Flag_Login) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("flag", "login");
                    startActivity(intent);
                } else if (FlagIntent == Forgot_PWD) {
                    Intent intent = new Intent(this, RegisterActivity.class);
                    intent.putExtra("flagIntent", Flag_Login);
                    startActivity(intent);
                }
                finish();
                break;

            // The back bar, like the back key in onKeyDown, returns to the login screen with the
            // "login" flag.
            case R.id.in_back:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("flag", "login");
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Handler on the main thread; both animation runnables post themselves on it every 300 ms
     * until removed.
     */
    private Handler handler = new Handler();
    /**
     * Cycles the confirm label through one, two and three dots; case 3 only resets the counter and
     * reposts, so the three-dot text stays for two ticks, 600 ms, and a full cycle takes 1200 ms.
     */
    Runnable register = new Runnable() {
        @Override
        public void run() {
            switch (registerCount) {
                case 0:
                    bn_register_ok.setText("正在注册中.");
                    handler.postDelayed(register, 300);
                    registerCount++;
                    break;
                case 1:
                    bn_register_ok.setText("正在注册中..");
                    handler.postDelayed(register, 300);
                    registerCount++;
                    break;
                case 2:
                    bn_register_ok.setText("正在注册中...");
                    handler.postDelayed(register, 300);
                    registerCount++;
                    break;
                case 3:
                    registerCount = 0;
                    handler.postDelayed(register, 300);
                    break;
            }
        }
    };

    /**
     * Same cycle as register with the password-reset label; both share registerCount, and neither
     * stopProgress nor registerState resets it, so a new run resumes at whatever step the last one
     * stopped.
     */
    Runnable changepsw = new Runnable() {
        @Override
        public void run() {
            switch (registerCount) {
                case 0:
                    bn_register_ok.setText("正在重置密码中.");
                    handler.postDelayed(changepsw, 300);
                    registerCount++;
                    break;
                case 1:
                    bn_register_ok.setText("正在重置密码中..");
                    handler.postDelayed(changepsw, 300);
                    registerCount++;
                    break;
                case 2:
                    bn_register_ok.setText("正在重置密码中...");
                    handler.postDelayed(changepsw, 300);
                    registerCount++;
                    break;
                case 3:
                    registerCount = 0;
                    handler.postDelayed(changepsw, 300);
                    break;

            }
        }
    };
    /**
     * Step index from 0 to 3 for whichever animation runnable is posted.
     */
    private int registerCount;

    /**
     * Removes both runnables, so it works whichever mode started the animation, then restores that
     * mode's idle label.
     */
    private void stopProgress() {
        handler.removeCallbacks(register);
        handler.removeCallbacks(changepsw);
        bn_register_ok.setText(FlagIntent == Forgot_PWD ? "确认修改" : "注册");
    }

    /**
     * Posts params to url and handles the reply: a non-JSON reply or a JSON parse failure shows a
     * failure toast and stops the animation; otherwise a code of 1 with data.uid saves the uid
     * before registerState reacts to the code.
     */
    private void requestMethod(Map<String, String> params, String url) {
        HttpRequestToServer mRequest = new HttpRequestToServer();
        mRequest.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.i(TAG, "requestMethod: mRequest = " + result);
                if (!IsJsonObject.isJsonObject(result)) {
                    showToast("操作失败", Toast.LENGTH_SHORT);
                    stopProgress();
                } else {
                    try {
                        JSONObject mRequestJsonObject = IsJsonObject.getJSON(result);
                        // getInt throws when code is absent, so that case lands in the catch; the
                        // has check below is therefore always true when reached.
                        if (mRequestJsonObject.getInt("code") == 1) {
                            if (mRequestJsonObject.has("data")) {
                                JSONObject data = mRequestJsonObject.getJSONObject("data");
                                if (data.has("uid")) {
                                    // The uid goes to Constant.UID and to preferences under "uid"
                                    // in either mode whenever code is 1.
                                    Constant.UID = data.getString("uid");
                                    SPUtil.putString(RegisterActivity.this, "uid", Constant.UID);
                                    Log.d(TAG, "requestMethod: " + data.getString("uid"));
                                }
                            }
                        }
                        if (mRequestJsonObject.has("code")) {
                            registerState(mRequestJsonObject.getInt("code"));
                            Log.d(TAG, "registerState: " + mRequestJsonObject.getInt("code"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("操作失败", Toast.LENGTH_SHORT);
                        stopProgress();
                    }
                }
            }
        });
        mRequest.getDataFromServer_Post(url, params);

    }

    /**
     * Maps the server result code to navigation or an error toast for the current mode; each
     * non-success branch removes the runnable and restores the label, while success leaves the
     * animation to onDestroy as the activity finishes.
     */
    private void registerState(int Code) {

        Log.d(TAG, "registerState: " + Code);
        if (FlagIntent == Flag_Login) { //注册
            switch (Code) {
                case 1: //1 成功
                    // Success moves on to LoginMaterialAvtivity and closes this screen.
                    Intent RegisterActivity2JoinChooseIntent = new Intent(this, LoginMaterialAvtivity.class);
                    startActivity(RegisterActivity2JoinChooseIntent);
                    showToast("注册成功", Toast.LENGTH_SHORT);
                    hideSoftKeyboard(et_verifyfirst, this);
                    finish();
                    break;
                case 1009:
                    showToast("手机号已经注册", Toast.LENGTH_SHORT);
                    handler.removeCallbacks(register);
                    bn_register_ok.setText("注册");
                    break;
                default:
                    showToast("请重新注册", Toast.LENGTH_SHORT);
                    handler.removeCallbacks(register);
                    bn_register_ok.setText("注册");
                    break;
            }
        } else if (FlagIntent == Forgot_PWD) { //忘记密码
            Log.d(TAG, "registerState: 忘记密码");
            switch (Code) {
                case 1:    //1 成功
                    showToast("修改成功", Toast.LENGTH_SHORT);
                    // Remembers the phone as the default login name in memory and, passed through
                    // MD5Util.convertMD5, in preferences under UserInfo_ACC.
                    GlobalContants.username = et_registeraccount.getText().toString(); //默认登录用户名

                    SPUtil.putString(RegisterActivity.this, "UserInfo_ACC", MD5Util.convertMD5(et_registeraccount.getText().toString())); //用户名
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("flag", "login");
                    startActivity(intent);
                    finish();
                    break;
                case 1010:    //不存在此用户
                    showToast("用户名不存在", Toast.LENGTH_SHORT);
                    bn_register_ok.setText("确认修改");
                    handler.removeCallbacks(changepsw);
                    break;
                // Placing default before case 1011 does not change matching; 1011 still reaches
                // its own label and default only catches unmatched codes.
                default:
                    showToast("密码重置失败", Toast.LENGTH_SHORT);
                    handler.removeCallbacks(changepsw);
                    bn_register_ok.setText("确认修改");
                    break;
                case 1011:    //密码不正确
                    showToast("密码不正确,密码重置失败", Toast.LENGTH_SHORT);
                    bn_register_ok.setText("确认修改");
                    handler.removeCallbacks(changepsw);
                    break;
            }
        }

    }

    /**
     * 开始倒计时
     */
    private void countTime() {
        // Runs the countdown on a new thread: with time at 60 the body runs for values 59 down to
        // 0, sixty one-second sleeps, and the final test leaves time at -1 for resetOriginalState.
        new Thread(new Runnable() {
            public void run() {
                while (time-- > 0) {
                    // Detaches tw, so account edits stop toggling the get-code button during the
                    // countdown.
                    et_registeraccount.removeTextChangedListener(tw);
                    final String str = getResources().getString(R.string.smssdk_receive_msg, time);
                    // View changes are posted to the UI thread; the ring shows time as progress
                    // out of 60 while the get-code button is hidden.
                    runOnUiThread(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void run() {
                            ll_progress.setVisibility(View.VISIBLE);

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
                // Called on the countdown thread once the loop ends.
                resetOriginalState();
            }
        }).start();
    }

    /**
     * Stops both animation runnables so the Handler no longer posts them once the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(register);
        handler.removeCallbacks(changepsw);

    }

    /**
     * 倒计时结束后复位进度条
     */
    private void resetOriginalState() {
        // Restores only after a completed countdown, when time is -1; another thread sets time
        // back to 60 and posts the view restore, which shows the get-code button enabled at full
        // alpha.
        if (time == -1) {
            new Thread(new Runnable() {
                public void run() {
                    time = RETRY_INTERVAL;
                    //并复位进度条，恢复正常状态
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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

    /**
     * Empty TextWatcher callbacks; only afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }


    /**
     * Runs for edits in any of the three fields; all three non-empty gives full alpha and the
     * highlighted background, otherwise 0.6 alpha and the normal one. It never disables the
     * button, so checkEdit still validates on click.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String content_account = et_registeraccount.getText().toString();
        String content_pwd = et_registerpwd.getText().toString();
        String content_verify = et_verifyfirst.getText().toString();

        if (content_account.length() > 0 && content_pwd.length() > 0 && content_verify.length() > 0) {
            bn_register_ok.setAlpha(1.0f);
            bn_register_ok.setBackgroundResource(R.mipmap.btn_loading_h);
        } else {
            //透明度 0.6；
            bn_register_ok.setAlpha(BackGroundAlphe);
            bn_register_ok.setBackgroundResource(R.mipmap.btn_loading_n2);
        }
    }

    /**
     * 注册检查数据
     */
    private boolean checkEdit() {
        // Returns true only when all checks pass, testing account, code, password, then password
        // length in that order and toasting the first failure. Emptiness uses trimmed text but the
        // length test uses raw text, so one letter padded with five spaces counts as 6 characters.
        boolean b = false;
        if (et_registeraccount.getText().toString().trim().equals("")) {
            showToast("用户名不能为空", Toast.LENGTH_SHORT);
        } else if (et_registerpwd.getText().toString().trim().equals("")) {
            showToast("验证码不能为空", Toast.LENGTH_SHORT);
        } else if (et_verifyfirst.getText().toString().trim().equals("")) {
            showToast("密码不能为空", Toast.LENGTH_SHORT);
        } else if (et_verifyfirst.getText().toString().length() < 6) {
            showToast("密码不能少于6个字符", Toast.LENGTH_SHORT);
        } else {
            b = true;
        }
        return b;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // On focus a field gets the taller h_ background, a blue underline and the _h icons; on
        // blur the n_ sizes, a grey underline and the _n icons. The code field goes through
        // setRelativelayoutView with a right margin, the other two through
        // LoginActivity.setlayout.
        switch (view.getId()) {
            //例如：账号
            case R.id.et_registeraccount:
                if (b) {    //激活状态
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
            //例如：验证码
            case R.id.et_registerpwd:
                if (b) {    //激活状态
                    setRelativelayoutView(tv_registerpwd_background, sep_h_size, sep_h_left, sep_h_top, sep_h_right, 0);
                    et_registerpwd_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_verifyraccount.setImageResource(R.mipmap.icon_prove_h);
                    iv_register_shu2.setImageResource(R.mipmap.fenge_line_h);
                } else {//失去激活状态
                    setRelativelayoutView(tv_registerpwd_background, n_size, n_left_right, n_margin_top, sep_n_right, 0);
                    et_registerpwd_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_verifyraccount.setImageResource(R.mipmap.icon_prove_n);
                    iv_register_shu2.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
            //例如：密码
            case R.id.et_verifyfirst:
                if (b) {    //激活状态
                    LoginActivity.setlayout(tv_verifyfirst_background, h_size, h_left_right, h_margin_top, 0);
                    et_verifyfirst_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_register_psw1.setImageResource(R.mipmap.icon_mima_h);
                    iv_register_shu3.setImageResource(R.mipmap.fenge_line_h);
                } else {//失去激活状态
                    LoginActivity.setlayout(tv_verifyfirst_background, n_size, n_left_right, n_margin_top, 0);
                    et_verifyfirst_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_register_psw1.setImageResource(R.mipmap.icon_mima_n);
                    iv_register_shu3.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the login screen and consumes the event; other keys get the default
        // handling.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("flag", "login");
            startActivity(intent);
            finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * 修改控件的高度和显示位置 左，上，右，下
     *
     * @param view
     */
    public void setRelativelayoutView(View view, int height, int left, int top, int right, int bottom) {
        // New params replace the old ones entirely, so any layout rules such as alignment set in
        // XML are dropped, and width is always MATCH_PARENT.
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        rlLayoutParams.setMargins(left, top, right, bottom); //按照 左，上，右，下
        view.setLayoutParams(rlLayoutParams);
    }

    /**
     * 隐藏键盘
     *
     * @param editText
     * @param context
     */
    public static void hideSoftKeyboard(EditText editText, Context context) {
        // Does nothing if either argument is null; otherwise hides the keyboard for the window
        // holding editText.
        if (editText != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

}
