/*
 * Classifies a device as a tablet when its screen-size bucket is large or bigger.
 */
package com.dorvimex.shufa.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class AndroidUtil {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;


    public static boolean isPad(Context mContext) {
        // Masks out the size bits of screenLayout; large and xlarge count as a pad, while small
        // and normal do not.
        return (mContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    }

    public static void setting() {


        String brand = Build.BRAND;

    }
}
