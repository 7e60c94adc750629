package com.tortavia.xr.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion helpers.
 */
public class DensityUtil {

    /**
     * Screen size in pixels: x is the width, y the height.
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 16 dp at density 1.5 is 24.0 + 0.5,
        // so 24. 15 dp at 1.5 gives 22.5 + 0.5, so 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Height of the system navigation bar in pixels, used to lift bottom popups above it. 0 when
     * the system defines no such dimension.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the dimension does not exist.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
