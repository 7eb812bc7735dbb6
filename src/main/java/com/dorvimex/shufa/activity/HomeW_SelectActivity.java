/*
 * Dialog-style screen that either sends the user on to video practice or takes a photo of finished
 * work, by camera or from the gallery, and uploads it with the lesson data from the starting
 * intent. Button clicks start the camera or picker, and onActivityResult turns the returned image
 * into a file path in picPath; only .png or .jpg paths trigger an upload. The upload is started
 * through the handler, and UploadUtil's progress and completion callbacks are posted back to the
 * same handler. The handler drives the progress bar and, after response code 200, returns result
 * code 291 and closes.
 */
package com.dorvimex.shufa.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.GlobalContants;
import com.dorvimex.shufa.utils.GetPath;
import com.dorvimex.shufa.utils.uploadImage.UploadUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HomeW_SelectActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
	private static String requestURL="http://www.calligraphy-app.example/app/works.php";
	private Button btn_homewrork_select,btn_openPhones,btn_openCamera,btn_homewselect_cancel;
	private ProgressDialog progressDialog;
	private TextView tv_homework_sel_result;
	private ProgressBar pb_homew_sel_progressBar;
	private Intent lastIntent;
	private String kw_title,kw_sz,file_id,paths,operation_id;
	private String picPath,SDState;
	/**
	 * Content URI the camera writes into; kept in the saved state so a result that arrives after
	 * the activity is rebuilt can still be resolved.
	 */
	private Uri photoUri;
	public static final int TO_SELECT_PHOTO = 3;// 标识选择照片
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;// 标识拍照

	public static final int SELECT_PIC_BY_PICK_PHOTO = 0;// 标识选择照片
	public static final String KEY_PHOTO_PATH = "photo_path";
	/**
	 * Camera and picker request codes must differ so doPhoto can tell the results apart: 0 is the
	 * picker, and any other code is read back from photoUri.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int RESULT_REQUEST_CODE = 2;
	private String PIC_KEY = "work_img";
	/**
	 * Message codes for the handler below; all four values are distinct, which the switch in
	 * handleMessage relies on.
	 */
	protected static final int TO_UPLOAD_FILE=1;
	protected static final int UPLOAD_FILE_DONE=2;
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;
	private LinearLayout dialogLayout;
	private Button cancelBtn, pickPhotoBtn, bn_cancel_dialog;
	private String TAG ="HomeW_SelectActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored here so the saved camera URI is back in place before onActivityResult runs on a
		// rebuilt activity.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable(KEY_PHOTO_PATH);
		}
		setContentView(R.layout.homework_dialog_preinfo);
		setInfo();
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		initViewHomeWSelect();
		initDataHomeWSelect();
		}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(KEY_PHOTO_PATH, photoUri);
	}
	private void initDataHomeWSelect() {
		lastIntent=getIntent();
		if(lastIntent!=null){
			Bundle bundle=lastIntent.getExtras();
			if(bundle!=null){
				kw_title=bundle.getString("lessontitle");
				file_id=bundle.getString("file_id");
				paths=bundle.getString("paths");
				kw_sz=bundle.getString("KW_SZ");
				operation_id=bundle.getString("Operation_Id");
			}
						
		}
	}

	private void initViewHomeWSelect() {
		btn_homewrork_select=(Button) findViewById(R.id.btn_homewrork_select);
		btn_openPhones=(Button) findViewById(R.id.btn_openPhones);
		btn_openCamera=(Button) findViewById(R.id.btn_openCamera);
		btn_homewselect_cancel=(Button) findViewById(R.id.btn_homewselect_cancel);
		tv_homework_sel_result=(TextView) findViewById(R.id.tv_homework_sel_result);		
		pb_homew_sel_progressBar=(ProgressBar) findViewById(R.id.pb_homew_sel_progressBar);
		progressDialog=new ProgressDialog(this);
	}
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
	// Any touch that reaches the activity itself, rather than being handled by one of its views,
	// closes the screen.
	finish();
	return super.onTouchEvent(event);  
	}
	public void on_click(View view){

		switch (view.getId()) {
		case R.id.btn_homewselect_cancel:
			finish();
			break;
		case R.id.btn_homewrork_select:
			// Forwards the lesson data to the practice screen with flag 1, then closes this dialog
			// so back does not return here.
			Intent intent=new Intent();
			intent.setClass(HomeW_SelectActivity.this, SynchroVideoPlay.class);
			intent.putExtra("flag", 1);
			intent.putExtra("sz", kw_sz);
			intent.putExtra("title", kw_title);
			intent.putExtra("file_id", file_id);
			intent.putExtra("path", paths);
			startActivity(intent);
			finish();
			break;
			case R.id.btn_openCamera:
				takePhoto();
				break;
			case R.id.btn_openPhones:
				pickPhoto();
				break;
		default:
			break;
		}
	}
	private void takePhoto() {
		SDState = Environment.getExternalStorageState();
		// The camera writes into shared media storage, so nothing is attempted unless external
		// storage is mounted.
		if (SDState.equals(android.os.Environment.MEDIA_MOUNTED)) {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			/*
			 * 下面这句指定调用相机拍照后的照片存储的路径
			 */
			ContentValues values = new ContentValues();
			// Inserts an empty image row first so the camera has a URI to write into; doPhoto
			// later queries this same URI for the file path.
			photoUri = HomeW_SelectActivity.this
					.getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					photoUri);
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
		} else {
			Toast.makeText(HomeW_SelectActivity.this, "内存卡不存在",
					Toast.LENGTH_LONG).show();
		}
	}
	private void pickPhoto() {
		// The capture action is replaced by setAction below, so the intent actually sent is a
		// GET_CONTENT request for any image type.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		HomeW_SelectActivity.this.startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Zero is RESULT_CANCELED, so a cancelled camera or picker is ignored, and any other
		// result code reaches doPhoto.
		if (resultCode != 0){
			doPhoto(requestCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void doPhoto(int requestCode, Intent data) {
		// Picker results carry the chosen image in data.getData(), and GetPath turns that URI into
		// a file path.
		if (requestCode == IMAGE_REQUEST_CODE) {
			if (data == null) {
				Toast.makeText(HomeW_SelectActivity.this, "选择图片文件出错",
						Toast.LENGTH_LONG).show();
				return;
			}
			photoUri = data.getData();
			if (photoUri == null) {
				Toast.makeText(HomeW_SelectActivity.this, "选择图片文件出错",
						Toast.LENGTH_LONG).show();
				return;
			}
			picPath = GetPath.getPath(HomeW_SelectActivity.this, photoUri);
			Log.i(TAG, "doPhoto: picPath = "+picPath);

		} else {
			
			// Camera path: reads the file path of the row inserted in takePhoto from its DATA
			// column, taking the first row.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
			if (cursor != null) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				System.out.println("columnIndex= " + column_index);
				cursor.moveToFirst();
				picPath = cursor.getString(column_index);
				cursor.close();
			}
		}

		Log.i(TAG, "imagePath = " + picPath);
		// Only paths ending in .png, .PNG, .jpg or .JPG are uploaded; for example, photo.jpeg or a
		// null path leaves the screen as it is, with no message.
		if (picPath != null
				&& (picPath.endsWith(".png") || picPath.endsWith(".PNG")
				|| picPath.endsWith(".jpg") || picPath
				.endsWith(".JPG")
		)) {
			upLoadPhoto(picPath);
		}
	}
	private void upLoadPhoto(final String photo_url) {
		Log.i(TAG, "upLoadPhoto: picPath = "+picPath+"  photo_url = "+photo_url);
		if (photo_url != null ) {
			// The upload is not started here but posted to the handler, which then calls
			// toUploadFile.
			handler.sendEmptyMessage(TO_UPLOAD_FILE);
			}else {
				   showToast("上传的文件路径出错", Toast.LENGTH_SHORT);
		}
	}
	private void toUploadFile() {
		tv_homework_sel_result.setVisibility(View.VISIBLE);
		tv_homework_sel_result.setText("正在上传中...");
		progressDialog.setMessage("正在上传文件...");
		progressDialog.show();
		String fileKey = "pic";
		UploadUtil uploadUtil = UploadUtil.getInstance();
		// Registers this activity on the shared UploadUtil instance; onDestroy clears it again so
		// callbacks stop reaching a finished activity.
		uploadUtil.setOnUploadProcessListener(this); //设置监听器监听上传状态
		Map<String, String> params = new HashMap<String, String>();
		params.put("ac", "submitwork");
		params.put("username", GlobalContants.username);
		params.put("sz_str", kw_sz);
		params.put("operation_id", operation_id);
		// Send time, formatted to the second in the device's local time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String imagefiledate = sDateFormat.format(new Date());
		Log.i(TAG ,imagefiledate);
		params.put("nowtime", imagefiledate);
		// picPath is read here, when the message is handled, not at the moment upLoadPhoto was
		// called.
		uploadUtil.uploadFile(picPath,fileKey, requestURL, params,PIC_KEY);
	}

	@Override
	protected void onDestroy() {
		UploadUtil.getInstance().setOnUploadProcessListener(null);
		super.onDestroy();
	}

	public void onUploadDone(int responseCode, String message) {
		progressDialog.dismiss();
		// Each callback packs its number into arg1 and sends it through the handler, so progress
		// bar and result text changes all happen in handleMessage.
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);

	}
	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_IN_PROCESS;
		msg.arg1 = uploadSize;
		handler.sendMessage(msg);
	}

	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

	private Handler handler = new Handler()  
	{  
	 public void handleMessage(Message msg)
	{   
		 switch (msg.what) {
			 case TO_UPLOAD_FILE:
				 toUploadFile();
				 break;
			 case UPLOAD_INIT_PROCESS:
				 pb_homew_sel_progressBar.setVisibility(View.VISIBLE);
				 // The file size becomes the bar maximum, so later uploadSize values fill the bar
				 // proportionally.
				 pb_homew_sel_progressBar.setMax(msg.arg1);
				 break;
			 case UPLOAD_IN_PROCESS:
				 pb_homew_sel_progressBar.setProgress(msg.arg1);
				 break;
			 case UPLOAD_FILE_DONE:
				 tv_homework_sel_result.setText("");
				 pb_homew_sel_progressBar.setVisibility(View.GONE);
				 // Only response code 200 counts as success; any other code shows a failure toast
				 // and leaves the screen open.
				 if (msg.arg1 != 200) {
					 Toast.makeText(HomeW_SelectActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
					 break;
				 }
				 Toast.makeText(HomeW_SelectActivity.this,"成功上传",Toast.LENGTH_SHORT).show();
				 // After 800 ms, returns result code 291 with the original starting intent and
				 // closes.
				 postDelayed(new Runnable() {
					 @Override
					 public void run() {
						setResult(291, lastIntent);
						finish();
					 }
				 },800);
				 break;

			 default:
				 break;
		 }
	  super.handleMessage(msg);  
	}  
	};  
}
