package com.tortavia.xr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.ui.activity.AdvertiseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherShowsSplashThenRoutesToTheServersAdvertisement() {
        AppDriver.serverBase();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        Activity splash = AppDriver.start(main.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name));
        AppDriver.sleep(1000);
        AppDriver.passTime(2100);
        Activity next = AppDriver.startNext(splash);
        assertTrue(splash.isFinishing());
        assertEquals(AdvertiseActivity.class, next.getClass());
    }
}
