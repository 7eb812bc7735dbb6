/*
 * GridView that, when measured with no height limit, measures against a very large AT_MOST height
 * instead, so it sizes to all its rows.
 */
package com.dorvimex.shufa.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** GridView inside list rows: shows all its rows instead of scrolling. */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Integer.MAX_VALUE >> 2 still fits in the size bits of a MeasureSpec; a larger value
            // would spill into the mode bits.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
