/*
 * Lets a user join a class with a class code, typed or set by an event, and a real name. Every
 * edit of either field runs afterTextChanged. Once the code is a long enough alphanumeric string,
 * that check asks the server about the code, shows the class and school, and enables or disables
 * the start button. Pressing the button posts the code, name, uid and token to the join endpoint.
 * On success it saves the returned class code and the name, adds the code as a push tag and moves
 * on to the class screens. The "type" extra picks the button label, and that label later decides
 * whether a result is set or the home screen is started.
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
import android.widget.Toast;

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
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AddClassActivity extends BaseActivity implements View.OnFocusChangeListener,View.OnClickListener,
        TextWatcher {


    private LinearLayout class_message;
    private EditText et_class_code;
    private ImageView scan;
    private EditText nick_name;
    private Button btn_start;
    private ImageView icon_xingming;
    private ImageView icon_xingming_point;
    private View et_class_code_line;
    private View icon_xingming_point_line;
    private TextView tv_register_title;
    private Button regist_ok_jump;
    private ImageView iv_image_ag;
    private ImageView iv_image_point;
    /**
     * Read from the "type" extra and -1 when it is absent. 0 and 1 switch to join mode, and only 0
     * also skips setResult after a successful join.
     */
    private int type;
    /**
     * Kept so onEventMainThread can read preferences with this activity as the context.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addclass);
        mContext = this;
        setInfo();
        // Paired with the unregister in onDestroy. The subscriber writes to et_class_code and
        // nick_name, which initView assigns just below.
        EventBus.getDefault().register(this);
        initView();
        // Must run after initView because it writes to btn_start. initListener comes last so that
        // prefilling the name happens with the watcher already attached.
        initData();
        initListener();
    }

    private void initData() {

        type = getIntent().getIntExtra("type", -1);
        // Example: type=1 sets the label "加入班级", so a successful join calls setResult(1110).
        // type=-1 keeps "开始快乐习字", so a successful join starts HomeActivity instead.
        if (type ==0 || type==1){
            btn_start.setText("加入班级");
            btn_start.setBackgroundResource(R.mipmap.btn_loading_n2);
        }else {
            btn_start.setText("开始快乐习字");
        }
    }

    private void initListener() {
        // Null when no nickname was saved.
        String nickname = SPUtil.getString(this, "nickname", null);
        nick_name.setOnFocusChangeListener(this);
        nick_name.addTextChangedListener(this);
        // The watcher is already attached, so this prefill fires afterTextChanged. The class code
        // field is still empty at this point, so the info area is hidden and the button is dimmed.
        nick_name.setText(nickname);

        et_class_code.setOnClickListener(this);
        et_class_code.setOnFocusChangeListener(this);
        // The same watcher serves both fields, and afterTextChanged always reads et_class_code.
        // Editing the name while a valid code is entered therefore re-sends the code check on each
        // keystroke.
        et_class_code.addTextChangedListener(this);

        btn_start.setOnClickListener(this);
        scan.setOnClickListener(this);
        tv_register_title.setOnClickListener(this);
        regist_ok_jump.setOnClickListener(this);



    }

    private void initView() {

        iv_image_ag = (ImageView) findViewById(R.id.iv_image_ag);
        iv_image_point = (ImageView) findViewById(R.id.iv_image_point);
        //扫一扫
        scan = (ImageView) findViewById(R.id.scan);
        icon_xingming = (ImageView) findViewById(R.id.icon_xingming);
        icon_xingming_point = (ImageView) findViewById(R.id.icon_xingming_point);
        icon_xingming_point_line = findViewById(R.id.icon_xingming_point_line);
        nick_name = (EditText) findViewById(R.id.nick_name);
        et_class_code_line =  findViewById(R.id.et_class_code_line);
        et_class_code = (EditText) findViewById(R.id.et_class_code);
        btn_start = (Button) findViewById(R.id.btn_start);
        tv_register_title = (TextView) findViewById(R.id.tv_register_title);
        class_message = findViewById(R.id.class_message);
        regist_ok_jump = findViewById(R.id.regist_ok_jump);
        // The skip button starts hidden; its click handler still sets CLASS_CODE to "0" and goes
        // home.
        regist_ok_jump.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start://开始快乐习字
                String class_code = et_class_code.getText().toString();
                String name = nick_name.getText().toString();
                // Checks run in order: empty code, then empty name, then a name of at least two
                // characters. Example: the name "李" has length 1 and falls through to the last
                // toast, "请输入完整的真实姓名".
                if (TextUtils.isEmpty(class_code)) {
                    showToast("请输入班级代码", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(name)) {
                    showToast("请输入真实姓名", Toast.LENGTH_SHORT);
                } else if (nick_name.getText().length() > 1) {//进入主页
                    // A new request object is made for each click, and its listener is set before
                    // the POST is sent.
                    final HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
                    httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                        @Override
                        public void onFeedbackResult(String result) {
                            // A response that is not a JSON object is ignored with no toast, and
                            // so is a JSON object that lacks "code".
                            if (IsJsonObject.isJsonObject(result)) {

                                Log.d("vivi", "joinclass: "+result);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject = IsJsonObject.getJSON(result);
                                    if (jsonObject.has("code")) {
                                        if (jsonObject.getInt("code") == 1) {
                                            showToast("加入班级成功", Toast.LENGTH_SHORT);
                                            // Written before the data fields are read. If reading
                                            // "data" or "banji_code" then throws, the catch shows
                                            // the failure toast, but this flag stays set.
                                            SPUtil.putBoolean(AddClassActivity.this,"isClass",true);
                                            new ExercisePager(AddClassActivity.this).setTextList();
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            // The stored class code comes from the response's
                                            // data.banji_code, not from the typed field. It goes
                                            // to Constant.CLASS_CODE, the push tags and the
                                            // "class_code" preference.
                                            Constant.CLASS_CODE = data.getString("banji_code");
                                            String classCode = data.getString("banji_code");
                                            setTag(classCode);
                                            SPUtil.putString(AddClassActivity.this,"class_code", data.getString("banji_code"));
                                            SPUtil.putString(AddClassActivity.this,"nickname", nick_name.getText().toString());
                                            // The choice rests on the button's text as set in
                                            // initData. Whatever the branch, MyClassActivity is
                                            // then started and this activity finishes.
                                            if (btn_start.getText().equals("加入班级")) {
                                                if(type !=0){
                                                    setResult(1110,new Intent(AddClassActivity.this,HomeActivity.class));
                                                }

                                            }else {
                                                startActivity(new Intent(AddClassActivity.this, HomeActivity.class));
                                            }
                                            startActivity(new Intent(AddClassActivity.this, MyClassActivity.class ));
                                            finish();
                                        } else {
                                            showToast("加入班级失败", Toast.LENGTH_SHORT);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("加入班级失败", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    });

                    Map<String, String> param = new HashMap<>();
                    // The code is trimmed for the join request. The check request in
                    // afterTextChanged sends it untrimmed.
                    param.put("banji_code", et_class_code.getText().toString().trim());
                    param.put("uid", Constant.UID);
                    param.put("nickname", nick_name.getText().toString());
                    param.put("accesstoken", Constant.TOKEN);
                    httpRequestToServer.getDataFromServer_Post("https://api.calligraphy.example/v1/index.php/index/user/joinbj", param);
                } else {
                    showToast("请输入完整的真实姓名", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.regist_ok_jump:
                // The skip path marks the user as having no class with "0" before going home.
                Constant.CLASS_CODE="0";
                startActivity(new Intent(this,HomeActivity.class));
                finish();
                break;
            case R.id.scan:
                Intent intent = new Intent();
                intent.setClass(this, MipcaActivityCapture.class);
                // CLEAR_TOP removes any activities above an existing scanner instance in the task.
                // This activity is not finished here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.tv_register_title://返回
                finish();
                break;
        }
    }

    /**
     * Adds the code to the shared Constant.set and sends the whole set as push tags, so codes
     * added earlier stay tagged. Adding a code already in the set leaves the set unchanged. The
     * response code in the callback is ignored.
     */
    private void setTag(String classCode) {
        Constant.set.add(classCode);
        JPushInterface.setTags(this, Constant.set, new TagAliasCallback() {

            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {

            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field swaps its icon, divider image and underline colour between the _h and _n
        // resources as it gains or loses focus.
        switch (v.getId()) {
            case R.id.nick_name:
                //昵称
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
            case R.id.et_class_code:
                //班级代码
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

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    //班级代码超过6位且只含字母数字时，向服务器校验班级代码
    @Override
    public void afterTextChanged(Editable s) {
        // Example: "abc1234" has length 7 and matches, so a request is sent. "abc123" has only 6
        // characters, and "abc-1234" fails the pattern; both fall to the else branch, which hides
        // the info and dims the button. The length test reads et_class_code, not s, because both
        // fields share this watcher.
        String regex = "[a-zA-Z0-9]+";
        if (et_class_code.getText().toString().length() > 6 && et_class_code.getText().toString().matches(regex)) {
            // The info area is shown as soon as the request is sent, before any reply.
            class_message.setVisibility(View.VISIBLE);
            final HttpRequestToServer httpRequestToServer = new HttpRequestToServer();

            httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
                @Override
                public void onFeedbackResult(String result) {
                    if (IsJsonObject.isJsonObject(result)) {

                        Log.d("vivi", "onFeedbackResult: " + result);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject = IsJsonObject.getJSON(result);
                            if (jsonObject.has("code")) {
                                codeStatus(jsonObject.getInt("code"));
                                // Only code 1 enables the button and restores full opacity. Codes
                                // 1024 and 1025 disable it, and the other branches leave the
                                // enabled state as it was.
                                if (jsonObject.getInt("code") == 1) {

                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data.has("banji_name")) {
                                        ((TextView) findViewById(R.id.registerok_grade)).setText("班级:" + data.getString("banji_name"));
                                        ((TextView) findViewById(R.id.registerok_grade)).setVisibility(View.VISIBLE);
                                    }
                                    if (data.has("school_name")) {
                                        ((TextView) findViewById(R.id.registerok_school)).setText("学校:" + data.getString("school_name"));
                                        ((TextView) findViewById(R.id.registerok_school)).setVisibility(View.VISIBLE);
                                    }
                                    // A disabled state set by code 1024 or 1025 is cleared only
                                    // here, by a later successful check.
                                    btn_start.setEnabled(true);
                                    btn_start.setAlpha(1f);
                                    btn_start.setBackgroundResource(R.mipmap.btn_loading_h);

                                } else if (jsonObject.getInt("code") == 1024) { //班级被锁定，不能加入
                                    btn_start.setEnabled(false);
                                    showToast("班级被锁定，暂时无法加入，请联系老师", Toast.LENGTH_SHORT);
                                }else if (jsonObject.getInt("code") == 1025) { //班级人数已满，不能加入
                                    btn_start.setEnabled(false);
                                    showToast("班级人数超数，请联系老师", Toast.LENGTH_SHORT);
                                }else {
                                    showToast("该班级代码不存在", Toast.LENGTH_SHORT);
                                    class_message.setVisibility(View.INVISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            Map<String, String> map = new HashMap<>();

            map.put("banji_code", et_class_code.getText().toString());
            map.put("accesstoken", Constant.TOKEN);
            httpRequestToServer.getDataFromServer_Post("https://api.calligraphy.example/v1/index.php/index/user/checkbjcode",
                    map);
        } else if (et_class_code.getText().toString().length() == 0) {
            class_message.setVisibility(View.INVISIBLE);
            btn_start.setAlpha(0.6f);
            btn_start.setBackgroundResource(R.mipmap.btn_loading_n2);
        } else {
            class_message.setVisibility(View.INVISIBLE);
            btn_start.setBackgroundResource(R.mipmap.btn_loading_n2);
            btn_start.setAlpha(0.6f);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(RegisterEvent event) {
        String message = event.getMessage();
        et_class_code.setText(message);

        String userName = SPUtil.getString(mContext, "userName", null);
        if (userName!=null){
             nick_name.setText(userName);
        }else {
            nick_name.setText("");
        }
        Log.d("vivi", "initView: "+userName);
    }
}
