/*
 * Reads and writes boolean, String, int and long values as key-value pairs in one private
 * SharedPreferences file named by FILE_NAME. Every getter and setter looks the file up again
 * through the given Context, so any Context of the app reaches the same store. Setters write one
 * key and commit synchronously, returning only after the write finishes, and the boolean result of
 * commit is discarded.
 */
package com.tortavia.xr.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    public static final String FILE_NAME = "guizhoutoday_data";
    public static final String FIRST_OPEN = "FIRST";

    /**
     * 该类只提供存取如下类型数据的方法，所有数据均以键值对的形式进行存储
     * 1、boolean类型，提供取默认值和不带默认两个取得方法，设置方法
     * 2、String类型，提供取默认值和不带默认两个取得方法，设置方法
     * 3、int类型，提供取默认值和不带默认两个取得方法，设置方法
     * 4、long类型，提供取默认值和不带默认两个取得方法，设置方法
     */
    public static Boolean getBoolean(Context context, String key, Boolean defValue) {
        // defValue is unboxed to a primitive boolean, so passing null throws NullPointerException.
        // A key stored with another type makes getBoolean throw ClassCastException.
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    public static Boolean getBoolean(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns false for a missing key, so a stored false and an absent key read the same.
        return preferences.getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key,
                                  Boolean value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // A null value is unboxed here and throws NullPointerException before anything is written.
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static String getString(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Missing keys come back as the empty string rather than null.
        return preferences.getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public static void setString(Context context, String key,
                                 String value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // -1 marks a missing key, so a stored -1 cannot be told apart from no value. Use the
        // overload with a default when -1 is a valid value.
        return preferences.getInt(key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Same rule as getInt: -1L stands for a missing key.
        return preferences.getLong(key, -1L);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }
}
