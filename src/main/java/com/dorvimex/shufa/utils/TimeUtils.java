/*
 * Formats epoch-millisecond times, file modification dates and second counts into display strings.
 */
package com.dorvimex.shufa.utils;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String TAG = "TimeUtils";

    /**
     * 指定时间格式化字符串
     *
     * @param time
     * @param timeFormat
     * @return
     */
    public static String timeFormat(long time, String timeFormat) {
        // A fresh formatter is built on each call, so no formatter state is shared between
        // callers.
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.CHINA);
        return sdf.format(new Date(time));
    }

    /**
     * 读取照片修改时间，格式化为 2016-08-09字符串形式
     *
     * @param time
     * @return
     */
    public static String formatPhotoDate(long time) {
        return timeFormat(time, "yyyy-MM-dd");
    }

    public static String formatPhotoDate(String path) {
        File file = new File(path);
        // A missing path yields a fixed fallback date instead of a modification time.
        if (file.exists()) {
            long time = file.lastModified();
            return formatPhotoDate(time);
        }
        return "1970-01-01";
    }

    public static String getTime() {
        SimpleDateFormat sdf;

        // This uses the default locale, unlike timeFormat, which fixes the locale.
        sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String time = sdf.format(date);

        return time;
    }

    public static String getDuration(int duration) {

        int fileDuration = Math.round(duration);
        // The substring drops only the prefix's first four characters, so a leading space remains:
        // 65 seconds gives " 01:05".
        String durationStr = String.format("%s%02d:%02d", "当前时间 ",
                fileDuration / 60, fileDuration % 60).substring(4);
        return durationStr;
    }

    public static String getCountDuration(int duration) {

        int fileDuration = Math.round(duration);
        // Minutes are not wrapped into hours, so 3725 seconds gives "62:05".
        String durationStr = String.format("%02d:%02d",
                fileDuration / 60, fileDuration % 60);
        Log.d(TAG, "getCountDuration: " + durationStr);
        return durationStr;
    }
}
