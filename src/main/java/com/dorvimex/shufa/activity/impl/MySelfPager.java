/*
 * Builds the user's own profile tab: it inflates the profile layout into the page container, wires
 * each menu row to the screen it opens, and fills the header from two sources. Cached avatar,
 * signature and nickname come from SPUtil, and a GET request returns the post, point and recording
 * counts plus a fresh nickname. The share row checks the network, asks for storage permissions,
 * and opens a share board built from a cached link. A successful share reports back to the server
 * with a POST. initViews must run before initData or getData, because both write into views that
 * initViews looks up.
 */
package com.dorvimex.shufa.activity.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.CollectionActivity;
import com.dorvimex.shufa.activity.ContactActivity;
import com.dorvimex.shufa.activity.EditTextActivity;
import com.dorvimex.shufa.activity.HongbaoActivity;
import com.dorvimex.shufa.activity.MyClassActivity;
import com.dorvimex.shufa.activity.MyInfoActivity;
import com.dorvimex.shufa.activity.MyMaterialActivity;
import com.dorvimex.shufa.activity.MySelfActivity;
import com.dorvimex.shufa.activity.OrderStatusActivity;
import com.dorvimex.shufa.activity.SelectPicActivity;
import com.dorvimex.shufa.activity.SettingActivity;
import com.dorvimex.shufa.activity.StudyCardsActivity;
import com.dorvimex.shufa.activity.WebActivity;
import com.dorvimex.shufa.activity.WorksActivity;
import com.dorvimex.shufa.base.BasePager;
import com.dorvimex.shufa.domain.MySelfBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfPager extends BasePager implements OnClickListener {

	private CircleImageView circleImageView;
	private RelativeLayout touxiang;
	private TextView tvUser;// 用户名
	private TextView tvSign;// 用户签名
	private View view;
	private static final String TAG = "MySelfPager";
	/**
	 * Page opened by the points row; Constant.UID is read once, when the pager is constructed, so
	 * a later UID change does not reach this string.
	 */
	private String url = "http://homework.handwriting.example/index.php/Index/reback/index/uid/" + Constant.UID;
	private LinearLayout my_class;
	private LinearLayout my_collection;
	private LinearLayout my_setting;
	private LinearLayout my_order;
	private LinearLayout my_studyCars;
	private LinearLayout my_share;
	private LinearLayout my_material;
	private LinearLayout my_hongbao;
	private LinearLayout my_feedback;
	/**
	 * Request code passed to requestPermissions; the answer comes back to the host Activity under
	 * this code, not to this pager.
	 */
	private static final int REQUEST_EXTERNAL_STORAGE=1;
	private LinearLayout my_contact;
	private LinearLayout llInfo;
	private TextView tvInfo;
	private LinearLayout llTiezi;
	private TextView tvTiezi;

	private LinearLayout mLlRecord;
	private TextView mTvRecord;

	private TextView edit_myself;

	/**
	 * One loader instance serves both the cached-avatar path in getDataFromServer and the one in
	 * getData.
	 */
	private final MyBitmapUtils mUtils=new MyBitmapUtils();

	/**
	 * Filled from SPUtil when initListener runs; a link saved later is not seen until the
	 * listeners are set up again.
	 */
	private String shareUrl;


	public MySelfPager(Activity activity) {
		super(activity);
	}

	/**
	 * Sets up the page in a fixed order: look up every view, then attach listeners (they use the
	 * fields), then add the tree to flContent, then start the network fetch that writes into the
	 * text views.
	 */
	@Override
	public void initViews() {
		super.initViews();
		setInfo();
		view = View.inflate(mActivity, R.layout.myselfpager, null);
		circleImageView = (CircleImageView) view
				.findViewById(R.id.myselfpager_circleImageView);
		touxiang=(RelativeLayout)view.findViewById(R.id.myselfpager_relativeLayout);
		tvUser = (TextView) view
				.findViewById(R.id.myselfpager_username);
		tvSign = (TextView) view
				.findViewById(R.id.myselfpager_signature);
		my_class = (LinearLayout)view.findViewById(R.id.my_class);
		my_studyCars = (LinearLayout)view.findViewById(R.id.my_studycards);
		my_material = (LinearLayout)view.findViewById(R.id.my_material);
		my_collection = (LinearLayout)view.findViewById(R.id.my_collection);
		my_share = (LinearLayout)view.findViewById(R.id.my_share);
		my_order = (LinearLayout)view.findViewById(R.id.my_order);
		my_setting = (LinearLayout)view.findViewById(R.id.my_setting);
		my_hongbao = (LinearLayout)view.findViewById(R.id.my_hongbao);
		my_feedback= (LinearLayout) view.findViewById(R.id.my_feedback);
		my_contact = (LinearLayout)view.findViewById(R.id.my_contact);
		llTiezi = (LinearLayout) view.findViewById(R.id.ll_tiezi);
		llInfo = (LinearLayout) view.findViewById(R.id.ll_info);
		tvTiezi = (TextView) view.findViewById(R.id.tv_tiezi);
		tvInfo = (TextView) view.findViewById(R.id.tv_integral);
		mLlRecord = (LinearLayout) view.findViewById(R.id.ll_record);
		mTvRecord = (TextView) view.findViewById(R.id.tv_record);

		edit_myself = (TextView) view.findViewById(R.id.edit_myself);

		initListener();
		flContent.addView(view);
		getInfos();
	}

	/**
	 * Fires an asynchronous GET for the user's stats; the views are updated only from inside the
	 * callback.
	 */
	private void getInfos() {
		HttpRequestToServer httpRequestToServer=new HttpRequestToServer();
		httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
			@Override
			public void onFeedbackResult(String result) {
				// Non-JSON responses are dropped, so the counters keep whatever they showed
				// before.
				if (IsJsonObject.isJsonObject(result)){
					Gson gson=new Gson();
					MySelfBean mySelfBean = gson.fromJson(result, MySelfBean.class);
					// Only code 1 updates the screen; an sns_count of 12 becomes the text "12"
					// through string concatenation. Every parsed code, success or not, still goes
					// to codeStatus below.
					if (mySelfBean.getCode()==1){
						MySelfBean.DataBean data = mySelfBean.getData();
						int sns_count = data.getSns_count();
						int user_point = data.getUser_point();
						int user_audio=data.getUser_audio();
						tvTiezi.setText(""+sns_count);
						tvInfo.setText(""+user_point);
						mTvRecord.setText(""+user_audio);
						Log.d(TAG, "onFeedbackResult: "+data.getNickname());
						tvUser.setText(data.getNickname());
					}
					codeStatus(mySelfBean.getCode());
				}
			}
		});
		Log.d(TAG, "getInfo: "+getInfoUrl());
		httpRequestToServer.getDataFromServer_Get(getInfoUrl());
	}

	/**
	 * The user id and access token go into the URL path rather than the query string, and are read
	 * fresh on each call.
	 */
	private String getInfoUrl() {
		String url= "https://api.handwriting.example/v1/index.php/index/user/info/uid/"+ Constant.UID+"/accesstoken/"+Constant.TOKEN;
		return url;
	}

	private void initListener() {

		Log.d(TAG, "initListener: " + SPUtil.getInt(mActivity, "selectItem", -1));
        // A single Intent is shared by most listeners below; each sets its target class before
        // starting. Extras put by one listener stay on it and reach activities started later
        // through the same Intent; putExtra with the same key replaces the earlier value.
        final Intent intent = new Intent();

		edit_myself.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the edit label and the avatar block open the same profile screen under
				// request code 280.
				mActivity.startActivityForResult(new Intent(mActivity, MySelfActivity.class), 280);
			}
		});

		llTiezi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, MyInfoActivity.class);
				// The string "my" is the flag value for this row; the records row below stores a
				// boolean false under the same key.
				intent.putExtra("flag", "my");
				mActivity.startActivity(intent);
			}
		});
		//练习记录
		mLlRecord.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, WorksActivity.class);
				intent.putExtra("flag", false);
				mActivity.startActivity(intent);

			}
		});
		llInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, WebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("flag", "show");
				mActivity.startActivity(intent);
			}
		});
		my_studyCars.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, StudyCardsActivity.class);
				// Most rows start under request code 280, so the host Activity's result handler
				// sees these screens under one code and cannot tell them apart by code.
				mActivity.startActivityForResult(intent, 280);
			}
		});
		my_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, OrderStatusActivity.class);
				mActivity.startActivityForResult(intent, 280);
			}
		});
		my_class.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This row builds its own Intent, so no extras left by other rows reach this
				// screen.
				Intent intent = new Intent(mActivity, MyClassActivity.class);
				mActivity.startActivityForResult(intent, 280);
			}
		});
		my_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, SettingActivity.class);
				mActivity.startActivityForResult(intent, 280);
			}
		});
		my_hongbao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, HongbaoActivity.class);
				mActivity.startActivity(intent);
			}
		});

		my_contact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, ContactActivity.class);
				mActivity.startActivity(intent);
			}
		});
		my_feedback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, WebActivity.class);
				// Uses the same web screen as the points row, with a feedback page and the same
				// "show" flag.
				intent.putExtra("url", "http://homework.handwriting.example/index.php/Index/reback/sendback/uid/" + Constant.UID);
				intent.putExtra("flag", "show");
				mActivity.startActivity(intent);
			}
		});

		touxiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.startActivityForResult(new Intent(mActivity,MySelfActivity.class),280);
			}
		});
		my_material.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				intent.setClass(mActivity, MyMaterialActivity.class);
				mActivity.startActivityForResult(intent, 280);
			}
		});
		my_collection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(mActivity, CollectionActivity.class);
				mActivity.startActivityForResult(intent, 280);
			}
		});
		shareUrl = SPUtil.getString(mActivity, "shareUrl", null);
		my_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share board opens right after the permission request call, without waiting
				// for the user's answer.
				if(checkInter()) {
					requsetPermission();
					openShareDialog("Hi 同学 免费领取优惠券啦！快来一起学写字吧！", "我写一手好字，书写美好人生。");
				}else {
					showToast("请检查您的网络连接后重试",0);
				}
			}
		});
	}


	/**
	 * Does nothing below API 23 or when read access is already granted. Otherwise it asks for all
	 * three permissions in one dialog.
	 */
	private void requsetPermission(){
		if (Build.VERSION.SDK_INT >= 23){
			if (ContextCompat.checkSelfPermission(mActivity,
					Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED ){
				ActivityCompat.requestPermissions(mActivity,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.REQUEST_INSTALL_PACKAGES
								},
						REQUEST_EXTERNAL_STORAGE);

			}
		}
	}


	@Override
	public void initData() {
		getDataFromServer();
		getData();
	}

	private void getDataFromServer() {

		String str=SPUtil.getString(mActivity, "avatar", null);
		// The avatar is loaded only when a relative path has been cached; it is joined to the API
		// base address.
		if (str != null) {
			String photo_url="http://api.handwriting.example/v1/"+str;
			mUtils.display1(circleImageView, photo_url, 2);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.iv_base_signature:
			intent.setClass(mActivity,EditTextActivity.class);
			mActivity.startActivityForResult(intent, 281);

			break;

		case R.id.myselfpager_circleImageView:
			intent.setClass(mActivity, SelectPicActivity.class);
			mActivity.startActivityForResult(intent, 280);
			break;
		}
	}
	//判断网络状况
	public boolean checkInter(){
		ConnectivityManager cwjManager = (ConnectivityManager) mActivity.getSystemService(Activity.CONNECTIVITY_SERVICE);

		cwjManager.getActiveNetworkInfo();
		boolean netSataus = false;
		if (cwjManager.getActiveNetworkInfo() != null) {
			netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
		}

		if (!netSataus) {
			showToast("请检查您的网络连接", 0);
		}else{
			netSataus=true;
		}
		return netSataus;
	}

	public void getData() {
		String avatar_url = SPUtil.getString(mActivity, "avatar", null);
		String sign= SPUtil.getString(mActivity, "sign", null);
		String nick=SPUtil.getString(mActivity, "nickname", null);
		mUtils.display(circleImageView, "http://api.handwriting.example/v1/"+avatar_url, 2);
		// The literal text "null" counts as missing, along with null and the empty string, so a
		// stored "null" shows the placeholder sentence instead.
		if (sign != null && !sign.equals("") && !sign.equals("null")) {
			tvSign.setText(sign);
		} else {
			Log.d("vivi", sign + "getDataxdf: ");
			tvSign.setText("这家伙真懒,什么都没有留下");
		}

		// Same three-way check for the nickname; getInfos may later overwrite this text with the
		// server value once its response arrives.
		if (nick != null && !nick.equals("") && !nick.equals("null")) {
			tvUser.setText(nick);
		} else {
			Log.d("vivi", "getDataxdf: " + nick);
			tvUser.setText("快乐习字");
		}
	}



    //打开分享弹出框
	protected void openShareDialog(String title, String description) {
		// Menu icons are drawn as circles, and a cancel button is shown under them.
		ShareBoardConfig config = new ShareBoardConfig();
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
		config.setCancelButtonVisibility(true);//设置为是否显示取消分享按键
		UMImage image = new UMImage(mActivity, R.mipmap.share_log);
		UMImage thumb = new UMImage(mActivity, R.mipmap.share_log);
		image.setThumb(thumb);
		image.compressStyle = UMImage.CompressStyle.SCALE;

		// Only the web link is attached to the share; its thumbnail comes from the app's share
		// logo resource, and its target is the cached shareUrl.
		UMWeb linkContent = new UMWeb(shareUrl);
		linkContent.setTitle(title);
		linkContent.setThumb(thumb);
		linkContent.setDescription(description);
		new ShareAction(mActivity)
				.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
				.withMedia(linkContent)
				.setCallback(umShareListener)
				.open(config);
	}
	/**
	 * Callbacks from the share board: a completed share is reported to the server, and an error
	 * assumes the target app is missing. Start and cancel events are ignored.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Log.d("MySelfPager", "onResult: 1010");
			getShareSuccessCount();
			showToast("分享成功",0);
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Log.d("vivi", "onError: "+throwable.toString());
			showToast("请安装相应的软件后再尝试",0);
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {

		}

	};
	int shareNumber =0;
	/**
	 * Sends the user id and access token as POST form fields to the share-success endpoint. The
	 * response is parsed for its code and the count inside data; any JSONException is printed and
	 * the page is left unchanged.
	 */
	private void getShareSuccessCount() {
		HttpRequestToServer httpRequestToServer=new HttpRequestToServer();
		httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
			@Override
			public void onFeedbackResult(String result) {

				if (IsJsonObject.isJsonObject(result)){
					JSONObject jo = new JSONObject();
					try {
						Log.d("MySelfPager", "onFeedbackResult: "+result);
						jo=IsJsonObject.getJSON(result);
						if (jo.getInt("code")==2008){
						}
						// getJSONObject and getInt throw JSONException when data or count is
						// absent; the catch below absorbs it.
						JSONObject jo2 = jo.getJSONObject("data");
						int i = jo2.getInt("count");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		Map<String,String> param=new HashMap<String,String>();
		param.put("uid",Constant.UID);
		param.put("accesstoken",Constant.TOKEN);

		httpRequestToServer.getDataFromServer_Post(Constant.SHARE_SUCCESS,param);
	}



}
