package com.dorvimex.shufa.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Three-level image loader: memory, then a file in the app's cache folder, then the network.
 * The view's tag is set to the URL; a loaded image is only shown if the tag is still that URL,
 * so recycled list rows never show a stale image.
 */
public class MyBitmapUtils {

    private static final String TAG = "MyBitmapUtils";
    private static final String CACHE_DIR = "image_cache";

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MemoryCacheUtils mMemoryCache = new MemoryCacheUtils();
    private final NetCacheUtils mNetCache = new NetCacheUtils();

    /**
     * Shows url in imageView. type is the decode sample size: 1 = full size, 2 = half width and
     * height (avatars).
     */
    public void display(ImageView imageView, String url, int type) {
        if (url == null) {
            return;
        }
        imageView.setTag(url);
        Bitmap bitmap = mMemoryCache.getBitmapFromMemory(memoryKey(url, type));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        load(imageView, url, type, false);
    }

    /**
     * Like display, but fetches url from the network first, for images that change under the
     * same URL (the user's own avatar); the cached copy is only used if the fetch fails.
     */
    public void display1(ImageView imageView, String url, int type) {
        if (url == null) {
            return;
        }
        imageView.setTag(url);
        load(imageView, url, type, true);
    }

    /** Decodes a drawable resource in RGB_565 to save memory. */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream in = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void load(final ImageView imageView, final String url, final int type, final boolean fresh) {
        final File file = new File(new File(imageView.getContext().getCacheDir(), CACHE_DIR), fileName(url));
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (!fresh) {
                    bitmap = decode(file, type);
                }
                if (bitmap == null) {
                    bitmap = fromNetwork(url, file, type);
                }
                if (bitmap == null && fresh) {
                    bitmap = mMemoryCache.getBitmapFromMemory(memoryKey(url, type));
                    if (bitmap == null) {
                        bitmap = decode(file, type);
                    }
                }
                if (bitmap == null) {
                    return;
                }
                mMemoryCache.setBitmapToMemory(memoryKey(url, type), bitmap);
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private Bitmap fromNetwork(String url, File file, int type) {
        try {
            byte[] data = mNetCache.download(url);
            if (data == null) {
                return null;
            }
            // Written aside and renamed, so a reader never sees half a file.
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + "." + Thread.currentThread().getId());
            OutputStream out = new FileOutputStream(part);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            if (!part.renameTo(file)) {
                part.delete();
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, sampled(type));
        } catch (IOException e) {
            Log.w(TAG, "download failed: " + url, e);
            return null;
        }
    }

    private static Bitmap decode(File file, int type) {
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(in, null, sampled(type));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static BitmapFactory.Options sampled(int type) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, type);
        return options;
    }

    private static String memoryKey(String url, int type) {
        return Math.max(1, type) + "|" + url;
    }

    private static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
