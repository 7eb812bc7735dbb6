/*
 * Activates a study card. The user enters a card number and password and picks a textbook in
 * SelectMaterialActivity, whose confirm result supplies gradesId and the label shown. activate
 * checks the inputs, disables the button and POSTs the card data together with Constant.UID and
 * Constant.TOKEN. Success refreshes the stored pay state through a view-less ExercisePager, then
 * leaves. Every way out (success, back button, back key) goes through leave, so the caller always
 * receives 280.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.impl.ExercisePager;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习卡: activates a study card (number and password) for the textbook chosen in
 * SelectMaterialActivity. Leaves with result code 280 so HomeActivity reloads the "my" tab.
 */
public class StudyCardsActivity extends BaseActivity implements View.OnClickListener {

    private static final String STUDY_CARD_URL = "https://api.calligraphy.example/v1/index.php/index/user/studycard";
    /**
     * The request code for SelectMaterialActivity, matched in onActivityResult.
     */
    private static final int REQUEST_MATERIAL = 1;
    /** SelectMaterialActivity's confirm code; its back button gives 392, the back key 280. */
    private static final int RESULT_MATERIAL_OK = 2184;

    private EditText etCardSn;
    private EditText etCardPwd;
    private TextView tvMaterial;
    private Button btnActivate;
    /**
     * -1 means no textbook has been chosen yet, and activate refuses to send until one is.
     */
    private int gradesId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_cards);
        setInfo();
        LinearLayout back = (LinearLayout) findViewById(R.id.back_pre);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("学习卡");
        etCardSn = (EditText) findViewById(R.id.et_card_sn);
        etCardPwd = (EditText) findViewById(R.id.et_card_pwd);
        LinearLayout llMaterial = (LinearLayout) findViewById(R.id.ll_material);
        tvMaterial = (TextView) findViewById(R.id.tv_material);
        btnActivate = (Button) findViewById(R.id.btn_activate);
        back.setOnClickListener(this);
        llMaterial.setOnClickListener(this);
        btnActivate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_pre:
                leave();
                break;
            case R.id.ll_material:
                startActivityForResult(new Intent(this, SelectMaterialActivity.class), REQUEST_MATERIAL);
                break;
            case R.id.btn_activate:
                activate();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 392 (back button) and 280 (back key) keep the current choice.
        if (requestCode == REQUEST_MATERIAL && resultCode == RESULT_MATERIAL_OK
                && data != null && data.hasExtra("grades_id")) {
            // The -1 default is never used here, because hasExtra was checked first.
            gradesId = data.getIntExtra("grades_id", -1);
            tvMaterial.setText(data.getStringExtra("material"));
        }
    }

    /**
     * Checks run in a fixed order: card number, password, textbook, network. Only the first one
     * that fails shows its toast, and nothing is sent.
     */
    private void activate() {
        String cardSn = etCardSn.getText().toString().trim();
        String cardPwd = etCardPwd.getText().toString().trim();
        if (TextUtils.isEmpty(cardSn)) {
            showToast("请输入学习卡卡号", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(cardPwd)) {
            showToast("请输入学习卡密码", Toast.LENGTH_SHORT);
            return;
        }
        if (gradesId == -1) {
            showToast("请选择教材", Toast.LENGTH_SHORT);
            return;
        }
        if (!checkInter()) {
            return;
        }
        // Disabled while the request is pending, so repeated taps do not send the card twice.
        // Every reply turns it back on before the reply is parsed.
        btnActivate.setEnabled(false);
        HttpRequestToServer http = new HttpRequestToServer();
        http.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                btnActivate.setEnabled(true);
                if (!IsJsonObject.isJsonObject(result)) {
                    showToast("激活失败，请稍后再试", Toast.LENGTH_SHORT);
                    return;
                }
                try {
                    JSONObject json = IsJsonObject.getJSON(result);
                    int code = json.getInt("code");
                    // codeStatus sees every reply code, including 1, before the success or failure
                    // branch runs.
                    codeStatus(code);
                    if (code == 1) {
                        showToast("学习卡激活成功", Toast.LENGTH_SHORT);
                        // The card unlocks lessons: refresh the stored pay state.
                        new ExercisePager(StudyCardsActivity.this).setTextList();
                        leave();
                    } else {
                        String msg = json.optString("msg");
                        // Shows the server's msg when it has one, otherwise a generic failure
                        // text.
                        showToast(TextUtils.isEmpty(msg) ? "激活失败" : msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    // Reached, for example, when the reply is JSON but has no integer "code".
                    showToast("激活失败，请稍后再试", Toast.LENGTH_SHORT);
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("card_sn", cardSn);
        params.put("card_pwd", cardPwd);
        params.put("grades_id", String.valueOf(gradesId));
        params.put("uid", Constant.UID);
        params.put("accesstoken", Constant.TOKEN);
        http.getDataFromServer_Post(STUDY_CARD_URL, params);
    }

    private void leave() {
        // The result code is 280 whether or not a card was activated. The intent names
        // HomeActivity but carries no extras.
        setResult(280, new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back button, so the result is set before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
