package com.tortavia.xr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The start command (README): does the host's part. Starts the news server stand-in, lets Robolectric create
 * the Application from the manifest and launch the launcher activity, drives the splash delay and each screen
 * the app starts, saves a screenshot of each screen under target/screens/ and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppHost {

    private int shot;

    @Test
    public void run() throws Exception {
        System.out.println("news server: " + AppDriver.serverBase());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity splash = AppDriver.start(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        show(splash);
        AppDriver.sleep(1000);
        AppDriver.passTime(2100);
        Activity screen = AppDriver.startNext(splash);
        settle();
        show(screen);
        if (!screen.getClass().getSimpleName().equals("MainActivity")) {
            screen.findViewById(R.id.layout_inter).performClick();
            screen = AppDriver.startNext(screen);
        }
        settle();
        show(screen);
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            show("privacy dialog", privacy.getWindow().getDecorView());
            privacy.findViewById(R.id.next_btn).performClick();
        }
        for (int tab : new int[]{R.id.tab_ll_live, R.id.tab_ll_activity, R.id.tab_ll_me, R.id.tab_ll_home}) {
            screen.findViewById(tab).performClick();
            settle();
            show(screen);
        }
    }

    private void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            AppDriver.passTime(100);
            AppDriver.sleep(30);
        }
    }

    private void show(Activity activity) throws Exception {
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private void show(String name, View root) throws Exception {
        File file = new File("target/screens/" + String.format("%02d", ++shot) + "-" + name.replace(' ', '-') + ".png");
        AppDriver.screenshot(root, file); // a device draws frames: the first starts each picture's cross-fade
        AppDriver.passTime(400);
        AppDriver.screenshot(root, file);
        System.out.println("== " + name + " (" + file + ")");
        System.out.println("   " + AppDriver.texts(root));
    }
}
