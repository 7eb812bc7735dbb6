// Stand-in for JPush's JPushInterface (push SDK, not served on Maven Central): a plain push
// service stand-in that keeps the device's tags and answers the callback on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static final Set<String> sTags = new HashSet<>();

    /** Replaces the device's tags with a copy of tags, then answers callback with 0. */
    public static void setTags(Context context, Set<String> tags, final TagAliasCallback callback) {
        final Set<String> current;
        synchronized (sTags) {
            sTags.clear();
            if (tags != null) {
                sTags.addAll(tags);
            }
            current = Collections.unmodifiableSet(new HashSet<>(sTags));
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, null, current);
                }
            });
        }
    }
}
