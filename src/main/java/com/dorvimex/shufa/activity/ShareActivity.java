/*
 * A share-for-reward screen. On open it fetches the campaign (dates, title, expire flag, share
 * count) and shows how many of 20 shares are still missing. The share button opens a share board,
 * and each share the SDK reports as successful is posted to the server, which returns the new
 * count to redraw. The claim button asks for a coupon only when the campaign is active and this
 * device has not claimed yet. Constant.UID and TOKEN must be set before initData, because the
 * count URL and the post bodies are built from them. All requests go through the
 * httpRequestToServer field, and each one installs its own result listener just before sending.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.AndroidUtil;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private ImageButton share_fenxiang, share_liji;
    private TextView share_number, share_lack_number, share_tip_start, share_tip_end, share_tip, share_time;
    private LinearLayout back_pre;

    /**
     * Title for the shared web link, filled by the getShareCount response. It is null until that
     * response parses, so an early share has no title.
     */
    private String share_title;
    private Context mContext;

    /**
     * Campaign flag from the server. The claim button treats 1 as active, and any other value as
     * expired once shareInfoLoaded is true.
     */
    private int expire;
    /**
     * Becomes true only after the dates, title, expire and count have all parsed. This lets the
     * claim button tell a failed load apart from an expired campaign.
     */
    private boolean shareInfoLoaded;
    private HttpRequestToServer httpRequestToServer;

    private static final String TAG = "ShareActivity";

    private String shareUrl;
    private String shareUrl1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        AndroidUtil.isPad(mContext);

        setContentView(R.layout.activity_share);

        // Falls back to the values stored in preferences when the globals are unset. This must
        // happen before initData builds the count URL from them.
        if (Constant.UID == null) {
            Constant.UID = SPUtil.getString(ShareActivity.this, "uid", null);
        }
        if (Constant.TOKEN == null) {
            Constant.TOKEN = SPUtil.getString(ShareActivity.this, "accesstoken", null);
        }

        initView();

        // Created before initData, because getShareCount registers its listener on this field.
        httpRequestToServer = new HttpRequestToServer();

        initData();

        initListener();

    }

    private void initListener() {
        share_fenxiang.setOnClickListener(this);
        share_liji.setOnClickListener(this);
        back_pre.setOnClickListener(this);
    }

    private void initData() {
        getShareCount();
    }

    private void initView() {
        FrameLayout mLayout = (FrameLayout) findViewById(R.id.one_layout);
        FrameLayout mLayout2 = (FrameLayout) findViewById(R.id.two_layout);
        share_fenxiang = (ImageButton) findViewById(R.id.share_fenxiang);
        share_liji = (ImageButton) findViewById(R.id.share_liji);
        share_number = (TextView) findViewById(R.id.share_number);
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("分享得好礼");
        share_lack_number = (TextView) findViewById(R.id.share_lack_number);
        share_tip_start = (TextView) findViewById(R.id.share_tip_start);
        share_tip_end = (TextView) findViewById(R.id.share_tip_end);
        share_tip = (TextView) findViewById(R.id.share_tip);
        share_time = (TextView) findViewById(R.id.share_time);
        LinearLayout progress = (LinearLayout) findViewById(R.id.progress);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_pre:
                finish();
                break;
            case R.id.share_fenxiang:
                // The permission request and the share board only run when checkInter passes.
                // share_title may still be null if the count response has not arrived.
                if (checkInter()) {
                    requsetPermission();//申请动态权限
                    openShareDialog(share_title, "我写一手好字，书写美好人生。");
                } else {
                    showToast("请检查您的网络连接后重试", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.share_liji:
                // Local claimed flag, 0 when this device has never claimed. receiveHongbao sets it
                // to 1 on success.
                int is_gift_share = SPUtil.getInt(ShareActivity.this, "is_gift_share", 0);

                // Order of checks: active campaign first, then a failed load versus an expired
                // campaign. For example, expire 0 with shareInfoLoaded false shows the
                // load-failure toast, and with true shows the expired toast. The 20-share goal is
                // not checked here; the server answers code 1024 when it is not met.
                if (expire == 1) {
                    if (is_gift_share == 0) {
                        receiveHongbao();
                    } else {
                        showToast("活动期间一人只能领取一次", Toast.LENGTH_SHORT);
                    }
                } else if (!shareInfoLoaded) {
                    showToast("活动信息获取失败，请稍后重试", Toast.LENGTH_SHORT);
                } else {
                    showToast("本活动已经过期", Toast.LENGTH_SHORT);
                }

                break;
        }
    }

    private void receiveHongbao() {
        // Replaces the shared field with a fresh instance, so later getShareSuccessCount calls
        // register their listener on this one.
        httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "receiveHongbao: " + result);
                // Responses that are not JSON objects are dropped silently, with no toast.
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject json = new JSONObject();
                    try {
                        json = IsJsonObject.getJSON(result);
                        // Code 1 means success, 1024 too few shares and 1021 already claimed. Any
                        // other code, or a parse error, shows the generic failure toast.
                        if (json.getInt("code") == 1) {
                            share_tip.setText("领取成功，请在我的优惠券中查看");
                            // Storing the flag makes the next claim click stop at the
                            // once-per-person toast, without sending a request.
                            SPUtil.putInt(ShareActivity.this, "is_gift_share", 1);
                            share_liji.setImageResource(R.mipmap.btn_liji_d);
                        } else if (json.getInt("code") == 1024) {
                            showToast("分享数量没有达到要求,不能领取优惠卷", Toast.LENGTH_SHORT);
                        } else if (json.getInt("code") == 1021) {
                            showToast("你已经领取过优惠券了,不能再次领取", Toast.LENGTH_SHORT);
                        } else {
                            showToast("领取失败，请稍后重试", Toast.LENGTH_SHORT);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("领取失败，请稍后重试", Toast.LENGTH_SHORT);
                    }

                }

            }
        });

        Map<String, String> params = new Hashtable<>();
        params.put("uid", Constant.UID);
        params.put("gift_type", "2");

        params.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(Constant.RECEIVE_HONGBAO, params);
    }

    //分享自己到各大平台
    @Override
    protected void openShareDialog(String share_title, String description) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        UMImage image = new UMImage(this, R.mipmap.share_log);
        UMImage thumb = new UMImage(this, R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // Read from preferences on every open, with null as the default. This activity never
        // writes the key.
        shareUrl = SPUtil.getString(mContext, "shareUrl", null);

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(share_title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述

        // The board offers three targets and reports each outcome to umShareListener. Only the web
        // link, with its title, thumbnail and description, is shared.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ ).withMedia(web).setCallback(umShareListener).open(config);

    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //分享成功的回调
            Log.d("vivi", "onResult: " + share_media.toString());
            // Each success the SDK reports triggers a server post that returns the updated count.
            getShareSuccessCount();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            //分享失败的时候回调
            Log.d("vivi", "onError: " + throwable.toString());
            showToast("请安装相应的软件后再尝试", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            //被取消的时候回调
        }
    };


    //调用完分享方法后成分回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK, which needs it to finish share flows
        // that return through this activity.
        UMShareAPI.get(ShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    //进入页面时获取成功分享次数
    public void getShareCount() {
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {


            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "getShareCount: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject json = new JSONObject();
                    try {
                        json = IsJsonObject.getJSON(result);
                        JSONObject dataObj = json.getJSONObject("data");
                        // Hyphens in both dates become dots, so a value x-y-z shows as x.y.z.
                        String start_time = dataObj.getString("start_time").replaceAll("-", ".");
                        String end_time = dataObj.getString("end_time").replaceAll("-", ".");
                        share_time.setText(start_time + "- " + end_time);

                        share_title = dataObj.getString("share_title");

                        expire = dataObj.getInt("expire");
                        int count = dataObj.getInt("count");
                        // Set only after the fields it guards have parsed. A missing key throws
                        // before this line and leaves it false.
                        shareInfoLoaded = true;
                        share_number.setText(count + "");
                        // Code 2008 is checked only after the data object parsed. A 2008 response
                        // with no usable data goes to the catch instead.
                        if (json.getInt("code") == 2008) {
                            showToast("两次分享间隔时间不能少于十五分钟", Toast.LENGTH_SHORT);
                        }


                        // 20 is the share goal. A count of 7 shows 13 remaining with the
                        // btn_liji_d image. A count of 20 or more hides the remaining-count texts
                        // and shows share_tip with the btn_liji_h image.
                        if (count >= 20) {
                            share_tip_start.setVisibility(View.GONE);
                            share_tip_end.setVisibility(View.GONE);
                            share_lack_number.setVisibility(View.GONE);

                            share_tip.setVisibility(View.VISIBLE);

                            share_liji.setImageResource(R.mipmap.btn_liji_h);

                        } else {
                            share_tip.setVisibility(View.GONE);

                            share_tip_start.setVisibility(View.VISIBLE);
                            share_tip_end.setVisibility(View.VISIBLE);
                            share_lack_number.setVisibility(View.VISIBLE);
                            share_lack_number.setText((20 - count) + "");

                            share_liji.setImageResource(R.mipmap.btn_liji_d);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("活动信息获取失败，请稍后重试", Toast.LENGTH_SHORT);
                    }

                }

            }
        });
        httpRequestToServer.getDataFromServer_Get(getShareCountUrl());

    }

    public String getShareCountUrl() {
        // UID and TOKEN become path segments. String concatenation turns a null into the literal
        // text null.
        String url = "https://api.calligraphy.example/v1/index.php/index/user/getshare/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
        return url;
    }

    //分享成功时获取分享次数
    public void getShareSuccessCount() {
        // Reuses the shared instance and sets its listener just before posting, the same way the
        // other requests do.
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {


            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d(TAG, "onFeedbackResult: " + result);
                    JSONObject json = new JSONObject();
                    try {
                        json = IsJsonObject.getJSON(result);

                        // Code 2008 is only logged here, and the count from data is still shown.
                        if (json.getInt("code") == 2008) {
                            Log.d(TAG, "onFeedbackResult: 981114");

                        }
                        JSONObject objData = json.getJSONObject("data");
                        int count = objData.getInt("count");
                        Log.d(TAG, "onFeedbackResult: " + json.getInt("code"));

                        share_number.setText(count + "");
                        // Same threshold and view states as in getShareCount. For example, a count
                        // of 19 shows 1 remaining.
                        if (count >= 20) {
                            share_tip.setVisibility(View.VISIBLE);
                            share_tip_start.setVisibility(View.GONE);
                            share_tip_end.setVisibility(View.GONE);
                            share_lack_number.setVisibility(View.GONE);

                            share_liji.setImageResource(R.mipmap.btn_liji_h);

                        } else {
                            share_tip.setVisibility(View.GONE);
                            share_tip_start.setVisibility(View.VISIBLE);
                            share_tip_end.setVisibility(View.VISIBLE);
                            share_lack_number.setVisibility(View.VISIBLE);
                            share_lack_number.setText((20 - count) + "");

                            share_liji.setImageResource(R.mipmap.btn_liji_d);
                        }

                    } catch (JSONException e) {
                        // Parse errors are only printed, and the previous count stays on screen.
                        e.printStackTrace();
                    }

                }

            }
        });

        Map<String, String> param = new HashMap<>();
        param.put("uid", Constant.UID);
        param.put("accesstoken", Constant.TOKEN);

        httpRequestToServer.getDataFromServer_Post(Constant.SHARE_SUCCESS, param);

    }

}
