// Stand-in for Umeng Share's ShareAction (library not served on Maven Central): hands the link,
// title and description (or the text) on to Android's share sheet (ACTION_SEND, text/plain) and
// tells the listener the outcome on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * Unlike Umeng Share, whose open shows its own board of the listed platforms styled by the config,
 * this ignores the config, reports only the first listed platform, and never sends the image.
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMWeb mWeb;
    private UMImage mImage;
    private String mText;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        Runnable share = new Runnable() {
            @Override
            public void run() {
                share();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            share.run();
        } else {
            new Handler(Looper.getMainLooper()).post(share);
        }
    }

    private void share() {
        SHARE_MEDIA platform = mDisplayList.length > 0 ? mDisplayList[0] : null;
        if (mListener != null) {
            mListener.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        StringBuilder text = new StringBuilder();
        append(text, mText);
        if (mWeb != null) {
            if (mWeb.getTitle() != null) {
                send.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
            }
            append(text, mWeb.getDescription());
            append(text, mWeb.getUrl());
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            mActivity.startActivity(Intent.createChooser(send, null));
        } catch (ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(platform, e);
            }
            return;
        }
        // Reported once the chooser starts, whereas Umeng reports after the social app returns;
        // onCancel never comes.
        if (mListener != null) {
            mListener.onResult(platform);
        }
    }

    private static void append(StringBuilder text, String part) {
        if (part != null && part.length() > 0) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(part);
        }
    }
}
