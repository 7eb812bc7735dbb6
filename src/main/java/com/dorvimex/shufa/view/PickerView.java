/*
 * Keeps the items, the selected index and a pixel drag offset, and onDraw places each item by its
 * distance from the centre, shrinking and fading it as it moves away. Touch moves add to the
 * offset, and normalizeOffset turns each half-item of drag into a step of the selection. On lift,
 * settle animates the leftover offset back to zero, and the listener hears the text only if the
 * motion went past the touch slop.
 */
package com.dorvimex.shufa.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the selected item is drawn large in the middle, its neighbours smaller and
 * fainter above and below. Dragging up or down changes the selection; when the finger is lifted
 * after a drag the listener gets the selected text.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_TEXT = 0xFF333333;

    private final List<String> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private final float mDefaultItemHeight;
    private int mSelected;
    /** How far the items are dragged away from their rest position, in pixels. */
    private float mOffset;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private ValueAnimator mSettle;
    private onSelectListener mListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(COLOR_TEXT);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
    }

    /** Shows the items; the middle one is selected. */
    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Middle of the list: 4 items select index 2, and an empty list selects 0, which onDraw
        // and onTouchEvent never use because they return early when the list is empty.
        mSelected = mData.size() / 2;
        mOffset = 0;
        invalidate();
    }

    /** Index of the selected item. */
    public int getSelected() {
        return mSelected;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        // Five items share the view's height; until layout gives the view a height, the 40dp
        // default is used.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : mDefaultItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five 40dp rows, which resolveSize trims to an AT_MOST bound or replaces with an
        // EXACTLY size.
        int height = resolveSize((int) (mDefaultItemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // 5 / 2 + 1 = 3 items on each side, one more than fit, so an item sliding in from the edge
        // during a drag is already drawn.
        int reach = VISIBLE_ITEMS / 2 + 1;
        for (int i = mSelected - reach; i <= mSelected + reach; i++) {
            if (i < 0 || i >= mData.size()) {
                continue;
            }
            float y = centerY + (i - mSelected) * itemHeight + mOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Example: a height of 500 gives itemHeight 100; the next item with offset -30 sits at
            // y 320, distance 0.7, scale 1 - 0.7 / 3.5 = 0.8, giving text size 54 and alpha 214.
            float scale = Math.max(0f, 1f - distance / (reach + 0.5f));
            mPaint.setTextSize(itemHeight * (0.3f + 0.3f * scale));
            mPaint.setAlpha((int) (255 * (0.2f + 0.8f * scale)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent puts the text's vertical centre on y, rather
            // than its baseline.
            canvas.drawText(mData.get(i), x, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettle != null) {
                    // A running settle animation would otherwise keep overwriting mOffset during
                    // the new drag.
                    mSettle.cancel();
                }
                mDownY = y;
                mLastY = y;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The slop only decides whether the listener is called on lift; the offset follows
                // the finger from the first move.
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                mOffset += y - mLastY;
                mLastY = y;
                normalizeOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // normalizeOffset already updated mSelected during the moves, so the listener gets
                // the final item while the offset is still animating.
                settle();
                if (mDragging && mListener != null) {
                    mListener.onSelect(mData.get(mSelected));
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the selection while the drag passes half an item, and stops at the first and last item. */
    private void normalizeOffset() {
        float itemHeight = itemHeight();
        float half = itemHeight / 2;
        // Dragging down (a positive offset) brings the previous item to the middle: with
        // itemHeight 100, offset 60 and selected 2, the result is selected 1 with offset -40.
        while (mOffset > half && mSelected > 0) {
            mSelected--;
            mOffset -= itemHeight;
        }
        while (mOffset < -half && mSelected < mData.size() - 1) {
            mSelected++;
            mOffset += itemHeight;
        }
        // At the first or last item the loops stop, so the clamp keeps the list from being dragged
        // more than half an item past its end.
        mOffset = Math.max(-half, Math.min(half, mOffset));
    }

    /** Slides the selected item back to the middle. */
    private void settle() {
        if (mOffset == 0) {
            return;
        }
        // Every frame writes the animated value into mOffset, which is why ACTION_DOWN cancels
        // this animator before a new drag.
        mSettle = ValueAnimator.ofFloat(mOffset, 0f);
        mSettle.setDuration(150);
        mSettle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettle.start();
    }
}
