package com.dorvimex.shufa.utils;

import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * Sends one request through xUtils and hands the reply body to the listener on the main thread.
 * A failed or cancelled request delivers a short text starting with "error: " (never JSON).
 */
public class HttpRequestToServer {

    private static final String TAG = "HttpRequestToServer";

    public interface HttpRequest_ServerfeedbackResult {
        void onFeedbackResult(String result);
    }

    private HttpRequest_ServerfeedbackResult listener;

    public void setonFeedbackResultListener(HttpRequest_ServerfeedbackResult listener) {
        this.listener = listener;
    }

    public void getDataFromServer_Get(String url) {
        x.http().get(new RequestParams(url), new ResultCallback(listener));
    }

    /** Form POST; entries with a null value are not sent. */
    public void getDataFromServer_Post(String url, Map<String, String> params) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    requestParams.addBodyParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        x.http().post(requestParams, new ResultCallback(listener));
    }

    /** POST of ready-made params (multipart uploads); the URL is inside the params. */
    public void getDataFromServer_Post2(RequestParams params) {
        params.setMultipart(true);
        x.http().post(params, new ResultCallback(listener));
    }

    /** Delivers to the listener that was set when the request was sent. */
    private static class ResultCallback implements Callback.CommonCallback<String> {

        private final HttpRequest_ServerfeedbackResult listener;

        ResultCallback(HttpRequest_ServerfeedbackResult listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            deliver(result == null ? "" : result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (isOnCallback) {
                // The listener itself threw; that is the caller's bug, not a network error.
                Log.e(TAG, "listener failed", ex);
                return;
            }
            String message = ex.getMessage() == null ? ex.getClass().getSimpleName() : ex.getMessage();
            deliver(errorText(message));
        }

        @Override
        public void onCancelled(CancelledException cex) {
            deliver(errorText("cancelled"));
        }

        @Override
        public void onFinished() {
        }

        private void deliver(String result) {
            if (listener != null) {
                listener.onFeedbackResult(result);
            }
        }

        private static String errorText(String message) {
            // Braces are replaced so the text can never pass IsJsonObject.isJsonObject.
            return "error: " + message.replace('{', '(').replace('}', ')');
        }
    }
}
