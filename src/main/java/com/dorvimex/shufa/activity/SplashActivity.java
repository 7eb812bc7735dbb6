/*
 * Routes app launch by a stored first-run flag: first-time users go to the guide screen with
 * stored credentials cleared and the app version recorded, and others go to the login screen. It
 * then checks for a deep link: a VIEW intent whose URI carries a numeric "tid" also opens the
 * detail screen for that id. finish() only marks the activity to close, so both steps run during
 * the same onCreate.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.utils.AppManager;
import com.dorvimex.shufa.utils.SPUtil;

public class SplashActivity extends BaseActivity {
	private static final String TAG = "SplashActivity";
	private RelativeLayout rlRoot;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slpash);

		rlRoot = (RelativeLayout)findViewById(R.id.rl_root);

		mContext = this;

		// jumpNextPage already calls finish(), but getData still runs after it. A deep link
		// therefore opens the detail screen on top of the guide or login screen.
		jumpNextPage();
        getData();
	}

	/**
	 * 获取数据，用于拉去app
	 */
	private void getData() {
		Intent i_getvalue = getIntent();
		String action = i_getvalue.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = i_getvalue.getData();
			if (uri != null) {
        Log.d(TAG, "getData: 获取url值");
				// A link ending "?tid=42" yields "42", which becomes the int extra 42.
				String id = uri.getQueryParameter("tid");
				Intent intentDetail = new Intent(mContext, DetailInfoActivity.class);
				intentDetail.putExtra("flag", "toSns");
				int tid;
				try {
					// Integer.parseInt throws NumberFormatException for both a missing value
					// (null) and text such as "abc". Either way, nothing is started.
					tid = Integer.parseInt(id);
				} catch (NumberFormatException e) {
					Log.w(TAG, "getData: invalid tid", e);
					return;
				}
				intentDetail.putExtra("tid", tid);
				startActivity(intentDetail);
			}
		}
	}

	/**
	 * 跳转下一页
	 */
	private void jumpNextPage() {
		// The flag defaults to false, so a fresh install takes the first-run branch.
		boolean isShow = SPUtil.getBoolean(SplashActivity.this, "is_user_guide_show", false);//默认为false
		Log.d("vivi", "jumpNextPage: " + isShow);
			if (!isShow) {
				//获取不到，用户第一次进入app

				startActivity(new Intent(SplashActivity.this, GuideActivity.class));
				// Account and password are reset to empty strings, and the update block is set to
				// false for the new install.
				SPUtil.putString(SplashActivity.this, "UserInfo_ACC", "");
				SPUtil.putString(SplashActivity.this, "UserInfo_PSW", "");
				String version = AppManager.getAppVersion(SplashActivity.this);
				SPUtil.putString(SplashActivity.this, "Version", version);
				SPUtil.putBoolean(SplashActivity.this, "forbid_Update",false);
				finish();
			} else {

					String pwd = SPUtil.getString(mContext, "UserInfo_PSW", "");
					SPUtil.putString(mContext, "UserInfo_PSW", pwd);
				    startActivity(new Intent(SplashActivity.this, StartLoginActivity.class));
					finish();

			}
		// This runs after either branch's finish(). Calling it again does nothing further.
		finish();
	}
}
