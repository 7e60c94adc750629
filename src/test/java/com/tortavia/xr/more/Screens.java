package com.tortavia.xr.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts activities as AppDriver does but keeps their controllers, so a test can destroy them at its end:
 * the RxBus and the activity stack are static, and a screen left alive would still answer the next test's events.
 */
final class Screens {
    /**
     * Controllers are kept in start order; destroyAll walks them backwards.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    <T extends Activity> T start(Intent intent) {
        ActivityController<T> controller = AppDriver.setUp(intent);
        started.add(controller);
        return controller.get();
    }

    /** Starts the activity that {@code from} asked to start. */
    <T extends Activity> T startNext(Activity from) {
        return start(AppDriver.startedBy(from));
    }

    /** The main screen on its home tab, as after the advertisement, with the privacy terms agreed. */
    MainActivity openMain() {
        AppDriver.newProcess();
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The privacy dialog is looked for only once the home tab's views exist.
        AppDriver.idleUntil(() -> main.findViewById(R.id.iv_add) != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The dialog may be absent or already closed when the terms were agreed before; then
        // nothing is clicked.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.next_btn).performClick(); // the user agrees, as on a first start
        }
        return main;
    }

    /** Hosts a fragment that no screen of the app holds in a plain FragmentActivity (the test's scaffolding). */
    FragmentActivity host(Fragment fragment) {
        // setup() takes the host through create, start and resume, so the fragment is added to a
        // live activity.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(controller);
        // commitNow adds the fragment at once, so its views exist when this returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller.get();
    }

    void destroyAll() {
        // Newest first, so a screen is destroyed before the one that started it.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                // A failure here must not stop the remaining controllers from being destroyed.
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        // Cleared, so a second call does nothing.
        started.clear();
    }
}
