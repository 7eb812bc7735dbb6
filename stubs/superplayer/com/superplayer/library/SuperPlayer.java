// Stand-in for SuperPlayer (an ijkplayer-based video view, not served on Maven Central): a
// RelativeLayout holding Android's VideoView, with a small control bar (play/pause, the progress
// bar and time, full screen).
// Tapping the video shows the bar again after hideBottom(). Full screen turns the activity to
// landscape and tells the OnFullListener; Back in full screen leaves it.
package com.superplayer.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * The VideoView fills the player, and the control bar sits on top at the bottom. start posts
 * mProgress, which refreshes the seek bar and time every 500 ms while playing and stops once
 * playback stops. MediaPlayer callbacks are forwarded to whichever listeners are set. The net
 * receiver exists only between setNetChangeListener(true) and setNetChangeListener(false) or
 * onDestroy. The activity hooks onPause, onResume, onDestroy and onBackPressed must be called from
 * the host activity, because the view does not observe the lifecycle itself.
 */
public class SuperPlayer extends RelativeLayout {

    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnFullListener {
        void listenerFull(boolean isFull);
    }

    public interface OnPauseListener2 {
        /** Called when the play/pause button is tapped, with whether the video was playing. */
        void listenerPause(boolean isPlaying);
    }

    private final VideoView mVideoView;
    private final LinearLayout mBottom;
    private final TextView mPlayButton;
    private final TextView mFullButton;
    private final SeekBar mSeekBar;
    private final TextView mTime;
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };
    private OnPreparedListener mPreparedListener;
    private Runnable mCompleteListener;
    private OnInfoListener mInfoListener;
    private OnErrorListener mErrorListener;
    private OnFullListener mFullListener;
    private OnPauseListener2 mPauseListener;
    private OnNetChangeListener mNetChangeListener;
    private BroadcastReceiver mNetReceiver;
    private String mTitle;
    private String mScaleType;
    private int mPlayerWidth;
    private int mPlayerHeight;
    private boolean mFullScreen;
    private boolean mPlayingBeforePause;

    public SuperPlayer(Context context) {
        this(context, null);
    }

    public SuperPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        mVideoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(mVideoView, videoParams);

        mBottom = new LinearLayout(context);
        mBottom.setOrientation(LinearLayout.HORIZONTAL);
        mBottom.setBackgroundColor(0x99000000);
        mPlayButton = button(context, "播放/暂停");
        mFullButton = button(context, "全屏");
        mSeekBar = new SeekBar(context);
        mTime = button(context, "00:00/00:00");
        mBottom.addView(mPlayButton);
        mBottom.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mBottom.addView(mTime);
        mBottom.addView(mFullButton);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottom, bottomParams);

        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wasPlaying = isPlaying();
                if (wasPlaying) {
                    pause();
                } else {
                    start();
                }
                if (mPauseListener != null) {
                    mPauseListener.listenerPause(wasPlaying);
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mVideoView.seekTo(progress);
                    showProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mFullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!mFullScreen);
            }
        });
        mVideoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mBottom.setVisibility(mBottom.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
                return true;
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                showProgress();
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared();
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showProgress();
                if (mCompleteListener != null) {
                    mCompleteListener.run();
                }
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mInfoListener != null) {
                    mInfoListener.onInfo(what, extra);
                }
                return false;
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mErrorListener != null) {
                    mErrorListener.onError(what, extra);
                }
                return true;
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setText(text);
        return button;
    }

    private void showProgress() {
        int duration = Math.max(mVideoView.getDuration(), 0);
        int position = Math.min(mVideoView.getCurrentPosition(), duration);
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mTime.setText(time(position) + "/" + time(duration));
    }

    private static String time(int millis) {
        int seconds = millis / 1000;
        return String.format(java.util.Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** When on, network changes are reported to the OnNetChangeListener while the player lives. */
    public SuperPlayer setNetChangeListener(boolean listen) {
        if (listen && mNetReceiver == null) {
            mNetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    reportNetwork();
                }
            };
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                getContext().registerReceiver(mNetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(mNetReceiver, filter);
            }
        } else if (!listen) {
            unregisterNetReceiver();
        }
        return this;
    }

    public SuperPlayer setOnNetChangeListener(OnNetChangeListener listener) {
        mNetChangeListener = listener;
        return this;
    }

    public SuperPlayer onPrepared(OnPreparedListener listener) {
        mPreparedListener = listener;
        return this;
    }

    public SuperPlayer onComplete(Runnable listener) {
        mCompleteListener = listener;
        return this;
    }

    public SuperPlayer onInfo(OnInfoListener listener) {
        mInfoListener = listener;
        return this;
    }

    public SuperPlayer onError(OnErrorListener listener) {
        mErrorListener = listener;
        return this;
    }

    public SuperPlayer setTitle(String title) {
        // The title is only stored and never shown, unlike the library's player, which displays it
        // in its top bar.
        mTitle = title;
        return this;
    }

    public SuperPlayer play(String url) {
        mVideoView.setVideoURI(Uri.parse(url));
        start();
        return this;
    }

    public void playSwitch(String url) {
        mVideoView.stopPlayback();
        play(url);
    }

    /**
     * "fitParent" or "fillParent". VideoView always fits the video into the player keeping its
     * aspect ratio, so the choice is only kept.
     */
    public void setScaleType(String scaleType) {
        mScaleType = scaleType;
    }

    /** Kept only: the video sizes itself to the player (0 means not measured yet). */
    public void setPlayerWH(int width, int height) {
        mPlayerWidth = width;
        mPlayerHeight = height;
    }

    public void stopPlayVideo() {
        mVideoView.stopPlayback();
    }

    public void pause() {
        mVideoView.pause();
    }

    public void start() {
        mVideoView.start();
        removeCallbacks(mProgress);
        post(mProgress);
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void hideBottom() {
        mBottom.setVisibility(GONE);
    }

    /** Activity paused: pause, and remember whether to go on in onResume. */
    public void onPause() {
        mPlayingBeforePause = isPlaying();
        pause();
    }

    public void onResume() {
        if (mPlayingBeforePause) {
            mPlayingBeforePause = false;
            start();
        }
    }

    public void onDestroy() {
        removeCallbacks(mProgress);
        unregisterNetReceiver();
        mVideoView.stopPlayback();
    }

    /** Leaves full screen and returns true when in it; otherwise returns false. */
    public boolean onBackPressed() {
        if (mFullScreen) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    public void setOnFullListener(OnFullListener listener) {
        mFullListener = listener;
    }

    public void setOnPauseListener2(OnPauseListener2 listener) {
        mPauseListener = listener;
    }

    private void setFullScreen(boolean full) {
        mFullScreen = full;
        mFullButton.setText(full ? "退出全屏" : "全屏");
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mFullListener != null) {
            mFullListener.listenerFull(full);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void reportNetwork() {
        if (mNetChangeListener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            mNetChangeListener.onNoAvailable();
        } else if (!info.isConnected()) {
            mNetChangeListener.onDisConnect();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mNetChangeListener.onWifi();
        } else {
            mNetChangeListener.onMobile();
        }
    }

    private void unregisterNetReceiver() {
        if (mNetReceiver != null) {
            getContext().unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
    }
}
