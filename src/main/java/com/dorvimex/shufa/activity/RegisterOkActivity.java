/*
 * Post-registration screen where the user types a class code and a real name to join a class, or
 * skips the step. When the class code is longer than six letters or digits, a lookup request runs;
 * a reply with code 1 shows the school and class names and brightens the start button. Pressing
 * the button posts a join request. On success it saves the class code and name, registers the code
 * as a JPush tag, and opens other screens. The launching intent's "type" extra sets the button
 * label and where a successful join leads. A class code can also arrive as an EventBus
 * RegisterEvent, so the activity stays registered on the default bus while it is alive.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.impl.ExercisePager;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.RegisterEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.zxing.MipcaActivityCapture;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册成功
 */
public class RegisterOkActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

    private ImageView iv_image_ag;
    private ImageView iv_image_point;
    private EditText et_class_code;
    private ImageView scan;
    private View et_class_code_line;
    private ImageView icon_xingming;
    private ImageView icon_xingming_point;
    private EditText nick_name;
    private View icon_xingming_point_line;
    private Button btn_start;
    /**
     * Launch mode from the intent extra "type", or -1 when the extra is absent. Values 0 and 1
     * label the button for joining a class, 1 makes a successful join return result 1110, and 2
     * also opens the login screen after a join.
     */
    private int type;
    private TextView tv_register_title;
    private LinearLayout class_message;
    private Button regist_ok_jump;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_ok);
        mContext = this;
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // RegisterEvent posts.
        EventBus.getDefault().register(this);
        setInfo();
        // Views must be looked up first, because initData and initListener both use them.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // Read once at creation; onClick later compares both this value and the button label set
        // here.
        type = getIntent().getIntExtra("type", -1);
        if (type == 0 || type == 1) {
            btn_start.setText("加入班级");
            btn_start.setBackgroundResource(R.mipmap.btn_loading_n2);
        } else {
            btn_start.setText("开始快乐习字");
        }
    }

    private void initListener() {
        String nick_name1 = SPUtil.getString(this, "nickname", null);
        nick_name.setOnFocusChangeListener(this);
        // Both fields share one TextWatcher, but afterTextChanged only reads the class code.
        // Editing the name therefore re-runs the class code check and can send the lookup again.
        nick_name.addTextChangedListener(this);
        // The text is set after the watcher is attached, so afterTextChanged runs once here. With
        // an empty class code it takes the length 0 branch and dims the start button to alpha 0.6.
        nick_name.setText(nick_name1);
        et_class_code.setOnClickListener(this);
        et_class_code.setOnFocusChangeListener(this);
        et_class_code.addTextChangedListener(this);
        btn_start.setOnClickListener(this);
        scan.setOnClickListener(this);
        tv_register_title.setOnClickListener(this);
        regist_ok_jump.setOnClickListener(this);
    }

    private void initView() {
        iv_image_ag = (ImageView) findViewById(R.id.iv_image_ag);
        iv_image_point = (ImageView) findViewById(R.id.iv_image_point);
        scan = (ImageView) findViewById(R.id.scan);

        icon_xingming = (ImageView) findViewById(R.id.icon_xingming);
        icon_xingming_point = (ImageView) findViewById(R.id.icon_xingming_point);

        icon_xingming_point_line = findViewById(R.id.icon_xingming_point_line);
        nick_name = (EditText) findViewById(R.id.nick_name);

        et_class_code_line = findViewById(R.id.et_class_code_line);
        et_class_code = (EditText) findViewById(R.id.et_class_code);

        btn_start = (Button) findViewById(R.id.btn_start);
        tv_register_title = (TextView) findViewById(R.id.tv_register_title);
        class_message = (LinearLayout) findViewById(R.id.class_message);
        regist_ok_jump = (Button) findViewById(R.id.regist_ok_jump);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start://加入班级
                String class_code = et_class_code.getText().toString();
                String name = nick_name.getText().toString();

                // The class code is checked before the name, so only one toast shows per press.
                if (TextUtils.isEmpty(class_code)) {
                    showToast("请输入班级代码", 0);
                    break;
                } else if (TextUtils.isEmpty(name)) {
                    showToast("请输入真实姓名", 0);
                    break;
                }

                // A one-character name is refused with its own toast; a name of two or more
                // characters sends the join request.
                if (nick_name.getText().length() > 1) {
                    HttpRequestToServer httpRequest = new HttpRequestToServer();
                    httpRequest.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                        @Override
                        public void onFeedbackResult(String result) {
                            // A reply that is not JSON, or JSON without a "code" key, ends here
                            // with no toast.
                            if (IsJsonObject.isJsonObject(result)) {
                                Log.d("vivi", "joinclass: " + result);
                                JSONObject classjson = new JSONObject();
                                try {
                                    classjson = IsJsonObject.getJSON(result);
                                    if (classjson.has("code")) {
                                        if (classjson.getInt("code") == 1) {
                                            JSONObject data = classjson.getJSONObject("data");
                                            String classCode = data.getString("banji_code");
                                            showToast("加入班级成功", 0);
                                            // The join state, the class code and the entered name
                                            // are saved through SPUtil. Constant.CLASS_CODE is
                                            // also set for the rest of the app.
                                            SPUtil.putBoolean(RegisterOkActivity.this, "isClass", true);
                                            ExercisePager exercisePager = new ExercisePager(RegisterOkActivity.this);
                                            exercisePager.setTextList();
                                            //存储班级代码
                                            Constant.CLASS_CODE = classCode;
                                            setTag(classCode);
                                            SPUtil.putString(RegisterOkActivity.this, "class_code", classCode);
                                            SPUtil.putString(RegisterOkActivity.this, "nickname", nick_name.getText().toString());
                                            //在注册 入口跳转 到开始练字
                                            if (btn_start.getText().equals("加入班级")) {
                                                //判断是否 是注册的跳转
                                                if (type != 0) {
                                                    // Reached only when the label reads join class and
                                                    // type is 1, since type 0 skips this block. The
                                                    // caller gets result 1110 with a HomeActivity
                                                    // intent.
                                                    Intent resultData = new Intent(RegisterOkActivity.this, HomeActivity.class);
                                                    setResult(1110, resultData);
                                                    finish();
                                                }
                                            } else {
                                                // Runs when the label is the start-writing text,
                                                // which happens for any type other than 0 or 1,
                                                // including the -1 default.
                                                startActivity(new Intent(RegisterOkActivity.this, HomeActivity.class));
                                                finish();
                                            }
                                            // Checked separately from the branches above, so type
                                            // 2 starts HomeActivity and then LoginActivity with
                                            // flag "login".
                                            if(type == 2) {
                                                Intent intent = new Intent(RegisterOkActivity.this,LoginActivity.class);
                                                intent.putExtra("flag", "login");
                                                startActivity(intent);
                                            }
                                            // Runs after every successful join, whatever the
                                            // branches above did: MyClassActivity is opened and
                                            // this activity finishes.
                                            startActivity(new Intent(RegisterOkActivity.this, MyClassActivity.class));
                                            RegisterOkActivity.this.finish();
                                        } else {
                                            showToast("加入班级失败", 0);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("加入班级失败", 0);
                                }
                            }
                        }
                    });
                    Map<String, String> map_join_class = new HashMap<String, String>();
                    // The class code is trimmed for the join request, while the lookup in
                    // afterTextChanged sends it untrimmed.
                    map_join_class.put("banji_code", et_class_code.getText().toString().trim());
                    map_join_class.put("uid", Constant.UID);
                    map_join_class.put("nickname", nick_name.getText().toString());
                    map_join_class.put("accesstoken", Constant.TOKEN);
                    // POST body holds the class code, the user id, the nickname and the access
                    // token, all taken from Constant or the fields at press time.
                    httpRequest.getDataFromServer_Post("https://api.app.example/v1/index.php/index/user/joinbj", map_join_class);
                } else {
                    showToast("请输入完整的真实姓名", 0);
                }
                break;
            case R.id.scan:
                Intent intent = new Intent();
                intent.setClass(this, MipcaActivityCapture.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing scanner instance in the task and
                // closes the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.tv_register_title:
                finish();
                break;
            case R.id.regist_ok_jump://跳过
                // Skipping stores "0" as the class code and goes straight to HomeActivity without
                // saving anything through SPUtil.
                Constant.CLASS_CODE = "0";
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }

    /**
     * Wraps the single class code in a one-element set, because JPushInterface.setTags takes a set
     * of tags.
     */
    private void setTag(String classCode) {
        Set<String> classCodeList = new HashSet<>();
        classCodeList.add(classCode);
        // 调用JPush API设置Tag
        JPushInterface.setTags(this, classCodeList, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // The callback only logs the status code; a failed tag update is not retried or
                // shown to the user.
                Log.d("vivi", "gotResult: " + i);
            }
        });
    }

    /**
     * 输入框焦点变化时切换下划线颜色和图标
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused field gets a blue underline and "_h" icons; losing focus restores a grey
        // underline and "_n" icons.
        switch (v.getId()) {
            case R.id.et_class_code:
                if (hasFocus) {
                    et_class_code_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    iv_image_ag.setImageResource(R.mipmap.class_code_h);
                    iv_image_point.setImageResource(R.mipmap.fenge_line_h);
                } else {
                    et_class_code_line.setBackgroundColor(Color.parseColor("#666666"));
                    iv_image_ag.setImageResource(R.mipmap.class_code_n);
                    iv_image_point.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
            case R.id.nick_name:
                if (hasFocus) {
                    icon_xingming_point_line.setBackgroundColor(Color.parseColor("#0087d5"));
                    icon_xingming.setImageResource(R.mipmap.icon_xingmings_h);
                    icon_xingming_point.setImageResource(R.mipmap.fenge_line_h);
                } else {
                    icon_xingming_point_line.setBackgroundColor(Color.parseColor("#666666"));
                    icon_xingming.setImageResource(R.mipmap.icon_xingmings_n);
                    icon_xingming_point.setImageResource(R.mipmap.fenge_line_n);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //改变前
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //改变中
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //改变后
        String mList = "[a-zA-Z0-9]+";
        // The lookup needs more than six characters, all ASCII letters or digits. "AB12345" (7
        // characters) sends a request; "AB1234" (6) or "AB1234-" (7, with a dash) falls to the
        // last branch. Every qualifying keystroke sends a new request.
        if (et_class_code.getText().toString().length() > 6 && et_class_code.getText().toString().matches(mList)) {
            class_message.setVisibility(View.VISIBLE);
            HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
            httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String result) {
                    if (IsJsonObject.isJsonObject(result)) {
                        Log.d("vivi", "onFeedbackResult: " + result);
                        JSONObject classjson = new JSONObject();
                        try {
                            classjson = IsJsonObject.getJSON(result);
                            if (classjson.has("code")) {
                                // codeStatus receives every returned code, including failures,
                                // before the success check.
                                codeStatus(classjson.getInt("code"));
                                if (classjson.getInt("code") == 1) {
                                    JSONObject data = classjson.getJSONObject("data");
                                    // The school and class rows are filled and shown only when the
                                    // reply carries those keys, so a partial reply shows only one
                                    // row.
                                    if (data.has("banji_name")) {
                                        ((TextView) findViewById(R.id.registerok_grade)).setText("班级:" + data.getString("banji_name"));
                                        ((TextView) findViewById(R.id.registerok_grade)).setVisibility(View.VISIBLE);
                                    }
                                    if (data.has("school_name")) {
                                        ((TextView) findViewById(R.id.registerok_school)).setText("学校:" + data.getString("school_name"));
                                        ((TextView) findViewById(R.id.registerok_school)).setVisibility(View.VISIBLE);
                                    }
                                    btn_start.setAlpha(1);
                                    btn_start.setBackgroundResource(R.mipmap.btn_loading_h);
                                } else {
                                    // A non-1 code hides the info panel but leaves the button as
                                    // it was.
                                    class_message.setVisibility(View.INVISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            Map<String, String> check_class = new HashMap<String, String>();
            check_class.put("banji_code", et_class_code.getText().toString());
            check_class.put("accesstoken", Constant.TOKEN);
            httpRequestToServer.getDataFromServer_Post("https://api.app.example/v1/index.php/index/user/checkbjcode", check_class);
        } else if (et_class_code.getText().toString().length() == 0) {
            class_message.setVisibility(View.INVISIBLE);
            btn_start.setAlpha((float) 0.6);
            btn_start.setBackgroundResource(R.mipmap.btn_loading_n2);
        } else {
            class_message.setVisibility(View.INVISIBLE);
            btn_start.setBackgroundResource(R.mipmap.btn_loading_n2);
            btn_start.setAlpha((float) 0.6);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(RegisterEvent event) {
        String result = event.getMessage();
        // Setting the text fires afterTextChanged, so a qualifying code from the event starts the
        // lookup at once.
        et_class_code.setText(result);
        // The name comes from the "userName" key, not the "nickname" key read in initListener.
        // When it is absent the field is cleared rather than left as it was.
        String nick_name1 = SPUtil.getString(mContext, "userName", null);
        if (nick_name1 != null) {
            nick_name.setText(nick_name1);
        } else {
            nick_name.setText("");
        }
        Log.d("vivi", "initView: " + nick_name1);
    }
}
