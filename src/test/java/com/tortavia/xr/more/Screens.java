package com.tortavia.xr.more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tortavia.xr.AppDriver;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.LoginInfo;
import com.tortavia.xr.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts activities as AppDriver does but keeps their controllers, so a test can destroy them at its end:
 * the RxBus and the activity stack are static, and a screen left alive would still answer the next test's events.
 */
final class Screens {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @SuppressWarnings("unchecked")
    <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that {@code from} asked to start. */
    <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    /** The main screen on its home tab, as after the advertisement, with the privacy terms agreed. */
    MainActivity openMain() {
        AppDriver.serverBase();
        MainActivity.homeFragment = null; // a new process starts without an earlier test's home tab
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idleUntil(() -> main.findViewById(R.id.iv_add) != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.next_btn).performClick(); // the user agrees, as on a first start
        }
        return main;
    }

    /** Hosts a fragment that no screen of the app holds in a plain FragmentActivity (the test's scaffolding). */
    FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(controller);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller.get();
    }

    /** Signs a new user in through the app's Api (SMS-code login registers a new number) and stores the token as the login screen does. */
    static String logInNewUser(Context context) {
        AppDriver.serverBase();
        String mobile = "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        String[] token = new String[1];
        Api.getInstance(context).quicklogin(new Subscriber<LoginInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(LoginInfo info) {
                token[0] = info.getToken();
            }
        }, mobile);
        AppDriver.idleUntil(() -> token[0] != null);
        SPUtils.put(context, "token", token[0]);
        return token[0];
    }

    void destroyAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        started.clear();
    }
}
