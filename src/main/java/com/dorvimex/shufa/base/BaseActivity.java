/*
 * Common parent for the app's activities. On create it registers with the application, reads the
 * stored share URL and prepares an intent for the background service; on destroy it unregisters
 * and releases the Umeng share API. Subclasses get helpers: one reused toast, restoring the global
 * uid and token from the LitePal tables, permission requests, a network check and a session-expiry
 * handler that goes to login. openShareDialog opens the Umeng board with the stored URL, and a
 * successful share shows a toast and posts to the share-success endpoint. onActivityResult
 * forwards results to Umeng so the listener callbacks can fire.
 */
package com.dorvimex.shufa.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.ShufaApplication;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.domain.UserInfo;
import com.dorvimex.shufa.domain.UserToken;
import com.dorvimex.shufa.domain.UserUid;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.service.BackService;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class BaseActivity extends FragmentActivity {
    /**
     * The same request code is used by both permission helpers.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private Context context;
    /**
     * A single instance is reused so that quick repeated messages replace each other's text
     * instead of queueing.
     */
    public Toast toast = null;
    private Intent mServiceIntent;
    /**
     * Read once in onCreate with a null default, then handed to UMWeb as the shared link.
     */
    private String shareUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ShufaApplication shi = (ShufaApplication) getApplication();
        shi.addActivity(this);//放入集合
        shareUrl = SPUtil.getString(this,"shareUrl",null);
        // This intent is used only by codeStatus to stop the service, so codeStatus depends on
        // onCreate having run.
        mServiceIntent = new Intent(this, BackService.class);
    }


    /**
     * Posts the global uid and token and reads the reply's code and data.count. A reply without a
     * data object throws a JSONException, which is caught and printed.
     */
    private void getShareSuccessCount() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if(IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(result);
                        Log.d("vivi", "onFeedbackResult111: " + jsonObject.getInt("code"));
                        // Code 2008 takes no branch of its own; parsing goes on to "data" for
                        // every code.
                        switch (jsonObject.getInt("code")){
                            case 2008:
                                break;
                        }
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        int totalCount = jsonObject1.getInt("count");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //获取所有的分享数量

                }

            }
        });

        Map<String, String> param = new HashMap<>();
        param.put("uid", Constant.UID);
        param.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(Constant.SHARE_SUCCESS, param);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShufaApplication shi = (ShufaApplication) getApplication();
        shi.removeActivity(this);
        // Runs after the activity has been removed from the application's list, which pairs with
        // the add done in onCreate.
        UMShareAPI.get(this).release();
    }

    // 获取登录信息
    public UserInfo getInfo() {
        UserInfo info = new UserInfo();
        // Takes the most recently saved row from each table, so the newest login wins.
        UserToken lastToken = DataSupport.findLast(UserToken.class);
        UserUid lastUid = DataSupport.findLast(UserUid.class);
        info.setUserUid(lastUid);
        info.setUserToken(lastToken);
        return info;
    }
    // 设置常量的登录信息
    public void setInfo() {
        // The database is consulted only when the isReadSql flag is set and one of the constants
        // is missing. Both constants are then assigned together, and only if the stored token is
        // non-null and the uid is not -1.
        boolean isReadSql = SPUtil.getBoolean(this, "isReadSql", false);
        if (isReadSql) {
            if (Constant.UID == null || Constant.TOKEN == null) {
                UserInfo userInfo = getInfo();
                if (userInfo.getUserToken().getAccesstoken() != null){
                 if (userInfo.getUserUid().getUid() != -1) {
                            // Turns the int uid into text, for example 42 becomes "42".
                            Constant.UID = "" + userInfo.getUserUid().getUid();
                            Constant.TOKEN = userInfo.getUserToken().getAccesstoken();
                    }
                }
            }
        }
    }
    public void showToast(String text, int last) {
        if (toast == null) {
            // The duration applies only when the toast is first created; later calls keep that
            // first duration and change only the text.
            toast = Toast.makeText(this, text, last);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public void requsetPermissionT() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {
                    "android.permission.REQUEST_INSTALL_PACKAGES"
            };
            //验证是否许可权限
            for (String str : permissions) {
                // With a single entry in the array this makes at most one request, and any request
                // asks for the whole array.
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
                }
            }

        }
    }
    /**
     * 请求权限
     */
    public void requsetPermission() {
        //判断当前Activity是否已经获得了该权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Only the read permission is checked. If it is missing, all four permissions are
            // requested together; otherwise nothing is requested, even if camera or write access
            // is lacking.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //进行权限请求
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.REQUEST_INSTALL_PACKAGES"},
                        REQUEST_EXTERNAL_STORAGE);
            }
        }

    }

    /*                                                   友盟分享                            */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: " + platform.toString());
            showToast("分享成功", Toast.LENGTH_SHORT);
            // Each successful share to any platform triggers one post to the share-success
            // endpoint.
            getShareSuccessCount();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: " + t.toString());
            // Every share error, whatever its cause, shows the install-the-app hint.
            showToast("请安装相应的软件后再尝试", Toast.LENGTH_SHORT);
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

    };
    protected void openShareDialog(String title, String description) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        UMImage image = new UMImage(this, R.mipmap.share_log);
        UMImage thumb =  new UMImage(this, R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述
        // The board offers the WeChat session, WeChat moments and QQ, and reports back through
        // umShareListener above.
        new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener)
                .open(config);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng gets the result after the user returns from the target app, and that is what lets
        // it call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /*                                                   友盟分享                            */

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so every finish from this class, including the one in
        // codeStatus, uses the slide-out animation.
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public boolean checkInter() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        connectivityManager.getActiveNetworkInfo();
        boolean state = false;
        // getActiveNetworkInfo returns null when there is no active network, which leaves state
        // false and shows the toast.
        if (connectivityManager.getActiveNetworkInfo() != null) {
            state = connectivityManager.getActiveNetworkInfo().isAvailable();
        }
        if (!state) {
            showToast("请检查您的网络连接", Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Codes 1001 to 1004 end the session; any other code is ignored.
     */
    public void codeStatus(int code){
        switch (code) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
                //退出登录状态
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                intent.putExtra("flag", "login");
                // NEW_TASK together with CLEAR_TASK clears the current task, so the login screen
                // starts as its only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(intent, 2457);
                stopService(mServiceIntent);
                finish();
                break;
        }
    }


}
