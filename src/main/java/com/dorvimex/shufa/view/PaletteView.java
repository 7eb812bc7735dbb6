/*
 * Records finger strokes as smoothed paths and draws them in black, 6dp wide, with round joins and
 * caps. Touch events build the stroke in progress in mCurrent. When the finger lifts, the stroke
 * moves to the finished list and the three listeners are told, after the lock is released. onDraw
 * paints from the same two fields on the UI thread, while buildBitmap snapshots them under mLock
 * so a copy can be rendered elsewhere. clear() empties both fields and resets the first-touch x.
 */
package com.dorvimex.shufa.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Writing board: the finger draws black strokes. When a stroke is finished the listeners are told
 * that something has been written. clear() wipes the board without calling them; the screens
 * reset their own flags.
 */
public class PaletteView extends View {

    public interface Callback {
        void onUndoRedoStatusChanged();
    }

    public interface OnDataIsTextListener {
        void dataTransmission(boolean hasWriting);
    }

    public interface OnDataIsDictationListener {
        void dataDictation(boolean isDictation);
    }

    /** Guards mStrokes and mCurrent: buildBitmap() reads them on a worker thread. */
    private final Object mLock = new Object();
    private final List<Path> mStrokes = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Path mCurrent;
    private float mLastX;
    private float mLastY;
    private volatile float mFirstX;

    private Callback mCallback;
    private OnDataIsTextListener mTextListener;
    private OnDataIsDictationListener mDictationListener;

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics()));
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setOnDataTransmissionListener(OnDataIsTextListener listener) {
        mTextListener = listener;
    }

    public void setOnDataIsDictationListener(OnDataIsDictationListener listener) {
        mDictationListener = listener;
    }

    /** x of the first touch since the last clear(); 0 when nothing has been drawn. */
    public float getFirstx() {
        return mFirstX;
    }

    /** Removes all strokes. */
    public void clear() {
        boolean hadStrokes;
        synchronized (mLock) {
            // A stroke still under the finger counts too; the undo/redo callback fires only when
            // something was actually removed, never when clearing an empty board.
            hadStrokes = !mStrokes.isEmpty() || mCurrent != null;
            mStrokes.clear();
            mCurrent = null;
        }
        mFirstX = 0;
        // postInvalidate rather than invalidate, so clear() may be called from a thread other than
        // the UI thread.
        postInvalidate();
        if (hadStrokes && mCallback != null) {
            mCallback.onUndoRedoStatusChanged();
        }
    }

    /**
     * Draws the strokes into a new transparent bitmap of the view's size. Safe to call off the
     * UI thread: it only touches a copy of the strokes and its own canvas.
     */
    public Bitmap buildBitmap() {
        // Bitmap.createBitmap throws for a zero width or height, as happens before the first
        // layout, so the size is at least 1x1.
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        List<Path> copy = new ArrayList<>();
        // Copies are taken under the lock and drawn after it is released, so touch handling and
        // onDraw are not held up while the bitmap is rendered.
        synchronized (mLock) {
            for (Path p : mStrokes) {
                copy.add(new Path(p));
            }
            if (mCurrent != null) {
                copy.add(new Path(mCurrent));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A private Paint copy, so rendering here shares no Paint object with onDraw.
        Paint paint = new Paint(mPaint);
        for (Path p : copy) {
            canvas.drawPath(p, paint);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The in-progress stroke is drawn last, on top of the finished ones.
        synchronized (mLock) {
            for (Path p : mStrokes) {
                canvas.drawPath(p, mPaint);
            }
            if (mCurrent != null) {
                canvas.drawPath(mCurrent, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first ACTION_DOWN after construction or clear() sets it, because any
                // later touch finds it non-zero.
                if (mFirstX == 0) {
                    mFirstX = x;
                }
                synchronized (mLock) {
                    mCurrent = new Path();
                    mCurrent.moveTo(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                // Returning true on ACTION_DOWN is what makes the view receive the following MOVE
                // and UP events.
                return true;
            case MotionEvent.ACTION_MOVE:
                synchronized (mLock) {
                    if (mCurrent != null) {
                        // The previous point becomes the control point and the midpoint the end
                        // point: with the last point at (10, 10) and the finger at (20, 30), the
                        // curve ends at (15, 20), which rounds off the corners between touch
                        // samples.
                        mCurrent.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    }
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean finished = false;
                synchronized (mLock) {
                    if (mCurrent != null) {
                        // The quad curves stop at midpoints, so this line carries the stroke to
                        // the finger's actual final position.
                        mCurrent.lineTo(x, y);
                        mStrokes.add(mCurrent);
                        mCurrent = null;
                        finished = true;
                    }
                }
                invalidate();
                if (finished) {
                    // Listeners are called after mLock is released, so none of their code runs
                    // while the lock is held.
                    strokeFinished();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Called once per completed stroke; it always passes true, since it runs only after a stroke
     * was added.
     */
    private void strokeFinished() {
        if (mCallback != null) {
            mCallback.onUndoRedoStatusChanged();
        }
        if (mTextListener != null) {
            mTextListener.dataTransmission(true);
        }
        if (mDictationListener != null) {
            mDictationListener.dataDictation(true);
        }
    }
}
