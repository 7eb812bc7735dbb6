/*
 * Loads the URL from the "target" extra into the SDK WebView and reports load progress in text
 * views. When a page finishes loading, it reveals the share button and the page. A background
 * thread then downloads the same page with Jsoup to read the share link, image and title from list
 * items. The thread writes those into fields that openShareDialog reads on the UI thread, so
 * sharing waits until a link has been found. URLs with the "js" scheme are intercepted instead of
 * loaded. The back key walks the WebView history before returning home, and onDestroy detaches and
 * destroys the WebView.
 */
package com.dorvimex.shufa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ShareWebActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "ShareWebActivity";
    private WebView webView;

    private TextView beginLoading;

    private TextView endLoading;


    private TextView mTitle;

    private Context mContext;

    private TextView loading;

    private LinearLayout mBack;

    /**
     * Share icon. It stays hidden until onPageFinished shows it.
     */
    private ImageView fenxiang;
    private String url;

    private Bitmap bitmap;

    private TextView mtitle;

    /**
     * These three share fields are written by the parsing thread in onPageFinished. Each is an
     * empty string when the page has no matching attribute.
     */
    private String shareImg;

    private String shareUrl;

    private String shareTitle;

    /**
     * On page finish, tip is hidden and top_tip is shown.
     */
    private LinearLayout tip;

    private RelativeLayout top_tip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webshare);
        mContext = this;
        setInfo();
        initView();
        initData();

        setListener();

    }

    private void setListener() {
        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        fenxiang.setOnClickListener(this);

    }

    /**
     * 初始化数据，加载网页
     */
    private void initData() {
        String url = getIntent().getStringExtra("target");
        int mouth = webView.getView().getWidth();

        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);


        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: ");
                Log.d(TAG, "shouldOverrideUrlLoading: "+url);
                boolean isConsumed = false;

                Uri uri = Uri.parse(url);


                Log.d(TAG, "shouldOverrideUrlLoading: "+uri.getScheme()+uri.getAuthority());
                // 如果是js
                if (uri.getScheme().equals("js")) {


                    // 如果是带有返回参数的方法
                    if (uri.getAuthority().equals("webview")) {
                        System.out.println("js调用了Android的方法");
                        HashMap<String, String> params = new HashMap<>();
                        Set<String> collection = uri.getQueryParameterNames();
                    }
                    // Returning true for every "js" URL stops the WebView from trying to load a
                    // scheme it cannot handle.
                    isConsumed = true;
                }
                // Every other scheme returns false and loads normally inside the WebView.
                return isConsumed;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
                beginLoading.setText("正在加载中.....");
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                endLoading.setText("加载完成");
                // This step swaps the loading tip for the top bar and reveals the share icon and
                // page together.
                top_tip.setVisibility(View.VISIBLE);
                tip.setVisibility(View.GONE);
                fenxiang.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);

                // 后台解析页面中的分享信息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // "about:blank" and null URLs are skipped because there is nothing to
                            // download from them.
                            if (url!=null && !url.equals("about:blank")) {
                                // This second request fetches the page apart from the WebView,
                                // which keeps its own copy. It runs off the UI thread because
                                // Jsoup blocks on the network.
                                Document doc = Jsoup.connect(url).get();
                                Elements elements = doc.select("ul");
                                // Elements.attr returns the value from the first matching li that
                                // has the attribute, or "" if none does. That empty value later
                                // blocks sharing through the check in openShareDialog.
                                shareUrl = elements.select("li").attr("data-shareUrl");
                                shareImg = elements.select("li").attr("data-shareImg");
                                shareTitle = elements.select("li").attr("data-shareTitle");
                                Log.d(TAG, "run: shareUrl:"+shareUrl+"shareImg:"+shareImg+"shareTitle:"+shareTitle);
                            }

                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();


            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                Log.d(TAG, "onReceivedTitle: " + title);
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The percentage is shown for values 0 to 100. Any other value leaves the text
                // unchanged.
                if (newProgress < 100) {
                    loading.setText(newProgress + "%");
                } else if (newProgress == 100) {
                    loading.setText(newProgress + "%");
                }

            }
        });

    }
    //初始化控件
    private void initView() {
        mBack = (LinearLayout) findViewById(R.id.back_pre);
        mTitle = (TextView) findViewById(R.id.tv_title);
        fenxiang = (ImageView) findViewById(R.id.iv_base_signature);
        webView = (WebView) findViewById(R.id.forum_context);
        beginLoading = findViewById(R.id.text_beginLoading);
        endLoading = findViewById(R.id.text_endLoading);
        loading = findViewById(R.id.text_Loading);
        mtitle = findViewById(R.id.title);
        tip = findViewById(R.id.web_tip);
        top_tip = findViewById(R.id.top_tip);
        top_tip.setVisibility(View.GONE);
    }

    @Override
    protected void openShareDialog(String title, String content) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        // This check makes sharing wait for the parsing thread. Until then, or when the page has
        // no share link, a toast asks the user to retry.
        if (shareUrl == null || shareUrl.isEmpty()) {
            showToast("分享信息加载中，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        UMImage image = new UMImage(this, R.mipmap.share_log);
        // The page's share image is used as a remote thumbnail when present. Otherwise the bundled
        // logo is used.
        UMImage thumb = (shareImg == null || shareImg.isEmpty())
                ? new UMImage(this, R.mipmap.share_log) : new UMImage(this, shareImg);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // The share is sent as a link card built from the parsed link and title, with content as
        // its description.
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(shareTitle);
        umWeb.setThumb(thumb);
        umWeb.setDescription(content);
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
                .withMedia(umWeb)
                .setCallback(umShareListener)
                .open(config);
    }
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: " + platform.toString());

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: " + t.toString());
            showToast("请安装相应的软件后再尝试", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_pre:
                // The header back button always opens HomeActivity and finishes, whatever WebView
                // history exists.
                startActivity(new Intent(mContext, HomeActivity.class));
                finish();
                break;
            case R.id.iv_base_signature:
                Log.d(TAG, "onClick: ");
                requsetPermission();
                    // The title and description are fixed strings. The link, image and card title
                    // come from the parsed page.
                    openShareDialog("快乐习字", "我写一手好字，书写美好人生。");
                break;
            default:
                break;

        }
    }

    private Bitmap captureWebViewVisibleSize(WebView webView) {
        // This returns the view's drawing cache directly, without copying it.
        Bitmap bmp = webView.getDrawingCache();
        return bmp;
    }

    private Bitmap captureWebView(WebView webView) {
        // The Picture covers the whole page content, not just the visible area. ARGB_8888 uses 4
        // bytes per pixel, so a 1080×5000 page needs about 21.6 MB.
        Picture snapShot = webView.capturePicture();

        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(),
                snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    /**
     * 获取当前屏幕截图，包含状态栏
     *
     * @param context
     * @return bmp
     */
    private Bitmap captureScreen(Activity context) {
        View cv = context.getWindow().getDecorView();
        // The decor view includes the status bar. Bitmap.createBitmap throws
        // IllegalArgumentException if the view has not been laid out and its width or height is 0.
        Bitmap bmp = Bitmap.createBitmap(cv.getWidth(), cv.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        cv.draw(canvas);
        return bmp;
    }

    /**
     * 返回键监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and consumes the key while a previous page
        // exists.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(mContext, HomeActivity.class));
            finish();//结束当前页面
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 销毁webview
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Loading an empty document stops the current page before the WebView is torn down.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
