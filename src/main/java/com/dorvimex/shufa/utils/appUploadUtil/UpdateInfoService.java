package com.dorvimex.shufa.utils.appUploadUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.AppManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server for the newest app version and downloads an APK. Both calls block, so use them
 * off the main thread.
 */
public class UpdateInfoService {

    private static final String TAG = "UpdateInfoService";
    private static final String CHECK_URL =
            "https://api.calligraphy.example/v1/index.php/index/user/checkversion1/v/";

    /** arg1 of the message sent to the handler when downLoadFile is done; obj is the File. */
    private static final int DOWNLOAD_DONE = 0x12;

    private final Context mContext;

    public UpdateInfoService(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The server's newest version (reply code 3002 carries data.v); any other reply means the
     * installed version is the newest.
     */
    public UpdateInfo getUpDateInfo() throws Exception {
        String local = AppManager.getAppVersion(mContext);
        String url = CHECK_URL + local + "/accesstoken/" + Constant.TOKEN;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            JSONObject reply = new JSONObject(bytes.toString("UTF-8"));
            if (reply.optInt("code") == 3002) {
                return new UpdateInfo(reply.getJSONObject("data").getString("v"));
            }
            return new UpdateInfo(local);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Downloads url into the app's files folder on a worker thread, showing progress in dialog.
     * When done the dialog is dismissed and handler gets a message with arg1 0x12 and the File as
     * obj (null if the download failed). Nothing is installed here.
     */
    public void downLoadFile(final String url, final ProgressDialog dialog, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = download(url, dialog);
                dialog.dismiss();
                Message msg = handler.obtainMessage();
                msg.arg1 = DOWNLOAD_DONE;
                msg.obj = file;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private File download(String url, ProgressDialog dialog) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (!name.endsWith(".apk")) {
            name = mContext.getPackageName() + ".apk";
        }
        File dir = mContext.getExternalFilesDir(null);
        File file = new File(dir != null ? dir : mContext.getFilesDir(), name);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            int length = connection.getContentLength();
            if (length > 0) {
                dialog.setMax(length);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int total = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
                    dialog.setProgress(total);
                }
            } finally {
                out.close();
                in.close();
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, "downLoadFile", e);
            file.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
