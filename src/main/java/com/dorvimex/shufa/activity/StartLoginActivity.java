package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.utils.MD5Util;
import com.dorvimex.shufa.utils.SPUtil;

/**
 * 启动时用保存的账号自动登录, 没有账号时进入登录页
 */
public class StartLoginActivity extends LoginActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_slpash);
        String account = SPUtil.getString(this, "UserInfo_ACC", "");
        String password = SPUtil.getString(this, "UserInfo_PSW", "");
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || "password null".equals(password)) {
            loginFailed(null);
        } else {
            loginApp(MD5Util.convertMD5(account), MD5Util.convertMD5(password));
        }
    }

    @Override
    protected void loginFailed(String text) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("flag", "login");
        startActivity(intent);
        finish();
    }
}
