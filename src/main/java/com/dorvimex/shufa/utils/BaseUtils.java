package com.dorvimex.shufa.utils;

import android.app.Activity;

public class BaseUtils {

    /**
     * True when serverVersion is newer than localVersion. Versions are dotted numbers
     * ("1.2.10" is newer than "1.2.9"); a missing part counts as 0 and a null version never wins.
     */
    public static boolean compareVersions(String serverVersion, String localVersion) {
        if (serverVersion == null || localVersion == null) {
            return false;
        }
        String[] server = serverVersion.trim().split("\\.");
        String[] local = localVersion.trim().split("\\.");
        int n = Math.max(server.length, local.length);
        for (int i = 0; i < n; i++) {
            long s = i < server.length ? number(server[i]) : 0;
            long l = i < local.length ? number(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    /** Leading digits of a version part ("3beta" is 3, "" is 0). */
    private static long number(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    /** 本地版本名 */
    public static String getVersion(Activity activity) {
        return AppManager.getAppVersion(activity);
    }
}
