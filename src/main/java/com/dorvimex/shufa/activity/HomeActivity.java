/*
 * Hosts the app's main ContentFragment and manages a background BackService, the runtime storage
 * permission and a double-press back exit. onCreate registers the activity with AppManager,
 * commits the fragment, resets two preference flags and reads socket_state. onStart requests
 * storage permission through the PermissionsDispatcher helper and starts the service when
 * socket_state is 1. onDestroy stops the service again if it is still running. Results from
 * launched screens switch the fragment's page, and each resume checks for a usable network
 * connection.
 */
package com.dorvimex.shufa.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.ShufaApplication;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.fragment.ContentFragment;
import com.dorvimex.shufa.service.BackService;
import com.dorvimex.shufa.utils.AppManager;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HomeActivity extends BaseActivity {


    private static final String TAG = "HomeActivity";
    private FragmentManager fm;
    private ContentFragment cf;
    private FragmentTransaction transaction;
    private static final String FRAGMENT_CONTENT = "fragment_content";
    private Context mContext;
    /**
     * True for two seconds after a first back press; a second press within that window exits the
     * app.
     */
    private boolean mIsExit;
    public static boolean Login_flag = true;
    private ProgressDialog mProgressDialog;
    private String mUrl;
    private String mDownLoadPath;
    private String mFileName;
    private PopupWindow popupWindow;
    private View root;
    private Intent mServiceIntent;
    /**
     * Must equal BackService's fully qualified class name, because isWorked matches running
     * services by that string.
     */
    private String name = "com.dorvimex.shufa.service.BackService";
    private int socket_state;
    private ArrayList<String> list = new ArrayList<>();

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int GET_UNKNOWN_APP_SOURCES = 2;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};//要申请的权限
    private MaterialDialog mMaterialDialog;

    private String downLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/downloads/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_home);
        mContext = this;
        cf = new ContentFragment();
        initFragment();
        // Both flags are reset to 0 each time this activity is created.
        SPUtil.putInt(this, "is_share", 0);
        SPUtil.putInt(this, "is_lucky", 0);
        // Defaults to -1 when nothing is stored, so the service is managed only when the saved
        // state is exactly 1.
        socket_state = SPUtil.getInt(mContext, "socket_state", -1);
        String model = android.os.Build.BRAND;
        mServiceIntent = new Intent(this, BackService.class);
    }

    /**
     * 判断服务是否开启
     *
     * @return
     */
    private boolean isWorked(String className) {
        ActivityManager myManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 services reported by ActivityManager are searched, so a service beyond
        // that count is reported as not running.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = new ArrayList<>(myManager
                .getRunningServices(30));
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The permission check runs on every start. When access is already granted the empty
        // requestWrite is called; otherwise the system prompt or the rationale dialog follows.
        HomeActivityPermissionsDispatcher.requestWriteWithCheck(this);
        if (socket_state == 1) {
            Log.d(TAG, "onStart: 开启服务" + isWorked(name));
            // The service is started on each onStart, and the log line shows whether it was
            // already running at that moment.
            startService(mServiceIntent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // replace with a tag puts the single ContentFragment into fl_content. cf is kept so that
        // onActivityResult can call into it.
        transaction.replace(R.id.fl_content, cf, FRAGMENT_CONTENT);
        transaction.commit();
    }

    /**
     * 双击退出程序
     *
     * @param keyCode 按键码
     * @param event   按键动作事件
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mIsExit is set only by the first press, so this branch needs two presses within the
            // two-second window. AppExit runs after the service has been stopped.
            if (mIsExit) {
                //告诉友盟统计普通用户账号退出登录
                MobclickAgent.onProfileSignOff();
                //终止后台服务
                stopService(mServiceIntent);
                AppManager.getAppManager().AppExit(this);
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                Handler handler = new Handler();
                // Clears the flag after 2000 ms, so presses further apart only repeat the toast.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Back presses are consumed in both branches, so the default back handling never finishes
        // this activity directly.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When both the request and result codes are 280, the fragment reloads its data, updates
        // its radio group and shows page 3. Request 1110 with any result other than cancelled
        // shows page 2.
        if (requestCode == 280 && resultCode == 280) {
            cf.initData();
            cf.setRGCheck();
            cf.setPager(3);
        } else if (requestCode == 1110 && resultCode != RESULT_CANCELED) {
            cf.setPager(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Having no active network, or one reported unavailable, only shows a toast; nothing is
        // blocked.
        boolean netSataus = cwjManager.getActiveNetworkInfo() != null && cwjManager.getActiveNetworkInfo().isAvailable();
        if (!netSataus) {
            showToast("请检查您的网络连接", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (socket_state == 1) {
            Log.d(TAG, "onStart: 开启服务");
            // The service is stopped only if socket_state is 1 and it is found among the running
            // services.
            if (isWorked(name)) {
                stopService(mServiceIntent);
            }
        }

        ((ShufaApplication) getApplication()).removeActivity(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Log.d("vivi", "startActivity:2 ");
    }

    /**
     * The permission library calls this once both storage permissions are granted. The body is
     * empty, so the request's only effect is the grant itself.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void requestWrite() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result must be forwarded here for the PermissionsDispatcher helper to call
        // requestWrite after the user grants access.
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * @param request 动态权限请求.
     * 显示权限说明对话框，用户选择下一步后继续请求权限，选择取消则放弃请求
     */
    @OnShowRationale({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void showRequest(final PermissionRequest request) {
        // mMaterialDialog is kept in a field so that the button handlers can dismiss the dialog
        // they belong to.
        mMaterialDialog = new MaterialDialog(this)
                .setMessage("我们需要文件读写权限来进行操作，若拒绝可能会导致某些功能无法使用，下一步将继续请求权限！")
                .setPositiveButton("下一步", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request.proceed();
                        mMaterialDialog.dismiss();

                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        request.cancel();
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }


}
