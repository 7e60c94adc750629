/*
 * Sends an explicit broadcast to ShortcutReceiver and waits until the receiver has stored "FALSE"
 * under the shortcut first-use key in SPUtils.
 */
package com.tortavia.xr.more;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.service.ShortcutReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher shortcut's receiver, as the manifest registers it. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    @Test
    public void confirmBroadcastMarksTheShortcutUsed() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, ShortcutReceiver.class)));
        // The empty default keeps the poll from passing before the receiver has written the flag.
        AppDriver.idleUntil(() -> "FALSE".equals(SPUtils.get(app, "IS_FIRST_USE_SHORTCUT_MORE_26NO", "")));
    }
}
