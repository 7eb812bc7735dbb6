// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (library not served on Maven Central): a
// text strip at the bottom of the layout that tells the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public static final String PULL = "上拉加载更多";
    public static final String RELEASE = "释放立即加载";
    public static final String LOADING = "正在加载...";
    public static final String FINISH = "加载完成";

    public ClassicsFooter(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.rgb(238, 238, 238));
        setText(PULL);
    }
}
