/*
 * Throttles clicks app-wide through one shared timestamp, guarded by the class lock.
 */
package com.dorvimex.shufa.utils;

/**
 * 防短按按钮工具
 *
 */
public class BtnShortClickUtil {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        boolean isFast;
        long time = System.currentTimeMillis();
        // A call within 500 ms of the previous one is fast and still moves the timestamp, so
        // clicks at 0, 400 and 800 ms make the last two fast.
        if (time - lastClickTime < 500) {
            isFast = true;
            lastClickTime = time;
            System.out.println("点击过快" + (time - lastClickTime));
        } else {
            lastClickTime = time;
            isFast = false;
        }
        return isFast;
    }

}
