package com.tortavia.xr.utils.plugin.popwindow;

import android.content.res.Resources;

/**
 * Unit helpers for SimpleTooltip.
 */
public class SimpleTooltipUtils {

    /**
     * dp to px with the screen density.
     */
    public static float pxFromDp(float dp) {
        // System resources need no Context. Example: 8 dp at density 2.0 gives 16 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
