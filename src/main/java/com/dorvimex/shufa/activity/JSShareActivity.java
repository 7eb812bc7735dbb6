/*
 * Hosts a WebView page that can ask the app to open a share board through a JavaScript bridge
 * registered as "WebView". initData enables JavaScript, registers AndroidJs, loads PAGE_URL and
 * records the URL of each page as it starts loading in current_url. When that page calls
 * activeshare with a JSON string, the bridge stores title, image, link and description in the
 * activity fields, and then openShareDialog builds a web share from them on the main thread. Share
 * results are only logged, and an error shows a toast.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.utils.IsJsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class JSShareActivity extends BaseActivity {

    private static final String TAG = "JSShareActivity";
    private WebView js_share; //主页面
    private String share_title;
    private String share_img;
    private String link_url;
    private String share_description;
    private Button bt_click;
    private static final String PAGE_URL = "http://192.168.11.14/2/1.html ";
    /**
     * Written by onPageStarted and read by the bridge method, which can run on another thread;
     * volatile makes the latest page URL visible there.
     */
    private volatile String current_url;


    @Override
    protected  void  onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsshare);
        initView();
        initData();
    }

    private void initData() {
        //设置WebView属性，能够执行Javascript脚本
        js_share.getSettings().setJavaScriptEnabled(true);
        //添加js交互接口类，并起别名 WebView
        js_share.addJavascriptInterface(new JSShareActivity.AndroidJs(this), "WebView");

        js_share.loadUrl(PAGE_URL);
        js_share.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Records the URL each navigation starts with, so activeshare can ignore requests
                // from any page other than PAGE_URL.
                current_url = s;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        js_share.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);

            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
    }

    private void initView() {

        js_share = (WebView) findViewById(R.id.js_share);
        bt_click = (Button) findViewById(R.id.bt_click);
    }
    @Override
    protected void openShareDialog(String title, String description) {
        ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
        shareBoardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        shareBoardConfig.setCancelButtonVisibility(true);
        UMImage image = new UMImage(this, R.mipmap.share_log);
        UMImage thumb = new UMImage(this,share_img);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        UMWeb web = new UMWeb(link_url);
        web.setTitle(title);//标题
        web.setThumb(thumb);//缩略图
        web.setDescription(description);//描述

        // Offers three targets on the board, and the outcome reaches umShareListener.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(umShareListener)
                .open(shareBoardConfig);
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            Log.d("vivi", "onResult: " + shareMedia.toString());
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            Log.d("vivi", "onError: " + throwable.toString());
            // An error is treated as the target app being absent, so the user is asked to install
            // it.
            showToast("请安装相应的软件后再尝试", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
        }
    };


   //js中嵌套安卓
    private class AndroidJs{
        private Context mContext;
        public AndroidJs(JSShareActivity jsShareActivity) {
            this.mContext= jsShareActivity;
        }

        @JavascriptInterface
        public void activeshare(String aJsonArg) {

            // PAGE_URL ends with a space, so it is trimmed before comparing with the started URL.
            // Calls from any other page return without effect, as do calls made before the first
            // page start, while current_url is still null.
            if (!PAGE_URL.trim().equals(current_url)) {
                return;
            }
            if (IsJsonObject.isJsonObject(aJsonArg)) {
                JSONObject shareJson = new JSONObject();
                try {
                     shareJson = IsJsonObject.getJSON(aJsonArg);
                     // getString throws JSONException when a key is missing. For input like
                     // {"share_title":"T"}, the title field is updated, the other fields keep
                     // their old values and no dialog opens.
                     share_title = shareJson.getString("share_title");
                     share_img = shareJson.getString("share_img");
                     link_url = shareJson.getString("link_url");
                     share_description = shareJson.getString("share_description");
                    // The dialog is posted to the main thread because the bridge call is not made
                    // on it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openShareDialog(share_title,share_description);
                        }
                    });
                } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        //供JS调用，返回固定字符串
        @JavascriptInterface
        public String  activeshare() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "JS调用App方法", Toast.LENGTH_SHORT).show();
                }
            });
            return "abc";
        }
    }
}
