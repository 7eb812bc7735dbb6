/*
 * Shows the app's version and lets the user check for, download and install an update, or open
 * feedback. Tapping the update row calls getData, which asks the server with the local version and
 * token. A 3002 reply stores the new version and download URL and passes the release notes to
 * showPop. Pressing upgrade in the popup must call getFile, createProgress and downloadFile in
 * that order, because they share mUrl, mDownLoadPath, mFileName and mProgressDialog. When the
 * download succeeds, installApk checks the package name and signatures before handing the APK to
 * the installer.
 */
package com.dorvimex.shufa.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.AppManager;
import com.dorvimex.shufa.utils.BaseUtils;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.utils.appUploadUtil.UpdateInfo;
import com.dorvimex.shufa.utils.appUploadUtil.UpdateInfoService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AboutKLXZActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btnImage;
    private TextView tvTilte;
    private TextView mVersion;
    /**
     * Only checkUpdate1 creates this, on its worker thread, so downFile needs checkUpdate1 to have
     * finished first or the call on it has no object.
     */
    public UpdateInfoService updateInfoService;
    private UpdateInfo info;
    /**
     * The handler is built during field setup on the UI thread and is bound to that thread's
     * looper, so handleMessage, and the getData it starts, run on the UI thread even when a worker
     * thread sends the message.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                // 17 is the arg1 that checkUpdate1 sends (0x11 is 17), so a finished background
                // check leads to a new server request.
                case 17:
                    getData();
                    break;

            }
        }
    };
    private Context mContext;
    private View mRoot;
    private PopupWindow mPopupWindow;
    /**
     * Set by showPop to the server's download URL and read later by downloadFile.
     */
    private String mUrl;
    /**
     * getFile fills this field and mFileName, and downloadFile joins them into the save path, for
     * example ".../downloads/" plus "app.apk".
     */
    private String mDownLoadPath;
    private String mFileName;
    /**
     * This dialog is created by createProgress, updated by the download callbacks and dismissed by
     * onFinished or by a failed package check. It is separate from progressDialog, which only
     * downFile uses.
     */
    private ProgressDialog mProgressDialog;
    private static final String TAG = "AboutKLXZActivity";
    private TextView version_update;
    private TextView about_feedback;

    /**
     * mContext and mRoot are set before any click can arrive, because showPop needs both to
     * inflate and anchor the popup.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.aboutklxz);
        mPopupWindow = new PopupWindow();
        mContext = this;
        mRoot = getWindow().getDecorView();
        initView();
        initData();
    }

    private void initView() {
        btnImage = (ImageView) findViewById(R.id.back);
        tvTilte = (TextView) findViewById(R.id.tv_title);
        tvTilte.setText("关于快乐习字");
        mVersion = (TextView) findViewById(R.id.version);
        version_update = (TextView) findViewById(R.id.version_update);
        about_feedback = (TextView) findViewById(R.id.about_feedback);
        btnImage.setOnClickListener(this);
        version_update.setOnClickListener(this);
        about_feedback.setOnClickListener(this);
    }


    private void initData() {
        String appVersion = AppManager.getAppVersion(this);
        Log.d(TAG, "initData: " + appVersion);
        // Shows the product name with the version from AppManager, for example "快乐习字V" followed by
        // "1.2.0".
        mVersion.setText("快乐习字V" + AppManager.getAppVersion(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.version_update:
                Log.d(TAG, "onClick: 222");
                //检查更新操作
                getData();
                break;
            case R.id.about_feedback:
                Intent intent = new Intent(this,FeedBackActivity.class);
                startActivity(intent);
                break;
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        // After finishing on back, the event still goes to the superclass, so its default back
        // handling also runs.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This dialog belongs to downFile and the UpdateInfoService download only, not to the xUtils
     * download below.
     */
    private ProgressDialog progressDialog;
    private void checkUpdate1() {
        // The update lookup runs on a new thread so that the UI thread is not blocked. Any
        // exception is only printed, so when it fails no message reaches the handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    updateInfoService = new UpdateInfoService(AboutKLXZActivity.this);
                    info = updateInfoService.getUpDateInfo();
                    Message msg = new Message();
                    // Using arg1 0x11 makes handler1 run its case 17 branch.
                    msg.arg1 = 0x11;
                    msg.obj = info.getVersion();
                    handler1.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    void downFile(final String url) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgress(0);
        progressDialog.show();
        // handler1 goes to the service with the dialog, and what the service posts to it is
        // handled by the same switch as above.
        updateInfoService.downLoadFile(url, progressDialog, handler1);
    }

    private String getUpdateUrl() {
        // The local version and Constant.TOKEN go into the URL as path segments after "/v/" and
        // "/accesstoken/".
        String checkUpdateUrl =
                "https://api.calligraphy.example/v1/index.php/index/user/checkversion1/v/"
                        + AppManager.getAppVersion(this)
                        + "/accesstoken/" + Constant.TOKEN;
        return checkUpdateUrl;
    }

    /**
     * 获取数据
     */
    private void getData() {
        //发送网络请求
        final ArrayList<String> list = new ArrayList<>();
        // The reply comes back through a listener, so all the parsing and UI work happens in
        // onFeedbackResult and not after getDataFromServer_Get returns.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                // A reply that is not JSON is dropped without any message to the user.
                if (IsJsonObject.isJsonObject(result)) {
                    Log.d("checkUpdate", "getData: "+result);
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj = IsJsonObject.getJSON(result);
                        //返回code
                        int code = jsonObj.getInt("code");
                        // Only code 3002 counts as "update available". Every other code shows the
                        // already-latest toast. A missing key or wrong type throws JSONException,
                        // which is printed and shows nothing.
                        if (code == 3002) {
                            JSONObject data = jsonObj.getJSONObject("data");
                            String v = data.getString("v");
                            Constant.VERSION=v;
                            Constant.ANDROID_URL=data.getString("android_url");
                            Log.d(TAG, "onFeedbackResult: https://api.calligraphy.example/v1/index.php/index/user/studycard");
                            // The download URL is also saved under "android_url" in SPUtil, so it
                            // is kept after this screen closes, along with the static Constant
                            // fields.
                            SPUtil.putString(AboutKLXZActivity.this,"android_url",Constant.ANDROID_URL);

                            JSONArray content = data.getJSONArray("content");
                            for (int i = 0; i < content.length(); i++) {
                                list.add(content.getString(i));
                            }

                            // The list holds the "content" array in server order, and showPop uses
                            // only its first two entries.
                            showPop(list,Constant.VERSION,Constant.ANDROID_URL);
                        }else {
                            showToast("当前版本已是最新版本", Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getUpdateUrl());
    }

    private void showPop(ArrayList<String> list, String v, final String android_url) {
        //比较服务器版本与本地版本号
        if (BaseUtils.compareVersions(v, BaseUtils.getVersion((Activity) mContext))) {
            Log.d(TAG, "showPop: 升级");
            mUrl = android_url;
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //加载视图
            View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_upgrade, null);
            //设置内容
            mPopupWindow.setContentView(popView);
            Button btnGrade = (Button) popView.findViewById(R.id.btn_upgrade);
            TextView tvContent1 = (TextView) popView.findViewById(R.id.tv_content1);
            TextView tvContent2 = (TextView) popView.findViewById(R.id.tv_content2);
            TextView tvTitle = (TextView) popView.findViewById(R.id.tv_title);
            ImageView close = (ImageView) popView.findViewById(R.id.iv_close);
            tvTitle.setText("升级到新版本"+v);
            // Missing release notes become empty text. With one entry, tv_content1 shows it and
            // tv_content2 is empty.
            tvContent1.setText(list.size() > 0 ? list.get(0) : "");
            tvContent2.setText(list.size() > 1 ? list.get(1) : "");
            //点击事件
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            // The popup gets a fully transparent background, color 0, which it needs along with
            // setOutsideTouchable so that touches outside can dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            //指定父控件显示
            mPopupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
            //点击升级
            btnGrade.setOnClickListener(new View.OnClickListener() {
                // The order matters: getFile sets the folder and file name, and createProgress
                // makes the dialog before downloadFile reads the path and starts calling onLoading
                // on the dialog.
                @Override
                public void onClick(View v) {
                    //点击之后需要隐藏窗体
                    mPopupWindow.dismiss();
                    //获取文件
                    getFile(android_url,mContext);
                    //创建dialog
                    createProgress(mContext);
                    //下载文件
                    downloadFile(mContext);
                }
            });
        }
    }

    /**
     * 获取文件
     */
    private void getFile(String url, Context mContext) {
        //路径
        mDownLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/";
        //创建文件夹
        File file = new File(mDownLoadPath);
        // mkdir makes only the last folder, so "downloads" is created only if the storage root
        // already exists. Its result is not checked.
        if (!file.exists()) {
            file.mkdir();
        }
        //定义文件名字
        mFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        // The name is the text after the last slash. For example, ".../shufa_2.apk" gives
        // "shufa_2.apk", while ".../get?id=3" has no ".apk" and falls back to the package name
        // plus ".apk". A URL ending in "/" gives an empty name, which also falls back.
        if (mFileName==null|| TextUtils.isEmpty(mFileName)||
                !mFileName.contains(".apk")){
            mFileName=mContext.getPackageName()+".apk";
        }
        //生成文件对象
        File file1 = new File(mDownLoadPath + mFileName);
    }

    /**
     * The max of 100 matches the percentage that onLoading computes, so the bar fills completely
     * when current equals total.
     */
    private void createProgress(Context mContext) {
        Log.d(TAG, "createProgress: ");
        //生成Progress
        mProgressDialog = new ProgressDialog(mContext);
        //设置最大值
        mProgressDialog.setMax(100);
        //不能取消
        mProgressDialog.setCancelable(false);
        //设置提示文本
        mProgressDialog.setMessage("正在下载...");
        //设置水平进度
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.show();
    }

    /**
     * 下载文件
     */
    public void downloadFile(final Context mContext) {
        Log.d(TAG, "downloadFile: ");
        // mUrl must already hold the URL from showPop, since no URL is passed in.
        RequestParams requestParams = new RequestParams(mUrl);
        //设置保存路径
        requestParams.setSaveFilePath(mDownLoadPath + mFileName);
        // xUtils writes the body to the save path and then gives the saved File to onSuccess.
        x.http().request(HttpMethod.GET, requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            /**
             * 加载
             */
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                //实时变化显示的值
                mProgressDialog.setProgress((int) (current * 100 / total));
                // The percentage is computed in long before the int cast, so large files don't
                // overflow. For example, 512000 of 1024000 gives 50.
                if (total == current) {
                    Log.d(TAG, "onLoading: ");
                }
            }

            // The dialog stays open with "下载完成" until onFinished. installApk may dismiss it
            // earlier if the check fails.
            @Override
            public void onSuccess(File result) {
                //下载完成之后,提示更新
                mProgressDialog.setMessage("下载完成");
                //安装程序
                installApk(mContext, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Download errors show the exception message as a toast; onFinished closes the dialog.
                Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * 安装程序
     */
    private void installApk(Context mContext, File file) {
        Log.d(TAG, "installApk: ");
        // The APK is checked before any install intent is sent. On failure the file is deleted so
        // that the same download is not used again.
        if (!isSignedLikeThisApp(mContext, file)) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            file.delete();
            Toast.makeText(mContext, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        //兼容7.0 文件权限
        Intent intent = new Intent();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容7.0
            uri = FileProvider.getUriForFile(
                    mContext,
                    "com.dorvimex.shufa.fileprovider",
                    file);
            // The installer has no access to the content URI unless this grant is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.d(TAG, "installApk: 2");
        } else {
            uri = Uri.fromFile(file);
            Log.d(TAG, "installApk:3 ");
        }
        // NEW_TASK allows the start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // This MIME type sends the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        Log.d(TAG, "installApk:4 ");
    }

    /**
     * 检查安装包的包名和签名是否与当前应用一致
     */
    private boolean isSignedLikeThisApp(Context context, File apk) {
        // Both PackageInfos ask for signatures. The archive info comes from parsing the APK file,
        // and the installed info comes from this running app.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // If the archive cannot be parsed, the result is null, and an APK with no signatures
            // is also rejected.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            // Both the package name and the full signature arrays must match. Arrays.equals
            // compares the arrays element by element and in order.
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown if this app's own package name is not found, and it is treated as a failed
            // check.
            return false;
        }
    }
}
