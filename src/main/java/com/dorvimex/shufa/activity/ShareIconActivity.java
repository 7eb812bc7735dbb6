/*
 * Builds an invite card showing the user's name, a class code and a QR code for the app's download
 * address. It snapshots that card into a bitmap and offers it on a share board for WeChat, WeChat
 * Moments and QQ. onCreate fills the views in a fixed order: look them up, load the intent data
 * and QR code, take a first snapshot, then wire the clicks. Each share click takes a fresh
 * snapshot. A successful share posts the user's uid and token to a share-success endpoint.
 * Activity results are passed to the share SDK so it can finish its callbacks.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友分享ICON
 */
public class ShareIconActivity extends BaseActivity{
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String TAG = "ShareIconActivity";
    private LinearLayout backPre;
    private ImageView btnIcon;
    private TextView textName;
    private RelativeLayout share;
    private ImageView classCode;
    /**
     * Address encoded into the QR code that getData draws on the card.
     */
    private String DOWNLOAD_APP="http://a.app.qq.com/o/simple.jsp?pkgname=com.dorvimex.shufa";
    private TextView tvClassCode;
    /**
     * Class code from the intent. It is shown on the card and also appended to the share text.
     */
    private String classCode1;
    /**
     * Latest snapshot of the share layout, reassigned each time the share board opens.
     */
    private Bitmap mShareIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_icon);
        // initView must run before getData and setData because both write into the views it looks
        // up. setData snapshots the card only after getData has filled in the name, code and QR
        // code.
        setInfo();
        initView();
        getData();
        setData();
        setListener();
    }

    private void setListener() {
        backPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text carries the class code: code "A12" gives "班级代码：A12". A null extra
                // gives "班级代码：null".
                requsetPermission();
                openShareImageDialog("班级代码："+classCode1);
            }
        });
    }

    private void setData() {
        // First snapshot of the filled card. openShareImageDialog replaces it with a fresh one
        // before sharing.
        mShareIcon=getBitmapByView(share);
    }

    private void getData() {
        String name = getIntent().getStringExtra("name");
        // A missing "name" extra is concatenated as the text "null".
        textName.setText("我是"+name+"，下载快乐习字APP，输入");
        classCode1 = getIntent().getStringExtra("classCode");
        tvClassCode.setText(classCode1);

        // The QR code is rendered at 500×500 pixels. If encoding fails, generateBitmap returns
        // null and the ImageView shows no image.
        Bitmap downloadApp=generateBitmap(DOWNLOAD_APP,500,500);
        classCode.setImageBitmap(downloadApp);
    }

    private void initView() {
        btnIcon = (ImageView)findViewById(R.id.edit_photo_btn);
        // The header's edit button is made visible and reused as the share trigger.
        btnIcon.setVisibility(View.VISIBLE);
        backPre=(LinearLayout)findViewById(R.id.back_pre);
        TextView tvTitile=(TextView)findViewById(R.id.tv_title);
        tvTitile.setText("分享图片");
        share = (RelativeLayout)findViewById(R.id.rl_shareIcon);
        textName=(TextView)findViewById(R.id.text_name);
        classCode=(ImageView)findViewById(R.id.myclass_code_icon);
        tvClassCode=(TextView)findViewById(R.id.tv_classcode);
    }



    //截取布局成图片
    private Bitmap getBitmapByView(View view) {
        // Focus and pressed state are cleared so the snapshot carries no highlight.
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        // Caching is forced on and the background set to transparent (0) just for this capture.
        // The old values are kept so they can be put back afterwards.
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // A non-zero background colour means any existing cache was drawn over that colour, so it
        // is dropped to force a rebuild with the transparent background.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // The cache is copied because destroyDrawingCache below releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }
    private Bitmap generateBitmap(String content, int width, int height) {
        Log.d(TAG, "generateBitmap: 111");
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        //编码内容,编码类型,生成图片宽度,生成图片高度,设置参数
        Hashtable<EncodeHintType, String> hst = new Hashtable();
        // UTF-8 lets non-ASCII content be encoded into the QR code.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            // There is one int per pixel, stored row by row. At 500×500 that is 250000 entries,
            // and pixel (x=3, y=2) sits at index 2*500+3 = 1003.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (encode.get(x, y)) {
                        // RGB_565 has no alpha channel, so this zero value is drawn as black.
                        pixels[y * width + x] = 0x00000000;//黑色
                    } else {
                        pixels[y * width + x] = 0xffffffff;//白色
                    }
                }
            }
            //生成找唯一二维码图片
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);

        } catch (WriterException e) {
            // On encoding failure the trace is printed and null is returned to the caller.
            e.printStackTrace();
        }
        return bitmap;
    }
    private void openShareImageDialog(String text) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
         // The card is re-captured here so the shared image matches what is on screen now.
         mShareIcon=getBitmapByView(share);
        UMImage me = new UMImage(this, mShareIcon);
        // SCALE makes the share SDK scale the image down, rather than dropping quality, when it is
        // too large to send.
        me.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(this)
                .withText(text)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(me)
                .setCallback(umShareListener)
                .open(config);
        Log.d(TAG, "openShareImageDialog: 1010");
    }
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("vivi", "onResult: " + platform.toString());
            // A completed share is first reported to the server, then confirmed with a toast.
            getShareSuccessCount();
            showToast("分享成功", Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("vivi", "onError: " + t.toString());
            // Every error, whatever its cause, shows the same hint to install the target app.
            showToast("请安装相应的软件后再尝试", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    private void getShareSuccessCount() {
        HttpRequestToServer request = new HttpRequestToServer();
        request.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

            @Override
            public void onFeedbackResult(String result) {
                // Only a JSON object is parsed. A missing "code" or "data.count" raises
                // JSONException, whose trace is printed.
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject obj = new JSONObject();
                    try {
                       obj= IsJsonObject.getJSON(result);
                        int code = obj.getInt("code");
                        if (code == 2008) {

                        } else {

                        }
                        JSONObject objdata = obj.getJSONObject("data");
                        objdata.getInt("count");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        // The POST body identifies the sharer by the uid and access token held in Constant.
        Map<String, String> params = new HashMap<>();
         //分享人的id
        params.put("uid", Constant.UID);
        params.put("accesstoken",Constant.TOKEN);
        request.getDataFromServer_Post(Constant.SHARE_SUCCESS, params);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key returns result code 280 to the caller before finishing. super.onKeyDown
            // still runs afterwards.
            Intent intent = new Intent(ShareIconActivity.this, HomeActivity.class);
            setResult(280,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs this forwarding to learn the outcome reported by WeChat or QQ and
        // fire umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
