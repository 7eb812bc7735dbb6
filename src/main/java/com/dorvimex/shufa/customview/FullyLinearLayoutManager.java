/*
 * Measures a RecyclerView as the total of all its items. onMeasure fetches every position from the
 * recycler and measures it with its margins and decoration insets. It adds the sizes along the
 * orientation, keeps the largest across it, and then recycles the view. unspecified builds the
 * item specs, and resolve fits the total into the parent's spec.
 */
package com.dorvimex.shufa.customview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * LinearLayoutManager that measures every item, so a wrap_content RecyclerView inside a
 * ScrollView is as tall (or wide) as all its items together.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch rect reused for each child's decoration insets, so no Rect is allocated per item.
     */
    private final Rect mInsets = new Rect();

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** The measuring is done in onMeasure below instead of by RecyclerView's auto-measure. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        boolean vertical = getOrientation() == VERTICAL;
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        int width = 0;
        int height = 0;
        // Uses the state's item count, so every item is bound and measured on each pass; the cost
        // grows with the length of the list.
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, mInsets);
            int extraH = lp.leftMargin + lp.rightMargin + mInsets.left + mInsets.right;
            int extraV = lp.topMargin + lp.bottomMargin + mInsets.top + mInsets.bottom;
            // Across the scroll axis a child gets the parent's spec minus padding, margins and
            // insets; along it the child is unbounded, so it takes its natural size.
            int childWidthSpec = vertical
                    ? ViewGroup.getChildMeasureSpec(widthSpec, paddingH + extraH, lp.width)
                    : unspecified(lp.width);
            int childHeightSpec = vertical
                    ? unspecified(lp.height)
                    : ViewGroup.getChildMeasureSpec(heightSpec, paddingV + extraV, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            // Example, vertical: items 100 and 150 high with 5 top and 5 bottom margin give 110 +
            // 160 = 270, plus vertical padding.
            int w = child.getMeasuredWidth() + extraH;
            int h = child.getMeasuredHeight() + extraV;
            if (vertical) {
                height += h;
                width = Math.max(width, w);
            } else {
                width += w;
                height = Math.max(height, h);
            }
            // Returns the view to the pool so the real layout pass can use it again.
            recycler.recycleView(child);
        }
        width += paddingH;
        height += paddingV;

        setMeasuredDimension(resolve(width, widthMode, widthSize), resolve(height, heightMode, heightSize));
    }

    /**
     * A fixed layout size becomes EXACTLY; MATCH_PARENT and WRAP_CONTENT are negative, so they
     * measure unbounded.
     */
    private static int unspecified(int layoutSize) {
        return layoutSize >= 0
                ? View.MeasureSpec.makeMeasureSpec(layoutSize, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * EXACTLY keeps the parent's size, and AT_MOST caps the total (wanted 900 with size 600 gives
     * 600). UNSPECIFIED returns the total as is.
     */
    private static int resolve(int wanted, int mode, int size) {
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(wanted, size);
        }
        return wanted;
    }
}
