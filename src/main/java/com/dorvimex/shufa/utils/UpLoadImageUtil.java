/*
 * Keeps one shared instance that remembers the last shrunk image. bitmapToFileName decodes a
 * downsampled copy of a picture, may rotate it, writes it as JPEG to the temp folder and records
 * the source path. uploadFile then sends that copy instead when it is given the same source file,
 * inside a hand-built multipart/form-data body over HttpURLConnection. Both methods lock the
 * instance only around the remembered pair, so the network transfer itself runs without the lock.
 */
package com.dorvimex.shufa.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Shrinks a picked image and uploads it as a multipart form. uploadFile blocks, so call it off
 * the main thread.
 */
public class UpLoadImageUtil {

    private static final String TAG = "UpLoadImageUtil";
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    private static UpLoadImageUtil instance;

    /** Source path and its shrunk copy from the last bitmapToFileName. */
    private String mSourcePath;
    /**
     * Set only after a successful write, together with mSourcePath; each successful call replaces
     * both, so only the latest image is ever substituted.
     */
    private File mShrunkFile;

    private UpLoadImageUtil() {
    }

    public static synchronized UpLoadImageUtil getInstance() {
        if (instance == null) {
            instance = new UpLoadImageUtil();
        }
        return instance;
    }

    /**
     * Saves a shrunk JPEG copy of the image at path, turned by degree degrees (0 = as is), in the
     * temp folder; a following uploadFile of the same file sends that copy. False if the image
     * cannot be read or written.
     */
    public synchronized boolean bitmapToFileName(String path, int degree) {
        Bitmap bitmap = getSmallBitmap(path);
        if (bitmap == null) {
            return false;
        }
        // Multiples of 360, including 0 and -360, skip the matrix; 90 turns the image and swaps
        // its width and height.
        if (degree % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File out = new File(System.getProperty("java.io.tmpdir"), "upload_" + new File(path).getName() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            // compress returns false when the bitmap cannot be encoded; the quality of 80 trades
            // size for detail.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                return false;
            }
        } catch (IOException e) {
            Log.e(TAG, "bitmapToFileName", e);
            return false;
        } finally {
            closeQuietly(stream);
        }
        // Recorded only after the file was written, so a failed call keeps the previous pair.
        mSourcePath = new File(path).getAbsolutePath();
        mShrunkFile = out;
        return true;
    }

    /**
     * Posts params and the file (form field fileKey) to url. Returns 1 when the server answers
     * HTTP 200, otherwise 0.
     */
    public int uploadFile(File file, String fileKey, String url, Map<String, String> params) {
        File send = file;
        synchronized (this) {
            // Paths are compared in absolute form. If the copy has since been deleted, the
            // original file is sent unchanged.
            if (mShrunkFile != null && file.getAbsolutePath().equals(mSourcePath) && mShrunkFile.exists()) {
                send = mShrunkFile;
            }
        }
        // A random boundary is very unlikely to occur inside the file bytes, where it would end
        // the part early.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    // Each part is the boundary line, a header, a blank line, then the value and
                    // CRLF; entries with a null value are left out.
                    out.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                    + send.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            copy(send, out);
            // The leading CRLF ends the file data; the trailing "--" marks the last boundary of
            // the body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();
            // Any status other than 200, redirects included, yields 0; only I/O failures are
            // logged as errors.
            int code = connection.getResponseCode();
            Log.i(TAG, "uploadFile: response " + code);
            return code == HttpURLConnection.HTTP_OK ? 1 : 0;
        } catch (IOException e) {
            Log.e(TAG, "uploadFile", e);
            return 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Decodes the image at path scaled down to fit about 480 x 800; null if unreadable. */
    public Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // e.g. 2000 x 3000: sample 1 gives 1000 >= 480, so 2; 500 >= 480, so 4; 250 and 375 are
        // both below, so it stops at 4 and decodes about 500 x 750. An unreadable file leaves the
        // bounds at -1, so the loop ends at once and the second decode returns null.
        while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static void copy(File file, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }

    /**
     * A close error is ignored because the result of compress has already decided success.
     */
    private static void closeQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
