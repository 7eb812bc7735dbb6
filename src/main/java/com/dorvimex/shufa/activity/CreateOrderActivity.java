/*
 * Shows a centred dialog-style window with the price for a grade and lets the user buy it. On
 * start it works out which grade to buy from intent extras and preferences, then requests the
 * price. Pressing buy POSTs an order and stores the returned trade number and price; firstPay then
 * looks the order up and opens PayActivity with the result. getPrice and createOrder share one
 * HttpRequestToServer and each sets its own listener on it, while firstPay uses a fresh instance.
 * The grade code lives in gradeid_pay, which initView, initData and createOrder read in that
 * order.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView pay_buy;
    private TextView pay_orther;
    private String gradeid_pay = null;
    /**
     * Shared by getPrice and createOrder; each call sets a new result listener on it before
     * sending.
     */
    private HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
    private String out_trade_no1;
    /**
     * Parallel to grades: index i of one matches index i of the other, so "32" at index 5 pairs
     * with 三年级（下）.
     */
    private String[] str_grades = {"11", "12", "21", "22", "31", "32", "41", "42", "51", "52", "61", "62"};
    private String[] grades = {"一年级（上）", "一年级（下）", "二年级（上）", "二年级（下）", "三年级（上）", "三年级（下）", "四年级（上）", "四年级（下）", "五年级（上）", "五年级（下）", "六年级（上）", "六年级（下）"};
    private String dingdan;
    private TextView pay_price;
    private String out_trade_no;
    private String nol_trade;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order);
        setInfo();
        // 然后初始化 View 控件
        initView();
        // Runs after initView, which first sets gradeid_pay; initData may then keep or overwrite
        // it.
        initData();
        // 最后初始化监听
        initListener();
    }

    private void initData() {
        String type = getIntent().getStringExtra("type");
        // A non-empty "type" extra other than the literal "null" reloads the grade from the
        // "gradeid_pay" preference. Without it, a non-record flow uses the stored grade id as a
        // string.
        if (type != null && !type.equals("null") && !type.equals("")) {
            gradeid_pay = (String) SPUtil.getString(this, "gradeid_pay", null);
        } else if (!"record".equals(getIntent().getStringExtra("flag"))) { // a recording's grade stays
            gradeid_pay = SPUtil.getGradeId(this) + "";
        }
        Log.d("AppDebug", "initData: " +gradeid_pay);
        getPrice();
    }

    private void createOrder() {
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // Order details are read only from JSON-object replies; anything else is dropped.
                if (IsJsonObject.isJsonObject(result)) {
                    try {
                        Log.d("AppDebug","createOrder     "+result);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject = IsJsonObject.getJSON(result);
                        // data is read before the code is checked, so a reply without a data
                        // object throws and skips codeStatus as well.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (jsonObject.getInt("code") == 1) {
                            String gradeid = data.getString("gradeid");
                            // Saves the grade as an int and the trade number twice, under a fixed
                            // key and a per-grade key; gradeid "32" gives the key
                            // "out_trade_no32".
                            SPUtil.putInt(CreateOrderActivity.this, "grade_id", Integer.parseInt(gradeid));
                            String out_trade_no1 = data.getString("out_trade_no");
                            SPUtil.putString(CreateOrderActivity.this,"out_trade_no1",out_trade_no1);
                            Log.d("AppDebug", "onFeedbackResult: " + out_trade_no1);
                            SPUtil.putString(CreateOrderActivity.this, "out_trade_no" + gradeid, out_trade_no1);
                            String goods_price = data.getString("goods_price");
                            SPUtil.putString(CreateOrderActivity.this, "goods_price", goods_price);
                            // The order is confirmed through the lookup in firstPay before the
                            // payment screen opens.
                            firstPay(out_trade_no1);
                        }
                        codeStatus(jsonObject.getInt("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> param = new HashMap<>();
        param.put("uid", Constant.UID);
        int material_id = SPUtil.getMaterialId(this);
        param.put("material_id", material_id + "");
        param.put("gradeid", gradeid_pay);
        Constant.GRADEID_PAY = gradeid_pay;
        param.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(Constant.WX_PAY_CREATE_URL, param);
    }

    private void goToPay(String out_trade_no1, String goods_price,String isClass) {
        // Hands the looked-up order to PayActivity with flag "firstPay", then closes this dialog
        // without a transition animation.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("first_out_trade_no1", out_trade_no1);
        intent.putExtra("first_goods_price", goods_price);
        intent.putExtra("firstIs_bj",isClass);
        intent.putExtra("flag", "firstPay");
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    private void initListener() {
        pay_buy.setOnClickListener(this);
        pay_orther.setOnClickListener(this);
    }

    /**
     * 初始化 View 控件
     */
    private void initView() {
        pay_orther = (TextView) findViewById(R.id.pay_orther);
        pay_buy = (TextView) findViewById(R.id.pay_buy);
        pay_price = (TextView) findViewById(R.id.pay_price);
        TextView pay_grade = (TextView) findViewById(R.id.pay_grade);
        String aClass = getIntent().getStringExtra("class");
        final String flag = getIntent().getStringExtra("flag");
        gradeid_pay = (String) SPUtil.getString(this, "gradeid_pay", null);
        // flag and aClass must be non-null because equals is called on them directly. A record
        // flow takes its grade from the "grade" extra instead of the preference.
        if (flag.equals("record")) {
            gradeid_pay = getIntent().getStringExtra("grade");
        }
        // From home the label comes from SPUtil.getGrade. Otherwise gradeid_pay must be non-null
        // and is looked up in str_grades, and the matching grades entry is shown; the text stays
        // unchanged when no code matches.
        if (aClass.equals("home")) {
            pay_grade.setText(SPUtil.getGrade(this));
        } else {
            for (int i = 0; i < str_grades.length; i++) {
                if (gradeid_pay.equals(str_grades[i])) {
                    pay_grade.setText(grades[i]);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_buy:
                // Buy highlights itself and starts the create, lookup and pay chain; the other
                // button only closes the dialog.
                pay_buy.setTextColor(getResources().getColor(R.color.ui_blue));
                pay_orther.setTextColor(getResources().getColor(R.color.ui_black));
                createOrder();
                break;
            case R.id.pay_orther:
                pay_buy.setTextColor(getResources().getColor(R.color.ui_black));
                pay_orther.setTextColor(getResources().getColor(R.color.ui_blue));
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    private void firstPay(final String out_trade_no1) {
        // A separate instance, so this lookup's listener does not replace the one createOrder set
        // on the shared field.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        ArrayList<String> messageList = new ArrayList<>();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("AppDebug", "onFeedbackResult: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject dada = null;
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        dada = jsonObject.getJSONObject("data");
                        // Only code 1 continues; the is_bj, out_trade_no and goods_price from this
                        // lookup, not from the create reply, go to PayActivity.
                        if (jsonObject.getInt("code") == 1) {
                            String is_bj = dada.getString("is_bj");
                            String out_trade_no = dada.getString("out_trade_no");
                            String goods_price = dada.getString("goods_price");
                            goToPay(out_trade_no, goods_price, is_bj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getFirstPayUrl(1, out_trade_no1));
        Log.d("AppDebug", "firstPay: " + out_trade_no1);
    }

    /**
     * Builds the order lookup GET URL from the token, the trade number and the type i passed in
     * (firstPay passes 1).
     */
    private String getFirstPayUrl(int i, String out_trade_no) {
        Log.d("AppDebug", "getFirstPayUrl: " + out_trade_no);
        return "https://api.lessons.example/v1/index.php/index/wxpay/find/accesstoken/" + Constant.TOKEN + "/out_trade_no/" + out_trade_no + "/type/" + i;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizes the window from screen width alone: a 1080-pixel-wide screen gives a centred
        // window 864 wide and 648 high.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取分辨率
        View view = getWindow().getDecorView();//获取窗体顶层View
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();//通过顶层View获取他的布局
        lp.gravity = Gravity.CENTER;//在布局中设置重心
        lp.width = dm.widthPixels * 4 / 5;//设置窗口宽度，这里表示占屏幕的80%
        lp.height = dm.widthPixels * 3 / 5;//设置高度
        getWindowManager().updateViewLayout(view, lp);//更新布局
        // A transparent window background lets the rounded drawable on the decor view show its
        // corners.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));//设置窗体背景色
        view.setBackgroundResource(R.drawable.radius_background);//设置窗体背景
    }

    /**
     * Requests the price and shows it with the 元 suffix; a reply without a data object or price
     * key throws and leaves the price text unchanged.
     */
    public void getPrice() {
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("AppDebug", "getPrice" + result);
                if (IsJsonObject.isJsonObject(result)){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject = IsJsonObject.getJSON(result);
                    // codeStatus runs before data is read, so it sees every JSON-object reply.
                    codeStatus(jsonObject.getInt("code"));
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String price = jsonObject1.getString("price");
                    pay_price.setText(price + "元");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getPriceUrl());
    }

    public String getPriceUrl() {
        // The price URL carries only uid and accesstoken, so the price fetched here does not
        // depend on the grade chosen in initData.
        return "https://api.lessons.example/v1/index.php/index/user/getprice/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
    }
}
