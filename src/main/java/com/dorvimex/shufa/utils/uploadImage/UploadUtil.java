/*
 * Sends one file plus text fields as a multipart/form-data POST on a new thread per call.
 * uploadFile copies the current listener, then the thread runs upload. upload builds the text
 * parts and the file part header in memory, announces the file size, and streams the file with a
 * running byte count. It then writes the closing boundary and reads the reply. onUploadDone
 * receives the HTTP status and reply text, or -1 and the message when an IOException ends the
 * upload. getInstance hands out one shared object, whose listener field each later call reads.
 */
package com.dorvimex.shufa.utils.uploadImage;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file as a multipart form on its own thread and reports the progress to a
 * listener. The listener is called on that thread, not on the main thread.
 */
public class UploadUtil {

    private static final String TAG = "UploadUtil";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static UploadUtil instance;

    /**
     * Shared by all uploads through the singleton. Each uploadFile reads it once, when called.
     */
    private OnUploadProcessListener onUploadProcessListener;

    public interface OnUploadProcessListener {
        /** responseCode is the HTTP status (-1 when the upload failed); message the reply body or error. */
        void onUploadDone(int responseCode, String message);

        /** Bytes of the file sent so far. */
        void onUploadProcess(int uploadSize);

        /** Size of the file in bytes, before sending starts. */
        void initUpload(int fileSize);
    }

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        onUploadProcessListener = listener;
    }

    /**
     * Posts params and the file at filePath (form field fileKey) to requestURL. The file's name
     * is also sent as the text field picKey.
     */
    public void uploadFile(final String filePath, final String fileKey, final String requestURL,
                           final Map<String, String> params, final String picKey) {
        // Copied before the thread starts, so a later setOnUploadProcessListener does not change
        // the callbacks of an upload already running.
        final OnUploadProcessListener listener = onUploadProcessListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder reply = new StringBuilder();
                String message;
                int code;
                try {
                    code = upload(new File(filePath), fileKey, requestURL, params, picKey, listener, reply);
                    message = reply.toString();
                } catch (IOException e) {
                    Log.e(TAG, "uploadFile", e);
                    // -1 takes the place of the status when an IOException ends the upload.
                    // Examples are a refused connection or a file that cannot be opened.
                    code = -1;
                    message = "error: " + e.getMessage();
                }
                // Both outcomes, reply and IOException, end here when a listener was set.
                if (listener != null) {
                    listener.onUploadDone(code, message);
                }
            }
        }).start();
    }

    private int upload(File file, String fileKey, String requestURL, Map<String, String> params,
                       String picKey, OnUploadProcessListener listener, StringBuilder reply)
            throws IOException {
        // A random UUID gives a 36-character boundary for this request.
        String boundary = UUID.randomUUID().toString();
        StringBuilder head = new StringBuilder();
        // Entries with a null value are left out, and params may itself be null.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    appendField(head, boundary, entry.getKey(), entry.getValue());
                }
            }
        }
        // The file's name goes out a second time as a plain text field when picKey is given.
        if (picKey != null) {
            appendField(head, boundary, picKey, file.getName());
        }
        // Header of the file part. The file's bytes follow it directly, and tailBytes closes both
        // the part and the form.
        head.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(fileKey)
                .append("\"; filename=\"").append(file.getName()).append("\"\r\n")
                .append("Content-Type: application/octet-stream\r\n\r\n");
        byte[] headBytes = head.toString().getBytes("UTF-8");
        // With a 36-character boundary the tail is always 2 + 2 + 36 + 2 + 2 = 44 bytes.
        byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
        // Read once here, and the same number fixes the request length below. A missing file
        // reports 0, then fails at new FileInputStream and ends with code -1.
        long fileSize = file.length();

        if (listener != null) {
            // Called before the connection opens. The long size is narrowed to int for the
            // listener.
            listener.initUpload((int) fileSize);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(requestURL).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Streams the body without buffering it in memory, so exactly this many bytes must be
            // written. For example, a 300-byte head, a 10000-byte file and the 44-byte tail give
            // 10344.
            connection.setFixedLengthStreamingMode(headBytes.length + fileSize + tailBytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(headBytes);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int sent = 0;
                int n;
                // One onUploadProcess call per read, with the running total. A 20000-byte file
                // read in full 8192-byte chunks reports 8192, 16384 and 20000.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (listener != null) {
                        listener.onUploadProcess(sent);
                    }
                }
            } finally {
                in.close();
            }
            out.write(tailBytes);
            out.flush();
            out.close();

            int code = connection.getResponseCode();
            // A status of 400 or more is read from the error stream, which may be null when the
            // server sent no body. The status is returned in both cases.
            InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (body != null) {
                reply.append(readAll(body));
            }
            return code;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Appends one text part: boundary line, Content-Disposition with the field name, a blank line,
     * then the value and CRLF.
     */
    private static void appendField(StringBuilder sb, String boundary, String name, String value) {
        sb.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n")
                .append(value).append("\r\n");
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
