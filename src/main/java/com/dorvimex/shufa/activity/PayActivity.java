/*
 * Shows an order taken from the starting Intent (order number, grade and price) and pays it by
 * WeChat, Alipay or red packet, each by posting the order number and a payment value to
 * Constant.WX_PAY_URL. The "flag" extra, "firstPay" or "lastPay", read in initView, decides which
 * order number and price every later request and price update uses. Each pay method sets its
 * response listener on the shared httpRequestToServer before posting. WeChat outcomes arrive as an
 * OrderEvent over EventBus, and Alipay outcomes come back through AliPayThread and mHandler. The
 * discount state lives in Constant.DISCOUNT_PAY: onCreate clears it, the red-packet row turns it
 * off, and onRestart applies it to the shown price.
 */
package com.dorvimex.shufa.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.impl.ExercisePager;
import com.dorvimex.shufa.alipay.PayResult;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.WXPayBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.OrderEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PayActivity";
    private Button pay_act_orther;
    /**
     * 微信支付相关
     */
    public static final String APPID = "";
    private IWXAPI wxapi;
    private String goods_price2;
    private String goods_price;

    /**
     * 支付宝相关
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView pay_fail;
    private ImageView pay_icon;
    private int payNumber;
    private String replace;
    private LinearLayout back_pre;
    private Button confirm_pay;
    private TextView tv_price;

    private String flag;

    /**
     * The selected payment method. It starts as WeChat and changes only when the WeChat or Alipay
     * row is tapped, and the confirm button branches on it.
     */
    private int pay_type = 0; // 0 微信支付 ， 1支付宝支付 ， 2 红包支付
    private final int PAY_TYPE_WX = 0;
    private final int PAY_TYPE_ZHIFUBAO = 1;
    private final int PAY_TYPE_HONGBAO = 2;

    private String first_out_trade_no1;
    private String last_out_trade_no1;
    private String first_goods_price;
    private String last_goods_price;
    private ImageView hongbao_tick;
    private LinearLayout hongbao_pay;

    /**
     * Step counter for the pay Runnable. It cycles 0, 1, 2, 3 and back to 0, one step on each run.
     */
    private int i = 0;
    private String zhifu_type = null;
    /**
     * Set to false on confirm and stored in SharedPreferences under "firstPay", so the value
     * outlives this screen.
     */
    private boolean firstPay = true;
    private boolean lastPay = true;
    private boolean isPrice = true;
    private boolean isPlay = false;
    /**
     * Drives the repeating pay Runnable on the thread that created the activity. It is kept apart
     * from mHandler, which only carries Alipay results.
     */
    private Handler handler = new Handler();
    private RelativeLayout ll_pay;
    private ImageView wx_tick;
    private ImageView zhifubao_tick;
    private HttpRequestToServer httpRequestToServer;
    private EditText et_yaoqingma;
    private ImageView iv_youhui;
    /**
     * Receives the Alipay result map that AliPayThread posts with what == SDK_PAY_FLAG. It runs on
     * the main thread, so it can show toasts and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the raw map that payV2 returned, and the status code below
                    // is read through it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Stops the button's pay Runnable loop and resets its label before any branch
                    // runs, so every Alipay outcome ends the loop.
                    failForPay();
                    Log.d("vivi", "zhifubaoPay:result     " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // 获取题库数据
                        ExercisePager exercisePager = new ExercisePager(PayActivity.this);
                        // Loads the question bank before moving to HomeActivity. The same three
                        // steps also follow a red-packet success and a WeChat success event.
                        exercisePager.setTextList();
                        startActivity(new Intent(PayActivity.this, HomeActivity.class));
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private LinearLayout wx_pay;
    private LinearLayout zhifubao_pay;
    private LinearLayout yaoqingCode;
    private String firstIs_bj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // 微信支付
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The same app id is used again in weChatPay for PayReq.appId, and the two values must
        // match.
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        Constant.DISCOUNT_PAY = false;
        setInfo();
        httpRequestToServer = new HttpRequestToServer();
        initView();
        initData();
        setData();
        initListener();
        getYaoQingMaData();
        // Pairs with the unregister in onDestroy. While registered, onEventMainThread receives
        // OrderEvent posts.
        EventBus.getDefault().register(this);
    }

    /**
     * Posts the class code and nickname from SharedPreferences, with Constant.UID and
     * Constant.TOKEN, to the join-class endpoint. A reply with code 1 hides the promo-code row. It
     * uses its own HttpRequestToServer rather than the shared field, whose listener the pay
     * methods set before each of their requests.
     */
    private void getYaoQingMaData() {
        // 提交班级信息，成功则隐藏推广码
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // A reply that is not a JSON object is ignored, and the row keeps its current
                // visibility.
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        if (jsonObject.has("code")) {
                            if (jsonObject.getInt("code") == 1) {
                                yaoqingCode.setVisibility(View.GONE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        String banji_code = SPUtil.getString(this, "class_code", null);
        String nickname = SPUtil.getString(this, "nickname", null);
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("banji_code", banji_code);
        parms.put("uid", Constant.UID);
        parms.put("nickname", nickname);
        parms.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post("https://api.calligraphy.example/v1/index.php/index/user/joinbj", parms);
    }

    private void setData() {

    }

    /**
     * Picks the order icon by matching Constant.GRADEID_PAY against str_grades. The two arrays are
     * parallel, and index i in one belongs to index i in the other. For example, "31" is at index
     * 4 and selects order_three_ong. If no entry matches, the icon is left as the layout set it.
     */
    private void initData() {
        String grade = SPUtil.getGrade(this);
        int grades[] = {R.mipmap.order_first_one,
                R.mipmap.order_first_two,
                R.mipmap.order_second_one,
                R.mipmap.order_second_two,
                R.mipmap.order_three_ong,
                R.mipmap.order_three_two,
                R.mipmap.order_fourth_one,
                R.mipmap.order_fourth_two,
                R.mipmap.order_fifth_one,
                R.mipmap.order_fifth_two,
                R.mipmap.order_sixth_one,
                R.mipmap.order_sixth_two,
        };
        String str_grades[] = {"11", "12", "21", "22", "31", "32", "41", "42", "51", "52", "61", "62",};
        for (int i = 0; i < str_grades.length; i++) {
            if (str_grades[i].equals(Constant.GRADEID_PAY)) {
                // 设置头像
                pay_icon.setImageResource(grades[i]);
            }
        }

        // payNumber defaults to 1 in initView. Any other value replaces the icon with the first
        // entry and the title with the full one-to-six set, overriding the match above.
        if (payNumber == 1) {
            pay_grade.setText(replace + "学期");
        } else {
            pay_icon.setImageResource(grades[0]);
            pay_grade.setText("一到六年级全套教材");
        }
    }

    /**
     * Every row and the button route to this activity's onClick, which tells them apart by view
     * id.
     */
    private void initListener() {
        wx_pay.setOnClickListener(this);
        zhifubao_pay.setOnClickListener(this);
        hongbao_pay.setOnClickListener(this);
        confirm_pay.setOnClickListener(this);
        back_pre.setOnClickListener(this);
        et_yaoqingma.setOnClickListener(this);
    }

    private TextView pay_grade;

    /**
     * Binds the views and reads the Intent. The "flag" extra must be present: flag.equals throws
     * if it is null. When flag is neither value, no order number or price is filled in.
     */
    private void initView() {
        pay_grade = (TextView) findViewById(R.id.pay_act_grade);
        String grade = SPUtil.getGrade(this);

        Intent intent = getIntent();
        payNumber = intent.getIntExtra("payNumber", 1);
        flag = intent.getStringExtra("flag");

        // Strips parentheses from the stored grade, so a value like "X(Y)" becomes "XY". initData
        // also uses this value for the title.
        replace = grade.replace("(", "").replace(")", "");


        pay_grade.setText(replace + "学期");

        pay_fail = (TextView) findViewById(R.id.pay_fail);
        pay_icon = (ImageView) findViewById(R.id.pay_icon);

        TextView order_price = (TextView) findViewById(R.id.pay_act_price);
        String goods_price = getIntent().getStringExtra("goodsPrice");

        String out_trade_no1 = getIntent().getStringExtra("outTradeNo1");

        // This goods_price is the local variable declared above, so the field of the same name is
        // not set here.
        goods_price = SPUtil.getString(PayActivity.this, "goods_price", null);
        TextView order_number = (TextView) findViewById(R.id.pay_act_number);
        String out_trade_no = SPUtil.getString(this, "out_trade_no" + SPUtil.getGradeId(this), null);

        wx_pay = (LinearLayout) findViewById(R.id.wx_pay);
        zhifubao_pay = (LinearLayout) findViewById(R.id.zhifubao_pay);
        hongbao_pay = (LinearLayout) findViewById(R.id.hongbao_pay);
        confirm_pay = (Button) findViewById(R.id.confirm_pay);
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单");

        et_yaoqingma = (EditText) findViewById(R.id.et_yaoqingma);
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_youhui = (ImageView) findViewById(R.id.iv_youhui);
        ll_pay = (RelativeLayout) findViewById(R.id.ll_pay);
        wx_tick = (ImageView) findViewById(R.id.wx_tick);
        zhifubao_tick = (ImageView) findViewById(R.id.zhifubao_tick);
        hongbao_tick = (ImageView) findViewById(R.id.hongbao_tick);
        yaoqingCode = (LinearLayout) findViewById(R.id.yaoqing_code);
        // 是否已加入班级
        isClass = SPUtil.getBoolean(this, "isClass", false);
        Log.d("vivi", "initView: " + isClass);
        String price = SPUtil.getString(this, "goods_price", null);
        // For a first payment, firstIs_bj must also be present. Both its "1" and "0" endings hide
        // the promo-code row, and any other value leaves it as in the layout.
        if (flag.equals("firstPay")) {
            first_out_trade_no1 = intent.getStringExtra("first_out_trade_no1");
            first_goods_price = intent.getStringExtra("first_goods_price");
            firstIs_bj = intent.getStringExtra("firstIs_bj");
            order_number.setText("订单号 : " + first_out_trade_no1);
            order_price.setText(first_goods_price + "元");
            tv_price.setText(first_goods_price + "元");
            if (firstIs_bj.endsWith("1")) {
                yaoqingCode.setVisibility(View.GONE);
            } else if (firstIs_bj.endsWith("0")) {
                // 隐藏推广码
                yaoqingCode.setVisibility(View.GONE);
            }
        } else if (flag.equals("lastPay")) {
            last_out_trade_no1 = intent.getStringExtra("last_out_trade_no1");
            last_goods_price = intent.getStringExtra("last_goods_price");
            order_number.setText("订单号 : " + last_out_trade_no1);
            order_price.setText(last_goods_price + "元");
            tv_price.setText(last_goods_price + "元");
            yaoqingCode.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    /**
     * Runs when the activity comes back into view, for example after DiscountActivity. If
     * Constant.DISCOUNT_PAY is off, nothing changes. If it is on, the red-packet toggle is shown
     * as on and the price becomes the order price minus Constant.PAYPRICE, never below zero.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart: " + Constant.DISCOUNT_PAY);
        if (Constant.DISCOUNT_PAY) {
            hongbao_tick.setBackgroundResource(R.mipmap.k_2_12btn_youhuiqun_kai);
        } else {
            return; // no red packet picked: the price shown stays
        }
        // Constant.PAYPRICE and the order price must be numeric strings, or Float.parseFloat
        // throws NumberFormatException.
        float pay_price = Float.parseFloat(Constant.PAYPRICE);
        if (flag.equals("firstPay")) {
            float first_price = Float.parseFloat(first_goods_price);

            if (pay_price >= first_price) {
                tv_price.setText("0.00元");
            } else {
                // The float is printed with one decimal and a "0" is appended. For example, 30.0 -
                // 10.0 gives "20.0", shown as "20.00元". A PAYPRICE of 40 against 30 takes the
                // branch above and shows "0.00元".
                tv_price.setText((first_price - pay_price) + "0元");
            }

        } else {
            float last_price = Float.parseFloat(last_goods_price);

            if (pay_price >= last_price) {
                tv_price.setText("0.00元");
            } else {
                tv_price.setText((last_price - pay_price) + "0元");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_pre:
                // Stores "isToPay" in SharedPreferences before closing, so the screen that reopens
                // can read it.
                SPUtil.putBoolean(this, "isToPay", true);
                finish();
                break;
            case R.id.confirm_pay:
                // Only when checkInter from BaseActivity returns true does the payment start.
                if (checkInter()) {
                    firstPay = false;
                    isPrice = true;
                    SPUtil.putBoolean(this, "firstPay", firstPay);
                    if (pay_type == PAY_TYPE_WX) {    // 微信
                        zhifu_type = "微信";
                        // Starts the button's Runnable loop before the request. Every exit path,
                        // including WeChat not installed, calls failForPay to stop it.
                        handler.post(pay);
                        if (wxapi.isWXAppInstalled()) {
                            wxPay();
                        } else {
                            showToast("请安装微信后再尝试支付", 0);
                            failForPay();
                        }

                    } else if (pay_type == PAY_TYPE_ZHIFUBAO) {
                        zhifu_type = "支付宝";
                        handler.post(pay);
                        zhifubaoPay();   // 支付宝
                    } else if (pay_type == PAY_TYPE_HONGBAO) {
                        zhifu_type = "红包";
                        // For a red-packet payment, this branch only starts the loop and sends no
                        // request.
                        handler.post(pay);
                    }
                }
                break;

            case R.id.et_yaoqingma:
                // Each tap adds another MiTextWatcher to the same field. Once entered text is long
                // enough, every added watcher calls getCode on each change.
                et_yaoqingma.addTextChangedListener(new MiTextWatcher(et_yaoqingma, this, 10));
                break;

            // Works as a toggle. When a discount is already applied, it is switched off and the
            // full price is restored, shown by float formatting such as "30.0元". When no discount
            // is applied, DiscountActivity opens, and onRestart applies its result on return.
            case R.id.hongbao_pay:
                if (Constant.DISCOUNT_PAY) {
                    hongbao_tick.setBackgroundResource(R.mipmap.k_2_12btn_youhuiqun_guan);
                    if (flag.equals("firstPay")) {
                        float first_price = Float.parseFloat(first_goods_price);
                        tv_price.setText(first_price + "元");
                    } else {
                        float last_price = Float.parseFloat(last_goods_price);
                        tv_price.setText(last_price + "元");
                    }
                    Constant.DISCOUNT_PAY = false;
                } else {
                    startActivity(new Intent(this, DiscountActivity.class));
                }
                break;

            case R.id.wx_pay:
                // Sets the method that confirm uses and swaps the tick icons, so exactly one of
                // the two rows shows as selected.
                pay_type = PAY_TYPE_WX;
                if (flag.equals("firstPay")) {
                    if (firstIs_bj.equals("1")) {
                        yaoqingCode.setVisibility(View.GONE);
                    } else if (firstIs_bj.equals("0")) {
                        // 隐藏推广码
                        yaoqingCode.setVisibility(View.GONE);
                    }
                } else {
                    yaoqingCode.setVisibility(View.GONE);
                }
                wx_tick.setImageResource(R.mipmap.btn_tick_h);
                zhifubao_tick.setImageResource(R.mipmap.btn_tick_n);
                break;
            case R.id.zhifubao_pay:
                pay_type = PAY_TYPE_ZHIFUBAO;
                if (flag.equals("firstPay")) {
                    if (firstIs_bj.equals("1")) {
                        yaoqingCode.setVisibility(View.GONE);
                    } else if (firstIs_bj.equals("0")) {
                        // 隐藏推广码
                        yaoqingCode.setVisibility(View.GONE);
                    }
                } else {
                    yaoqingCode.setVisibility(View.GONE);
                }
                wx_tick.setImageResource(R.mipmap.btn_tick_n);
                zhifubao_tick.setImageResource(R.mipmap.btn_tick_h);
                break;
            default:
                break;
        }
    }

    /**
     * 获取推广码接口
     */
    private void getCode() {
        // Checks the promo code typed into et_yaoqingma against the stored order number, read from
        // SharedPreferences under "out_trade_no" plus the grade id.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        // codeStatus from BaseActivity receives every reply code. The 2006 and
                        // 2007 toasts below are shown in addition to whatever it does.
                        codeStatus(jsonObject.getInt("code"));
                        if (jsonObject.getString("code").equals("2006")) {
                            showToast("推广代码不存在", 0);
                        } else if (jsonObject.getString("code").equals("2007")) {
                            showToast("订单不能重复使用推广人优惠", 0);
                        }

                        // On "success", the reduced price from data.goods_price is shown with
                        // ".00" added, so "25" becomes "25.00元". The flags are updated, with
                        // lastPay also stored in SharedPreferences, and the discount icon is
                        // shown. Any other msg restores the first-payment price.
                        if (jsonObject.getString("msg").equals("success")) {
                            lastPay = false;
                            isPlay = true;
                            SPUtil.putBoolean(PayActivity.this, "lastPay", lastPay);
                            // 获取推广码价格
                            isPrice = false;
                            JSONObject object = jsonObject.getJSONObject("data");
                            goods_price = object.getString("goods_price");
                            Log.d("vivi", "onFeedbackResult: " + goods_price);
                            tv_price.setText(goods_price + ".00元");
                            iv_youhui.setVisibility(View.VISIBLE);
                        } else {
                            tv_price.setText(first_goods_price + "元");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        String pay_code = et_yaoqingma.getText().toString();

        String out_trade_no = SPUtil.getString(this, "out_trade_no" + SPUtil.getGradeId(this), null);
        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", out_trade_no);
        params.put("link_code", pay_code);
        params.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(Constant.TUIGUANG_CODE, params);
    }


    /**
     * 支付失败
     */
    private void failForPay() {
        // Removes pending runs of pay, which ends the loop started on confirm. It then resets the
        // confirm button's gravity, padding and label.
        handler.removeCallbacks(pay);
        confirm_pay.setGravity(Gravity.CENTER);
        confirm_pay.setPadding(0, 0, 0, 0);
        confirm_pay.setText("确定");
    }

    Runnable pay = new Runnable() {

        // Advances the counter and schedules itself again 300 ms later. It keeps running until
        // failForPay removes it from handler.
        @Override
        public void run() {
            if (i == 0) {
                i++;
            } else if (i == 1) {
                i++;
            } else if (i == 2) {
                i++;
            } else {
                i = 0;
            }
            // The self-repost is what keeps the loop going. Without removeCallbacks in failForPay
            // it would run for as long as handler's thread lives.
            handler.postDelayed(pay, 300);

        }
    };
    private boolean isClass = false;

    /**
     * 支付宝支付
     */
    private void zhifubaoPay() {
        // The Alipay order uses payment "2" and the same endpoint as WeChat. The response listener
        // starts AliPayThread at once with the raw reply in Constant.ZHIFUBAO_PAY, and the code-1
        // branch then replaces that field with data.app_response.
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "result==zhifubaoPay" + result);
                Constant.ZHIFUBAO_PAY = result;
                AliPayThread aliPayThread = new AliPayThread();
                aliPayThread.start();
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        Log.d(TAG, "onFeedbackResult: " + jsonObject.getInt("code"));
                        // 返回code 是2 表示支付成功
                        codeStatus(jsonObject.getInt("code"));
                        // A reply with code 2 reports success directly. Any code other than 1 or 2
                        // stops the button loop.
                        if (jsonObject.getInt("code") == 2) {
                            showToast("支付成功", 0);
                        } else if (jsonObject.getInt("code") == 1) {
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            String app_response = jsonObjectData.getString("app_response");
                            Constant.ZHIFUBAO_PAY = app_response;
                        } else {
                            failForPay();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> param = new HashMap<>();
        String out_trade_no = SPUtil.getString(this, "out_trade_no" + SPUtil.getGradeId(this), null);
        if (flag.equals("firstPay")) {
            param.put("out_trade_no", first_out_trade_no1);
            Log.d("vivi", out_trade_no + "     zhifubaoPay");
            param.put("payment", "2");
            // gift_id is sent only while a red-packet discount is applied. It carries
            // Constant.YOUHUI_ID, converted to a string.
            if (Constant.DISCOUNT_PAY) {
                param.put("gift_id", "" + Constant.YOUHUI_ID);
            }
            param.put("accesstoken", Constant.TOKEN);
        } else if (flag.equals("lastPay")) {
            param.put("out_trade_no", last_out_trade_no1);
            Log.d("vivi", out_trade_no + "     zhifubaoPay");
            param.put("payment", "2");
            if (Constant.DISCOUNT_PAY) {
                param.put("gift_id", "" + Constant.YOUHUI_ID);
            }
            param.put("accesstoken", Constant.TOKEN);
        }
        Log.d(TAG, "zhifubaoPay: " + param.get("out_trade_no"));
        httpRequestToServer.getDataFromServer_Post(Constant.WX_PAY_URL, param);
    }

    /**
     * 红包支付
     */
    private void hongbaoPay() {
        // Pays with the red packet, payment "3", and sends no gift_id. On "success" it clears the
        // discount, loads the question bank and goes home. Code 2003 reports an expired or missing
        // coupon and stops the loop, and any other code goes to codeStatus.
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "result==pay== hongbao" + result);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);

                        if (jsonObject.getString("msg").equals("success")) {
                            showToast("支付成功", 0);
                            Constant.DISCOUNT_PAY = false;
                            // 获取题库数据
                            ExercisePager exercisePager = new ExercisePager(PayActivity.this);
                            exercisePager.setTextList();
                            startActivity(new Intent(PayActivity.this, HomeActivity.class));
                            finish();
                        } else {
                            if (jsonObject.getInt("code") == 2003) {
                                showToast("支付失败,优惠卷已过期或没有优惠卷", 0);
                                failForPay();
                            } else {
                                codeStatus(jsonObject.getInt("code"));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> param = new HashMap<>();
        String out_trade_no = SPUtil.getString(this, "out_trade_no" + SPUtil.getGradeId(this), null);
        if (flag.equals("firstPay")) {
            param.put("out_trade_no", first_out_trade_no1);
            param.put("payment", "3");
            param.put("accesstoken", Constant.TOKEN);
        } else if (flag.equals("lastPay")) {
            param.put("out_trade_no", last_out_trade_no1);
            param.put("payment", "3");
            param.put("accesstoken", Constant.TOKEN);
        }
        httpRequestToServer.getDataFromServer_Post(Constant.WX_PAY_URL, param);
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        // Parses the reply with Gson into WXPayBean. Code "2001" means failure and "2" means
        // already paid. Any other code launches the WeChat client with data.app_response. Only
        // code "1" keeps the loop running after that launch, and all other codes stop it. The
        // final result arrives later through onEventMainThread.
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "result==pay== wx" + result);
                Gson gson = new Gson();
                WXPayBean bean = gson.fromJson(result, WXPayBean.class);
                Log.d(TAG, "onFeedbackResult: " + bean.getCode());
                if (bean.getCode().equals("2001")) {
                    showToast("支付失败", 0);
                } else if (bean.getCode().equals("2")) {
                    showToast("支付成功", 0);
                } else {
                    weChatPay(bean.getData().getApp_response());    // 微信支付
                    if (bean.getCode().equals("1")) {
                        codeStatus(Integer.parseInt(bean.getCode()));
                    } else {
                        failForPay();
                    }
                }
            }
        });
        Map<String, String> param = new HashMap<>();
        String out_trade_no = SPUtil.getString(this, "out_trade_no" + SPUtil.getGradeId(this), null);
        if (flag.equals("firstPay")) {
            param.put("out_trade_no", first_out_trade_no1);
            param.put("payment", "1");
            // As with Alipay, the discount id is added only when Constant.DISCOUNT_PAY is on, and
            // the payment value "1" marks WeChat.
            if (Constant.DISCOUNT_PAY) {
                param.put("gift_id", "" + Constant.YOUHUI_ID);
            }
            param.put("accesstoken", Constant.TOKEN);
        } else if (flag.equals("lastPay")) {
            param.put("out_trade_no", last_out_trade_no1);
            param.put("payment", "1");
            if (Constant.DISCOUNT_PAY) {
                param.put("gift_id", "" + Constant.YOUHUI_ID);
            }
            param.put("accesstoken", Constant.TOKEN);
        }
        Log.d(TAG, "wxPay: " + param.get("out_trade_no") + "Constant.WX_PAY_URL" + Constant.WX_PAY_URL);
        httpRequestToServer.getDataFromServer_Post(Constant.WX_PAY_URL, param);
    }

    /**
     * 调起微信支付
     */
    private void weChatPay(WXPayBean.DataBean.AppResponseBean app_response) {
        // Copies the server-signed fields from app_response into a PayReq, one for one. The appId
        // must match the id registered in onCreate, and sendReq hands the request to the WeChat
        // app through wxapi.
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = app_response.getPartnerid();
        req.prepayId = app_response.getPrepayid();
        req.nonceStr = app_response.getNoncestr();
        req.timeStamp = app_response.getTimestamp();
        req.packageValue = app_response.getPackagestr();
        req.sign = app_response.getSign();
        wxapi.sendReq(req);
    }

    @Subscribe
    public void onEventMainThread(OrderEvent event) {
        String msg = event.getMessage();
        Log.d("vivi", "onEventMainThread: " + msg);
        if (msg.equals("支付成功")) {

            // 获取题库数据
            ExercisePager exercisePager = new ExercisePager(PayActivity.this);
            exercisePager.setTextList();
            startActivity(new Intent(PayActivity.this, HomeActivity.class));
        } else if (msg.equals("支付失败")) {
            pay_fail.setVisibility(View.VISIBLE);
            wx_pay.setVisibility(View.GONE);
            zhifubao_pay.setVisibility(View.GONE);
            hongbao_pay.setVisibility(View.GONE);
            confirm_pay.setVisibility(View.GONE);
        }
        failForPay();
    }


    private class AliPayThread extends Thread {
        @Override
        public void run() {
            // payV2 is a blocking call, so it runs on this worker thread. It reads
            // Constant.ZHIFUBAO_PAY as the order string at the moment it is called.
            PayTask alipay = new PayTask(PayActivity.this);
            Log.d("vivi", "zhifubaoPay: info           " + Constant.ZHIFUBAO_PAY);
            Map<String, String> result = alipay.payV2(Constant.ZHIFUBAO_PAY, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Hands the result map to mHandler on the main thread, because the views and toasts
            // must not be touched from this thread.
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so events posted after this activity is destroyed are not
        // delivered to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Watches the promo-code field and calls getCode after changes to text that was already at
     * least 5 characters long. The stored max, cursor and context do not affect that check.
     */
    private class MiTextWatcher implements TextWatcher {
        private Context mContext;

        //记录输入的字符个数
        int before_length;
        //记录最大输入框字符
        private int max = 10;
        //光标位置
        int cursor = 0;
        private EditText editText;

        public MiTextWatcher(EditText et_yaoqingma, PayActivity payActivity, int max) {
            this.editText = et_yaoqingma;
            this.mContext = payActivity;
            this.max = max;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //输入字符之前拿到一个长度作为参考
            before_length = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //记录输入时候的光标位置
            cursor = start;

        }

        @Override
        public void afterTextChanged(Editable s) {
            // before_length is the length before the edit. Typing the 5th character gives 4, so no
            // request is sent; typing the 6th gives 5, so getCode runs. Deleting from 5 characters
            // also triggers a request.
            if (before_length >= 5) {
                getCode();
            }
        }

    }
}
