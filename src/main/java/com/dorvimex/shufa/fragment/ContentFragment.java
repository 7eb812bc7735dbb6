/*
 * Builds the main screen: four BasePager pages inside a ViewPager, switched by a bottom
 * RadioGroup. Checking a tab recolours the buttons and jumps to the matching page without
 * animation, and each page selection calls that page's initData. Separately, once the activity
 * exists, it asks the server for version info and stores it in Constant and SPUtil; if the server
 * version compares as newer it shows a full-screen upgrade popup. The upgrade button sets a
 * download path, opens a progress dialog and downloads the APK, in that order. The APK is
 * installed only if its package name and signatures match the running app. The download state
 * (mUrl, mDownLoadPath, mFileName, mProgressDialog) is shared through fields, so it must be set
 * before downloadFile reads it.
 */
package com.dorvimex.shufa.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.impl.EducationPager;
import com.dorvimex.shufa.activity.impl.ExercisePager;
import com.dorvimex.shufa.activity.impl.FindPager;
import com.dorvimex.shufa.activity.impl.MySelfPager;
import com.dorvimex.shufa.base.BaseFragment;
import com.dorvimex.shufa.base.BasePager;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.AppManager;
import com.dorvimex.shufa.utils.BaseUtils;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 主页面fragment
 */
public class ContentFragment extends BaseFragment {

    private static final String TAG ="ContentFragment";
    /**
     * Set in initViews to the most recently built instance, giving static access to setRGCheck and
     * setPager.
     */
    public static ContentFragment contentFragment;
    private View mRoot;
    private PopupWindow mPopupWindow;
    /**
     * mDownLoadPath and mFileName are filled by getFile and mUrl by showPop; downloadFile joins
     * them into the request and save path.
     */
    private String mDownLoadPath;
    private String mFileName;
    private ProgressDialog mProgressDialog;
    private String mUrl;
    private String mMFileName;

    private Handler mHandler = new Handler();

    @ViewInject(R.id.rg_group)
    private RadioGroup rgGroup;

    /**
     * A static field, so it is shared by every instance and refers to the pager of whichever view
     * ViewUtils.inject filled last.
     */
    @ViewInject(R.id.vp_content)
    private static ViewPager mViewPager;

    /**
     * 页面集合
     */
    private ArrayList<BasePager> mPagerList;

    private RadioButton exercise,education,discover,myself;

    private Resources res;

    /**
     * Filled with the server's update notes; showPop displays at most the first two entries.
     */
    ArrayList<String> list=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the version check here rather than in initViews, so it runs only once the
        // activity exists and getContext has something to return.
        getVersion();

    }

    @Override
    public View initViews() {
        contentFragment=this;
        mPopupWindow=new PopupWindow();
        View view = View.inflate(mActivity, R.layout.fragment_content, null);
        mRoot = view;

        exercise=(RadioButton) view.findViewById(R.id.exercise);
        education=(RadioButton) view.findViewById(R.id.education);
        discover=(RadioButton) view.findViewById(R.id.discover);
        myself=(RadioButton) view.findViewById(R.id.myself);

        // Fills rgGroup and mViewPager from their annotations; initData uses both, so it can only
        // work after this has run.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void initData() {

        // 设置RadioButton默认选择

        rgGroup.check(R.id.exercise);

        /**
         * 初始化4个页面集合
         */
        mPagerList = new ArrayList<BasePager>();
        // The list order fixes the page indices 0 to 3 that onCheckedChanged and setPager use.
        mPagerList.add(new ExercisePager(mActivity));
        mPagerList.add(new EducationPager(mActivity));
        mPagerList.add(new FindPager(mActivity));
        mPagerList.add(new MySelfPager(mActivity));

        res = mActivity.getResources();

        mViewPager.setAdapter(new ContentAdapter());

        /**
         * 设置RadioGoup条目变化监听器
         */
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resets all four buttons to gray first, so that only the newly checked one ends
                // up blue.
                exercise.setTextColor(res.getColor(R.color.ui_deep_gray));
                education.setTextColor(res.getColor(R.color.ui_deep_gray));
                discover.setTextColor(res.getColor(R.color.ui_deep_gray));
                myself.setTextColor(res.getColor(R.color.ui_deep_gray));
                switch (checkedId) {

                    case R.id.exercise:
                        /**
                         * 替换颜色
                         */
                        exercise.setTextColor(res.getColor(R.color.ui_blue));
                        // Passing false jumps straight to the page without the sliding animation.
                        mViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.education:
                        education.setTextColor(res.getColor(R.color.ui_blue));
                        mViewPager.setCurrentItem(1, false);
                        break;
                    case R.id.discover:
                        discover.setTextColor(res.getColor(R.color.ui_blue));
                        mViewPager.setCurrentItem(2, false);
                        break;
                    case R.id.myself:
                        myself.setTextColor(res.getColor(R.color.ui_blue));
                        mViewPager.setCurrentItem(3, false);
                        break;

                    default:
                        break;
                }
            }
        });

        /**
         * 设置ViewPger页面切换监听器
         */
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // 手动加载页面数据
                BasePager basePager = mPagerList.get(position);
                // Runs on every selection, so a page reloads its data each time it becomes
                // current, not only the first time.
                basePager.initData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 手动加载第一页数据
        mPagerList.get(0).initData();
    }

    public void getVersion(){
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String backResultString) {
                // Input that is not a JSON object is ignored silently. Inside the block, a missing
                // key or a wrong type throws, is caught below, and no popup appears.
                if (IsJsonObject.isJsonObject(backResultString)) {
                    Log.d("vivi", "getVersion: "+backResultString);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = (JSONObject) IsJsonObject.getJSON(backResultString);
                        Log.d(TAG, "onFeedbackResult: "+jsonObject.getInt("code"));
                            // Only a response with code 3002 is treated as carrying version data.
                            if (jsonObject.getInt("code") == 3002){

                                JSONObject versionObject=jsonObject.getJSONObject("data");
                                Constant.VERSION = versionObject.getString("v");
                                Constant.ANDROID_URL = versionObject.getString("android_url");
                                Log.d(TAG, "onFeedbackResult: android_url"+Constant.ANDROID_URL);
                                SPUtil.putString(getContext(), "Version_up", Constant.VERSION);
                                SPUtil.putString(getContext(), "android_url", Constant.ANDROID_URL);
                                // The same download URL is saved under both "android_url" and
                                // "Url_up".
                                SPUtil.putString(getContext(), "Url_up", Constant.ANDROID_URL);

                                JSONArray array=versionObject.getJSONArray("content");
                                for(int i=0;i<array.length();i++){
                                    // Appends to the existing entries; the list is not cleared
                                    // first.
                                    list.add(array.getString(i));
                                }
                                showPop();

                            }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
            }
        });
        Log.d(TAG, "getVersion: "+getUpdateUrl());
        httpRequestToServer.getDataFromServer_Get(getUpdateUrl());
    }

    private String getUpdateUrl(){
        // Adds the local app version, UID and token as path segments. For example, version 1.2,
        // uid 7 and token t give ".../v/1.2/uid/7/accesstoken/t".
        String CheckUpdateUrl = "https://api.calligraphy.example/v1/index.php/index/user/checkversion1"+"/v/"+AppManager.getAppVersion(getContext())+"/uid/"+Constant.UID+"/accesstoken/"+Constant.TOKEN;
        return CheckUpdateUrl;
    }
    public void showPop(){

        // The popup appears only when BaseUtils.compareVersions returns true for the server
        // version against the local one.
        if (BaseUtils.compareVersions(Constant.VERSION, BaseUtils.getVersion(getActivity()))){
            Log.d(TAG, "showPop: 升级");
            mUrl = Constant.ANDROID_URL;
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //加载布局
            View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_upgrade, null);
            //设置PopuWindow界面
            mPopupWindow.setContentView(popView);
            Button btnGrade = popView.findViewById(R.id.btn_upgrade);

            TextView tv_content1=popView.findViewById(R.id.tv_content1);
            TextView tv_content2=popView.findViewById(R.id.tv_content2);
            TextView tv_title=popView.findViewById(R.id.tv_title);
            // Guards against a short list, so with zero or one note the missing lines show as
            // empty text.
            tv_content1.setText(list.size() > 0 ? list.get(0) : "");
            tv_content2.setText(list.size() > 1 ? list.get(1) : "");
            ImageView close=popView.findViewById(R.id.iv_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });
            //使null的地方变透明
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //监听手指位置点击，点击空白处让悬浮窗消失，返回事件使其消失
            mPopupWindow.setOutsideTouchable(true);
            //获取焦点，如果不获取焦点监听不到返回事件
            mPopupWindow.setFocusable(true);
            // Anchored to mRoot, so this needs initViews to have run first.
            mPopupWindow.showAtLocation(mRoot, Gravity.CENTER,0,0);

            btnGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order matters: getFile sets the save path, and createProgress builds the
                    // dialog that downloadFile's callbacks update.
                    mPopupWindow.dismiss();
                    getFile(Constant.ANDROID_URL,getContext());
                    createProgress(getContext());
                    downloadFile(getContext());
                }
            });

        }



    }
    /**
     * 获取文件夹来保存下载文件
     */
    private void getFile(String url,Context context){
        // The path is the external storage root plus "downloads/"; mkdir creates only this last
        // level.
        mDownLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "downloads"
                + "/";
        File fileDir = new File(mDownLoadPath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        // Takes the text after the last '/'. For example, ".../app-release.apk" gives
        // "app-release.apk". A URL ending in '/' gives "", which the check below replaces with the
        // package name plus ".apk".
        mFileName = url.substring(url
                .lastIndexOf("/") + 1, url.length());

        if (mFileName == null || TextUtils.isEmpty(mFileName) || !mFileName.contains(".apk")) {
            mFileName = context.getPackageName() + ".apk";
        }
        new File(mDownLoadPath + mFileName);

    }
    /**
     * 定制下载进度条
     */
    private void createProgress(Context context) {
        Log.d(TAG, "createProgress: ");
        mProgressDialog = new ProgressDialog(context);
        // The maximum of 100 matches the percentage computed in onLoading.
        mProgressDialog.setMax(100);
        // Cannot be cancelled, so the user cannot dismiss the dialog while the download runs.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在下载...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.show();
    }

    /**
     * 下载文件
     */
    public void downloadFile(Context context) {
        Log.d(TAG, "downloadFile: ");
        RequestParams params=new RequestParams(mUrl);
        // The file is written to the path that getFile set up.
        params.setSaveFilePath(mDownLoadPath + mFileName);
        x.http().request(HttpMethod.GET, params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                mProgressDialog.setMessage("下载完成");
                // installApk runs before onFinished, so the dialog is still open if verification
                // fails.
                installApk(context, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after either success or error, so the dialog is closed in both cases.
                mProgressDialog.dismiss();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Multiplies in long before dividing, so large sizes do not overflow. For example,
                // 500,000 of 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25.
                mProgressDialog.setProgress((int) (((current * 100) / total)));
                if (total == current ) {
                    Log.d(TAG, "onLoading: ");
                }
            }
        });
    }

    /**
     * 安装APK文件
     */
    private void installApk(Context context, File file) {
        Log.d(TAG, "installApk: ");
        // A failed check deletes the downloaded file and never launches the installer.
        if (!isSignedLikeThisApp(context, file)) {
            mProgressDialog.dismiss();
            file.delete();
            Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        //执行动作
        Uri apkUri ;
        if (Build.VERSION.SDK_INT >= 24) {
            // This authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            apkUri = FileProvider.getUriForFile(context, "com.dorvimex.shufa.fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.d(TAG, "installApk: 2");
        }else{
            // Below API 24, a plain file URI is passed instead.
            apkUri = Uri.fromFile(file);
            Log.d(TAG, "installApk:3 ");
        }

        // Starts the installer as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //执行的动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        context.startActivity(intent);
        Log.d(TAG, "installApk:4 ");
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    private boolean isSignedLikeThisApp(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the signatures of the downloaded archive and of the installed package so the
            // two can be compared.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Rejects the file when it cannot be parsed, has no signatures, or declares a
            // different package name.
            if (archive == null || archive.signatures == null || installed.signatures == null
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Arrays.equals compares element by element in order, so both sides need the same
            // signatures in the same order; an empty array is rejected.
            return archive.signatures.length > 0 && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached if the app's own package cannot be found, and treated as a failed check.
            return false;
        }
    }
    /**
     * Uses each BasePager's single root view as both the page view and its key, so
     * isViewFromObject can compare by identity.
     */
    class ContentAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count comes from mPagerList, so initData must have built that list first.
            return mPagerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            BasePager pager = mPagerList.get(position);
            // The same view object is added each time the page is created again, and destroyItem
            // removes it.
            container.addView(pager.mRootView);

            return pager.mRootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }


    public void setRGCheck(){
        // Checking a button fires the listener from initData, which recolours the tabs and jumps
        // to page 3.
        rgGroup.check(R.id.myself);
    }

    public void setPager(int mPager){
        // Installs a fresh adapter and then jumps to the given index. The radio buttons are not
        // updated here, so their colours can differ from the page shown.
        ContentAdapter contentAdapter = new ContentAdapter();
        mViewPager.setAdapter(contentAdapter);
        contentAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(mPager,false);

    }

}
