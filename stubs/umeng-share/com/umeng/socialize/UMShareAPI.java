// Stand-in for Umeng Share's UMShareAPI (library not served on Maven Central). ShareAction hands
// the content to Android's share sheet with startActivity and reports at once, so no activity
// result has to be routed back here. Sign-in through a social app is a plain stand-in: no social
// app is installed here, and the auth listener is told so.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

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

    /** Signs in with the platform's app to read the user's profile: reports that the app is missing. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        Runnable report = new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_INFO,
                        new IllegalStateException("没有安装应用: " + platform));
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }

    /** Nothing is pending: the share sheet is not started for a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Holds no resources. */
    public void release() {
    }
}
