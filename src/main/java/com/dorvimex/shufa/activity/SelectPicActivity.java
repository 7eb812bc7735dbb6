/*
 * Lets the user take a photo or choose an album picture and hands the caller a readable local file
 * path. The camera route checks runtime permissions, creates an empty MediaStore entry for the
 * camera app to write into, and keeps its Uri across recreation; the album route starts a
 * GET_CONTENT picker. Both end in toLocalPath, which uses the real file when it can be read and
 * otherwise copies the content into the cache folder. SelectIconActivity overrides pickPhoto and
 * onAlbumResult to allow several pictures.
 */
package com.dorvimex.shufa.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.utils.GetPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes one photo with the camera or picks one from the album and returns its local file path
 * as String extra "photo_path": result code 1929 for a camera shot, 280 for an album pick.
 * Leaving without a picture finishes with no data.
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_PHOTO_PATH = "photo_path";
    protected static final int RESULT_CAMERA = 1929;
    protected static final int RESULT_ALBUM = 280;
    /**
     * Shared with SelectIconActivity's multi-select picker, so onActivityResult routes both
     * pickers' answers the same way.
     */
    protected static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int PERMISSION_CAMERA = 2;

    /**
     * Entry created for the pending camera shot; non-null only between takePhoto and the camera's
     * result, and saved in onSaveInstanceState because the activity may be recreated while the
     * camera app is in front.
     */
    private Uri mPhotoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        if (savedInstanceState != null) {
            // Restores the pending camera target so onActivityResult can still find the shot after
            // recreation.
            mPhotoUri = savedInstanceState.getParcelable("photo_uri");
        }
        LinearLayout back = (LinearLayout) findViewById(R.id.back_pre);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("选择图片");
        Button camera = (Button) findViewById(R.id.btn_camera);
        Button album = (Button) findViewById(R.id.btn_album);
        Button cancel = (Button) findViewById(R.id.btn_cancel);
        back.setOnClickListener(this);
        camera.setOnClickListener(this);
        album.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", mPhotoUri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                takePhoto();
                break;
            case R.id.btn_album:
                pickPhoto();
                break;
            case R.id.back_pre:
            // Back and cancel both finish without setResult, so the caller sees RESULT_CANCELED
            // with no data.
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /** 拍照 (system camera); the shot is written to a new MediaStore entry. */
    private void takePhoto() {
        List<String> missing = new ArrayList<>();
        List<String> needed = new ArrayList<>();
        needed.add(Manifest.permission.CAMERA);
        // Below Android 10 (Q) the storage write permission is asked for too; from Q on only
        // CAMERA is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The answer comes back in onRequestPermissionsResult, which calls takePhoto again
            // once everything is granted.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), PERMISSION_CAMERA);
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            showToast("内存卡不存在", Toast.LENGTH_SHORT);
            return;
        }
        // An empty row in the shared image collection gives the camera a target Uri; it is deleted
        // again if the camera cannot start or the shot is cancelled.
        mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        if (mPhotoUri == null) {
            showToast("无法保存照片", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        try {
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No camera app: the empty entry is removed so no blank picture is left in the
            // gallery.
            getContentResolver().delete(mPhotoUri, null, null);
            mPhotoUri = null;
            showToast("没有可用的相机", Toast.LENGTH_SHORT);
        }
    }

    /** 从相册选择 (system album). */
    protected void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_CAMERA) {
            return;
        }
        // Granted only if at least one result came back and none was refused; an empty array from
        // an interrupted request counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            takePhoto();
        } else {
            showToast("请允许使用相机和存储权限", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null mPhotoUri means no shot is pending, so a camera result then is ignored.
        if (requestCode == CAMERA_REQUEST_CODE && mPhotoUri != null) {
            if (resultCode == RESULT_OK) {
                String path = toLocalPath(mPhotoUri);
                if (path == null) {
                    // On failure the screen stays open so the user can choose again; the
                    // MediaStore entry is kept.
                    showToast("拍照出错", Toast.LENGTH_SHORT);
                } else {
                    Intent result = new Intent();
                    result.putExtra(KEY_PHOTO_PATH, path);
                    setResult(RESULT_CAMERA, result);
                    finish();
                }
            } else {
                // Cancelled: drop the empty entry made for the shot.
                getContentResolver().delete(mPhotoUri, null, null);
                mPhotoUri = null;
            }
        } else if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            onAlbumResult(data);
        }
    }

    /** Returns the picked picture's path with result code 280. */
    protected void onAlbumResult(Intent data) {
        // If getData() is null, toLocalPath returns null and the error toast shows.
        String path = toLocalPath(data.getData());
        if (path == null) {
            showToast("选择图片文件出错", Toast.LENGTH_LONG);
            return;
        }
        Intent result = new Intent();
        result.putExtra(KEY_PHOTO_PATH, path);
        setResult(RESULT_ALBUM, result);
        finish();
    }

    /**
     * The file behind uri if it can be read; otherwise (scoped storage, cloud albums) a copy in
     * the app's cache folder. Null when neither works.
     */
    protected String toLocalPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // GetPath resolves the Uri to a file path when it can; that path is used only if this app
        // can read the file.
        String path = GetPath.getPath(this, uri);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        File copy = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The copy's suffix follows the reported MIME type: image/png gives .png, any other or
            // unknown type .jpg.
            String suffix = "image/png".equals(getContentResolver().getType(uri)) ? ".png" : ".jpg";
            // createTempFile adds a unique part to the name, so repeated picks do not overwrite
            // each other.
            copy = File.createTempFile("pick_", suffix, getCacheDir());
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            // A partly written copy is deleted so no broken file stays in the cache.
            if (copy != null) {
                copy.delete();
            }
            return null;
        } finally {
            // Both streams are closed on every path, including the early return when
            // openInputStream gives null.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Close failures are ignored; by then the result path or null has already been decided.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
