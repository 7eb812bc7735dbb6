package com.dorvimex.shufa.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads images from URLs with AsyncTasks and keeps them in a memory cache. An image is only put
 * into a view whose tag is still the image's URL, so recycled list rows never show a stale one.
 */
public class ImageLoader {

    // Shared by all loaders; sized at 1/8 of the app's memory.
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ListView mListView;
    private final Set<LoadTask> mTasks = new HashSet<>();

    /** Loads url into imageView at once. */
    public ImageLoader(ImageView imageView, String url) {
        imageView.setTag(url);
        showImageByAsyncTask(imageView, url);
    }

    /** For the rows of listView; images are matched to rows by tag. */
    public ImageLoader(ListView listView) {
        mListView = listView;
    }

    /** Shows url in imageView if imageView's tag is still url when the image arrives. */
    public void showImageByAsyncTask(ImageView imageView, String url) {
        if (url == null) {
            return;
        }
        Bitmap bitmap = CACHE.get(url);
        if (bitmap != null) {
            if (url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
            return;
        }
        start(new LoadTask(imageView, url));
    }

    /** Loads urls[start] .. urls[end - 1] into the rows of listView tagged with those URLs. */
    public void loadImage(int start, int end, String[] urls, ListView listView) {
        if (urls == null) {
            return;
        }
        mListView = listView;
        for (int i = Math.max(0, start); i < end && i < urls.length; i++) {
            String url = urls[i];
            if (url == null) {
                continue;
            }
            Bitmap bitmap = CACHE.get(url);
            if (bitmap != null) {
                View view = listView.findViewWithTag(url);
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                }
            } else {
                start(new LoadTask(null, url));
            }
        }
    }

    public void cancelAllTasks() {
        for (LoadTask task : mTasks) {
            task.cancel(false);
        }
        mTasks.clear();
    }

    private void start(LoadTask task) {
        mTasks.add(task);
        task.execute();
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private class LoadTask extends AsyncTask<Void, Void, Bitmap> {

        private final ImageView mImageView;
        private final String mUrl;

        LoadTask(ImageView imageView, String url) {
            mImageView = imageView;
            mUrl = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = download(mUrl);
            if (bitmap != null) {
                CACHE.put(mUrl, bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            mTasks.remove(this);
            if (bitmap == null) {
                return;
            }
            View target = mImageView;
            if (target == null && mListView != null) {
                target = mListView.findViewWithTag(mUrl);
            }
            if (target instanceof ImageView && mUrl.equals(target.getTag())) {
                ((ImageView) target).setImageBitmap(bitmap);
            }
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            mTasks.remove(this);
        }
    }
}
