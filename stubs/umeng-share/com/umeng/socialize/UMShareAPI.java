// Stand-in for Umeng Share's UMShareAPI (library not served on Maven Central). ShareAction hands
// the content to Android's share sheet with startActivity and reports at once, so no activity
// result has to be routed back here. Sign-in through a social app is a plain stand-in: no social
// app is installed here, so it signs in one account per platform and installation and answers the
// profile's openid / unionid, kept in the app's files so that a later sign-in gets the same ones.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** The action number passed to the auth listener for a profile request. */
    private static final int ACTION_GET_INFO = 2;
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Signs in with the platform's account and reports its profile ids to the listener. */
    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        Runnable report = new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                String id;
                try {
                    id = installationId(activity);
                } catch (IOException e) {
                    listener.onError(platform, ACTION_GET_INFO, e);
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("openid", platform.name().toLowerCase() + "-open-" + id);
                data.put("unionid", platform.name().toLowerCase() + "-union-" + id);
                listener.onComplete(platform, ACTION_GET_INFO, data);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }

    /** A random id made at the first sign-in and kept in the app's files. */
    private static String installationId(Context context) throws IOException {
        File file = new File(context.getFilesDir(), "umeng_signin_id");
        if (!file.isFile()) {
            Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    /** Nothing is pending: the share sheet is not started for a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Holds no resources. */
    public void release() {
    }
}
