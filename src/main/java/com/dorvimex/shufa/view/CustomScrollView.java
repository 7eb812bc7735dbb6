package com.dorvimex.shufa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** ScrollView of the synchronized video screen; its caller watches getScrollY() through the ViewTreeObserver. */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
