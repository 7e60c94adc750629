/**
 * Stand-in for the AndroidFire "common" library's OnNoDoubleClickListener (not served by any
 * registry), written from the app's callers: a click listener that ignores a click coming within
 * a second of the last one it passed on.
 */
package com.jaydenxiao.common.commonwidget;

import android.os.SystemClock;
import android.view.View;

public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_MS = 1000;
    private long lastClickTime = -MIN_CLICK_DELAY_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_MS) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
