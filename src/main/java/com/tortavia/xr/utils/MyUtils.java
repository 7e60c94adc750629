package com.tortavia.xr.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.ui.activity.login.LoginActivity;

/**
 * Login state helpers around the "token" preference saved at login.
 */
public class MyUtils {

    /**
     * The saved login token, or "" when logged out.
     */
    public static String getToken(Context context) {
        // Logging out is indicated by the token being "" or missing.
        return (String) SPUtils.get(context, "token", "");
    }

    /**
     * True when a token is saved. Otherwise opens the login screen and returns false.
     */
    public static boolean isLogin(Context context) {
        if (!TextUtils.isEmpty(getToken(context))) {
            return true;
        }
        // No new-task flag is set, so the context should be an activity.
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }
}
