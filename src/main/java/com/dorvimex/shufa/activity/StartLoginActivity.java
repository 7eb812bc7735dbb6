/*
 * Logs in automatically at start-up with the account and password saved in SP, and replaces two of
 * LoginActivity's hooks. When nothing usable is stored, or login fails, loginFailed sends the user
 * to the login screen. On success, loggedIn checks whether the next screen is HomeActivity. If it
 * is, loggedIn first asks the server for an advert, and a code-1 reply puts AdvertisementActivity
 * in front of home.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.MD5Util;
import com.dorvimex.shufa.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动时用保存的账号自动登录, 没有账号时进入登录页
 */
public class StartLoginActivity extends LoginActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_slpash);
        String account = SPUtil.getString(this, "UserInfo_ACC", "");
        String password = SPUtil.getString(this, "UserInfo_PSW", "");
        // A stored password equal to the text "password null" counts as missing, the same as an
        // empty one.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || "password null".equals(password)) {
            loginFailed(null);
        } else {
            // Both saved values go through MD5Util.convertMD5 before they are passed to loginApp.
            loginApp(MD5Util.convertMD5(account), MD5Util.convertMD5(password));
        }
    }

    @Override
    protected void loginFailed(String text) {
        // The text argument is ignored. finish() removes this start screen, so the back key on the
        // login page does not return to it.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("flag", "login");
        startActivity(intent);
        finish();
    }

    /** On the way home, the advert (banner/adshow) comes first when the server has one. */
    @Override
    protected void loggedIn(final Intent next) {
        // Only a destination of HomeActivity gets the advert step. Any other intent goes to
        // LoginActivity's handling unchanged.
        if (!HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            super.loggedIn(next);
            return;
        }
        HttpRequestToServer http = new HttpRequestToServer();
        http.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Intent intent = next;
                try {
                    // A non-JSON reply or a code other than 1 keeps intent as next. A
                    // JSONException does too, because the new intent is assigned only after both
                    // getString calls succeed. In every case the user still gets past this screen.
                    JSONObject reply = IsJsonObject.isJsonObject(result) ? IsJsonObject.getJSON(result) : null;
                    if (reply != null && reply.getInt("code") == 1) {
                        JSONObject ad = reply.getJSONObject("data");
                        intent = new Intent(StartLoginActivity.this, AdvertisementActivity.class)
                                .putExtra("url", ad.getString("url")).putExtra("target", ad.getString("target"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs once per reply, with either the advert intent or the original one.
                StartLoginActivity.super.loggedIn(intent);
            }
        });
        http.getDataFromServer_Get(AdvertisementActivity.getGuangaoUrl().trim());
    }
}
