/**
 * Stand-in for the AndroidFire "common" library's DisplayUtil (not served by any registry),
 * written from the app's callers.
 */
package com.jaydenxiao.common.commonutils;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
