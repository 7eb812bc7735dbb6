/*
 * Phone-and-password sign-in screen that also routes to registration, password reset and WeChat or
 * QQ authorization. An access token is fetched as soon as the screen opens and kept in
 * Constant.TOKEN; a login attempt without one first fetches it and then retries itself. A
 * successful login answer is spread by saveLogin over Constant fields, SharedPreferences, LitePal
 * tables and JPush tags, after which the screen is replaced by the textbook choice or home. Every
 * failure ends in a short toast through loginFailed.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.UserToken;
import com.dorvimex.shufa.domain.UserUid;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.umeng.UmengShare;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.IsMobileNumUtil;
import com.dorvimex.shufa.utils.MD5Util;
import com.dorvimex.shufa.utils.SPUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页: 手机号+密码登录, 注册, 忘记密码, 第三方登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    /**
     * Fetched with GET and no parameters; the answer must be JSON holding data.accesstoken.
     */
    static final String TOKEN_URL = "https://api.calligraphy.example/v1/index.php/index/user/gettoken";
    /**
     * POSTed with username, password and accesstoken; the answer's code field picks the outcome in
     * loginApp.
     */
    static final String LOGIN_URL = "https://api.calligraphy.example/v1/index.php/index/user/login";
    private EditText et_account, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
        setContentView(R.layout.activity_login);
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        Button btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        // The stored account is passed through MD5Util.convertMD5 again before it is shown;
        // saveLogin wrote it through the same call.
        String account = SPUtil.getString(this, "UserInfo_ACC", "");
        if (!TextUtils.isEmpty(account)) {
            et_account.setText(MD5Util.convertMD5(account));
        }
        // Only the exact extra value "back" shows the notice that the account signed in on another
        // device; a missing extra shows nothing.
        if ("back".equals(getIntent().getStringExtra("flag"))) {
            showToast("您的账号已在其他设备登录", Toast.LENGTH_LONG);
        }
        // Fetches the token ahead of time so a later login can skip that round trip; with no
        // follow-up, a failure here only shows a toast.
        getAccessToken(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Checks run in order and stop at the first failure: empty account, empty
                // password, not an 11-digit mobile number, password under 6 characters, then
                // checkInter(). For example "1380013800" (10 digits) gets the format toast before
                // the password length is looked at.
                String account = et_account.getText().toString().trim();
                final String password = et_password.getText().toString().trim();
                if (account.equals("")) {
                    showToast("用户名不能为空", Toast.LENGTH_SHORT);
                } else if (password.equals("")) {
                    showToast("密码不能为空", Toast.LENGTH_SHORT);
                } else if (account.length() != 11 || !IsMobileNumUtil.isMobileNum(account)) {
                    showToast("手机号码格式有误", Toast.LENGTH_SHORT);
                } else if (password.length() < 6) {
                    showToast("密码不能少于6个字符", Toast.LENGTH_SHORT);
                } else if (checkInter()) {
                    loginApp(account, password);
                }
                break;
            case R.id.tv_register:
                startRegister(3);
                break;
            case R.id.tv_forget:
                startRegister(2);
                break;
            case R.id.tv_weixin:
                authorize(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_qq:
                authorize(SHARE_MEDIA.QQ);
                break;
        }
    }

    /**
     * Passes flagIntent to RegisterActivity: 3 from the register link, 2 from the forgot-password
     * link; the login screen is finished in both cases.
     */
    private void startRegister(int flagIntent) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("flagIntent", flagIntent);
        startActivity(intent);
        finish();
    }

    /**
     * 第三方授权, 成功后绑定手机号
     */
    private void authorize(final SHARE_MEDIA platform) {
        // UmengShare.UmengLogin runs before the profile request; getPlatformInfo then reports
        // through the listener below.
        UmengShare.UmengLogin(this, platform);
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // The platform's openid and unionid go to BindPhoneActivity with two labels
                // derived from the platform: WEIXIN gives "weixin" and "1", any other platform
                // "qq" and "2". This screen is finished, so binding continues without it.
                Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                intent.putExtra("openId", data.get("openid"));
                intent.putExtra("unionid", data.get("unionid"));
                intent.putExtra("isClick", media == SHARE_MEDIA.WEIXIN ? "weixin" : "qq");
                intent.putExtra("type", media == SHARE_MEDIA.WEIXIN ? "1" : "2");
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                // Errors and cancels are passed on to UmengShare's shared listener instead of
                // being handled here.
                UmengShare.umAuthListener.onError(media, action, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                UmengShare.umAuthListener.onCancel(media, action);
            }
        });
    }

    /**
     * 获取accesstoken, 存入Constant.TOKEN, SP和数据库
     */
    protected void getAccessToken(final Runnable next) {
        // A new request object per call, so each call has its own listener.
        HttpRequestToServer http = new HttpRequestToServer();
        http.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // A non-JSON answer is reported as a network problem; next is not run, so a
                // pending login stops here.
                if (!IsJsonObject.isJsonObject(result)) {
                    loginFailed("请检查您的网络连接");
                    return;
                }
                try {
                    // The token goes to three places: Constant.TOKEN for this process, preferences
                    // under "accesstoken", and the UserToken table, which is emptied first so it
                    // holds just this row.
                    Constant.TOKEN = IsJsonObject.getJSON(result).getJSONObject("data").getString("accesstoken");
                    SPUtil.putString(LoginActivity.this, "accesstoken", Constant.TOKEN);
                    DataSupport.deleteAll(UserToken.class);
                    UserToken userToken = new UserToken();
                    userToken.setAccesstoken(Constant.TOKEN);
                    userToken.save();
                    // Runs only after the token is stored, which is what lets loginApp retry
                    // itself with Constant.TOKEN set.
                    if (next != null) {
                        next.run();
                    }
                } catch (Exception e) {
                    // A missing data or accesstoken key lands here before the assignment, so any
                    // token from before stays in place and next is not run.
                    loginFailed("登录失败");
                }
            }
        });
        http.getDataFromServer_Get(TOKEN_URL);
    }

    /**
     * 登录, 保存服务器返回的用户信息
     */
    protected void loginApp(final String account, final String password) {
        // Without a token the call defers itself: once getAccessToken succeeds it calls loginApp
        // again with the same arguments, and Constant.TOKEN is then set, so it recurses at most
        // once per token fetch. If the fetch fails, its toast ends the attempt.
        if (Constant.TOKEN == null) {
            getAccessToken(new Runnable() {
                @Override
                public void run() {
                    loginApp(account, password);
                }
            });
            return;
        }
        HttpRequestToServer http = new HttpRequestToServer();
        http.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.i(TAG, "Login result=== " + result);
                if (!IsJsonObject.isJsonObject(result)) {
                    loginFailed("请检查您的网络连接");
                    return;
                }
                try {
                    JSONObject msg = IsJsonObject.getJSON(result);
                    // 1010 means unknown user and 1011 a wrong password; any code other than 1 is
                    // a generic failure.
                    int code = msg.getInt("code");
                    if (code == 1010) {
                        loginFailed("用户名不存在");
                    } else if (code == 1011) {
                        loginFailed("密码不正确");
                    } else if (code != 1) {
                        loginFailed("登录失败");
                    } else {
                        // saveLogin throws if a required key such as uid or shareurl is missing;
                        // the catch below then reports failure, while values written before that
                        // key stay written.
                        saveLogin(msg.getJSONObject("data"), account, password);
                        // With no saved "material" preference the user goes to
                        // LoginMaterialAvtivity first; otherwise straight to HomeActivity.
                        boolean noMaterial = SPUtil.getString(LoginActivity.this, "material", null) == null;
                        loggedIn(new Intent(LoginActivity.this, noMaterial ? LoginMaterialAvtivity.class : HomeActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loginFailed("登录失败");
                }
            }
        });
        // accesstoken is read after the null check above, so it is never null here.
        Map<String, String> params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);
        params.put("accesstoken", Constant.TOKEN);
        http.getDataFromServer_Post(LOGIN_URL, params);
    }

    /**
     * Every failure in this class ends here with a short toast; nothing else is reset.
     */
    protected void loginFailed(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /** After a login: on to the textbook choice, or home. */
    protected void loggedIn(Intent next) {
        // finish() drops the login screen so Back from the next screen does not land on it.
        startActivity(next);
        finish();
    }

    /**
     * Writes the login answer to Constant fields, preferences and LitePal. uid and shareurl are
     * required; the other groups are read only when their marker key (bid, sfkt, soket_status,
     * banji_code, avatar) is present, and then every key of the group must be there or
     * getString/getInt throws.
     */
    private void saveLogin(JSONObject data, String account, String password) throws Exception {
        SPUtil.putString(this, "UserInfo_ACC", MD5Util.convertMD5(account));
        SPUtil.putString(this, "UserInfo_PSW", MD5Util.convertMD5(password));
        SPUtil.putString(this, "username", account);
        SPUtil.putString(this, "password", MD5Util.convertMD5(password));
        // uid is kept as a string in Constant and preferences and as an int in UserUid, whose
        // table is emptied first; a non-numeric uid makes getInt throw after the string copies are
        // stored.
        Constant.UID = data.getString("uid");
        SPUtil.putString(this, "uid", Constant.UID);
        DataSupport.deleteAll(UserUid.class);
        UserUid userUid = new UserUid();
        userUid.setUid(data.getInt("uid"));
        userUid.save();
        SPUtil.putBoolean(this, "isReadSql", true);
        if (data.has("bid")) {
            Constant.BID = data.getString("bid");
            SPUtil.putString(this, "bid", Constant.BID);
        }
        if (data.has("sfkt")) {
            SPUtil.putBoolean(this, "isShufa", true);
            SPUtil.putString(this, "shufa", data.getString("sfkt"));
        }
        // soket_status brings the socket server, port and heartbeat rate with it; the rate is kept
        // only in Constant, not in preferences.
        if (data.has("soket_status")) {
            Constant.SOCKET_STATUS = data.getInt("soket_status");
            SPUtil.putInt(this, "socket_state", Constant.SOCKET_STATUS);
            Constant.HOST = data.getString("soket_server");
            Constant.PORT = data.getInt("soket_port");
            SPUtil.putString(this, "host", Constant.HOST);
            SPUtil.putInt(this, "port", Constant.PORT);
            Constant.HEART_BEAT_RATE = data.getInt("heartbeat_rate");
        }
        if (data.has("banji_code")) {
            Constant.USERNAME = data.getString("username");
            Constant.CLASS_CODE = data.getString("banji_code");
            SPUtil.putString(this, "class_code", Constant.CLASS_CODE);
            Constant.set.add(Constant.CLASS_CODE); // the class's pushes, as BindPhoneActivity.setTag
            JPushInterface.setTags(this, Constant.set, null);
            // gradeid is stored as grade_id only while no "grade" string is saved, so a grade
            // chosen earlier is left alone.
            if (TextUtils.isEmpty(SPUtil.getString(this, "grade", null))) {
                SPUtil.putInt(this, "grade_id", data.getInt("gradeid"));
            }
        }
        // Required: an answer without shareurl fails the whole login at this point.
        SPUtil.putString(this, "shareUrl", data.getString("shareurl"));
        // avatar marks the profile group; nickname and sign must come with it.
        if (data.has("avatar")) {
            Constant.NICKNAME = data.getString("nickname");
            SPUtil.putString(this, "avatar", data.getString("avatar"));
            SPUtil.putString(this, "sign", data.getString("sign"));
            SPUtil.putString(this, "nickname", Constant.NICKNAME);
        }
    }

    /**
     * 修改控件的高度和外边距: 左右, 上, 下 (宽度不变)
     */
    public static void setlayout(View view, int size, int leftRight, int top, int bottom) {
        // getLayoutParams() must not be null, so the view needs layout params before this call.
        // Only height and margins change; e.g. setlayout(v, 120, 16, 8, 0) gives height 120 px and
        // margins 16, 8, 16, 0 (left, top, right, bottom).
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = size;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(leftRight, top, leftRight, bottom);
        }
        // Setting the params back is what requests a new layout with the changes.
        view.setLayoutParams(params);
    }
}
