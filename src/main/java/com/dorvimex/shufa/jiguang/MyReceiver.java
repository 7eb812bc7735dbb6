/*
 * Receives JPush broadcasts and branches on the intent action. Most actions are only logged:
 * registration, custom message, notification arrival, rich-push callback and connection change.
 * When the user opens a notification, the string extra is parsed as JSON and each recognised key
 * starts its own activity. The keys are checked in sequence, not as alternatives, so one payload
 * can start several screens. A JSONException from parsing or from reading a key's value is caught
 * and printed, and any keys after the failing one are skipped.
 */
package com.dorvimex.shufa.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorvimex.shufa.activity.DetailInfoActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.ReadDetailActivity;
import com.dorvimex.shufa.activity.ShareWebActivity;
import com.dorvimex.shufa.activity.impl.HomeWorkPager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		bundle.getString("cn.jpush.android.TITLE");
		String message=bundle.getString("cn.jpush.android.MESSAGE");
		// Read before the action is known; only the notification-opened branch uses it, as the
		// JSON payload.
		String extra = bundle.getString("cn.jpush.android.EXTRA");
		Log.d(TAG, "onReceive:用户接收的自定义消息= "+message);
		Log.d(TAG, "onReceive:用户接收的extra="+extra);
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// A missing notification id reads as 0, Bundle.getInt's default.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			//用户点击打开了通知，处理通知上的跳转
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			try {
				JSONObject		object = new JSONObject(extra);
					// Only a non-empty string value starts the activity; any value of another JSON
					// type is turned into its string form by getString.
					if(object.has("index")){
						String value1 = object.getString("index");
						Log.d(TAG, "onReceiveType: "+value1);
						if(!TextUtils.isEmpty(value1)) {
							Intent web_activity = new Intent(context, HomeActivity.class);
							// A receiver's context is not an Activity, so NEW_TASK is required to
							// start one. CLEAR_TOP reuses an existing instance and drops the
							// screens above it.
							web_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Log.d(TAG, "onReceive: 1");
							context.startActivity(web_activity);
						}
					}
					if (object.has("homework")){
						String value2 = object.getString("homework");
						Log.d(TAG, "onReceiveType: "+value2);
						if (!TextUtils.isEmpty(value2)) {
							// The value is checked for emptiness but is not passed to the started
							// screen.
							Intent web_activity = new Intent(context, HomeWorkPager.class);//跳转到作业
							web_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

							context.startActivity(web_activity);
						}
					}
					if (object.has("Activity")) {
						String value3 = object.getString("Activity");
						if (!TextUtils.isEmpty(value3)) {
							Intent intent1 = new Intent(context,ShareWebActivity.class);//跳转到活动
							// The Activity value is passed on unchanged as the "target" extra.
							intent1.putExtra("target", value3);
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Log.d(TAG, "onReceive: activity" + value3);
							context.startActivity(intent1);
						}
					}
				if (object.has("aid")) {
					// getInt throws JSONException for a value that cannot be read as an int, which
					// skips the tid key below.
					int aid = object.getInt("aid");
					// -1 means no item. For example, {"aid":-1} starts nothing, while {"aid":7}
					// opens the reading screen with extra aid=7.
					if (aid != -1) {
						Intent intent1 = new Intent(context, ReadDetailActivity.class);//跳转到朗读
						Bundle audioBundle = new Bundle();
						audioBundle.putInt("aid", aid);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent1.putExtras(audioBundle);
						context.startActivity(intent1);
					}
				}
				if(object.has("tid")){
					int tid = object.getInt("tid");
					if (tid!=-1){
						Intent intent2 = new Intent(context, DetailInfoActivity.class);
						Bundle snsbundle = new Bundle();
						// putExtras below merges the bundle into the intent's extras, so both
						// "flag" and "tid" arrive at the detail screen.
						intent2.putExtra("flag","other");
						snsbundle.putInt("tid", tid);
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent2.putExtras(snsbundle);
						context.startActivity(intent2);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	private static String printBundle(Bundle bundle) {
		return null;
	}

	private void processCustomMessage(Context context, Bundle bundle) {
	}
}
