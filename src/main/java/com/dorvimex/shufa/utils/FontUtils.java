package com.dorvimex.shufa.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Shows characters and pinyin in the app's calligraphy font (assets/fonts/kaiti.ttf).
 */
public class FontUtils {

    private static final String FONT_PATH = "fonts/kaiti.ttf";

    private static Typeface typeface;

    public static void setTypeFace(Context context, TextView... views) {
        Typeface font = getTypeface(context);
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(font);
            }
        }
    }

    // Loaded once: adapters call setTypeFace for every row.
    private static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        return typeface;
    }
}
