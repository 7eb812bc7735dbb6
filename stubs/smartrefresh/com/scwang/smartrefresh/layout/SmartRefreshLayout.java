// Stand-in for SmartRefreshLayout 1.x (library not served on Maven Central): a FrameLayout around
// one content view. Dragging down while the content is at its top, past a threshold, shows the
// header and calls onRefresh; dragging up while it is at its bottom shows the footer and calls
// onLoadmore. finishRefresh/finishLoadmore(delay) end the state after the delay.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Touch events drive one state field from IDLE to PULL_DOWN or PULL_UP and then to REFRESHING,
 * LOADING or back to IDLE. onInterceptTouchEvent and onTouchEvent both call startDrag to open a
 * pull. drag updates the strip's text at the threshold and shifts the content by half the finger
 * distance. release either calls the listener or resets, and finishRefresh/finishLoadmore reset
 * only from the busy state after their posted delay. Here the header and footer are plain
 * TextViews that are shown and hidden at once, while the library slides them back with animation
 * and shows its finished text first.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final int mTouchSlop;
    private final int mThreshold;
    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private int mState = IDLE;
    private float mDownY;
    private float mDragY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /**
     * Only a ClassicsHeader is accepted here, whereas the library's setRefreshHeader takes any
     * RefreshHeader.
     */
    public SmartRefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    /**
     * Only a ClassicsFooter is accepted here, whereas the library's setRefreshFooter takes any
     * RefreshFooter.
     */
    public SmartRefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == REFRESHING) {
                    mState = IDLE;
                    mHeader.setVisibility(GONE);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == LOADING) {
                    mState = IDLE;
                    mFooter.setVisibility(GONE);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == PULL_DOWN || mState == PULL_UP || startDrag(ev.getY())) {
                    drag(ev.getY() - mDragY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getY() - mDragY, ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Starts a pull when the move goes past the touch slop in a direction the content can't scroll. */
    private boolean startDrag(float y) {
        float dy = y - mDownY;
        if (mState != IDLE || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        View content = content();
        if (dy > 0 && mEnableRefresh && mRefreshListener != null && !canScroll(content, -1)) {
            if (mHeader == null) {
                setRefreshHeader(new ClassicsHeader(getContext()));
            }
            mState = PULL_DOWN;
            mHeader.setText(ClassicsHeader.PULL);
            mHeader.setVisibility(VISIBLE);
        } else if (dy < 0 && mEnableLoadmore && mLoadmoreListener != null && !canScroll(content, 1)) {
            if (mFooter == null) {
                setRefreshFooter(new ClassicsFooter(getContext()));
            }
            mState = PULL_UP;
            mFooter.setText(ClassicsFooter.PULL);
            mFooter.setVisibility(VISIBLE);
        } else {
            return false;
        }
        mDragY = mDownY;
        return true;
    }

    private void drag(float dy) {
        View content = content();
        if (mState == PULL_DOWN) {
            dy = Math.max(0, dy);
            mHeader.setText(dy >= mThreshold ? ClassicsHeader.RELEASE : ClassicsHeader.PULL);
        } else {
            dy = Math.min(0, dy);
            mFooter.setText(-dy >= mThreshold ? ClassicsFooter.RELEASE : ClassicsFooter.PULL);
        }
        if (content != null) {
            content.setTranslationY(dy / 2);
        }
    }

    private void release(float dy, boolean up) {
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
        if (mState == PULL_DOWN) {
            if (up && dy >= mThreshold) {
                mState = REFRESHING;
                mHeader.setText(ClassicsHeader.REFRESHING);
                mRefreshListener.onRefresh(this);
            } else {
                mState = IDLE;
                mHeader.setVisibility(GONE);
            }
        } else if (mState == PULL_UP) {
            if (up && -dy >= mThreshold) {
                mState = LOADING;
                mFooter.setText(ClassicsFooter.LOADING);
                mLoadmoreListener.onLoadmore(this);
            } else {
                mState = IDLE;
                mFooter.setVisibility(GONE);
            }
        }
    }

    /** The wrapped view: the first child that is not the header or the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /** Whether the view, or any shown view inside it, can still scroll in the direction. */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
