// Stand-in for VerticalRollingTextView's DataSetAdapter (library not served on Maven Central):
// the list of items a VerticalRollingTextView rolls through, and the text shown for each.
package com.xiaosu.view.text;

import java.util.List;

public abstract class DataSetAdapter<T> {
    private final List<T> mData;

    public DataSetAdapter(List<T> data) {
        mData = data;
    }

    protected abstract CharSequence text(T item);

    int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    CharSequence getText(int position) {
        return text(mData.get(position));
    }
}
