/*
 * Binds a phone number to a social-login identity (an openId or unionid passed in by the caller)
 * and then signs the user in. The user types a phone number, asks for an SMS code, and enters that
 * code plus a password. The code request starts a 60-second countdown on a background thread and
 * stores the server's code in the shared field code, which the OK click later compares against the
 * typed code. A matching code and valid phone number lead to bindOpenId. A successful bind saves
 * profile data to SPUtil and Constant, registers the class code as a JPush tag and opens
 * LoginMaterialAvtivity. initView must run before the listener and data setup because those read
 * the view fields it fills.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.AppManager;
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, text and focus listener, so onClick, afterTextChanged and
 * onFocusChange each tell their sources apart by view id or by reading every field again.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private static final String TAG = "BindPhoneActivity";
    private LinearLayout ll_back;
    private Context mContext;
    private EditText etqq_registeraccount;
    private EditText etqq_registerpwd;
    private EditText etqq_verifyfirst;
    private Button bnqq_register_getverify;
    private Button bnqq_register_ok;
    private LinearLayout ll_progress;
    private TextWatcher tw;
    private RoundProgressBar roundprogressbar;
    /**
     * Length of the SMS resend countdown in seconds; it is also used as the progress bar maximum.
     */
    private static final int RETRY_INTERVAL = 60;
    /**
     * Seconds left in the countdown. The background thread in countTime counts it down, UI
     * runnables read it, and resetOriginalState puts it back to RETRY_INTERVAL.
     */
    private int time = RETRY_INTERVAL;
    /**
     * Verification code taken from data.code of the sendsms response. It stays 0 until a response
     * arrives, and onClick rejects any entry while it is 0.
     */
    private int code;
    private boolean isClick;


    /**
     * Pixel sizes filled in by setData: h_ values style a focused field background, n_ values an
     * unfocused one, and sep_ values the code field, which sits in a RelativeLayout.
     */
    private int sep_h_left;
    private int sep_h_right;
    private int sep_h_size;
    private int h_left_right;
    private int h_margin_top;
    private int h_size;
    private int n_left_right;
    private int n_margin_top;
    private int n_size;
    private ImageView iv_registeraccount;
    private ImageView iv_register_shu1;
    private ImageView iv_verifyraccount;
    private ImageView iv_register_shu2;
    private ImageView iv_register_psw1;
    private ImageView iv_register_shu3;
    private View et_registeraccount_line;
    private View et_registerpwd_line;
    private View et_verifyfirst_line;
    /**
     * Alpha given to buttons shown in their inactive state.
     */
    private final Float BackGroundAlphe = 0.6f;
    private TextView tv_registeraccount_background;
    private TextView tv_registerpwd_background;
    private TextView tv_verifyfirst_background;
    private int sep_h_top;
    private int sep_n_right;
    /**
     * Identity values from the launching intent. The value of click decides which of openId or
     * unionid is sent to bindopenid.
     */
    private String openId;
    private String unionid;
    private String click;
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_register);
        mContext = this;
        String versionCode = AppManager.getAppVersion(mContext);
        // Saves the current app version in shared preferences under "versionCode" before any view
        // setup.
        SPUtil.putString(mContext,"versionCode",versionCode);
        // initView comes first because initData and setListener both attach listeners to the views
        // it looks up.
        initView();
        setData();
        initData();
        setListener();
    }

    private void setData() {
        // Focused backgrounds are 56dp tall with 19dp side margins and no top margin. Unfocused
        // ones are 49dp tall with 25dp margins and a 5dp top margin, so focusing a field makes its
        // background 7dp taller and 6dp wider on each side.
        h_size = DisplayUtil.dip2px(this, 56);
        h_left_right = DisplayUtil.dip2px(this, 19);
        h_margin_top = DisplayUtil.dip2px(this, 0);

        n_size = DisplayUtil.dip2px(this, 49);
        n_left_right = DisplayUtil.dip2px(this, 25);
        n_margin_top = DisplayUtil.dip2px(this, 5);

        // The code field's focused background has separate left (22dp), right (7dp) and top (2dp)
        // margins. Its unfocused state reuses the n_ values, with a 10dp right margin.
        sep_h_size = DisplayUtil.dip2px(this, 56);
        sep_h_left = DisplayUtil.dip2px(this, 22);
        sep_h_right = DisplayUtil.dip2px(this, 7);
        sep_h_top = DisplayUtil.dip2px(this, 2);
        sep_n_right = DisplayUtil.dip2px(this, 10);
    }

    private void setListener() {
        // The phone field gets only the tw watcher from initData. The code and password fields
        // feed the activity's own afterTextChanged, and only these two get the focus listener
        // here.
        ll_back.setOnClickListener(this);
        bnqq_register_getverify.setOnClickListener(this);
        bnqq_register_ok.setOnClickListener(this);

        etqq_registerpwd.addTextChangedListener(this);
        etqq_verifyfirst.addTextChangedListener(this);
        etqq_verifyfirst.setOnFocusChangeListener(this);
        etqq_registerpwd.setOnFocusChangeListener(this);

    }

    private void initData() {
        Intent intent= getIntent();
        // bindOpenId calls click.equals, so the launching intent must supply the "isClick" extra;
        // the other three extras may be absent.
        openId = intent.getStringExtra("openId");
        unionid= intent.getStringExtra("unionid");
        click= intent.getStringExtra("isClick");
        type= intent.getStringExtra("type");

        // Watcher on the phone field that decides whether the get-code button is usable.
        tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content_str = etqq_registeraccount.getText().toString();
                // The button is enabled only when the text is longer than 10 characters and
                // IsMobileNumUtil accepts it. A 10-digit entry therefore stays disabled and
                // dimmed.
                if (content_str.length() > 10 && IsMobileNumUtil.isMobileNum(content_str)) {
                    bnqq_register_getverify.setEnabled(true);
                    bnqq_register_getverify.setAlpha(1.0f);
                } else {
                    bnqq_register_getverify.setAlpha(BackGroundAlphe);
                    bnqq_register_getverify.setEnabled(false);
                }
            }
        };
        etqq_registeraccount.addTextChangedListener(tw);
        // Hides any soft keyboard that opened for the phone field when the screen first appears.
        hideSoftKeyboard(etqq_registeraccount, this);
    }

    /**
     * 隐藏软键盘
     *
     * @param ev
     * @param context
     */
    public static void hideSoftKeyboard(EditText ev, Context context) {
        // Returns quietly when either argument is null, so callers need no checks of their own.
        if (ev == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // The flag 0 requests a plain hide with no extra conditions.
        imm.hideSoftInputFromWindow(ev.getWindowToken(), 0);
    }

    /**
     * 获得布局文件中的内容
     */
    private void initView() {
        ll_back = findViewById(R.id.ll_back);
        etqq_registerpwd = findViewById(R.id.etqq_registerpwd);
        etqq_verifyfirst = findViewById(R.id.etqq_verifyfirst);
        etqq_registeraccount = findViewById(R.id.etqq_registeraccount);
        bnqq_register_getverify = findViewById(R.id.bnqq_register_getverify);
        bnqq_register_ok = findViewById(R.id.bnqq_register_ok);
        roundprogressbar = findViewById(R.id.roundprogressbar);
        ll_progress = findViewById(R.id.ll_progress);

        iv_registeraccount = findViewById(R.id.iv_registeraccount);
        iv_register_shu1 = findViewById(R.id.iv_register_shu1);
        iv_verifyraccount = findViewById(R.id.iv_verifyraccount);
        iv_register_shu2 = findViewById(R.id.iv_register_shu2);
        iv_register_psw1 = findViewById(R.id.iv_register_psw1);
        iv_register_shu3 = findViewById(R.id.iv_register_shu3);

        et_registeraccount_line = findViewById(R.id.et_registeraccount_line);
        et_registerpwd_line = findViewById(R.id.et_registerpwd_line);
        et_verifyfirst_line = findViewById(R.id.et_verifyfirst_line);

        tv_registeraccount_background = findViewById(R.id.tv_registeraccount_background);
        tv_registerpwd_background = findViewById(R.id.tv_registerpwd_background);
        tv_verifyfirst_background = findViewById(R.id.tv_verifyfirst_background);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnqq_register_getverify:
                idengtify();
                break;
            case R.id.bnqq_register_ok:
                // The network is checked before any validation, so an offline user sees only the
                // network toast.
                if (!NetWorkUtil.NetWorkStatus(this)) {
                    showToast("请检查网络。。。", 0);
                } else {
                    // checkEdit shows its own toast for the first empty or too-short field and
                    // returns false.
                    if (checkEdit()) {
                        String code_page = etqq_registerpwd.getText().toString().trim();
                        // Allowing at most nine digits keeps parseInt from overflowing:
                        // 999,999,999 is below Integer.MAX_VALUE (2,147,483,647). Leading zeros
                        // parse away, so "0123" is compared as 123.
                        if (code_page.matches("[0-9]{1,9}")) {
                            int code_str = Integer.parseInt(code_page);
                            /**
                             * 判断验证码是否正确
                             */
                            if (code == 0 || code_str != code) {
                                showToast("对不起，验证码有误!", 0);
                            } else {
                                /**
                                 * 判断手机号码是否正确
                                 */
                                String account = etqq_registeraccount.getText().toString().trim();
                                // The OK path needs exactly 11 characters, which is stricter than
                                // the watcher's "more than 10" rule for the get-code button.
                                if (account.length() == 11 && IsMobileNumUtil.isMobileNum(etqq_registeraccount.getText().toString())) {
                                    bindOpenId();
                                } else {
                                    showToast("手机号码格式有误", 0);
                                }
                            }
                        } else {
                            showToast("对不起，验证码有误,请输入正确的验证码!", 0);
                        }
                    }
                }

                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 验证手机号码是否真实
     */
    private void idengtify() {
        // Requests an SMS code for the typed phone number. The countdown starts before the request
        // is sent, so it runs whether or not the request succeeds.
        if (!NetWorkUtil.NetWorkStatus(this)) {
            showToast("请检查网络。。。", 0);
        } else {
            if (IsMobileNumUtil.isMobileNum(etqq_registeraccount.getText().toString())) {
                countTime();
                HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
                httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                    @Override
                    public void onFeedbackResult(String result) {
                        Log.d(TAG, "onFeedbackResult: " + result);
                        // Responses that IsJsonObject does not accept are dropped without any
                        // message.
                        if (IsJsonObject.isJsonObject(result)) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject = IsJsonObject.getJSON(result);
                                // getJSONObject throws when "data" is missing. The catch then
                                // skips codeStatus for that response.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                if (jsonObject1.has("code")) {
                                    code = jsonObject1.getInt("code");
                                }
                                if (jsonObject.getInt("code") == 1004) {
                                    showToast("", 0);

                                }
                                // The top-level response code is always handed to codeStatus once
                                // parsing succeeds.
                                codeStatus(jsonObject.getInt("code"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // POST body: the phone number and the shared Constant.TOKEN access token.
                Map<String, String> param = new HashMap<>();
                param.put("mobile", etqq_registeraccount.getText().toString());
                param.put("accesstoken", Constant.TOKEN);
                String url = "https://api.service.example/v1/index.php/index/user/sendsms";
                httpRequestToServer.getDataFromServer_Post(url, param);
            } else {
                showToast("请检查手机号码是否输入正确", 0);
            }
        }
    }



    /**
     * 绑定手机号码
     */
    private void bindOpenId() {
        // Sends the bind request. The listener below handles the reply on the callback of
        // HttpRequestToServer.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        // Code 1 is success. The phone and password are read from the fields when
                        // the reply arrives, so edits made while the request is pending are the
                        // values that get saved.
                        if (jsonObject.getInt("code") == 1) {
                            String userName = etqq_registeraccount.getText().toString().trim();
                            String password = etqq_verifyfirst.getText().toString().trim();
                            SPUtil.putString(BindPhoneActivity.this, "userName", userName);
                            // The phone is stored as typed, while the password goes through
                            // MD5Util.convertMD5 first. IsBindPhone is set before the branches
                            // below, so it is set even when the password branch shows an error.
                            SPUtil.putString(BindPhoneActivity.this, "password", MD5Util.convertMD5(password));
                            SPUtil.putBoolean(BindPhoneActivity.this, "IsBindPhone", true);
                            String userInfo_acc = SPUtil.getString(BindPhoneActivity.this, "UserInfo_ACC", null);
                            String userInfo_psw = SPUtil.getString(BindPhoneActivity.this, "UserInfo_PSW", null);
                            // The typed values are compared with those stored under
                            // UserInfo_ACC/UserInfo_PSW. Equal phone and password, or both
                            // different, lead to the same save-and-open steps. Same phone with a
                            // different password only shows a toast. A different phone with the
                            // same password matches no branch.
                            if (userName.equals(userInfo_acc) && password.equals(userInfo_psw)) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                // Each optional data field is copied only when present, so a
                                // missing field leaves any earlier stored value untouched.
                                if (jsonObject1.has("uid")) {
                                    Constant.UID = jsonObject1.getString("uid");
                                    SPUtil.putString(BindPhoneActivity.this, "uid", jsonObject1.getString("uid"));
                                }
                                if (jsonObject1.has("shareurl")) {
                                    SPUtil.putString(mContext, "shareUrl",jsonObject1.getString("shareurl"));
                                }
                                if (jsonObject1.has("sfkt")) {
                                    SPUtil.putBoolean(mContext, "isShufa",true);
                                    SPUtil.putString(mContext, "shufa",jsonObject1.getString("sfkt"));
                                }
                                Log.d(TAG, "onFeedbackResult: " + jsonObject1.optString("sfkt"));

                                // A present banji_code means username and gradeid are read with
                                // getString/getInt. Either one missing throws, and the catch then
                                // skips the remaining saves, the navigation and codeStatus.
                                if (jsonObject1.has("banji_code")) {
                                    Constant.USERNAME = jsonObject1.getString("username");
                                    Constant.CLASS_CODE = jsonObject1.getString("banji_code");
                                    setTag(jsonObject1.getString("banji_code"));

                                    // The server's gradeid is stored only when the locally stored
                                    // grade string is empty. Otherwise the existing stored grade
                                    // id is written back.
                                    int id = SPUtil.getGradeId(BindPhoneActivity.this);
                                    String grade = SPUtil.getGrade(BindPhoneActivity.this);
                                    if (TextUtils.isEmpty(grade) || TextUtils.isEmpty(id + "")) {
                                        SPUtil.putInt(BindPhoneActivity.this, "grade_id", jsonObject1.getInt("gradeid"));
                                    } else {
                                        SPUtil.putInt(BindPhoneActivity.this, "grade_id", id);
                                    }

                                }

                                // avatar, sign and nickname are treated as a group; only avatar is
                                // checked for presence.
                                if (jsonObject1.has("avatar")) {
                                    String avatar = jsonObject1.getString("avatar");
                                    String sign = jsonObject1.getString("sign");
                                    String nickname = jsonObject1.getString("nickname");
                                    SPUtil.putString(BindPhoneActivity.this, "avatar", avatar);
                                    SPUtil.putString(BindPhoneActivity.this, "sign", sign);
                                    SPUtil.putString(BindPhoneActivity.this, "nickname", nickname);

                                }


                                // The account and password are saved again after passing through
                                // convertMD5. The comparison above uses these stored values.
                                SPUtil.putString(BindPhoneActivity.this, "UserInfo_ACC", MD5Util.convertMD5(etqq_registeraccount.getText().toString()));
                                SPUtil.putString(BindPhoneActivity.this, "UserInfo_PSW", MD5Util.convertMD5(etqq_verifyfirst.getText().toString()));

                                // finish() removes this screen, so pressing back in the next
                                // activity does not return here.
                                Intent intent = new Intent(BindPhoneActivity.this, LoginMaterialAvtivity.class);
                                startActivity(intent);
                                finish();

                            } else if (!userName.equals(userInfo_acc) && !password.equals(userInfo_psw)) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                if (jsonObject1.has("uid")) {
                                    Constant.UID = jsonObject1.getString("uid");
                                    SPUtil.putString(BindPhoneActivity.this, "uid", jsonObject1.getString("uid"));

                                }
                                if (jsonObject1.has("shareurl")) {
                                    SPUtil.putString(mContext, "shareUrl",jsonObject1.getString("shareurl"));
                                }
                                if (jsonObject1.has("sfkt")) {
                                    SPUtil.putBoolean(mContext, "isShufa",true);
                                    SPUtil.putString(mContext, "shufa",jsonObject1.getString("sfkt"));
                                }
                                Log.d(TAG, "onFeedbackResult: " + jsonObject1.optString("sfkt"));

                                if (jsonObject1.has("banji_code")) {
                                    Constant.USERNAME = jsonObject1.getString("username");
                                    Constant.CLASS_CODE = jsonObject1.getString("banji_code");
                                    setTag(jsonObject1.getString("banji_code"));
                                    int id = SPUtil.getGradeId(BindPhoneActivity.this);
                                    String grade = SPUtil.getGrade(BindPhoneActivity.this);
                                    // Logs the stored grade and grade id before deciding which
                                    // grade id to keep.
                                    Log.d(TAG, "onFeedbackResult: " + (grade) + "id" + id);
                                    if (TextUtils.isEmpty(grade) || TextUtils.isEmpty(id + "")) {
                                        SPUtil.putInt(BindPhoneActivity.this, "grade_id", jsonObject1.getInt("gradeid"));
                                    } else {
                                        SPUtil.putInt(BindPhoneActivity.this, "grade_id", id);
                                    }
                                }
                                if (jsonObject1.has("avatar")) {
                                    String avatar = jsonObject1.getString("avatar");
                                    String sign = jsonObject1.getString("sign");
                                    String nickname = jsonObject1.getString("nickname");
                                    SPUtil.putString(BindPhoneActivity.this, "avatar", avatar);
                                    SPUtil.putString(BindPhoneActivity.this, "sign", sign);
                                    SPUtil.putString(BindPhoneActivity.this, "nickname", nickname);

                                }

                                SPUtil.putString(BindPhoneActivity.this, "UserInfo_ACC", MD5Util.convertMD5(etqq_registeraccount.getText().toString()));
                                SPUtil.putString(BindPhoneActivity.this, "UserInfo_PSW", MD5Util.convertMD5(etqq_verifyfirst.getText().toString()));


                                String material = SPUtil.getMaterial(mContext);
                                int materialId = SPUtil.getMaterialId(mContext);
                                Intent intent = new Intent(BindPhoneActivity.this, LoginMaterialAvtivity.class);
                                startActivity(intent);
                                finish();
                            } else if (userName.equals(userInfo_acc) && !password.equals(userInfo_psw)) {
                                showToast("你输入的密码有误，请重新输入", 0);

                            }
                        } else if (jsonObject.getInt("code") == 1011) {
                            showToast("你输入的密码有误，请重新输入", 0);
                        }
                        // codeStatus runs for every parsed reply, including success, after
                        // navigation has already been started.
                        codeStatus(jsonObject.getInt("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Both values are trimmed before sending, while checkEdit measures the password length
        // untrimmed.
        String trim = etqq_registeraccount.getText().toString().trim();
        String trim1 = etqq_verifyfirst.getText().toString().trim();
        Map<String, String> parms = new HashMap<>();
        Log.d(TAG, "bindOpenId: " + click);
        // "weixin" sends unionid with type "1". Any other value of click sends openId with type
        // "2".
        if (click.equals("weixin")) {
            parms.put("openid", unionid);
            parms.put("type", "1");
        } else {
            parms.put("openid", openId);
            parms.put("type", "2");
        }
        parms.put("username", trim);
        parms.put("password", trim1);
        parms.put("accesstoken", Constant.TOKEN);
        String url = "https://api.service.example/v1/index.php/index/user/bindopenid";
        Log.d(TAG, "bindOpenId: " + url);
        httpRequestToServer.getDataFromServer_Post(url, parms);
    }
    /**
     * The class code is added to the shared Constant.set, and the whole set goes to JPush, so tags
     * added earlier in the process are sent again. The callback ignores the result.
     */
    private void setTag(String banji_code) {
        Constant.set.add(banji_code);

        JPushInterface.setTags(mContext, Constant.set, new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after edits in the code or password field. account_length measures the code field,
     * nickname_length the password field and password_length the phone field. Each must be longer
     * than 1 for the active look.
     */
    @Override
    public void afterTextChanged(Editable s) {

        int account_length = etqq_registerpwd.getText().toString().length();
        int nickname_length = etqq_verifyfirst.getText().toString().length();
        int password_length = etqq_registeraccount.getText().toString().length();
        // Only the alpha and background change here; the OK button stays clickable either way, and
        // checkEdit does the real validation.
        if (account_length > 1 && nickname_length > 1 && password_length > 1) {
            bnqq_register_ok.setAlpha(1.0f);
            bnqq_register_ok.setBackgroundResource(R.mipmap.btn_loading_h);
        } else {
            bnqq_register_ok.setAlpha(BackGroundAlphe);
            bnqq_register_ok.setBackgroundResource(R.mipmap.btn_loading_n2);
        }
    }

    /**
     * Checks run in order, and only the first failure is reported. The password length uses the
     * untrimmed text, so "ab cd" (5 characters) fails while "  abcd" (6 characters) passes.
     */
    private boolean checkEdit() {
        boolean check = false;
        if (etqq_registeraccount.getText().toString().trim().equals("")) {
            showToast("手机号码不能为空", 0);
        } else if (etqq_registerpwd.getText().toString().trim().equals("")) {
            showToast("验证码不能为空", 0);
        } else if (etqq_verifyfirst.getText().toString().trim().equals("")) {
            showToast("密码不能为空", 0);
        } else if (etqq_verifyfirst.getText().toString().length() < 6) {
            showToast("密码不能少于6个字符", 0);
        } else {
            check = true;
        }
        return check;
    }

    /**
     * 短信验证时间
     */

    private void countTime() {
        // The countdown loop runs on a plain thread with a one-second sleep per step. Starting
        // from 60, time-- > 0 runs the body 60 times with time at 59 down to 0, then leaves time
        // at -1. Each pass removes tw from the phone field and posts a UI update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (time-- > 0) {
                    etqq_registeraccount.removeTextChangedListener(tw);
                    final String receive_msg = getResources().getString(R.string.smssdk_receive_msg, time);
                    runOnUiThread(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void run() {
                            // The progress ring replaces the get-code button while the countdown
                            // runs, so no second request can start.
                            ll_progress.setVisibility(View.VISIBLE);
                            roundprogressbar.setMax(RETRY_INTERVAL);
                            // The ring shows the seconds left out of RETRY_INTERVAL. Example:
                            // after 15 steps, progress is 45 of 60.
                            roundprogressbar.setProgress(time);
                            bnqq_register_getverify.setVisibility(View.GONE);
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called on the countdown thread once the loop has exited, with time at -1.
                resetOriginalState();
            }
        }).start();

    }

    /**
     * 倒计时时间结束后
     */
    private void resetOriginalState() {
        // Acts only when time is -1, the value the finished loop leaves. It then resets the
        // counter and restores the button on the UI thread.
        if (time == -1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    time = RETRY_INTERVAL;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_progress.setVisibility(View.GONE);
                            bnqq_register_getverify.setVisibility(View.VISIBLE);
                            // The button comes back enabled and opaque whatever the phone field
                            // holds, because tw is no longer attached to re-check it.
                            bnqq_register_getverify.setText("获取验证码");
                            bnqq_register_getverify.setAlpha(1.0f);
                            bnqq_register_getverify.setEnabled(true);
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFoucus) {
        switch (v.getId()) {
            case R.id.etqq_registeraccount:
                if (hasFoucus) {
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
            case R.id.etqq_registerpwd:
                if (hasFoucus) {
                    // The code field's background sits in a RelativeLayout, so it uses
                    // setRelativelayoutView with a right margin. The other two fields use
                    // LoginActivity.setlayout.
                    setRelativelayoutView(tv_registerpwd_background, sep_h_size, sep_h_left, sep_h_top, sep_h_right, 0);
                    et_registerpwd_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_verifyraccount.setImageResource(R.mipmap.icon_prove_h);
                    iv_register_shu2.setImageResource(R.mipmap.fenge_line_h);
                } else {
                    setRelativelayoutView(tv_registerpwd_background, n_size, n_left_right, n_margin_top, sep_n_right, 0);
                    et_registerpwd_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_verifyraccount.setImageResource(R.mipmap.icon_prove_n);
                    iv_register_shu2.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
            case R.id.etqq_verifyfirst:
                if (hasFoucus) {
                    LoginActivity.setlayout(tv_verifyfirst_background, h_size, h_left_right, h_margin_top, 0);
                    et_verifyfirst_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_register_psw1.setImageResource(R.mipmap.icon_mima_h);
                    iv_register_shu3.setImageResource(R.mipmap.fenge_line_h);
                } else {
                    LoginActivity.setlayout(tv_verifyfirst_background, n_size, n_left_right, n_margin_top, 0);
                    et_verifyfirst_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_register_psw1.setImageResource(R.mipmap.icon_mima_n);
                    iv_register_shu3.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
        }
    }

    /**
     * 设置视图在RelativeLayout中的高度和外边距（宽度占满父布局）
     */
    public void setRelativelayoutView(View view, int size, int left, int margin_top, int right, int bottom) {
        // Width always fills the parent and only the height varies. New params replace the old
        // ones, so any RelativeLayout rules set in the layout file are not carried over.
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size);
        rlLayoutParams.setMargins(left, margin_top, right, bottom);
        view.setLayoutParams(rlLayoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("flag", "login");
            startActivity(intent);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
