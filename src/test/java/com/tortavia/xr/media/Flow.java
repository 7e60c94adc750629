package com.tortavia.xr.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The user's way to the video, live and audio screens for this area's tests: main screen, rows, the server's data. */
final class Flow {

    private Flow() {
    }

    /** Launcher, splash, advertisement (entered), main; the privacy dialog is accepted. */
    static Activity openMain() {
        AppDriver.newProcess();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first launcher activity of this package.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity screen = AppDriver.start(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        // The splash moves on by itself, so both real and simulated time pass before its next
        // screen is taken.
        AppDriver.sleep(1000);
        AppDriver.passTime(2100);
        screen = AppDriver.startNext(screen);
        if (!(screen instanceof MainActivity)) {
            // the user skips the advertisement (its timer may also have moved on already)
            Activity ad = screen;
            // A one-element array lets the lambda hand back the intent.
            Intent[] next = new Intent[1];
            AppDriver.idleUntil(() -> {
                // It checks first and only then taps skip, since the advertisement's timer may
                // already have started the next screen.
                next[0] = shadowOf(ad).getNextStartedActivity();
                if (next[0] == null) {
                    ad.findViewById(R.id.layout_inter).performClick();
                    next[0] = shadowOf(ad).getNextStartedActivity();
                }
                return next[0] != null;
            });
            screen = AppDriver.start(next[0]);
        }
        AppDriver.passTime(500);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog appears only on some runs, so it is accepted only if showing.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.alright_btn).performClick();
        }
        forgetStarted(screen);
        return screen;
    }

    /** Drops the record of activities started so far, so startNext takes the next one the user causes. */
    static void forgetStarted(Activity activity) {
        // Each call removes one recorded start, so loop until empty. Starts may be recorded on the
        // activity or on the application, so both are drained.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop
        }
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) {
            //
        }
    }

    /** Waits for the row titled {@code title} and taps its view {@code tapId} (the row itself or a child). */
    static void tapRow(Activity activity, String title, int tapId) {
        View root = activity.getWindow().getDecorView();
        // scroll() always returns false. Each poll scrolls the lists 300 px on until the title
        // appears.
        AppDriver.idleUntil(() -> AppDriver.find(root, title) != null || scroll(root));
        View row = AppDriver.find(activity.getWindow().getDecorView(), title);
        // findViewById also matches the view itself, so the row can be the tapped view.
        while (row.findViewById(tapId) == null) {
            row = (View) row.getParent();
        }
        AppDriver.tap(row.findViewById(tapId));
    }

    /** Scrolls the shown lists a little further, as a finger would; always false, so waiting goes on. */
    private static boolean scroll(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A RecyclerView is scrolled as a whole and its rows are not visited.
        if (view instanceof RecyclerView) {
            view.scrollBy(0, 300);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
        return false;
    }

    /** The list row (the RecyclerView's child) that holds {@code view}. */
    static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** What the server holds for a news item, as the given user sees it (the detail call's data). */
    static JsonObject detail(String token, String newsId) {
        return get("appAPI/index.php?act=news&op=get_news_info&news_id=" + newsId, token).getAsJsonObject("data");
    }

    static JsonObject get(String path, String token) {
        // Each call uses a new client and sends the user's token as a header.
        Request request = new Request.Builder().url(AppDriver.serverBase() + path).header("token", token).build();
        // The response is closed after reading. An IOException fails the test as an
        // AssertionError.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
