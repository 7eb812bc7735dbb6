/*
 * Runs a red-envelope lottery screen. On creation it reads the cached draw and share flags, builds
 * the views, wires the buttons and requests the campaign status. The status reply fills the
 * marquee count, the two rule lines and the share title, and refreshes the flags. Pressing the
 * action button does one of three things: it spins the panel and, five seconds later, picks a
 * random prize slot and posts it to the server; it offers sharing; or it refuses. The flag pair
 * isLuckyNumber/isShareNumber is the shared state: every server reply rewrites it and the click
 * handler reads it.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.view.LuckyMonkeyPanelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckActivity extends BaseActivity {

    private static final String TAG = "LuckActivity";
    /**
     * Main-thread handler that holds the delayed draw runnable; onDestroy clears it so the
     * runnable cannot fire after the activity is gone.
     */
    private Handler mHandler = new Handler();
    private LuckyMonkeyPanelView luckyPanel;
    private SimpleMarqueeView tvNumber;
    private SimpleMF<String> marqueeFactory;
    private Button bt_action;
    private View root;
    private LinearLayout back;
    private TextView tvTitle;
    private boolean isLucky = true;
    private Context mContext;
    /**
     * One-based prize number sent to the server, equal to the chosen panel slot index plus one.
     */
    private int luckyNumber;
    /**
     * One popup instance is reused by both showLuckyPop and showPop; each call replaces its
     * content view.
     */
    private PopupWindow popupWindow;
    private String shareUrl;
    /**
     * Prize images indexed by panel slot 0 to 7; showLuckyPop picks img[slot], so slot 3 shows
     * number_16.
     */
    private int[] img =
            {R.mipmap.number_5,
                    R.mipmap.number_8,
                    R.mipmap.number_10,
                    R.mipmap.number_16,
                    R.mipmap.number_20,
                    R.mipmap.number_28,
                    R.mipmap.number_38,
                    R.mipmap.number_68
            };

    private TextView tvOne, tvTwo;
    /**
     * Flags set from server replies, or -1 when nothing was cached; the click handler picks its
     * branch from the pair.
     */
    private int isShareNumber, isLuckyNumber;
    private String share_title;
    /**
     * Slot chosen by the last draw; showLuckyPop only logs it and uses its own argument for the
     * image.
     */
    private int lucky;
    /**
     * Kept as a field because setLuckyData later reuses this instance, replacing the listener that
     * setData installs.
     */
    private HttpRequestToServer httpRequestToServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky);
        mContext = LuckActivity.this;
        popupWindow = new PopupWindow(LuckActivity.this);

        // Cached values default to -1. Until the status reply arrives, a press with -1/-1 matches
        // neither the draw branch nor the share branch and shows the no-chances toast.
        isShareNumber = SPUtil.getInt(mContext, "is_share", -1);
        isLuckyNumber = SPUtil.getInt(mContext, "is_lucky", -1);
        setInfo();
        initView();
        setListner();
        // Must run after initView, because its reply handler writes into marqueeFactory, tvNumber,
        // tvOne and tvTwo.
        setData();
    }

    private void setData() {
        // Collects the rule lines from the reply's info array; it is final so the callback can
        // append to it.
        final ArrayList<String> strings = new ArrayList<>();
        httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                android.util.Log.d(TAG, "onFeedbackResult: " + result);
                // Non-JSON replies are ignored, leaving the cached flags in place.
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonobject = new JSONObject();
                    try {
                        jsonobject = IsJsonObject.getJSON(result);
                        // Only code 1 is handled; any other code leaves the screen and the flags
                        // unchanged.
                        if (jsonobject.getInt("code") == 1) {

                            JSONObject jsonObject1 = jsonobject.getJSONObject("data");

                            int count = jsonObject1.getInt("count");
                            // The marquee gets a single entry built from the server count; a count
                            // of 120 gives 已派出120个红包.
                            List<String> datas = Arrays.asList("已派出" + count + "个红包");
                            marqueeFactory.setData(datas);
                            tvNumber.setMarqueeFactory(marqueeFactory);
                            tvNumber.startFlipping();

                            int is_luck = jsonObject1.getInt("is_luck");
                            int is_share = jsonObject1.getInt("is_share");

                            // Server values overwrite the cached flags, so later button presses
                            // use the fresh pair.
                            isLuckyNumber = is_luck;
                            isShareNumber = is_share;

                            // start_time and end_time are read and discarded, but a missing key
                            // still throws JSONException and skips the rest of this block.
                            jsonObject1.getString("start_time");
                            jsonObject1.getString("end_time");
                            share_title = jsonObject1.getString("share_title");
                            JSONArray info = jsonObject1.getJSONArray("info");
                            for (int i = 0; i < info.length(); i++) {
                                String string = info.getString(i);
                                strings.add(string);
                                android.util.Log.d(TAG, "onFeedbackResult: " + string);
                            }
                            // Needs at least two info entries. The first two are shown with 1. and
                            // 2. prefixes; any later entries stay only in the list.
                            tvOne.setText("1." + strings.get(0));
                            tvTwo.setText("2." + strings.get(1));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        Log.d(TAG, "setData");
        // Asynchronous GET; the uid and token travel in the URL path built by getHongbaoUrl.
        httpRequestToServer.getDataFromServer_Get(getHongbaoUrl());
    }

    private String getHongbaoUrl() {
        String url = "https://api.lucky.example/v1/index.php/index/hongbao/index/uid/" + Constant.UID + "/accesstoken/"
                + Constant.TOKEN;
        return url;
    }

    private void setListner() {
        bt_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: " + isLucky);

                // A draw is allowed when both flags are 0 or both are 1 (&& binds tighter than
                // ||). is_luck 1 with is_share 0 opens the share popup. Every other pair,
                // including the -1 defaults, shows the no-chances toast.
                if ((isShareNumber == 0) && (isLuckyNumber == 0) || (isLuckyNumber == 1 && isShareNumber == 1)) {

                    // Ignores presses while the panel is still spinning, so a second tap does not
                    // queue another draw.
                    if (!luckyPanel.isGameRunning()) {
                        luckyPanel.startGame();
                        // The panel spins for five seconds before a slot is picked and the panel
                        // is told to stop there.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Random r = new Random();
                                // stay is 0 to 99. The chain maps 0–14 to slot 0, then one slot
                                // per 14 values up to slot 5 at 71–84, 85–96 to slot 6 and 97–99
                                // to slot 7. For example, stay 50 falls in 43–56, giving slot 3
                                // and prize number 4.
                                int stay = r.nextInt(100);
                                lucky = 0;
                                if (stay >= 0 && stay <= 14) {
                                    lucky = 0;
                                } else if (stay >= 15 && stay <= 28) {
                                    lucky = 1;
                                } else if (stay >= 29 && stay <= 42) {
                                    lucky = 2;
                                } else if (stay >= 43 && stay <= 56) {
                                    lucky = 3;
                                } else if (stay >= 57 && stay <= 70) {
                                    lucky = 4;
                                } else if (stay >= 71 && stay <= 84) {
                                    lucky = 5;
                                } else if (stay >= 84 && stay <= 96) {
                                    lucky = 6;
                                } else if (stay >= 97 && stay <= 100) {
                                    lucky = 7;
                                }

                                Log.e("LuckyMonkeyPanelView", "====stay===" + stay);
                                // The same pick sets the panel's stop position and, plus one, the
                                // value posted to the server.
                                luckyPanel.tryToStop(lucky);
                                luckyNumber = lucky + 1;
                                getLuckyData(luckyNumber);

                            }
                        }, 5000);

                    }
                } else if (isLuckyNumber == 1 && isShareNumber == 0) {
                    showPop();
                } else {
                    showToast("你已经没有抽奖机会了", 0);
                }

            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckActivity.this.finish();
            }
        });

    }

    /**
     * Posts the chosen prize number. On code 1 it stores the new flags and shows the prize popup
     * for slot luckyNumber - 1; codes 2009 and 2010 only show toasts.
     */
    private void getLuckyData(final int luckyNumber) {
        HttpRequestToServer httpRequest = new HttpRequestToServer();
        httpRequest.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: 0" + result);
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult:5555 " + result);
                    JSONObject jsonobject = new JSONObject();
                    try {
                        jsonobject = IsJsonObject.getJSON(result);
                        if (jsonobject.getInt("code") == 1) {
                            JSONObject jsonObject1 = jsonobject.getJSONObject("data");

                            int is_luck = jsonObject1.getInt("is_luck");
                            int is_share = jsonObject1.getInt("is_share");
                            isShareNumber = is_share;
                            isLuckyNumber = is_luck;

                            // price is read but not used; a missing key throws, and the popup is
                            // then not shown.
                            jsonObject1.getString("price");
                            // Converts back to the zero-based slot so img is indexed 0 to 7.
                            showLuckyPop(luckyNumber - 1);
                        } else if (jsonobject.getInt("code") == 2009) {
                            showToast("分享获得抽奖机会", 0);
                        } else if (jsonobject.getInt("code") == 2010) {
                            showToast("你已经没有抽奖机会了", 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Form fields: uid, the one-based prize number as text, and the access token.
        Map<String, String> pamrs = new HashMap<>();
        pamrs.put("uid", Constant.UID);
        pamrs.put("luck", luckyNumber + "");
        pamrs.put("accesstoken", Constant.TOKEN);
        httpRequest.getDataFromServer_Post(getLuckyUrl(), pamrs);
    }

    /**
     * Fills the shared popup with pop_nolucky and the image for the given slot. Its share button
     * opens HongbaoActivity; its back button only closes the popup.
     */
    private void showLuckyPop(int lucky) {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_nolucky, null);
        popupWindow.setContentView(popView);
        Button sunny = ((Button) popView.findViewById(R.id.bt_share));
        ImageView icon = ((ImageView) popView.findViewById(R.id.icon));
        Log.d(TAG, "showLuckyPop: " + this.lucky);
        icon.setImageResource(img[lucky]);
        Button contentView = ((Button) popView.findViewById(R.id.bt_back));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Together with setOutsideTouchable, a background drawable lets taps outside close the
        // popup; it is transparent so the layout supplies the visuals.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Anchored to the decor view and centered; it covers the screen because width and height
        // are MATCH_PARENT.
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);

        sunny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                startActivity(new Intent(LuckActivity.this, HongbaoActivity.class));
            }
        });

    }

    private String getLuckyUrl() {
        return "https://api.lucky.example/v1/index.php/index/hongbao/goodluck";
    }

    /**
     * Reached when a draw needs a share first. It inflates pop_lucky into the same popup, and its
     * share button opens the share board.
     */
    private void showPop() {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_lucky, null);
        popupWindow.setContentView(popView);
        Button sunny = ((Button) popView.findViewById(R.id.bt_share));
        Button contentView = ((Button) popView.findViewById(R.id.bt_back));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        sunny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                requsetPermission();
                // share_title comes from the status reply, so it is null if that reply never
                // arrived.
                openShareDialog(share_title, "我写一手好字，书写美好人生。");
            }
        });
    }

    /**
     * Must run before setListner and setData, which use these views; root is the decor view used
     * as the popup anchor.
     */
    private void initView() {
        root = getWindow().getDecorView();
        luckyPanel = (LuckyMonkeyPanelView) this.findViewById(R.id.lucky_panel);
        tvNumber = ((SimpleMarqueeView) findViewById(R.id.tv_number));
        marqueeFactory = new SimpleMF<String>(this);
        bt_action = ((Button) findViewById(R.id.btn_action));
        back = ((LinearLayout) findViewById(R.id.back_pre));
        tvTitle = ((TextView) findViewById(R.id.tv_title));
        tvTitle.setText("千万红包大派送");

        tvOne = ((TextView) findViewById(R.id.tv_one));
        tvTwo = ((TextView) findViewById(R.id.tv_two));

    }

    /**
     * Builds a web-link share offering WeChat, WeChat Moments and QQ on a circular-icon board. The
     * link is the shareUrl cached in SPUtil, or null if none was stored. Results go to
     * umShareListener.
     */
    @Override
    protected void openShareDialog(String title, String dwscription) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        UMImage image = new UMImage(this, R.mipmap.share_log);//资源文件
        UMImage thumb = new UMImage(this, R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        shareUrl = SPUtil.getString(mContext, "shareUrl", null);

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(dwscription);//描述

        new ShareAction(LuckActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ
        )
                .withMedia(web)
                .setCallback(umShareListener)
                .open(config);
    }

    /**
     * Only onResult talks to the server. onError shows an install-the-app toast; onStart and
     * onCancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("vivi", "onResult: " + share_media.toString());
            // A successful share is reported so the server can update is_share.
            setLuckyData();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("vivi", "onError: " + throwable.toString());
            showToast("请安装相应的软件后再尝试", 0);

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Reuses the httpRequestToServer created in setData, so setData must have run first. Replacing
     * its listener means later replies on that instance come here. On code 1 only isShareNumber
     * changes; isLuckyNumber keeps its prior value.
     */
    private void setLuckyData() {
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonobject = new JSONObject();
                    try {
                        jsonobject = IsJsonObject.getJSON(result);
                        if (jsonobject.getInt("code") == 1) {
                            JSONObject jsonObject1 = jsonobject.getJSONObject("data");
                            int is_share = jsonObject1.getInt("is_share");
                            isShareNumber = is_share;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Sends only uid and token; the share platform is not included.
        Map<String, String> params = new HashMap<>();
        params.put("uid", Constant.UID);
        params.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(getLuckyDataUrl(), params);
    }

    private String getLuckyDataUrl() {
        return "https://api.lucky.example/v1/index.php/index/hongbao/sendshare";
    }

    @Override
    protected void onDestroy() {
        // Drops any pending draw runnable so it cannot touch the panel or start a request after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
