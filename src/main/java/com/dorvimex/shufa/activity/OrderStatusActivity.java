/*
 * Shows the user's orders in two tabs, paid and failed, and loads each list from the server with a
 * GET request whose callback fills the ListView. onCreate builds the grade-code-to-image map
 * before the first fetch, because both list adapters are handed that map. Tapping a tab recolours
 * the tab headers, shows the progress overlay and fetches that tab again. lastPay remembers which
 * tab was chosen last, so onRestart reloads the same list. Leaving by the header button or the
 * hardware back key finishes with result code 280.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.OrderFailAdapter;
import com.dorvimex.shufa.activity.adapter.OrderSuccessAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 支付成功，支付失败

public class OrderStatusActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back_pre, progress;
	private TextView buy_yes, buy_no;
	private ListView my_order_lv;
	private String pay_status;
	private boolean lastPay = false;
	private boolean firstPay = false;
	private boolean isFirst = false;
	private static final String TAG = "OrderStatusActivity";
	private OrderFailAdapter adapter;
	private View buy_yes_line, buy_no_line;
	private Map<String, Integer> map;
	ArrayList<String> gradeid = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		setInfo();
		initView();
		initData();
		// initData must run before this call, because the adapter built in the response callback
		// receives the map that initData fills.
		getOrderSuccessData();
		initListener();
	}

	public void initData() {
		// images and grades are paired by index: "11" maps to order_first_one and "22" to
		// order_second_two. The loop is bounded by images.length, so grades must be at least as
		// long, and both arrays must stay in the same order.
		int[] images = new int[] { R.mipmap.order_first_one,
				R.mipmap.order_first_two, R.mipmap.order_second_one,
				R.mipmap.order_second_two, R.mipmap.order_three_ong,
				R.mipmap.order_three_two, R.mipmap.order_fourth_one,
				R.mipmap.order_fourth_two, R.mipmap.order_fifth_one,
				R.mipmap.order_fifth_two, R.mipmap.order_sixth_one,
				R.mipmap.order_sixth_two, };
		String[] grades = new String[] { "11", "12",
				"21", "22",
				"31", "32",
				"41", "42",
				"51", "52",
				"61", "62",
		};
		map = new HashMap<String, Integer>();
		for (int i = 0; i < images.length; i++) {
			map.put(grades[i], images[i]);
		}

	}

	private void initListener() {
		back_pre.setOnClickListener(this);
		buy_yes.setOnClickListener(this);
		buy_no.setOnClickListener(this);

	}

	private void initView() {
		back_pre = (LinearLayout) findViewById(R.id.back_pre);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单");
		progress = (LinearLayout) findViewById(R.id.progress);
		progress.setVisibility(View.VISIBLE);
		buy_yes = (TextView) findViewById(R.id.buy_yes);
		buy_no = (TextView) findViewById(R.id.buy_no);

		buy_yes_line = findViewById(R.id.buy_yes_line);
		buy_no_line = findViewById(R.id.buy_no_line);
		my_order_lv = (ListView) findViewById(R.id.my_order_lv);

	}

	// 查询支付状态的地址
	private String chageOrderStatusUrl(int type) {
		// The preference key is "out_trade_no" plus the current grade id, with a null default. A
		// missing value is concatenated into the URL as the text "null".
		String out_trade_no = SPUtil.getString(this,
				"out_trade_no" + SPUtil.getGradeId(this), null);
		String url = "https://api.calligraphy.example/v1/index.php/index/wxpay/find/accesstoken/"
				+ Constant.TOKEN
				+ "/out_trade_no/"
				+ out_trade_no
				+ "type"
				+ type;
		return url;
	}

	private String getMyOrderUrl(int type) {
		// pay_status selects the list. This screen passes 2 for the paid tab and 1 for the failed
		// tab.
		String url = "https://api.calligraphy.example/v1/index.php/index/user/order/uid/"
				+ Constant.UID + "/pay_status/" + type + "/accesstoken/"
				+ Constant.TOKEN;
		return url;
	}

	// 支付成功
	public void getOrderSuccessData() {
		HttpRequestToServer request = new HttpRequestToServer();
		// The list is created fresh on each call, so every refetch starts empty. It is final so
		// the anonymous callback can add to it.
		final ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>();
		request.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

			@Override
			public void onFeedbackResult(String result) {
				Log.d("vivi", "getOrderSuccessData: " + result);
				// A result that is not JSON is ignored, and the progress view is hidden.
				if (IsJsonObject.isJsonObject(result)) {
					JSONObject object = new JSONObject();
					try {
						object = IsJsonObject.getJSON(result);
						// codeStatus receives every response code, including 1, before the success
						// check.
						codeStatus(object.getInt("code"));
						// getJSONArray throws JSONException if "data" is missing or not an array.
						// That skips the rest of the block, but the progress view is still hidden
						// below.
						JSONArray data = object.getJSONArray("data");
						if (object.getInt("code") == 1) {

							// An empty data array shows the order_tip empty-state text, and a
							// non-empty one hides it again in case an earlier fetch showed it.
							if (data.length() <= 0) {
								TextView tip = (TextView) findViewById(R.id.order_tip);
								tip.setVisibility(View.VISIBLE);
							} else {
								TextView tip = (TextView) findViewById(R.id.order_tip);
								tip.setVisibility(View.GONE);
							}

							for (int i = 0; i < data.length(); i++) {
								JSONObject json = data.getJSONObject(i);
								arrayList.add(json);
							}
							OrderSuccessAdapter adapter = new OrderSuccessAdapter(
									OrderStatusActivity.this, arrayList, map);
							my_order_lv.setAdapter(adapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Runs for every response, whether it is valid, invalid or failed to parse, so the
				// overlay never stays stuck.
				progress.setVisibility(View.GONE);
			}
		});
		request.getDataFromServer_Get(getMyOrderUrl(2));
	}

	// 支付失败
	public void getOrderFailData() {
		HttpRequestToServer request = new HttpRequestToServer();
		final ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>();
		request.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

			@Override
			public void onFeedbackResult(String result) {
				Log.d("vivi", "getOrderFailData: " + result);
				if (IsJsonObject.isJsonObject(result)) {
					JSONObject object = new JSONObject();
					try {
						object = IsJsonObject.getJSON(result);
						if (object.getInt("code") == 1) {
							JSONArray data = object.getJSONArray("data");
							if (data.length() <= 0) {
								TextView tip = (TextView) findViewById(R.id.order_tip);
								tip.setVisibility(View.VISIBLE);
							} else {
								TextView tip = (TextView) findViewById(R.id.order_tip);
								tip.setVisibility(View.GONE);
							}

							// gradeid is a field reused across fetches, unlike the per-call
							// arrayList. Clearing it keeps its entries aligned index by index with
							// arrayList, and the adapter receives both lists.
							gradeid.clear();
							for (int i = 0; i < data.length(); i++) {
								JSONObject json = data.getJSONObject(i);
								arrayList.add(json);
								gradeid.add(json.getString("gradeid"));
								String out_trade_no = json
										.getString("out_trade_no");
								Log.d("vivi", "onFeedbackResult: "
										+ out_trade_no);
								// Every loop pass writes the same key, so after the loop it holds
								// the last order's out_trade_no.
								SPUtil.putString(OrderStatusActivity.this,
										"out_Trade_No", out_trade_no);
							}
							adapter = new OrderFailAdapter(
									OrderStatusActivity.this, arrayList, map,
									gradeid);
							my_order_lv.setAdapter(adapter);
						} else {
							// Here codeStatus is called only for codes other than 1, unlike the
							// paid-tab callback.
							codeStatus(object.getInt("code"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				progress.setVisibility(View.GONE);
			}
		});
		request.getDataFromServer_Get(getMyOrderUrl(1));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_pre:
			Intent intent = new Intent(this, HomeActivity.class);
			// Result code 280 goes back to the activity that started this one.
			setResult(280, intent);
			finish();
			break;
		case R.id.buy_yes: // 支付成功
			// Each tab click shows the overlay, greys the other tab, highlights this one and then
			// refetches.
			progress.setVisibility(View.VISIBLE);
			buy_no.setTextColor(getResources().getColor(R.color.ui_much_gray));
			buy_no_line.setVisibility(View.INVISIBLE);
			buy_yes.setTextColor(getResources().getColor(R.color.ui_blue));
			buy_yes_line.setVisibility(View.VISIBLE);
			getOrderSuccessData();
			// Cleared here and set on the failed tab, so onRestart knows which list to reload.
			lastPay = false;
			break;
		case R.id.buy_no: // 支付失败
			progress.setVisibility(View.VISIBLE);
			buy_yes.setTextColor(getResources().getColor(R.color.ui_much_gray));
			buy_yes_line.setVisibility(View.INVISIBLE);
			buy_no.setTextColor(getResources().getColor(R.color.ui_blue));
			buy_no_line.setVisibility(View.VISIBLE);
			getOrderFailData();
			lastPay = true;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with result 280. The event is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent2 = new Intent(this, HomeActivity.class);
			setResult(280, intent2);
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads whichever tab was last selected when the user returns to this screen.
		if (lastPay) {
			getOrderFailData();
		} else {
			getOrderSuccessData();
		}
	}
}
