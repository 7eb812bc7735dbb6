/*
 * Shows the page named by the intent's "url" extra and lets it be shared, with a JavaScript bridge
 * that pages use to share or to open an audio or post detail screen. The WebView stays hidden
 * behind a loading tip with a percentage until onPageFinished reveals it and starts a background
 * Jsoup fetch of the same URL to fill shareUrl, shareImg and shareTitle. The share icon and the
 * bridge both feed these fields to openShareDialog, which only shows a toast until shareUrl is
 * set. The "flag" extra decides how the title bar reacts to the page title.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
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

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class WebActivity extends BaseActivity {
    private WebView webView;
    private TextView beginLoading, endLoading, loading;
    private Context mContext;
    private TextView mtitle;
    private String url;
    private TextView tvBack;
    private LinearLayout tip;
    private String flag;
    private TextView tvTitle;

    private ImageView shareIcon;
    private RelativeLayout top_tip;
    private TextView mTvPut;
    private String mSavePath;
    /**
     * These three share fields stay null until the post-load scrape or an activeshare call sets
     * them, and activeshare overwrites whatever the scrape found.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareImg;
    private static final String TAG = "WebActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dorvimex.shufa.R.layout.activity_web);
        mContext = this;
        Log.d(TAG, "onCreate: 110");
        setInfo();
        beginLoading = (TextView) findViewById(com.dorvimex.shufa.R.id.text_beginLoading);
        endLoading = (TextView) findViewById(com.dorvimex.shufa.R.id.text_endLoading);
        loading = (TextView) findViewById(com.dorvimex.shufa.R.id.text_Loading);
        mtitle = (TextView) findViewById(com.dorvimex.shufa.R.id.title);
        mTvPut = (TextView) findViewById(com.dorvimex.shufa.R.id.text_list);
        tip = (LinearLayout) findViewById(com.dorvimex.shufa.R.id.web_tip);

        shareIcon = (ImageView) findViewById(com.dorvimex.shufa.R.id.edit_photo_btn);
        shareIcon.setVisibility(View.VISIBLE);

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is whatever shareTitle last held and the description is fixed. If
                // shareUrl is still unset, openShareDialog only shows a wait toast.
                requsetPermission();
                openShareDialog(shareTitle,"我写一手好字，书写美好人生");
            }
        });

        webView = (WebView) findViewById(com.dorvimex.shufa.R.id.url_web);
        webView.setVisibility(View.GONE);
        WebSettings settings = webView.getSettings();
        // LOAD_NO_CACHE makes every load go to the network instead of the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        top_tip = (RelativeLayout) findViewById(com.dorvimex.shufa.R.id.top_tip);
        top_tip.setVisibility(View.GONE);
        ImageView back_pre = (ImageView) findViewById(com.dorvimex.shufa.R.id.back);
        TextView tvPre = (TextView) findViewById(com.dorvimex.shufa.R.id.calligraphy_base);
        tvPre.setText("返回");
        tvPre.setVisibility(View.VISIBLE);
        tvPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBack();
            }
        });
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle = (TextView) findViewById(R.id.tv_title);
        back_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBack();
            }
        });

        mTvPut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // Page scripts reach the @JavascriptInterface methods of AndroidforJs through a global
        // named "WebView", which needs JavaScript enabled as on the line above.
        webView.addJavascriptInterface(new AndroidforJs(this), "WebView");
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        flag = intent.getStringExtra("flag");

        Log.d("vivi", "onCreate: " + url);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回false 即表示Web view自己处理请求
                view.loadUrl(url);
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mtitle.setText(title);
                // Only "show" and "zitie" change anything beyond mtitle. "show" copies the page
                // title into tv_title; "zitie" hides the share icon and shows mTvPut labelled as
                // print.
                if (flag.equals("show")) {
                    tvTitle.setText(title);
                } else if (flag.equals("zitie")) {
                    shareIcon.setVisibility(View.GONE);
                    mTvPut.setVisibility(View.VISIBLE);
                    mTvPut.setText("打印");
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    // The tip shows the raw percentage, so 45 becomes "45%"; at 100 the text is
                    // "100%".
                    String progress = newProgress + "%";
                    loading.setText(progress);
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                    loading.setText(progress);

                }
            }
        });

        // Drives the loading state: onPageStarted shows the loading text and onPageFinished swaps
        // the tip for the page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
                beginLoading.setText("正在加载中.....");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                endLoading.setText("加载完成");
                top_tip.setVisibility(View.VISIBLE);
                tip.setVisibility(View.GONE);

                // onDestroy sets webView to null, hence the check.
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }

                // The scrape runs off the main thread because Jsoup's get() does blocking network
                // I/O. url here is the finished page's parameter, not the field. Elements.attr
                // returns the value from the first li that has the attribute, or an empty string
                // if none does, and openShareDialog treats an empty shareUrl as not yet loaded. An
                // IOException is only printed, leaving the fields as they were.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Document doc = null;
                        try {
                            doc = Jsoup.connect(url).get();
                            doc.getElementById("ul");
                            Elements lis = doc.select("ul");

                            shareUrl = lis.select("li").attr("data-shareUrl");
                            shareImg = lis.select("li").attr("data-shareImg");
                            shareTitle = lis.select("li").attr("data-shareTitle");
                            Log.d(TAG, "run: shareUrl:"+shareUrl+"shareImg:"+shareImg+"shareTitle:"+shareTitle);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
        });
    }

    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first. With no history left it finishes the
        // activity; other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Teardown order: blank the content, drop the history, detach from the parent so the
            // view tree no longer holds it, destroy, then null the field that onPageFinished
            // checks.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Only errors reach the user, as a toast asking them to install the matching app. Start and
     * cancel are ignored, and a result is only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("vivi", "onResult: " + share_media.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("vivi", "onError: " + throwable.toString());
            showToast("请安装相应的软件后再尝试", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    protected void openShareDialog(String title,String describe) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        // Checked before any media is built; an empty shareUrl means neither the scrape nor
        // activeshare has supplied one yet.
        if (shareUrl == null || shareUrl.isEmpty()) {
            showToast("分享信息加载中，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        UMImage image = new UMImage(mContext, com.dorvimex.shufa.R.mipmap.share_log);
        // A missing share image falls back to the bundled share_log picture; otherwise shareImg is
        // loaded by URL.
        UMImage thumb = (shareImg == null || shareImg.isEmpty())
                ? new UMImage(mContext, com.dorvimex.shufa.R.mipmap.share_log) : new UMImage(mContext, shareImg);

        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        web.setThumb(thumb);  //缩略图
        web.setDescription(describe);

        // The board offers three targets and shares the web link with its title, thumbnail and
        // description, reporting through umShareListener.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web).setCallback(umShareListener)
                .open(config);
    }

    /**
     * Bridge object exposed to page JavaScript. Each method takes one JSON string and does nothing
     * with input that IsJsonObject rejects.
     */
    private class AndroidforJs {
        private Context mContext;

        public AndroidforJs(WebActivity jsShareActivity) {
            mContext = jsShareActivity;
        }


        /**
         * 分享
         */
        @JavascriptInterface
        public void activeshare(String jsonShare) {
            // All four keys are required. A missing key makes getString throw; the exception is
            // printed and no dialog opens, though fields assigned before the failing key keep
            // their new values.
            Log.d(TAG, "activeshare: " + jsonShare);
            String describe;
            if (IsJsonObject.isJsonObject(jsonShare)) {
                JSONObject data = new JSONObject();
                try {
                    data = IsJsonObject.getJSON(jsonShare);
                    shareTitle = data.getString("share_title");
                    shareImg = data.getString("share_img");
                    shareUrl = data.getString("link_url");
                    describe = data.getString("share_description");
                    // Bridge methods are not called on the main thread, so the dialog is posted
                    // with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openShareDialog(shareTitle,describe);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void activeaudio(String jsonAudio) {
            if (IsJsonObject.isJsonObject(jsonAudio)) {
                JSONObject data;
                try {
                    data = new JSONObject();
                    data = IsJsonObject.getJSON(jsonAudio);
                    // For example, {"aid":12} opens ReadDetailActivity with 12 in the bundle under
                    // "aid". An aid that is missing or not readable as an int throws, and nothing
                    // opens.
                    int aid = data.getInt("aid");
                    Intent intent = new Intent(mContext, ReadDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("aid", aid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void activesns(String jsonData) {

            if (IsJsonObject.isJsonObject(jsonData)) {
                JSONObject data = new JSONObject();
                try {
                    data = IsJsonObject.getJSON(jsonData);
                    int tid = data.getInt("tid");
                    Intent intent = new Intent(mContext, DetailInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // putExtras merges the bundle into the existing extras, so the intent carries
                    // both the "other" flag and the tid.
                    intent.putExtra("flag", "other");
                    bundle.putInt("tid", tid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }
}
