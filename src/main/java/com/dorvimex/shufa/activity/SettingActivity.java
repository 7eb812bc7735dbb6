/*
 * A settings screen that sends all its rows and buttons through one click handler. Most entries
 * open another activity, one clears caches and shared preferences after a confirm dialog, one
 * opens a web page through ACTION_VIEW, and exit logs the user out to LoginActivity. onCreate
 * reads socket_state once, so the exit branch knows whether it must stop BackService. Both the
 * back row and the hardware back key finish with result code 280, so the caller gets the same
 * result whichever way the user leaves.
 */
package com.dorvimex.shufa.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.service.BackService;
import com.dorvimex.shufa.utils.DataCleanManager;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout btnBack, account, change_pwd, comment, btnAbout,
			btnClear;
	private Button btnNotice, btnExit;
	private TextView tvTitle;

	private Context mContext;
	/**
	 * Fully qualified BackService class name, in the same form that isWorked compares against the
	 * class names of running services.
	 */
	private String name = "com.dorvimex.shufa.service.BackService";

	private Intent mServiceIntent;

	/**
	 * Copy of the stored socket_state taken once in onCreate, and -1 when the key is absent. Only
	 * the value 1 makes exit stop BackService, and later changes to the preference are not seen
	 * here.
	 */
	private int socket_state;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting);

		mContext = this;

		initView();

		// Built once so that the exit branch can pass stopService an intent naming BackService.
		mServiceIntent = new Intent(SettingActivity.this, BackService.class);

		socket_state = SPUtil.getInt(mContext, "socket_state", -1);

	}

	private void initView() {
		btnBack = (LinearLayout) findViewById(R.id.back_pre);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("设置");
		account = (LinearLayout) findViewById(R.id.ll_account);
		change_pwd = (LinearLayout) findViewById(R.id.change_pwd);
		btnNotice = (Button) findViewById(R.id.notice);
		btnClear = (LinearLayout) findViewById(R.id.clear);
		comment = (LinearLayout) findViewById(R.id.comment);
		btnAbout = (LinearLayout) findViewById(R.id.about);
		btnExit = (Button) findViewById(R.id.exit);

		btnBack.setOnClickListener(this);
		account.setOnClickListener(this);
		change_pwd.setOnClickListener(this);
		btnNotice.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		comment.setOnClickListener(this);
		btnAbout.setOnClickListener(this);
		btnExit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back_pre:

			intent.setClass(SettingActivity.this, HomeActivity.class);
			// Result code 280 with an intent naming HomeActivity. onKeyDown sends the same pair,
			// so the caller receives one result for either way of going back.
			setResult(280, intent);
			finish();

			break;
		case R.id.ll_account:

			intent.setClass(SettingActivity.this, AccountActivity.class);
			startActivity(intent);
			break;
		// The change_pwd row opens FeedBackActivity, not a password screen.
		case R.id.change_pwd:
			startActivity(new Intent(SettingActivity.this,
					FeedBackActivity.class));
			break;
		case R.id.notice:
			intent.setClass(this, NoticeActivity.class);
			startActivity(intent);
			break;
		case R.id.clear:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确定清除缓存吗?");
			// The negative button has an empty handler, so it only dismisses the dialog.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Runs only on the positive button. All three cleanups finish before the toast
					// appears.
					DataCleanManager.cleanInternalCache(SettingActivity.this);
					DataCleanManager.cleanExternalCache(SettingActivity.this);
					DataCleanManager
							.cleanSharedPreference(SettingActivity.this);
					showToast("已清空缓存！", Toast.LENGTH_SHORT);
				}
			}).show();

			break;
		case R.id.comment:
			Uri uri = Uri
					.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.dorvimex.shufa#CommentList");
			Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent2);

			break;
		case R.id.about:
			intent.setClass(this, AboutKLXZActivity.class);
			startActivity(intent);
			break;
		case R.id.exit:

			// Resets the global first-run flag before the login screen is shown.
			Constant.isFirst = true;

			if (socket_state == 1) {
				stopService(mServiceIntent);
			}

			intent.setClass(this, LoginActivity.class);
			intent.putExtra("flag", "login");
			startActivity(intent);
			// Overwrites the stored password with fixed text, so the stored value no longer holds
			// what the user typed.
			SPUtil.putString(this, "UserInfo_PSW", "password null");
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Asks ActivityManager for at most 30 running services and returns true at the first whose
	 * class name equals className. It returns false when none match, and also when the list is
	 * empty.
	 */
	private boolean isWorked(String className) {
		ActivityManager myManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);

		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals(className)) {
				return true;
			}
		}
		return false;

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here: it sets result 280 and finishes. super.onKeyDown
		// still runs afterwards for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,HomeActivity.class);
			setResult(280,intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
