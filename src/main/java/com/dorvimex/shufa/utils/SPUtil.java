package com.dorvimex.shufa.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in the private preferences file "shufa".
 */
public class SPUtil {

    private static final String FILE_NAME = "shufa";

    /** Textbook assumed until the user picks one; its id is 15. */
    private static final String DEFAULT_MATERIAL = "部编人教版";
    private static final int DEFAULT_MATERIAL_ID = 15;

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).commit();
    }

    /** 当前教材名称 */
    public static String getMaterial(Context context) {
        return getString(context, "material", DEFAULT_MATERIAL);
    }

    /** 当前教材 id */
    public static int getMaterialId(Context context) {
        return getInt(context, "material_id", DEFAULT_MATERIAL_ID);
    }

    /** 当前年级名称, e.g. "三年级(上)"; empty while no grade is chosen. */
    public static String getGrade(Context context) {
        return getString(context, "grade", "");
    }

    /** 当前年级 id (11, 12, 21 ... 62); 0 while no grade is chosen. */
    public static int getGradeId(Context context) {
        return getInt(context, "grade_id", 0);
    }

    /** 1 when the current grade is paid for, 0 otherwise. */
    public static int getIsPay(Context context) {
        return getInt(context, "is_pay", 0);
    }
}
