/*
 * Draws a grey full ring, an orange arc running clockwise from the top for progress / max, and the
 * progress number centred inside. The setters and onDraw share the instance's monitor, so onDraw
 * reads a consistent pair of max and progress, and postInvalidate lets the setters run off the UI
 * thread.
 */
package com.dorvimex.shufa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress bar with the progress number in the middle (the SMS code countdown).
 * The setters may be called from any thread.
 */
public class RoundProgressBar extends View {

    private static final int COLOR_RING = 0xFFDDDDDD;
    private static final int COLOR_PROGRESS = 0xFFFF6633;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setMax(int max) {
        // A negative max becomes 0, and progress above the new max is pulled down to it.
        mMax = Math.max(0, max);
        if (mProgress > mMax) {
            mProgress = mMax;
        }
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..mMax, so with max 60 a call with 75 shows 60.
        mProgress = Math.max(0, Math.min(mMax, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int max;
        int progress;
        synchronized (this) {
            max = mMax;
            progress = mProgress;
        }
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        // Half the stroke is taken off so the ring's outer edge meets the view's edge: size 120
        // gives stroke 10, radius 55, and an outer edge at 60.
        float radius = size / 2f - stroke / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(COLOR_RING);
        canvas.drawCircle(cx, cy, radius, mPaint);

        // Skipping max 0 avoids a division by zero; progress 30 of 60 sweeps 180 degrees, starting
        // from -90, which is 12 o'clock.
        if (max > 0 && progress > 0) {
            mPaint.setColor(COLOR_PROGRESS);
            mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_PROGRESS);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(size / 3f);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        canvas.drawText(String.valueOf(progress), cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
