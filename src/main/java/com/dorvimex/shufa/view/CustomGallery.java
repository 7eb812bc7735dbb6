package com.dorvimex.shufa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** Horizontal gallery of lesson thumbnails inside list rows (layout R.id.gallery). */
public class CustomGallery extends Gallery {

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
