package com.dorvimex.shufa.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存: deletes the app's cache folders and its saved preferences.
 */
public class DataCleanManager {

    /** Deletes everything in /data/data/<package>/cache. */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** Deletes everything in the external cache folder, if external storage is mounted. */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /** Empties every preferences file of the app (in memory too) and deletes the files. */
    public static void cleanSharedPreference(Context context) {
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".xml")) {
                String prefsName = name.substring(0, name.length() - ".xml".length());
                context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().commit();
            }
            file.delete();
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
