/*
 * Shows the account and security screen, which has rows for changing the password and phone
 * number, a back control and a logout button. Each tap starts the matching activity. Logout opens
 * the login screen, overwrites the stored password entry, stops the background service and closes
 * this screen.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.service.BackService;
import com.dorvimex.shufa.utils.SPUtil;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout phoneNumber;
    private LinearLayout passWord;
    private Button exit;
    private TextView tvTitle;
    private LinearLayout back_pre;
    private TextView calligraphy_base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        // initView has to run before setListener, because setListener uses the views that initView
        // finds.
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        // The phone-number row gets a listener but is hidden with GONE in initView, so taps cannot
        // reach it while it stays hidden.
        phoneNumber.setOnClickListener(this);
        passWord.setOnClickListener(this);
        exit.setOnClickListener(this);
        back_pre.setOnClickListener(this);

    }

    private void initData() {
       final String result = SPUtil.getString(this, "", null);
    }

    private void initView() {
        phoneNumber = (LinearLayout) findViewById(R.id.ll_modify_phonenumber);
        /*隐藏更换手机号*/
        phoneNumber.setVisibility(View.GONE);
        passWord = (LinearLayout) findViewById(R.id.ll_modify_password);
        exit = (Button) findViewById(R.id.exit);
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        calligraphy_base = (TextView) findViewById(R.id.calligraphy_base);
        calligraphy_base.setVisibility(View.VISIBLE);
        calligraphy_base.setText("设置");
        tvTitle.setText("账户与安全");
    }

    @Override
    public void onClick(View v) {
        // One Intent is made per tap, and each case sets its own target class. The back case does
        // not use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_modify_password:
                intent.setClass(this, ResetPswActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_modify_phonenumber:
                intent.setClass(this, ModifyPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.back_pre:
                finish();
                break;
            case R.id.exit:
                intent.setClass(this, LoginActivity.class);
                // The login screen gets the "flag" extra "login" to show how it was opened.
                intent.putExtra("flag", "login");
                startActivity(intent);
                // The saved password under "UserInfo_PSW" is replaced with fixed text, so that the
                // real password is no longer stored.
                SPUtil.putString(this, "UserInfo_PSW", "password null");
                // BackService is stopped before this screen finishes, so the service does not keep
                // running after logout.
                stopService(new Intent(this, BackService.class));
                finish();
                break;
        }
    }

}
