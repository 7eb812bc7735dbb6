package com.dorvimex.shufa.utils;

import android.content.Context;

/**
 * 权限检测器. LZActivity only creates one; no check is made through it yet.
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }
}
