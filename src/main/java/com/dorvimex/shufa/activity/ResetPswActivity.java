/*
 * Lets a logged-in user change their password. Three fields hold the old password, the new one and
 * its repeat, and shared text and focus callbacks restyle the confirm button and each field's
 * icons and underline. Pressing confirm checks the fields locally against the password kept in
 * SPUtil and starts a dot animation on the button through the shared handler. If the checks pass,
 * it posts the change to the server. The reply either clears the stored password and returns the
 * user to LoginActivity, or shows an error, and refreshBtn stops the animation and restores the
 * button.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.MD5Util;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPswActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {
    private LinearLayout btnBack;
    private TextView tvTitle;
    private Button confirm;
    private EditText reset_pwd1;
    private EditText reset_pwd2;
    private EditText reset_pwd3;
    private ImageView reset_pwd1_icon;
    private ImageView reset_pwd2_icon;
    private ImageView reset_pwd3_icon;
    private ImageView reset_pwd1_icon_point;
    private ImageView reset_pwd2_icon_point;
    private ImageView reset_pwd3_icon_point;
    private View reset_pwd1_line;
    private View reset_pwd2_line;
    private View reset_pwd3_line;
    /**
     * Animation step for resetpsw: 0, 1 and 2 choose how many dots follow the message, and 3
     * resets it to 0. refreshBtn does not reset it, so a later click resumes the cycle where the
     * last animation stopped.
     */
    private int i=0;
    /**
     * Created on the main thread when the activity is constructed, so the animation ticks and the
     * delayed refreshBtn both run on the UI thread, where they may touch views.
     */
    private Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd);
        setInfo();
        // initView must run before initListener, because registering the listeners dereferences
        // the view fields that initView fills.
        initView();
        initListener();
    }


    private void initListener() {
        confirm.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // This activity is the single TextWatcher and focus listener for all three fields.
        // afterTextChanged ignores which field changed, and onFocusChange tells the fields apart
        // by view id.
        reset_pwd1.addTextChangedListener(this);
        reset_pwd1.setOnFocusChangeListener(this);
        reset_pwd2.addTextChangedListener(this);
        reset_pwd2.setOnFocusChangeListener(this);
        reset_pwd3.addTextChangedListener(this);
        reset_pwd3.setOnFocusChangeListener(this);
    }

    private void initView() {
        btnBack = (LinearLayout) findViewById(R.id.back_pre);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("账号");

        reset_pwd1 = (EditText) findViewById(R.id.reset_pwd1);
        reset_pwd2 = (EditText) findViewById(R.id.reset_pwd2);
        reset_pwd3 = (EditText) findViewById(R.id.reset_pwd3);

        reset_pwd1_icon = (ImageView) findViewById(R.id.reset_pwd1_icon);
        reset_pwd2_icon = (ImageView) findViewById(R.id.reset_pwd2_icon);
        reset_pwd3_icon = (ImageView) findViewById(R.id.reset_pwd3_icon);

        reset_pwd1_icon_point = (ImageView) findViewById(R.id.reset_pwd1_icon_point);
        reset_pwd2_icon_point = (ImageView) findViewById(R.id.reset_pwd2_icon_point);
        reset_pwd3_icon_point = (ImageView) findViewById(R.id.reset_pwd3_icon_point);

        reset_pwd1_line = (View) findViewById(R.id.reset_pwd1_line);
        reset_pwd2_line = (View) findViewById(R.id.reset_pwd2_line);
        reset_pwd3_line = (View) findViewById(R.id.reset_pwd3_line);

        confirm = (Button) findViewById(R.id.reset_confirm);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The activity is finished here, and the key event is still passed on to the
            // superclass handler.
            ResetPswActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button looks active (full alpha, highlighted background) only while all three fields
        // are non-empty; typing into only the first two leaves it at 0.6 alpha. It stays clickable
        // either way, so onClick repeats the emptiness checks.
        if ((reset_pwd1.getText().toString().length() > 0) && (reset_pwd2.getText().toString().length() > 0) && (reset_pwd3.getText().toString().length() > 0)) {
            confirm.setAlpha(1.0f);
            confirm.setBackgroundResource(R.mipmap.btn_loading_h);
        } else {
            confirm.setBackgroundResource(R.mipmap.btn_loading_n2);
            confirm.setAlpha(0.6f);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused field gets the highlighted icon, the highlighted divider and a blue underline,
        // and gets the normal set with a deep gray underline when focus leaves. The three cases
        // differ only in which views they change.
        switch (v.getId()) {
            case R.id.reset_pwd1:
                if (hasFocus) {
                    reset_pwd1_icon.setImageResource(R.mipmap.icon_mima_h);
                    reset_pwd1_icon_point.setImageResource(R.mipmap.fenge_line_h);
                    reset_pwd1_line.setBackgroundColor(getResources().getColor(R.color.ui_blue));
                } else {
                    reset_pwd1_icon.setImageResource(R.mipmap.icon_mima_n);
                    reset_pwd1_icon_point.setImageResource(R.mipmap.fenge_line_n);
                    reset_pwd1_line.setBackgroundColor(getResources().getColor(R.color.ui_deep_gray));
                }
                break;
            case R.id.reset_pwd2:
                if (hasFocus) {
                    reset_pwd2_icon.setImageResource(R.mipmap.icon_mima_h);
                    reset_pwd2_icon_point.setImageResource(R.mipmap.fenge_line_h);
                    reset_pwd2_line.setBackgroundColor(getResources().getColor(R.color.ui_blue));
                } else {
                    reset_pwd2_icon.setImageResource(R.mipmap.icon_mima_n);
                    reset_pwd2_icon_point.setImageResource(R.mipmap.fenge_line_n);
                    reset_pwd2_line.setBackgroundColor(getResources().getColor(R.color.ui_deep_gray));
                }
                break;
            case R.id.reset_pwd3:
                if (hasFocus) {
                    reset_pwd3_icon.setImageResource(R.mipmap.icon_mima_h);
                    reset_pwd3_icon_point.setImageResource(R.mipmap.fenge_line_h);
                    reset_pwd3_line.setBackgroundColor(getResources().getColor(R.color.ui_blue));
                } else {
                    reset_pwd3_icon.setImageResource(R.mipmap.icon_mima_n);
                    reset_pwd3_icon_point.setImageResource(R.mipmap.fenge_line_n);
                    reset_pwd3_line.setBackgroundColor(getResources().getColor(R.color.ui_deep_gray));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_pre:
                ResetPswActivity.this.finish();
                break;
            case R.id.reset_confirm:
                String oldPwd = reset_pwd1.getText().toString();
                String newPwd = reset_pwd2.getText().toString();
                String confirmPwd = reset_pwd3.getText().toString();
                // The stored account and password are read from SPUtil and passed through
                // MD5Util.convertMD5. psw is what the typed old password is compared with, and it
                // is also sent as the current password.
                String user=MD5Util.convertMD5(SPUtil.getString(this,"UserInfo_ACC",null));
                String psw=MD5Util.convertMD5(SPUtil.getString(this,"UserInfo_PSW",null));
                //判断输入内容是否正确
                if (TextUtils.isEmpty(oldPwd)) {
                    // Each empty field stops with its own message, and break leaves the switch
                    // before the animation starts, so only the first missing field is reported.
                    showToast("请输入旧密码",Toast.LENGTH_SHORT);
                    break;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    showToast("请输入新密码",Toast.LENGTH_SHORT);
                    break;
                }
                if (TextUtils.isEmpty(confirmPwd)) {
                    showToast("请再次输入新密码",Toast.LENGTH_SHORT);
                    break;
                }
//当密码输入符合要求，更改按钮显示与状态
                confirm.setBackgroundResource(R.mipmap.btn_loading_n2);
                confirm.setGravity(Gravity.CENTER);
                // Starts the dot animation; resetpsw reposts itself every 300 ms until refreshBtn
                // or onDestroy removes it.
                handler.post(resetpsw);

                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
                    confirm.setEnabled(false);
                    confirm.setClickable(false);
                    confirm.setAlpha(0.6f);
                } else if (!oldPwd.equals(psw) || !newPwd.equals(confirmPwd)) {
                    showToast("对不起,修改密码失败,请确认密码是否输入正确",Toast.LENGTH_SHORT);
                    refreshBtn();
                } else {
                    // Reusing the old password as the new one is rejected locally, without
                    // contacting the server.
                    if(oldPwd.equals(newPwd)){
                        showToast("对不起,修改密码失败,新密码不能等于旧密码",Toast.LENGTH_SHORT);
                        refreshBtn();
                    }else {
                        // The stored password is sent as the current one (it equals the typed one
                        // at this point), and confirmPwd is sent as the new value.
                        resetPwd(user,psw,confirmPwd);
                        // The button is restored one second after the request is sent, whatever
                        // the reply, which arrives separately through the listener in resetPwd.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshBtn();
                            }
                        },1000);
                    }

                }
                break;
        }
    }
    Runnable resetpsw = new Runnable() {
        @Override
        public void run() {
            // With ticks 300 ms apart, the label shows one, two, then three dots. The fourth tick
            // only resets i, so three dots stay for an extra 300 ms before the cycle restarts at
            // one dot.
            if(i==0){
                confirm.setText("修改密码中,请稍后.");
                i++;
            }else if(i==1){
                confirm.setText("修改密码中,请稍后..");
                i++;
            }else if(i==2){
                confirm.setText("修改密码中,请稍后...");
                i++;
            }else {
                i=0;
            }
            handler.postDelayed(resetpsw, 300);
        }
    };
    /**
     * Posts uid, current password, new password and access token (uid and token come from
     * Constant) and handles the reply in the listener. user is used only to rewrite the stored
     * account on success.
     */
    private void resetPwd(final String user, final String psw, String newpsw) {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("dev", "resetPwd: "+result);
                // Replies that are not JSON are only logged, which leaves the button to the
                // delayed refreshBtn in onClick.
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject json=new JSONObject();
                    try {
                        json=IsJsonObject.getJSON(result);
                        // On a success reply the stored account is rewritten and the stored
                        // password cleared. LoginActivity is then started with flag login and
                        // FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing LoginActivity
                        // are closed, and this screen finishes.
                        if(json.getString("msg").equals("success")){
                            SPUtil.putString(ResetPswActivity.this,"UserInfo_ACC", MD5Util.convertMD5(user));
                            SPUtil.putString(ResetPswActivity.this,"UserInfo_PSW","");
                            Intent i = new Intent(ResetPswActivity.this, LoginActivity.class);
                            i.putExtra("flag","login");
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ResetPswActivity.this.startActivity(i);
                            finish();
                            showToast("修改密码成功,请重新登录",Toast.LENGTH_SHORT);
                        }else if(json.getInt("code")==1023){
                            showToast("对不起,修改密码失败,请确认密码是否输入正确",Toast.LENGTH_SHORT);
                            refreshBtn();
                        }else if(json.getInt("code")==1001 || json.getInt("code")==1002 ||json.getInt("code")==1003){
                            codeStatus(json.getInt("code"));
                            refreshBtn();
                        }else {
                            showToast("对不起,修改密码失败",Toast.LENGTH_SHORT);
                            refreshBtn();
                        }
                    } catch (JSONException e) {
                        // A reply missing msg, or lacking code when msg is not success, lands here
                        // and is only printed.
                        e.printStackTrace();
                    }

                }
            }
        });
        Map<String, String> param = new HashMap<String, String>();

        param.put("uid", Constant.UID);
        param.put("password", psw);
        param.put("newpassword", newpsw);
        param.put("accesstoken",Constant.TOKEN );
        httpRequestToServer.getDataFromServer_Post("https://api.calligraphy.example/v1/index.php/index/user/repassword",param);

    }
    private void refreshBtn() {
        // Removing the runnable stops the self-reposting animation; the button then gets back its
        // idle background and label.
        handler.removeCallbacks(resetpsw);
        confirm.setGravity(Gravity.CENTER);
        confirm.setBackgroundResource(R.mipmap.btn_loading_h);
        confirm.setText("确认修改");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending animation ticks are removed so the self-reposting runnable stops once the
        // activity is destroyed.
        handler.removeCallbacks(resetpsw);
    }
}
