// Stand-in for VerticalRollingTextView (library not served on Maven Central): a TextView that,
// once run() is called, shows the adapter's texts one after another, each sliding up into place,
// on a main-thread Handler while it is attached to a window.
package com.xiaosu.view.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class VerticalRollingTextView extends TextView {
    private static final int INTERVAL = 3000;
    private static final int DURATION = 400;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DataSetAdapter<?> mAdapter;
    private int mIndex;
    private boolean mRunning;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mAdapter == null || mAdapter.getItemCount() == 0 || !isAttachedToWindow()) {
                return;
            }
            mIndex = (mIndex + 1) % mAdapter.getItemCount();
            setText(mAdapter.getText(mIndex));
            Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            slide.setDuration(DURATION);
            startAnimation(slide);
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public VerticalRollingTextView(Context context) {
        super(context);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the first text; run() starts rolling. */
    public void setDataSetAdapter(DataSetAdapter<?> adapter) {
        mAdapter = adapter;
        mIndex = 0;
        setText(adapter.getItemCount() > 0 ? adapter.getText(0) : "");
    }

    public void run() {
        mRunning = true;
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mNext);
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
