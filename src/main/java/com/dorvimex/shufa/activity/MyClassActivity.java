/*
 * Shows the signed-in user's class screen, either a "not joined" panel with a join button or a
 * "joined" panel with class name, member count, class code, its QR image and a classmates list. On
 * create and on every restart it checks connectivity, fetches the class from the backend using the
 * static Constant.UID and Constant.TOKEN, and fills the views from the Gson-parsed reply. The
 * class state is shared with other screens through the static Constant fields and SPUtil
 * preferences. Leaving a class posts an exit request and, on success, resets that shared state and
 * the push tags. Each exit path returns result code 280 to the caller.
 */
package com.dorvimex.shufa.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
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
import com.dorvimex.shufa.activity.adapter.ClassAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.MyClassBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.RegisterEvent;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;
import com.dorvimex.shufa.view.MyListView;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks through onClick; the views are looked up once in initView and must exist
 * before initData, initListener or any fetch callback touches them.
 */
public class MyClassActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyClassActivity";
    private LinearLayout back_pre;
    private RelativeLayout befor;
    private Button btn_add;
    private TextView quest;
    private LinearLayout after;
    private CircleImageView touxiang;
    private TextView banji_name;
    private TextView nickname;
    private TextView banji_count;
    private TextView code;
    private ImageView share_code, mClassIcon;
    private MyListView my_class_lv;
    private MyBitmapUtils myBitmapUtils;
    private HttpRequestToServer httpRequestToServer;
    private Context mContext;
    private String class_nickname;
    private LinearLayout progress;
    private TextView loading;
    /**
     * Stays null until setOnDataTransmissionListener is called; when set, it receives the stored
     * nickname after each successful class fetch.
     */
    private OnDataNameListener mListener;

    private LinearLayout mLlShare;
    private Bitmap mShareIcon;
    private RelativeLayout mIcon;
    private String DOWNLOAD_APP = "http://a.app.qq.com/o/simple.jsp?pkgname=com.dorvimex.shufa";

    /**
     * Filled only from a successful fetch, so it is null if the share button is tapped before the
     * data arrives.
     */
    private String banjiCode;
    private TextView classCode;

    private TextView calssName;
    private ImageView code_icon;
    private TextView textName;
    private TextView other;

    /**
     * Only the error callback reaches the user, as a toast asking them to install the matching
     * app; the result is just logged and start and cancel are ignored.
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
            // The 0 passed here is also passed to every other showToast call in this class.
            showToast("请安装相应的软件后再尝试", 0);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclass);
        myBitmapUtils = new MyBitmapUtils();
        setInfo();
        // Must be assigned before initData, because the fetch callback writes the bid preference
        // through mContext.
        mContext = this;
        // The layout must be set and the views found before initData, since initData and the fetch
        // callback change their visibility.
        initView();
        initData();
        initListener();

    }

    /**
     * With connectivity, starts the fetch and immediately picks the panel from the current
     * Constant.CLASS_CODE, without waiting for the reply; offline, it hides the spinner and shows
     * the loading text view instead.
     */
    private void initData() {
        if (checkInter()) {
            getBanJiData();
            setInterface();
            loading.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取view对应的bitmap
     *
     * @param view
     * @return
     */
    private Bitmap getBitmapByView(View view) {
        // 让View不在焦点，防止生成图片有虚框
        view.clearFocus();
        // 取消按下状态
        view.setPressed(false);
        // 允许使用绘制缓存
        boolean willNotCache = view.willNotCacheDrawing();
        // The previous flag is saved so it can be put back once the copy is taken.
        view.setWillNotCacheDrawing(false);
        // 重点步骤：背景颜色可以不写，不写的话背景颜色透明
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // An existing cache drawn with a non-zero background is dropped so the rebuild uses the
        // transparent background set just above.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap bitmap = null;
        // 返回缓存的bitmap
        Bitmap cacheBitmap = view.getDrawingCache();
        // getDrawingCache can return null, for example for a view that has not been laid out; the
        // method then returns null.
        if (cacheBitmap != null) {
            //手动创建bitmap，来自拷贝，防止由于销毁缓存影响无法显示
            bitmap = Bitmap.createBitmap(cacheBitmap);
            view.destroyDrawingCache();
            // 恢复状态
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
        }
        return bitmap;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on every return to this screen, so joining a class elsewhere is reflected when
        // the user comes back.
        initData();
    }

    private void initListener() {
        back_pre.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        share_code.setOnClickListener(this);
        quest.setOnClickListener(this);
    }

    private void initView() {
        progress = (LinearLayout) findViewById(R.id.progress);
        // The spinner is shown from the start and is hidden later by the fetch reply, the offline
        // branch of initData, or the ten-second timer.
        progress.setVisibility(View.VISIBLE);
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的班级");
        //退出班级按钮
        quest = (TextView) findViewById(R.id.text_list);
        quest.setVisibility(View.VISIBLE);
        quest.setText("退出班级");
        loading = (TextView) findViewById(R.id.loading);
        /**未加入班级**/
        //未加入班级按钮和图片
        befor = (RelativeLayout) findViewById(R.id.befor_joinclass);
        btn_add = (Button) findViewById(R.id.myclass_add);
        mClassIcon = (ImageView) findViewById(R.id.myclass_icon_code);
        /**加入班级后**/
        after = (LinearLayout) findViewById(R.id.after_joinclass);
        //头像
        touxiang = (CircleImageView) findViewById(R.id.myclass_touxiang);
        //班级名称
        banji_name = (TextView) findViewById(R.id.myclass_banji_name);
        //用户昵称
        nickname = (TextView) findViewById(R.id.myclass_nickname);
        //班级人数
        banji_count = (TextView) findViewById(R.id.myclass_banji_count);
        //班级码
        code = (TextView) findViewById(R.id.myclass_code);
        //分享班级码
        share_code = (ImageView) findViewById(R.id.share_code);
        //ListView
        my_class_lv = (MyListView) findViewById(R.id.my_class_lv);


        /**分享**/
        mLlShare = (LinearLayout) findViewById(R.id.share_ll);


    }

    private void setInterface() {
        // An empty code or the string "0" means the user is in no class; questClass writes "0"
        // after a successful exit.
        if (TextUtils.isEmpty(Constant.CLASS_CODE) || Constant.CLASS_CODE.equals("0")) {
            after.setVisibility(View.GONE);
            quest.setVisibility(View.GONE);
            befor.setVisibility(View.VISIBLE);

        } else {
            after.setVisibility(LinearLayout.VISIBLE);
            quest.setVisibility(View.VISIBLE);
            // Records in preferences that the user is in a class; questClass sets this flag back
            // to false.
            SPUtil.putBoolean(this, "isClass", true);
            befor.setVisibility(View.GONE);
        }
    }


    private void getBanJiData() {

        // A new request object is created on each call, and its result listener is set before the
        // request is sent.
        httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "getBanJiData: "+result);
                // Replies that are not JSON objects are ignored here, so the spinner stays until
                // the timer below hides it and shows the poor-network toast.
                if (IsJsonObject.isJsonObject(result)) {

                    Gson g = new Gson();
                    MyClassBean myClassBean = g.fromJson(result, MyClassBean.class);
                    MyClassBean.DataBean data = myClassBean.getData();
                    codeStatus(myClassBean.getCode());
                    // Any msg other than "success" switches to the not-joined panel, even when
                    // setInterface has already shown the joined one.
                    if (myClassBean.getMsg().equals("success")) {
                        banji_name.setText(data.getBanji_name());
                        // The count is the classmate list size plus one, so a list of 3 classmates
                        // shows "4人".
                        banji_count.setText(data.getClassmate().size()+1 + "人");
                        code.setText(data.getBanji_code());
                        Bitmap bitmap = generateBitmap(DOWNLOAD_APP, 500, 500);
                        // The QR image shown on the page encodes the class code text taken from
                        // the view just filled, at 500 by 500 pixels.
                        bitmap = generateBitmap(code.getText().toString(), 500, 500);
                        // Publishes the class code on the default EventBus so subscribers
                        // elsewhere receive it.
                        EventBus.getDefault().post(new RegisterEvent(code.getText().toString()));

                        mClassIcon.setImageBitmap(bitmap);

                        class_nickname = SPUtil.getString(MyClassActivity.this, "nickname", null);
                        if (mListener != null) {
                            mListener.dataTransmission(class_nickname);
                        }
                        // A missing nickname, an empty one or the literal text "null" all fall
                        // back to the default name.
                        if (class_nickname == null || class_nickname.equals("") || class_nickname.equals("null")) {
                            nickname.setText("快乐习字");
                        } else {
                            nickname.setText(class_nickname);
                        }
                        banjiCode = data.getBanji_code();

                        int bid = data.getBid();
                        // The bid is kept both in Constant.BID, which questClass sends, and in
                        // preferences for later runs.
                        Constant.BID = "" + bid;
                        SPUtil.putString(mContext, "bid", "" + data.getBid() + "");
                        List<MyClassBean.DataBean.ClassmateBean> classmate = data.getClassmate();
                        String url = SPUtil.getString(MyClassActivity.this, "avatar", null);
                        // The stored avatar value is a relative path that is appended to the
                        // server base; without one, the default image is shown.
                        if (url != null) {
                            String photo_url = "http://api.app-backend.example/v1/" + url;
                            //设置头像

                            Log.d(TAG, "onFeedbackResult: "+photo_url);
                            myBitmapUtils.display(touxiang, photo_url, 2);
                        } else {


                            touxiang.setImageResource(R.mipmap.default_error);

                        }

                        // The adapter shares myBitmapUtils with the avatar load above.
                        ClassAdapter adapter = new ClassAdapter(MyClassActivity.this, classmate, myBitmapUtils);

                        my_class_lv.setAdapter(adapter);

                    } else {
                        after.setVisibility(View.GONE);
                        quest.setVisibility(View.GONE);
                        befor.setVisibility(View.VISIBLE);
                    }
                    progress.setVisibility(View.GONE);

                }

            }

        });
        httpRequestToServer.getDataFromServer_Get(getBanJiDataUrl());
        Handler handler = new Handler();
        // The timer is never cancelled and always fires ten seconds after the request; it only
        // acts while the spinner is still visible, that is, when no usable reply has arrived.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress.isShown()) {
                    progress.setVisibility(View.GONE);
                    showToast("您的网络状况不太好,请重新连接", 0);
                }
            }
        }, 10000);

    }


    private String getBanJiDataUrl() {
        Log.d("vivi", "getBanJiDataUrl");
        // UID and TOKEN are read at call time and placed in the URL path, so both must be set
        // before the fetch starts.
        return "https://api.app-backend.example/v1/" + "index.php/index/user/mybj/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnDataTransmissionListener(OnDataNameListener listener) {
        mListener = listener;
    }

    /**
     * Receives the nickname read from preferences, which may be null.
     */
    public interface OnDataNameListener {
        void dataTransmission(String nickname);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_pre:
                intent.setClass(this, HomeActivity.class);
                // Result code 280 is the same value used by the back key and by a successful exit,
                // so the caller receives the same code on all three paths.
                setResult(280, intent);
                finish();
                break;
            case R.id.myclass_add:
                intent.setClass(this, AddClassActivity.class);
                // Opens the join screen with type 0 and the current nickname, then closes this
                // screen; onRestart will not run for it afterward.
                intent.putExtra("type", 0);
                intent.putExtra("userName", class_nickname);
                startActivity(intent);
                finish();
                break;
            case R.id.share_code:
                // Without connectivity only a toast is shown; with it, the class code and nickname
                // are handed to the share screen.
                if (checkInter()) {
                    intent.setClass(this, ShareIconActivity.class);

                    intent.putExtra("classCode", banjiCode);
                    intent.putExtra("name", class_nickname);
                    startActivity(intent);

                } else {
                    showToast("请检查您的网络连接后重试", 0);
                }
                break;
            case R.id.text_list:
                new AlertDialog.Builder(this)
                        .setTitle("退出班级吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When offline, confirming does nothing and gives no message.
                                if (checkInter()) {
                                    questClass();
                                }


                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }


    /**
     * Builds a 600 by 600 QR image of the code currently shown, scales it down for upload, and
     * opens a circular share board limited to three targets, reporting results to umShareListener.
     */
    private void openShareImageDialog(String title) {

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        Bitmap bitmap = generateBitmap(code.getText().toString(), 600, 600);
        UMImage image = new UMImage(this, bitmap);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        new ShareAction(this).withText(title)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(image)
                .setCallback(umShareListener)
                .open(config);
    }

    /**
     * Posts uid, bid and token to the exit endpoint; the bid comes from Constant.BID, which a
     * successful fetch sets.
     */
    private void questClass() {
        httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "questClass: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject object = new JSONObject();
                    try {
                        object = IsJsonObject.getJSON(result);
                        // A reply whose msg is not "success" leaves the screen and all state
                        // unchanged; a reply with no msg key throws JSONException, which is caught
                        // and only printed.
                        if (object.getString("msg").equals("success")) {
                            // Setting the code to "0" makes setInterface show the not-joined panel
                            // from then on.
                            Constant.CLASS_CODE = "0";
                            SPUtil.putBoolean(MyClassActivity.this, "isClass", false);
                            SPUtil.putString(MyClassActivity.this, "isBack", "back");
                            Constant.set.clear();
                            SPUtil.putString(mContext, "bid", null);
                            // Clears the push tags for this device now that the user has left the
                            // class.
                            setTag();
                            Log.d(TAG, "onFeedbackResult: " + Constant.set.size());
                            Intent intent = new Intent(MyClassActivity.this, HomeActivity.class);
                            setResult(280, intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
        Map<String, String> param = new HashMap<>();
        param.put("uid", Constant.UID);
        param.put("bid", Constant.BID + "");
        param.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post("https://api.app-backend.example/v1/" + "index.php/index/user/exitbj", param);
    }

    /**
     * 标签
     */
    private void setTag() {
        // The shared set is emptied before being sent, so setTags replaces the device's tags with
        // an empty set; the result callback ignores the outcome.
        Constant.set.clear();
        JPushInterface.setTags(mContext, Constant.set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }

    /**
     * 生成二维码bitmap
     *
     * @param content
     * @param desiredWidth
     * @param desiredHeight
     * @return
     */
    private Bitmap generateBitmap(String content, int desiredWidth, int desiredHeight) {

        Bitmap resultBitmap = null;
        /**
         * 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
         */
        BitMatrix martix = null;
        // Encoding at the requested size avoids scaling the finished image, which the original
        // comment notes would blur it and break scanning.
        try {

            QRCodeWriter writer = new QRCodeWriter();
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets content with non-ASCII characters be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            martix = writer
                    .encode(content,
                            BarcodeFormat.QR_CODE,
                            desiredWidth, desiredHeight, hints);

            /**
             * 二维矩阵转为一维像素数组,也就是一直横着排了
             */
            int[] pixels = new int[desiredWidth * desiredHeight];

            // The matrix is copied row by row into a one-dimensional array, with index y times
            // width plus x; at width 500, pixel (3, 2) lands at 1003.
            for (int y = 0; y < desiredHeight; y++) {
                for (int x = 0; x < desiredWidth; x++) {
                    if (martix.get(x, y)) {
                        // Set modules become 0, which appears black in RGB_565 because that format
                        // has no alpha; clear modules become opaque white.
                        pixels[y * desiredWidth + x] = 0;
                    } else {
                        pixels[y * desiredWidth + x] = 0xffffffff;
                    }

                }
            }

            // The stride equals the width because the rows in the array are packed with no gaps.
            resultBitmap = Bitmap.createBitmap(pixels, 0, desiredWidth,
                    desiredWidth, desiredHeight, Bitmap.Config.RGB_565);
            return resultBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 280 and finishes before the key is also passed to the base
        // class.
        if (keyCode == event.KEYCODE_BACK) {
            Intent intent = new Intent(this, HomeActivity.class);
            setResult(280, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so its callbacks, including
        // umShareListener, receive the outcome of a share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
