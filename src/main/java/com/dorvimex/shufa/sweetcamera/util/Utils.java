/*
 * Shows a short toast built from a string resource id at the toast's default position.
 */
package com.dorvimex.shufa.sweetcamera.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Utils for camera
 */

public class Utils {
    public static void displayToastCenter(Context context, int strResId){
        Toast.makeText(context,strResId,Toast.LENGTH_SHORT).show();
    }
}
