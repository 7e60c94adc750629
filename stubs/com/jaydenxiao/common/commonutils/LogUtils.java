/**
 * Stand-in for the AndroidFire "common" library's LogUtils (not served by any registry), written
 * from the app's callers: android.util.Log output that is written only while DEBUG_ENABLE is on.
 * The app reports analytics only when it is off, so it starts off, as in a release build.
 */
package com.jaydenxiao.common.commonutils;

import android.util.Log;

public class LogUtils {
    public static boolean DEBUG_ENABLE = false;
    private static final String TAG = "LogUtils";

    public static void logd(String tag, String message) {
        if (DEBUG_ENABLE) {
            Log.d(tag, message);
        }
    }

    public static void logi(String message) {
        logi(TAG, message);
    }

    public static void logi(String tag, String message) {
        if (DEBUG_ENABLE) {
            Log.i(tag, message);
        }
    }

    public static void loge(String message) {
        loge(TAG, message);
    }

    public static void loge(String tag, String message) {
        if (DEBUG_ENABLE) {
            Log.e(tag, message);
        }
    }

    public static void loge(Throwable e, String message) {
        if (DEBUG_ENABLE) {
            Log.e(TAG, message, e);
        }
    }
}
