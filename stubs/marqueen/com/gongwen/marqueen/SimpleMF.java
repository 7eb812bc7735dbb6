// Stand-in for the marquee library's SimpleMF (not served on Maven Central): turns each data item
// into a one-line TextView for a SimpleMarqueeView.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleMF<T> {
    private final Context mContext;
    private final List<TextView> mViews = new ArrayList<>();

    public SimpleMF(Context context) {
        mContext = context;
    }

    public void setData(List<T> data) {
        mViews.clear();
        for (T item : data) {
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(String.valueOf(item));
            mViews.add(textView);
        }
    }

    List<TextView> getMarqueeViews() {
        return mViews;
    }
}
