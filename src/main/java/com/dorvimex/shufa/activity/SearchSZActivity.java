/*
 * Looks up a single character by keyword and shows its details. The keyword comes from the
 * launching intent or the search box; getSZData fetches it from the server, and the reply fills
 * the result views, sets Constant.RANGE and Constant.SZ_ID, and stores a grade id. Tapping the
 * result then uses those globals to open either video playback or an order screen, so it relies on
 * a successful search having run first. The side button's label follows the text length, losing
 * focus hides the result, and each window focus change schedules the soft keyboard 300 ms later.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.SearchSZBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.zxing.MipcaActivityCapture;

public class SearchSZActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private static final String TAG = "SearchSZActivity";
    private ImageView sz_search, sz_close;
    private EditText et_search;
    private TextView sz_tv_search, search_keystore, calligraphy_appreciate, ping_yin, bu_shou, zxjg;
    private TextView phrase_one, phrase_two, phrase_three;
    private LinearLayout search_result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        setInfo();
        initView();
        initListener();
     getData();
    }

    /**
     * The intent's result extra takes priority, with szName as the fallback, and a search runs
     * straight away with whichever value is chosen.
     */
    private void getData() {
        String szName = getIntent().getStringExtra("szName");
         et_search.setText(szName);
        String result = getIntent().getStringExtra("result");
        if (result == null) {
            result = szName;
        }
        et_search.setText(result);
        getSZData(result);

        // 接收扫描页传回的数据并重新搜索
        MipcaActivityCapture mipcaActivityCapture =new MipcaActivityCapture();
        // A listener is registered on a freshly constructed MipcaActivityCapture; any data it
        // delivers replaces the search text and starts a new search.
        mipcaActivityCapture.setOnDataTransmissionListener(new MipcaActivityCapture.OnDataTransmissionListener() {
            @Override
            public void dataTransmission(String data) {
                et_search.setText(data);
                Log.d(TAG, "dataTransmission: 222");
                getSZData(data);
            }
        });
    }

    private void initListener() {
        et_search.addTextChangedListener(this);
        et_search.setOnFocusChangeListener(this);
        sz_search.setOnClickListener(this);
        sz_close.setOnClickListener(this);
        sz_tv_search.setOnClickListener(this);
        search_result.setOnClickListener(this);
    }

    private void initView() {
        sz_search = (ImageView) findViewById(R.id.sz_search);
        sz_close = (ImageView) findViewById(R.id.sz_close);
        et_search = (EditText) findViewById(R.id.et_search);
        sz_tv_search = (TextView) findViewById(R.id.sz_tv_search);
        search_keystore = (TextView) findViewById(R.id.search_keystore);
        search_result = (LinearLayout) findViewById(R.id.search_result);
        calligraphy_appreciate = (TextView) findViewById(R.id.calligraphy_appreciate);
        ping_yin = (TextView) findViewById(R.id.ping_yin);
        bu_shou = (TextView) findViewById(R.id.bu_shou);
        phrase_one = (TextView) findViewById(R.id.phrase_one);
        phrase_two = (TextView) findViewById(R.id.phrase_two);
        phrase_three = (TextView) findViewById(R.id.phrase_three);
        zxjg = (TextView) findViewById(R.id.zxjg);
    }

    /**
     * Builds the GET URL from path segments: the material id from SPUtil, then uid, token and
     * keyword appended as they are. For example, material 3 and keyword 永 end in
     * /material_id/3/uid/<uid>/accesstoken/<token>/keywords/永.
     */
    public String getSearchSZUrl(String keywords) {
        int materialId = SPUtil.getMaterialId(this);
        String refreshURL = "https://api.calligraphy.example/v1/index.php/index/search/index/material_id/"
                + materialId + "/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN + "/keywords/" + keywords;

        return refreshURL;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The action depends on Constant.RANGE from the last successful search. With 1,
            // SynchroVideoPlay opens with flag 4 and the id parsed from Constant.SZ_ID, and this
            // screen closes. With 0, CreateOrderActivity opens for payment and this screen stays.
            // Any other value does nothing.
            case R.id.search_result:
                Intent intent = new Intent();
                if (Constant.RANGE.equals("1")) {
                    intent.setClass(SearchSZActivity.this, SynchroVideoPlay.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 4);
                    intent.putExtra("flag2", "last");
                    intent.putExtra("toFirst", "last");
                    bundle.putInt("sz_id", Integer.parseInt(Constant.SZ_ID));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    this.finish();
                }
                else   if (Constant.RANGE.equals("0")) {
                    intent.setClass(SearchSZActivity.this, CreateOrderActivity.class);
                    intent.putExtra("class","search");
                    intent.putExtra("flag","other");
                    intent.putExtra("type","pay");
                    startActivity(intent);
                }

                break;
            case R.id.sz_close:
                // Clearing the text also fires afterTextChanged, which switches the side button
                // back to its cancel label.
                et_search.setText(null);
                search_result.setVisibility(View.GONE);
                search_keystore.setVisibility(View.GONE);
                break;
            case R.id.sz_search:
                // The search icon searches only when there is text, and it leaves the keyboard
                // open.
                if (et_search.length() != 0) {
                    getSZData(et_search.getText().toString());
                }
                break;
            case R.id.sz_tv_search:
                // The text button doubles as cancel: with text it searches and hides the keyboard,
                // and when empty it hides the keyboard and closes the screen.
                if (et_search.getText().toString().length() > 0) {
                    getSZData(et_search.getText().toString());
                    hideSoftKeyboard(et_search, SearchSZActivity.this);
                } else {
                    hideSoftKeyboard(et_search, SearchSZActivity.this);
                    SearchSZActivity.this.finish();
                }
                break;
            default:
                break;
        }
    }




    /**
     * Requests the character by GET and handles the reply in the listener. Code 1 fills the views,
     * stores the range, id and grade id that the result tap needs, and shows the result. Any other
     * code goes to codeStatus and then to a toast.
     */
    public void getSZData(String keywords) {
        HttpRequestToServer h = new HttpRequestToServer();
        h.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String data) {
                Log.d("dev", "getSZData: " + data);
                if (IsJsonObject.isJsonObject(data)) {
                    Gson gson = new Gson();
                    SearchSZBean searchSZBean = gson.fromJson(data, SearchSZBean.class);
                    if (searchSZBean.getCode().equals("1")) {
                        SearchSZBean.DataBean dataBean = searchSZBean.getData();
                        search_keystore.setText(dataBean.getKW_SZ());
                        calligraphy_appreciate.setText(dataBean.getKW_SZ());
                        ping_yin.setText(dataBean.getPINYIN());
                        bu_shou.setText(dataBean.getBUSHOU());
                        phrase_one.setText(dataBean.getZUCI1());
                        phrase_two.setText(dataBean.getZUCI2());
                        phrase_three.setText(dataBean.getZUCI3());
                        zxjg.setText(dataBean.getZXJG());
                        Constant.RANGE=dataBean.getRange();
                        String gradeid = dataBean.getGradeid();
                        SPUtil.putString(SearchSZActivity.this,"gradeid_pay",gradeid);

                        Constant.SZ_ID = dataBean.getId();
                        search_result.setVisibility(View.VISIBLE);
                        search_keystore.setVisibility(View.VISIBLE);


                    } else {
                        codeStatus(Integer.parseInt(searchSZBean.getCode()));
                        // Text made only of Latin letters, such as abc, gets the enter-Chinese
                        // toast, other non-blank text gets the not-found toast, and blank text
                        // gets none.
                        String intPattern = "[a-zA-Z]+";
                        if (et_search.getText().toString().matches(intPattern)) {
                            showToast("请输入中文",Toast.LENGTH_SHORT);
                        } else if (!TextUtils.isEmpty(et_search.getText().toString().trim()))
                            showToast("对不起,没有搜索到该生字",Toast.LENGTH_SHORT);
                    }
                }

            }
        });
        h.getDataFromServer_Get(getSearchSZUrl(keywords));
    }


    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(EditText mEditText, Context mContext) {
        // A null view or context is ignored; otherwise the keyboard attached to the view's window
        // is hidden.
        if (mEditText == null || mContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The label reads search whenever there is text and cancel when the box is empty, matching
        // what sz_tv_search does when clicked.
        if (et_search.length() >= 1) {
            sz_tv_search.setText("搜索");
        } else {
            sz_tv_search.setText("取消");
        }
    }

    /**
     * Handles the delayed message from onWindowFocusChanged by making the box focusable, focusing
     * it and asking the input method to show the keyboard. The message contents are ignored.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            et_search.setFocusable(true);
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
            // 调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) et_search
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_search, 0);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This is sent on every window focus change, both gaining and losing, so each change leads
        // to the keyboard being requested 300 ms later.
        hander.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Leaving the search box hides the result and the keyword, and only a new successful
        // search makes them visible again.
        if (!hasFocus) {
            search_result.setVisibility(View.GONE);
            search_keystore.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending keyboard messages are dropped so that handleMessage does not run after
        // destruction.
        hander.removeCallbacksAndMessages(null);
    }
}
