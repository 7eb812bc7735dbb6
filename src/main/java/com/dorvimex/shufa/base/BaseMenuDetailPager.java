/*
 * Base for menu detail pages. The constructor keeps the activity and builds mRootView through the
 * subclass's initViews, and initData is an empty hook. showToast reuses one toast, and codeStatus
 * handles codes 1001 to 1004 by clearing the stored token, opening login, stopping BackService and
 * finishing the host activity.
 */
package com.dorvimex.shufa.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.service.BackService;
import com.dorvimex.shufa.utils.SPUtil;

/**
 * 描述:菜单详情页基类
 */

public abstract class BaseMenuDetailPager {
    public Activity mActivity;
    public View mRootView;
    public BaseMenuDetailPager(Activity activity) {
        mActivity = activity;
        // This runs inside the super constructor, before any subclass field initializers, so a
        // subclass's initViews cannot rely on its own initialized fields.
        mRootView = initViews();
    }
    private Toast toast;
    /**
     * 初始化布局，必须由子类实现
     */
    public abstract View initViews();

    /**
     * 初始化数据，子类需要数据时重写此方法
     */
    public void initData() {

    }

    public void showToast(String text, int last) {
        if (toast == null) {
            toast = Toast.makeText(mActivity, text, last);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * 状态码为1001-1004时退出登录并跳转到登录页
     * @param code 状态码
     */
    public void codeStatus(int code) {
        switch (code) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
                //退出登录状态
                SPUtil.putString(mActivity, "accesstoken", null);
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("flag", "login");
                mActivity.startActivityForResult(intent, 2457);
                mActivity.stopService(new Intent(mActivity, BackService.class));
                mActivity.finish();
                break;
        }
    }


}
