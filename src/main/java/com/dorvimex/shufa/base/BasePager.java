/*
 * Base for the main menu pages. The constructor stores the activity and calls initViews, which
 * inflates base_pager and looks up the shared title, radio group and buttons, content frame and
 * ViewPager into public fields. Subclasses call super.initViews first and then add their own
 * layout into flContent, and the host shows mRootView. initData is an empty hook. showToast reuses
 * one toast, setInfo fills the global uid and token from the newest LitePal rows, and codeStatus
 * sends codes 1001 to 1004 to login, stops BackService and finishes the activity.
 */
package com.dorvimex.shufa.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.domain.UserInfo;
import com.dorvimex.shufa.domain.UserToken;
import com.dorvimex.shufa.domain.UserUid;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.service.BackService;
import com.dorvimex.shufa.utils.SPUtil;

import org.litepal.crud.DataSupport;

/**
 * 描述: 菜单页的基类
 */

public abstract class BasePager {
    public Activity mActivity;
    public RelativeLayout education_raletive;
    public LinearLayout education_linear;
    public RadioButton radioButton2;
    public RadioButton radioButton3;
    public RadioButton radioButton4;
    public RadioButton radioButton5;
    public LinearLayout rl_synchro_videoplay3;
    public ImageView btnBack;
    public ImageButton btnMenu;
    public TextView tvTitle;
    public ImageButton btnPhoto;

    public FrameLayout flContent;
    public View mRootView;
    public Toast toast;
    public ViewPager mPager;
    public RadioGroup education_rg_group;


    public BasePager(Activity activity) {
        mActivity = activity;
        // The override runs before subclass field initializers, so subclass view fields must be
        // left uninitialized to keep what initViews assigns.
        initViews();
    }

    /**
     * This constructor leaves mActivity and every view null, since initViews is never called.
     */
    public BasePager() {
    }

    public void initData() {

    }

    public void initViews() {
        // mRootView is the view the host displays; a subclass's own layout goes into flContent
        // inside it.
        mRootView = View.inflate(mActivity, R.layout.base_pager, null);
        education_raletive = (RelativeLayout) mRootView.findViewById(R.id.video_rl);
        btnBack = (ImageView) mRootView.findViewById(R.id.back);
        tvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        education_linear = (LinearLayout) mRootView.findViewById(R.id.education_linear);
        education_rg_group = (RadioGroup) mRootView.findViewById(R.id.education_rg_group);
        radioButton2 = (RadioButton) mRootView.findViewById(R.id.radiobutton2);
        radioButton3 = (RadioButton) mRootView.findViewById(R.id.radiobutton3);
        radioButton4 = (RadioButton) mRootView.findViewById(R.id.radiobutton4);
        radioButton5 = (RadioButton) mRootView.findViewById(R.id.radiobutton5);
        flContent = (FrameLayout) mRootView.findViewById(R.id.education_fl_content);
        mPager = (ViewPager) mRootView.findViewById(R.id.education_vp_menu_detail);

    }

    /**
     * Like BaseActivity.showToast, the duration is fixed by the first call.
     */
    public void showToast(String text, int last) {
        if (toast == null) {
            toast = Toast.makeText(mActivity, text, last);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public UserInfo getInfo() {
        UserInfo info = new UserInfo();
        UserToken lastToken = DataSupport.findLast(UserToken.class);
        UserUid lastUid = DataSupport.findLast(UserUid.class);
        info.setUserUid(lastUid);
        info.setUserToken(lastToken);
        return info;
    }

    // 设置常量的登录UID信息
    public void setInfo() {
        boolean isReadSql = SPUtil.getBoolean(mActivity, "isReadSql", false);
        if (isReadSql) {
            // Unlike BaseActivity.setInfo, nothing here checks for a null token or a uid of -1:
            // the newest rows are copied as they are, so a stored uid of -1 becomes "-1".
            if (Constant.UID == null || Constant.TOKEN == null) {
                UserInfo userInfo = getInfo();
                Constant.UID = "" + userInfo.getUserUid().getUid();
                Constant.TOKEN = userInfo.getUserToken().getAccesstoken();
            }
        }
    }

    /**
     * Unlike the other two handlers, this one neither clears the stored token nor sets task flags
     * on the login intent.
     */
    public void codeStatus(int code) {
        switch (code) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
                //退出登录状态
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("flag", "login");
                mActivity.startActivityForResult(intent, 2457);
                mActivity.stopService(new Intent(mActivity, BackService.class));
                mActivity.finish();
                break;
        }
    }

}
