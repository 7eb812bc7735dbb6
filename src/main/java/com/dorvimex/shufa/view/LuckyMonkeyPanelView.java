/*
 * Builds a 3x3 grid of text cells in code, hides the center, and maps the eight outer cells to
 * ring positions through CELLS, so mItems[i] shows prize i. A Runnable that reposts itself on a
 * main-thread Handler moves the highlight one position per tick. While running freely each tick
 * takes 80 ms. Once a stop is requested, each tick adds 40 ms up to 400 ms, and the highlight
 * stops on its first landing on the target cell at that speed. mRunning tells callers whether the
 * chain is still going.
 */
package com.dorvimex.shufa.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lucky-draw panel: a 3x3 grid whose 8 outer cells are prizes, numbered 0..7 clockwise from
 * the top-left corner. startGame() moves a highlight around the ring; tryToStop(position) slows
 * it down and stops it on that cell.
 */
public class LuckyMonkeyPanelView extends FrameLayout {

    /** Prize labels, in the order of LuckActivity's prize pictures (number_5 .. number_68). */
    private static final String[] PRIZES = {"5", "8", "10", "16", "20", "28", "38", "68"};
    /** {row, column} of prize cells 0..7, clockwise around the center. */
    private static final int[][] CELLS = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};

    private static final int COLOR_NORMAL = 0xFFFFE9B0;
    private static final int COLOR_HIGHLIGHT = 0xFFFF9800;
    private static final long FAST_DELAY = 80;
    private static final long SLOW_DELAY = 400;
    private static final long SLOW_DOWN_STEP = 40;

    /**
     * Indexed by ring position, not by grid row and column.
     */
    private final TextView[] mItems = new TextView[PRIZES.length];
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Ring index of the highlighted cell. A new run continues from here.
     */
    private int mCurrent;
    private boolean mRunning;
    private boolean mStopRequested;
    private int mStopPosition;
    private long mDelay;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Moves first and checks afterwards, so every tick advances one cell.
            setHighlight((mCurrent + 1) % mItems.length);
            if (mStopRequested) {
                // Stop requested at full speed: the delay climbs 120, 160 … 400 over eight ticks.
                // From the ninth tick on, the highlight stops on the first landing on the target,
                // so it makes 9 to 16 more moves.
                if (mDelay >= SLOW_DELAY && mCurrent == mStopPosition) {
                    mRunning = false;
                    return;
                }
                mDelay = Math.min(SLOW_DELAY, mDelay + SLOW_DOWN_STEP);
            }
            // Each tick posts the next, and nothing else keeps the chain alive.
            mHandler.postDelayed(this, mDelay);
        }
    };

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp margin on every side of each cell puts neighbours 6 dp apart.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        TextView[][] grid = new TextView[3][3];
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int r = 0; r < 3; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < 3; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                cell.setTextColor(Color.RED);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lp.setMargins(gap, gap, gap, gap);
                row.addView(cell, lp);
                grid[r][c] = cell;
            }
            // Equal row weights give equal rows, matching the equal columns.
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(rows, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // INVISIBLE keeps the center's space, so the ring cells stay in their grid places.
        grid[1][1].setVisibility(View.INVISIBLE);
        for (int i = 0; i < mItems.length; i++) {
            mItems[i] = grid[CELLS[i][0]][CELLS[i][1]];
            mItems[i].setText(PRIZES[i]);
        }
        setHighlight(0);
    }

    /** Square when the layout does not fix the height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The side is the width, capped by an AT_MOST height, so width 1080 and at-most height 900
        // give 900 by 900. An exact height, or a size of 0, leaves both specs unchanged.
        if (heightMode == MeasureSpec.AT_MOST) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        if (heightMode != MeasureSpec.EXACTLY && size > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isGameRunning() {
        return mRunning;
    }

    public void startGame() {
        // Removes a pending tick first, so a restart does not run two chains at double speed.
        mHandler.removeCallbacks(mStep);
        mRunning = true;
        mStopRequested = false;
        mDelay = FAST_DELAY;
        mHandler.postDelayed(mStep, mDelay);
    }

    /** Slows the highlight down and stops it on cell position (0..7). */
    public void tryToStop(int position) {
        // Wraps any int into 0..7, so -1 gives 7 and 10 gives 2.
        mStopPosition = ((position % mItems.length) + mItems.length) % mItems.length;
        // Read by the following ticks, which then start slowing down.
        mStopRequested = true;
    }

    private void setHighlight(int position) {
        mCurrent = position;
        for (int i = 0; i < mItems.length; i++) {
            mItems[i].setBackgroundColor(i == position ? COLOR_HIGHLIGHT : COLOR_NORMAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the posting chain, which would otherwise continue after the view leaves the window.
        mHandler.removeCallbacks(mStep);
        mRunning = false;
    }
}
