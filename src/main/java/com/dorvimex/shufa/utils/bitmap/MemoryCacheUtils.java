package com.dorvimex.shufa.utils.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory level of the image cache. All instances share one LruCache (1/8 of the app's memory),
 * so a bitmap put through any instance is seen by every MyBitmapUtils.
 */
public class MemoryCacheUtils {

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public Bitmap getBitmapFromMemory(String url) {
        return url == null ? null : CACHE.get(url);
    }

    public void setBitmapToMemory(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            CACHE.put(url, bitmap);
        }
    }
}
