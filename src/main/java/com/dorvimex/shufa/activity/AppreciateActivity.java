/*
 * Shows calligraphy images of one word in five script styles, with a tab row to pick the style and
 * horizontal swipes to page through its images. getData posts the word from the launching intent
 * and fills one URL list per style from the JSON reply, and the regular-script list is shown
 * first. The selected style is not stored as an index: swipes find it by checking which of the
 * five underline views is currently shown, and setLineColor keeps exactly one underline visible.
 * preIndex and nextIndex are shared by every style and are reset to 0 and 1 whenever a tab is
 * clicked.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.AppreciateBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书法欣赏
 * **/
public class AppreciateActivity extends BaseActivity  implements View.OnClickListener {
    private TextView tvKaiTi;
    private TextView tvZhuanTi;
    private TextView tvXingTi;
    private TextView tvLiTi;
    private TextView tvCaoTi;
    private TextView tvNumber;
    private View kaitiLine;
    private View zhuantiLine;
    private View litiLine;
    private View caotiLine;
    private View xingtiLine;
    private ImageView iconFont;
    /**
     * Key of the last clicked tab; setLineColor branches on this string, and it is assigned in
     * onClick before that call.
     */
    private String color = null;
    private TextView tvTitle;
    private LinearLayout back;
    private String kwSz;
    private Context mContext;
    /**
     * Image URL lists per style, taken from the server reply; they stay null until a reply with
     * code 1 arrives.
     */
    private List<String> caoshu;
    private List<String> kaishu;
    private List<String> lishu;
    private List<String> xinshu;
    private List<String> zhuanshu;
    /**
     * preIndex is the index of the image on screen and nextIndex is normally one past it, so the
     * pair starts at 0/1 for the first image and becomes 1/2 after one forward swipe.
     */
    private int preIndex = 0;
    private int nextIndex = 1;
    /**
     * Receives only the touches passed on in onTouchEvent, so flings are detected only where no
     * child view consumes the touch.
     */
    private GestureDetector mGdetector;
    private static final String TAG = "AppreciateActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appcreciate);
        mContext = this;
        //手势识别器
        mGdetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            //滑动事件
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Direction is decided only from the horizontal start and end of the fling: a
                // start at x=300 and an end at x=100 goes forward, and equal x values do nothing.
                float touchX = e1.getX();
                float touchX2 = e2.getX();
                if (touchX > touchX2) { //从右向左
                    //显示下一张
                    NextStep();
                } else if (touchX < touchX2) {//从左向右
                    //显示上一张
                    PreStep();
                }
                // The base SimpleOnGestureListener returns false, so the fling is not reported as
                // consumed.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        initView();
        setListener();
        getData();
    }

    /**
     * Picks the list of the selected style by testing underlines in the order kaiti, caoti,
     * xingti, liti, zhuanti; the first one shown wins, and if none is shown nothing happens.
     */
    private void PreStep() {
        if (kaitiLine.isShown()) {
            preIcon(kaishu);
        } else if (caotiLine.isShown()) {
            preIcon(caoshu);
        } else if (xingtiLine.isShown()) {
            preIcon(xinshu);
        } else if (litiLine.isShown()) {
            preIcon(lishu);
        } else if (zhuantiLine.isShown()) {
            preIcon(zhuanshu);
        }
    }

    /**
     * Steps back one image. With preIndex 2 it loads index 1, shows "2/n" and moves the pair from
     * 2/3 to 1/2.
     */
    private void preIcon(final List<String> kaishu) {
        Log.d(TAG, "preIndex: " + preIndex + " nextIndex= " + nextIndex);
        // At the first image only a toast is shown, and nextIndex is put back to 1 so the pair
        // stays 0/1.
        if (preIndex == 0) {
            showToast("已经是第一张图片了", 0);
            nextIndex = 1;
        } else {
            Glide.with(mContext).load(kaishu.get(preIndex - 1)).into(iconFont);
            // Before the decrement, preIndex equals the 1-based position of the image just loaded,
            // so it is used directly as the counter.
            tvNumber.setText(preIndex + "/" + kaishu.size());
            nextIndex--;
            preIndex--;
        }
    }

    private void NextStep() {
        if (kaitiLine.isShown()) {
            nextIcon(kaishu);
        } else if (caotiLine.isShown()) {
            nextIcon(caoshu);
        } else if (xingtiLine.isShown()) {
            nextIcon(xinshu);
        } else if (litiLine.isShown()) {
            nextIcon(lishu);
        } else if (zhuantiLine.isShown()) {
            nextIcon(zhuanshu);
        }
    }

    /**
     * Steps forward one image. A null list, meaning the style has no data yet, is ignored.
     */
    private void nextIcon(List<String> font) {
        if (font != null) {
            // nextIndex equal to the size means the last image is on screen. For example, with
            // size 3 and pair 2/3 the toast appears and nothing moves.
            if (nextIndex == font.size()) {
                showToast("已经是最后一张图片了", 0);
                // Pins preIndex to the last index so a backward swipe starts from the last image.
                preIndex = font.size() - 1;
            } else {
                Glide.with(mContext).load(font.get(nextIndex + 0)).into(iconFont);
                // nextIndex is 0-based, so one is added for the displayed position: loading index
                // 1 of 4 shows "2/4".
                tvNumber.setText((nextIndex + 1) + "/" + font.size());
                nextIndex++;
                preIndex++;
            }
        }
    }

    /**
     * Sends the word-lookup request. The result is handled only in the callback, so the lists and
     * the first image appear after the reply and not when this method returns.
     */
    private void getData() {
        kwSz = getIntent().getStringExtra("kwSz");
        //请求网络
        HttpRequestToServer request = new HttpRequestToServer();
        // The listener is registered before the request is posted so the reply has somewhere to
        // go.
        request.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String data) {
                Log.d(TAG, "onFeedbackResult: " + data);
                // Replies that are not a JSON object are dropped without any message.
                if (IsJsonObject.isJsonObject(data)) {
                    Gson gson = new Gson();
                    AppreciateBean appreciateBean = gson.fromJson(data, AppreciateBean.class);
                    // Only code 1 fills the lists. With any other code every list stays null, and
                    // swipes and tabs show nothing new.
                    if (appreciateBean.getCode() == 1) {
                        AppreciateBean.DataBean dataBean = appreciateBean.getData();
                        caoshu = dataBean.getCaoshu();
                        kaishu = dataBean.getKaishu();
                        // Regular script is shown first, which matches the kaiti tab being styled
                        // as selected in initView.
                        setIcon(kaishu);//设置图片
                        tvNumber.setText(1 + "/" + kaishu.size());
                        lishu = dataBean.getLishu();
                        xinshu = dataBean.getXinshu();
                        zhuanshu = dataBean.getZhuanshu();
                    }
                }
            }
        });
        Log.d(TAG, "getData: " + getExplainUrl());
        // Form fields of the POST: the word from the intent extra "kwSz" and the access token
        // constant.
        Map<String, String> maps = new HashMap<>();
        maps.put("word", kwSz);
        maps.put("accesstoken", Constant.TOKEN);
        request.getDataFromServer_Post(getExplainUrl(), maps);
    }

    /**
     * Loads the first URL of the list. For a null or empty list the image view keeps whatever it
     * showed before.
     */
    private void setIcon(List<String> kaishu) {
        if (kaishu != null && !kaishu.isEmpty()) {
            Glide.with(mContext).load(kaishu.get(0)).into(iconFont);
        }
    }

    /**
     * Lets a tab click show a counter before data arrives, for example "1/0" for a null list.
     */
    private int sizeOf(List<String> list) {
        return list == null ? 0 : list.size();
    }

    //书法欣赏链接
    private String getExplainUrl() {
        String url = "https://api.calligraphy.example/v1/index.php/index/wordsyn/wt/word/";
        return url;
    }

    //监听事件
    private void setListener() {
        tvCaoTi.setOnClickListener(this);
        tvKaiTi.setOnClickListener(this);
        tvLiTi.setOnClickListener(this);
        tvXingTi.setOnClickListener(this);
        tvZhuanTi.setOnClickListener(this);
        back.setOnClickListener(this);
        tvNumber.setOnClickListener(this);
    }

    /**
     * Passes each touch that reaches the activity to the gesture detector before the default
     * handling runs.
     */
    public boolean onTouchEvent(MotionEvent event) {
        mGdetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Binds the views. It must run before setListener and getData, which use these fields.
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back_pre);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("书法欣赏");

        iconFont = (ImageView) findViewById(R.id.icon_font);//中心图标ImageView
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvKaiTi = (TextView) findViewById(R.id.tv_kaiti);
        tvXingTi = (TextView) findViewById(R.id.tv_xingti);
        tvLiTi = (TextView) findViewById(R.id.tv_liti);
        tvCaoTi = (TextView) findViewById(R.id.tv_caoti);
        // Styles the kaiti tab as selected at startup with 18-size black text; the other tabs keep
        // their layout styling.
        tvKaiTi.setTextSize(18);
        tvKaiTi.setTextColor(Color.BLACK);
        tvZhuanTi = (TextView) findViewById(R.id.tv_zhuanti);

        kaitiLine = findViewById(R.id.kaiti_line);
        xingtiLine = findViewById(R.id.xingti_line);
        litiLine = findViewById(R.id.liti_line);
        caotiLine = findViewById(R.id.caoti_line);
        zhuantiLine = findViewById(R.id.zhuanti_line);
    }

    @Override
    public void onClick(View v) {
        // Each style tab sets the style key, restyles the tabs, shows the first image of that list
        // and resets the pair to 0/1. The tvNumber click falls through to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.back_pre:
                finish();
                break;
            case R.id.tv_caoti:
                color = "caoti";
                setLineColor();
                setIcon(caoshu);
                tvNumber.setText(1 + "/" + sizeOf(caoshu));
                preIndex = 0;
                nextIndex = 1;
                break;
            case R.id.tv_kaiti:
                color = "kaiti";
                tvNumber.setText(1 + "/" + sizeOf(kaishu));
                preIndex = 0;
                nextIndex = 1;
                setLineColor();
                setIcon(kaishu);
                break;
            case R.id.tv_liti:
                color = "liti";
                setLineColor();
                setIcon(lishu);
                tvNumber.setText(1 + "/" + sizeOf(lishu));
                preIndex = 0;
                nextIndex = 1;
                break;
            case R.id.tv_xingti:
                color = "xingti";
                setLineColor();
                setIcon(xinshu);
                tvNumber.setText(1 + "/" + sizeOf(xinshu));
                preIndex = 0;
                nextIndex = 1;
                break;
            case R.id.tv_zhuanti:
                color = "zhuanti";
                setLineColor();
                setIcon(zhuanshu);
                tvNumber.setText(1 + "/" + sizeOf(zhuanshu));
                preIndex = 0;
                nextIndex = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Makes the chosen style's underline visible, makes the other four invisible, and sets that
     * tab to size 18 black while the other tabs get size 15 grey. PreStep and NextStep depend on
     * exactly one underline being shown.
     */
    private void setLineColor() {
        if (color.equals("kaiti")) {
            kaitiLine.setVisibility(View.VISIBLE);
            xingtiLine.setVisibility(View.INVISIBLE);
            caotiLine.setVisibility(View.INVISIBLE);
            litiLine.setVisibility(View.INVISIBLE);
            zhuantiLine.setVisibility(View.INVISIBLE);

            tvKaiTi.setTextSize(18);
            tvLiTi.setTextSize(15);
            tvCaoTi.setTextSize(15);
            tvXingTi.setTextSize(15);
            tvZhuanTi.setTextSize(15);

            tvKaiTi.setTextColor(Color.BLACK);
            tvCaoTi.setTextColor(Color.parseColor("#929292"));
            tvLiTi.setTextColor(Color.parseColor("#929292"));
            tvXingTi.setTextColor(Color.parseColor("#929292"));
            tvZhuanTi.setTextColor(Color.parseColor("#929292"));
        } else if (color.equals("caoti")) {
            kaitiLine.setVisibility(View.INVISIBLE);
            xingtiLine.setVisibility(View.INVISIBLE);
            caotiLine.setVisibility(View.VISIBLE);
            litiLine.setVisibility(View.INVISIBLE);
            zhuantiLine.setVisibility(View.INVISIBLE);

            tvKaiTi.setTextSize(15);
            tvLiTi.setTextSize(15);
            tvCaoTi.setTextSize(18);
            tvXingTi.setTextSize(15);
            tvZhuanTi.setTextSize(15);

            tvKaiTi.setTextColor(Color.parseColor("#929292"));
            tvCaoTi.setTextColor(Color.BLACK);
            tvLiTi.setTextColor(Color.parseColor("#929292"));
            tvXingTi.setTextColor(Color.parseColor("#929292"));
            tvZhuanTi.setTextColor(Color.parseColor("#929292"));
        } else if (color.equals("liti")) {
            kaitiLine.setVisibility(View.INVISIBLE);
            xingtiLine.setVisibility(View.INVISIBLE);
            caotiLine.setVisibility(View.INVISIBLE);
            litiLine.setVisibility(View.VISIBLE);
            zhuantiLine.setVisibility(View.INVISIBLE);

            tvKaiTi.setTextSize(15);
            tvLiTi.setTextSize(18);
            tvCaoTi.setTextSize(15);
            tvXingTi.setTextSize(15);
            tvZhuanTi.setTextSize(15);

            tvKaiTi.setTextColor(Color.parseColor("#929292"));
            tvCaoTi.setTextColor(Color.parseColor("#929292"));
            tvLiTi.setTextColor(Color.BLACK);
            tvXingTi.setTextColor(Color.parseColor("#929292"));
            tvZhuanTi.setTextColor(Color.parseColor("#929292"));
        } else if (color.equals("xingti")) {
            kaitiLine.setVisibility(View.INVISIBLE);
            xingtiLine.setVisibility(View.VISIBLE);
            caotiLine.setVisibility(View.INVISIBLE);
            litiLine.setVisibility(View.INVISIBLE);
            zhuantiLine.setVisibility(View.INVISIBLE);

            tvKaiTi.setTextSize(15);
            tvLiTi.setTextSize(15);
            tvCaoTi.setTextSize(15);
            tvXingTi.setTextSize(18);
            tvZhuanTi.setTextSize(15);

            tvKaiTi.setTextColor(Color.parseColor("#929292"));
            tvCaoTi.setTextColor(Color.parseColor("#929292"));
            tvLiTi.setTextColor(Color.parseColor("#929292"));
            tvXingTi.setTextColor(Color.BLACK);
            tvZhuanTi.setTextColor(Color.parseColor("#929292"));
        } else {
            kaitiLine.setVisibility(View.INVISIBLE);
            xingtiLine.setVisibility(View.INVISIBLE);
            caotiLine.setVisibility(View.INVISIBLE);
            litiLine.setVisibility(View.INVISIBLE);
            zhuantiLine.setVisibility(View.VISIBLE);

            tvKaiTi.setTextSize(15);
            tvLiTi.setTextSize(15);
            tvCaoTi.setTextSize(15);
            tvXingTi.setTextSize(15);
            tvZhuanTi.setTextSize(18);

            tvKaiTi.setTextColor(Color.parseColor("#929292"));
            tvCaoTi.setTextColor(Color.parseColor("#929292"));
            tvLiTi.setTextColor(Color.parseColor("#929292"));
            tvXingTi.setTextColor(Color.parseColor("#929292"));
            tvZhuanTi.setTextColor(Color.BLACK);
        }
    }

}
