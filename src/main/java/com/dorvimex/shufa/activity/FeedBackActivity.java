/*
 * Collects free-text feedback and optional contact details, and posts them to the feedback
 * endpoint. onCreate inflates the layout, binds the views and registers this activity as the click
 * handler for three views: the back area, the "close" text and the send button. Sending requires
 * non-empty feedback text. sendMessage builds the request with the shared user id and access token
 * from Constant, and an asynchronous listener checks the JSON reply for a code of 1.
 */
package com.dorvimex.shufa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_pre;
    private TextView text_list;
    private EditText feed_back;
    private EditText contact_information;
    private Button btn_send_klxz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        setInfo();
        initView();
        initListener();
    }

    private void initListener() {
        back_pre.setOnClickListener(this);
        text_list.setOnClickListener(this);
        btn_send_klxz.setOnClickListener(this);
    }

    private void initView() {
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        text_list = (TextView) findViewById(R.id.text_list);
        // The header text view is reused as a visible close button, and both it and back_pre just
        // finish the activity.
        text_list.setVisibility(View.VISIBLE);
        text_list.setTextSize(18f);
        text_list.setText("关闭");
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("意见反馈");
        feed_back = (EditText) findViewById(R.id.feed_back);
        contact_information = (EditText) findViewById(R.id.contact_information);
        btn_send_klxz = (Button) findViewById(R.id.send_klxz);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_pre:
            case R.id.text_list: {
                finish();
            }
            break;
            case R.id.send_klxz: {
                String feed = feed_back.getText().toString();
                String phone = contact_information.getText().toString();
                // Only the feedback body is validated, so an empty contact field is still sent as
                // an empty string.
                if (!TextUtils.isEmpty(feed)) {
                    sendMessage(feed, phone);
                    // The activity finishes right after the request is started, without waiting
                    // for the listener's reply.
                    finish();
                } else {
                    showToast("内容不能为空", Toast.LENGTH_SHORT);
                }
            }
            default:
                break;
        }
    }

    private void sendMessage(String feed, String phone) {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // Replies that IsJsonObject does not accept as JSON are ignored. A JSON reply with
                // code 1 shows the success toast, and any other code is handed to codeStatus.
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        if (jsonObject.getInt("code") == 1) {
                            showToast("意见反馈已提交成功", Toast.LENGTH_SHORT);
                        } else {
                            codeStatus(jsonObject.getInt("code"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> param = new HashMap();
        param.put("uid", Constant.UID);
        param.put("content", feed);
        param.put("contact", phone);
        param.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(Constant.USER_FEEDBACK, param);
    }
}
