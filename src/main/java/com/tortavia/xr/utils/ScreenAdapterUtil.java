package com.tortavia.xr.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Display cutout (notch) detection.
 */
public class ScreenAdapterUtil {

    /**
     * True when the screen has a display cutout (API 28+). Read from the window insets once the
     * window is attached; before that (e.g. in onCreate) from the display on API 29+.
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // The root insets are null until the window is attached.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets != null) {
            return insets.getDisplayCutout() != null;
        }
        // Display.getCutout exists from API 29 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return activity.getWindowManager().getDefaultDisplay().getCutout() != null;
        }
        // On API 28 before attachment, a notched screen still reads as false.
        return false;
    }
}
