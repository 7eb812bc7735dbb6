/*
 * Shows the user's avatar loaded from the server and lets the user replace it with a photo picked
 * from the gallery or taken with the camera. The edit button opens a popup whose two buttons start
 * the picker or the camera, and onActivityResult hands the result to doPhoto. doPhoto turns the
 * returned URI into a file path, accepts only .png/.jpg paths, processes the file, then uploads it
 * on a new thread behind a progress dialog. After a successful upload, a reduced bitmap is cached
 * under the upload URL and shown. mPhotoUri is kept across recreation because the camera result is
 * read back through it.
 */
package com.dorvimex.shufa.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.GlobalContants;
import com.dorvimex.shufa.utils.GetPath;
import com.dorvimex.shufa.utils.UpLoadImageUtil;
import com.dorvimex.shufa.utils.bitmap.MemoryCacheUtils;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.utils.bitmap.NetCacheUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 头像认证的外部信息
 */
public class ChoosePhotoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChoosePhotoActivity";
    /**
     * Request codes sent with startActivityForResult; doPhoto uses them to tell a gallery result
     * from a camera result.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 0;
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    private PopupWindow popupWindow;
    public static final String KEY_PHOTO_PATH = "photo_path";
    private Intent mIntent;

    private ImageView btnImage, mBtnPhoto;
    private TextView tvTilte;
    /**
     * URI of the MediaStore row that the camera writes into, or the URI returned by the gallery.
     */
    private Uri mPhotoUri;
    private MyBitmapUtils mUtils;
    private NetCacheUtils mNetCacheUtils;
    private ImageView mChoosephoto;
    private ProgressDialog pg;
    private String picPath;
    private LinearLayout mPop_ll;
    /**
     * Written on the upload thread and read in a Runnable posted to the UI thread.
     */
    private Bitmap bitmap = null;// 压缩后显示的bitmap

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target URI if the activity was recreated while the camera app was in
        // front, so the camera branch of doPhoto can still query it.
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getParcelable(KEY_PHOTO_PATH);
        }
        setContentView(R.layout.choosephoto);
        mUtils = new MyBitmapUtils();
        mIntent = getIntent();
        initView();
        intData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the URI so the restore in onCreate has a value to read.
        outState.putParcelable(KEY_PHOTO_PATH, mPhotoUri);
    }

    private void initView() {
        btnImage = (ImageView) findViewById(R.id.back);
        tvTilte = (TextView) findViewById(R.id.tv_title);

        mChoosephoto = (ImageView) findViewById(R.id.choosephoto);
        mBtnPhoto = (ImageView) findViewById(R.id.edit_photo_btn);
        mBtnPhoto.setVisibility(View.VISIBLE);
        tvTilte.setText("编辑状态");//编辑头像

        btnImage.setOnClickListener(this);
        mBtnPhoto.setOnClickListener(this);
    }

    private void intData() {
        // 初始化网路缓存
        mNetCacheUtils = new NetCacheUtils();
        //获取头像
        getDataFromServer();
    }

    /**
     * 获取头像
     **/
    private void getDataFromServer() {
        // The avatar is loaded only when a stored image path exists; that path is appended to the
        // site root to form the full URL.
        String headPhotoImage = GlobalContants.UserImage_URL;
        if (headPhotoImage != null) {
            String photo_url = "http://www.calligraphy.example/" + headPhotoImage;
            Log.i(TAG, "photo_url === " + photo_url);
            mUtils.display1(mChoosephoto, photo_url, 2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Closes with result code 278 and the launching intent, the same result the back
                // key returns.
                setResult(278, mIntent);
                this.finish();
                break;
            case R.id.edit_photo_btn://编辑头像按钮
                showPopupWindow(v);
                break;
        }
    }

    //弹出窗口
    private void showPopupWindow(View v) {
        // The popup and its button listeners are built once and reused on later clicks.
        if (popupWindow == null) {
            View popview = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
            Button btnAbulm = (Button) popview.findViewById(R.id.photoabulm);//相册按钮
            Button btnCamare = (Button) popview.findViewById(R.id.photocamare);//相机按钮
            btnAbulm.setOnClickListener(new View.OnClickListener() {

                //选择相册
                @Override
                public void onClick(View arg0) {
                    pickPhoto();
                }
            });
            btnCamare.setOnClickListener(new View.OnClickListener() {

                //选择相机
                @Override
                public void onClick(View arg0) {
                    takePhoto();
                }
            });


            // The width is a fixed 250 pixels and the height wraps the content.
            popupWindow = new PopupWindow(popview, 250, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//设置点击窗口外边窗口消失
        // Together with setOutsideTouchable, the background lets a touch outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = popupWindow.getWidth();
        // A negative x offset equal to the popup width places it to the left of the anchor and 10
        // pixels below it.
        popupWindow.showAsDropDown(v, -width, 10);
    }

    /**
     * 选择照片(调用系统相册)
     */
    public void pickPhoto() {
        // setAction below replaces this capture action, so the intent finally sent is GET_CONTENT
        // for any image type.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用Android系统相册
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * 拍照选择照片(调用相机)
     */
    public void takePhoto() {
        // The camera is started only when external storage is mounted; otherwise a toast is shown
        // and mPhotoUri is left unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用android自带的照相机
            ContentValues values = new ContentValues();

            // Inserts an empty image row, and its URI is passed as EXTRA_OUTPUT so the camera
            // writes the photo there. doPhoto later reads the file path back from this row.
            mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("Camera mPhotoUri:" + mPhotoUri);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);

        } else {
            Toast.makeText(ChoosePhotoActivity.this,
                    "内存卡不存在", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than a cancel is handled, without comparing it to RESULT_OK.
        if (resultCode != RESULT_CANCELED) {
            doPhoto(requestCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doPhoto(int requestCode, Intent data) {//requestCode:请求码   data:返回的Intent
        final UpLoadImageUtil upLoadImageUtil = UpLoadImageUtil.getInstance();
        // The gallery result carries its URI in the returned intent; a missing intent or URI stops
        // the process with a toast.
        if (requestCode == IMAGE_REQUEST_CODE) { //从相册选择的照片
            if (data == null) {//防止没有选择照片
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            } else {
                mPhotoUri = data.getData();//获取uri
                if (mPhotoUri == null) {//防止返回照片路径是空
                    Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                    return;
                }
                // 拿到路径
                picPath = GetPath.getPath(this, mPhotoUri);
                System.out.println("picPath相册=" + picPath);
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) { //从相机来的文件

            String[] param = {MediaStore.Images.Media.DATA};
            // The camera result comes back with no useful data, so the file path is read from the
            // DATA column of the row inserted in takePhoto. A null cursor leaves picPath as it
            // was.
            Cursor cursor = getContentResolver().query(mPhotoUri, param, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                cursor.moveToFirst();

                picPath = cursor.getString(columnIndex);
                System.out.println("picPath相机=" + picPath);
                cursor.close();
            }
        }

        //验证图片格式
        Log.i(TAG, "imagePath = " + picPath);
        // Only paths ending in .png, .PNG, .jpg or .JPG go on. For example, "a.jpeg" or "a.Jpg" is
        // skipped without a message.
        if (null != picPath && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG")
        )) {
            // The upload starts only when this call returns true; otherwise a failure toast is
            // shown.
            boolean result = upLoadImageUtil.bitmapToFileName(picPath, 0);
            Log.i(TAG, "picPath压缩后保存的图片 === " + picPath.toString());
            if (result) {//保存图片
                //loading 加载
                pg = ProgressDialog.show(ChoosePhotoActivity.this, "", "正在上传，请稍后...");
                // The upload runs on a new thread, and results are posted back to the UI thread
                // with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //上传图片
                        toUpLoadImage(picPath, upLoadImageUtil);
                    }
                }).start();
            } else {
                Toast.makeText(ChoosePhotoActivity.this, "保存图片失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 上传图片
     **/
    private void toUpLoadImage(String picpath, UpLoadImageUtil upLoadImageUtil) {
        // Runs on the background thread started in doPhoto. It posts the file as "upfile" along
        // with the action and username fields.
        Log.i(TAG, "picpath === " + picpath);
        String PIC_KEY = "upfile";
        final int REQUEST_SUCCESSE = 1;
        Map<String, String> map = new HashMap<String, String>();
        map.put("ac", "addfigure");
        map.put("username", GlobalContants.username);
        File file = new File(picpath);
        String requestURL = "http://www.calligraphy.example/app/mine.php";
        // A return value of 1 counts as success; any other value shows the failure toast.
        int upResult = upLoadImageUtil.uploadFile(file, PIC_KEY, requestURL, map);
        //Loading 消失
        pg.dismiss();
        if (REQUEST_SUCCESSE == upResult) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ChoosePhotoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                }
            });
            //1,压缩图片
            bitmap = upLoadImageUtil.getSmallBitmap(picpath);
            if (bitmap != null) {
                // 2.将压缩的bitmap, 保存到内存
                MemoryCacheUtils memoryCacheUtils = new MemoryCacheUtils();
                // The bitmap is cached under the upload URL as its key.
                memoryCacheUtils.setBitmapToMemory(requestURL, bitmap);
                //更新页面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mChoosephoto.setImageBitmap(bitmap);
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ChoosePhotoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The back key returns the same result 278 as the back button, then still passes the event to
     * the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            setResult(278, mIntent);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
