/*
 * Sends a help request with contact details to the server through the xUtils HTTP client and
 * reports the outcome with toasts. onCreate first fills the shared Constant.UID and Constant.TOKEN
 * from saved preferences if they are still null, then binds the views. Pressing the feedback
 * button reads both fields and calls submitContent. That method validates the input and posts the
 * form, and a reply ending in "}" is passed to parseData to check its "state" value.
 */
package com.dorvimex.shufa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.GlobalContants;
import com.dorvimex.shufa.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private Button mFeedback;
    private ImageView btnBack;
    private EditText mEditHelp;
    private EditText mEditContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        // Each value is loaded only when unset, so a value already held in Constant is not
        // replaced by the stored copy.
        if (Constant.UID == null) {
            Constant.UID = SPUtil.getString(this, "uid", null);
        }
        if (Constant.TOKEN == null) {
            Constant.TOKEN = SPUtil.getString(this, "accesstoken", null);
        }
        initView();
    }

    private void initView() {
        btnBack = (ImageView) findViewById(R.id.back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("帮助与反馈");
        mEditHelp = (EditText) findViewById(R.id.help_edit);
        mEditContact = (EditText) findViewById(R.id.help_edit1);
        mFeedback = (Button) findViewById(R.id.feedback);
        btnBack.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.feedback:
                String editHelp = mEditHelp.getText().toString();
                String editContact = mEditContact.getText().toString();
                //提交
                submitContent(editHelp, editContact);
                break;
            default:
                break;
        }
    }

    /**
     * 提交反馈内容
     *
     * @param editHelp    意见
     * @param editContact 联系方式
     */
    private void submitContent(String editHelp, String editContact) {
        // An empty opinion stops the submission with a toast before any request is built.
        if (TextUtils.isEmpty(editHelp)) {
            Toast.makeText(this, "反馈意见不能为空", Toast.LENGTH_SHORT).show();
        } else if (editContact == null) {
            Toast.makeText(this, "反馈意见不能为空", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams("utf-8");
            // The form carries the action name "pub_advice", the shared username from
            // GlobalContants and the two field values.
            params.addBodyParameter("ac", "pub_advice");
            params.addBodyParameter("username", GlobalContants.username);
            params.addBodyParameter("contact_way", editContact);
            params.addBodyParameter("content", editHelp);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A body that does not end in "}" is treated as a non-JSON reply and reported
                    // as server maintenance, without being parsed.
                    if (!result.endsWith("}")) {
                        Toast.makeText(HelpActivity.this, "提交失败，服务器维护中", Toast.LENGTH_SHORT).show();
                    } else {
                        parseData(result);
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException ex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Network or HTTP failures end here with a retry hint. Cancellation and
                    // completion need no handling.
                    Toast.makeText(HelpActivity.this, "提交失败，请重新上传或检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 解析返回的数据
     *
     * @param result
     */
    private void parseData(String result) {
        try {
            JSONObject resultString = new JSONObject(result);
            // username is read before state, so a reply without it throws and no result toast is
            // shown at all.
            String username = resultString.getString("username");
            System.out.print("username==" + username);
            int state = resultString.getInt("state");
            System.out.print("state==" + state);
            // Only a state of 1 counts as success; any other number shows the failure toast.
            if (state != 1) {
                Toast.makeText(this, "上传失败，请重新上传或检查网络", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
