package com.dorvimex.shufa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView used inside ScrollViews: takes the full height of its items when its parent does not
 * limit it, and passes its scroll events on to a MyListViewScrollListener.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    /** Load-more callback. No caller registers one on a MyListView (SynchroVideoPlay only implements it). */
    public interface ILoadListener {
        void onLoad();
    }

    public interface MyListViewScrollListener {
        void onMyScrollStateChanged(AbsListView view, int scrollState);

        void onMyScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private MyListViewScrollListener mScrollListener;
    private boolean mIsLoading;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /** Records whether a page of items is being loaded. */
    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public void setOnMyListViewScrollListener(MyListViewScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onMyScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onMyScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
