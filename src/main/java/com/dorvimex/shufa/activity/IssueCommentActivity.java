/*
 * Shows a dialog-sized screen for writing a comment on a video. It takes the target id from the
 * intent extra "videoComment", focuses the input and raises the keyboard after 80 ms, and enables
 * the send button only while the text is non-empty. Send posts ac, fileid, username and content as
 * form fields when the network is available. A reply with state 1 returns result code 1 to the
 * caller and closes; any other state shows a toast. Touches reaching the activity, or a physical
 * back press in the input, also close the screen.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.customview.MyEditText;
import com.dorvimex.shufa.global.GlobalContants;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description： 视频评论页面
 **/
public class IssueCommentActivity extends BaseActivity implements TextWatcher {
    /**
     * 填写评论内容
     */
    private MyEditText et_issuecomment;
    /**
     * 发送按钮
     */
    private Button btn_issuecomment;
    /**
     * The launching intent, kept so it can be handed back as the result data on success.
     */
    private Intent intent;
    /**
     * Sent to the server as the "fileid" field.
     */
    private String videoComment;
    private String TAG = "IssueCommentActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无标题栏，需在setContentView前。
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.issue_videocomment);
        //设置宽度和高度
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setInfo();
        // A touch outside the dialog window closes the screen.
        setFinishOnTouchOutside(true);

        initView();

        initData();


        //对发送按钮进行监听
        btn_issuecomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestToServer();
            }
        });
    }

    private void requestToServer() {
        HttpRequestToServer mHttpRequestToServer = new HttpRequestToServer();
        mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.i(TAG, "onFeedbackResult: result = " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = IsJsonObject.getJSON(result);

                            // A reply without "state" does nothing, with no toast and no close.
                            if (jsonObject.has("state")) {
                                int state = jsonObject.getInt("state");

                                if (state == 1) {
                                    // Result code 1 tells the caller that the comment was posted.
                                    setResult(1, intent);
                                    finish();
                                } else {
                                    showToast("视频评论失败", 0);
                                }
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The content field is read when send is tapped, so it holds whatever text is present at
        // that moment.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "pubvappraise");
        map.put("fileid", videoComment);
        map.put("username", GlobalContants.username);
        map.put("content", et_issuecomment.getText().toString());
        // When offline, no request is made and only a toast is shown.
        if (NetWorkUtil.NetWorkStatus(this)) {
            mHttpRequestToServer.getDataFromServer_Post("http://www.app-server.example/app/appraise.php", map);
        } else {
            showToast("请检查网络状态。。。",0);
        }
    }

    private void initData() {
        intent = getIntent();
        if (intent != null) {
            videoComment = intent.getStringExtra("videoComment");
        }

    }

    private void initView() {
        btn_issuecomment = (Button) findViewById(R.id.btn_issuecomment);
        et_issuecomment = (MyEditText) findViewById(R.id.et_issuecomment);
        // The same padding is reapplied in afterTextChanged after each background change, because
        // a new background drawable may change the view's padding.
        btn_issuecomment.setPadding(7,20,7,20);
        et_issuecomment.addTextChangedListener(this);
        // 获取焦点并延时弹出输入法
        et_issuecomment.setFocusable(true);
        et_issuecomment.setFocusableInTouchMode(true);
        et_issuecomment.requestFocus();
        // The task runs once after 80 ms on the Timer's own thread, then cancels the timer so that
        // thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_issuecomment.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_issuecomment, 0);
                timer.cancel();
            }
        }, 80);

        et_issuecomment.setOnPhysicsBackClick(new MyEditText.BackClickListener() {
            @Override
            public void onPhysicsBackClick() {
                // 隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the focused view's window token before closing.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        });
    }

    /**
     * 点击页面时关闭页面
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Context.getDrawable(int) needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void afterTextChanged(Editable s) {
        // One or more characters enables the button with a white label; clearing the text disables
        // it and greys the label. The check runs only after an edit, so the button's look before
        // the first edit comes from the layout.
        if (et_issuecomment.getText().toString().length() > 0) {
            btn_issuecomment.setBackground(getDrawable(R.drawable.bn_bg_unselected));
            btn_issuecomment.setEnabled(true);
            btn_issuecomment.setPadding(7,20,7,20);
            btn_issuecomment.setTextColor(getResources().getColor(R.color.ui_white));
        } else {
            btn_issuecomment.setBackground(getDrawable(R.drawable.bn_bg_white));
            btn_issuecomment.setEnabled(false);
            btn_issuecomment.setPadding(7,20,7,20);
            btn_issuecomment.setTextColor(getResources().getColor(R.color.ui_much_gray));
        }
    }
}
