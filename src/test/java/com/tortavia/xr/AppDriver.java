package com.tortavia.xr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.LoginInfo;
import com.tortavia.xr.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import butterknife.internal.DebouncingOnClickListener;
import rx.Subscriber;
import server.NewsServer;

/**
 * Does the host's part for the tests and the start command: the news server, the main looper, started activities;
 * and the steps the tests share: the main screen, a logged-in user, taps, rows, toasts, texts.
 */
public final class AppDriver {

    private static int phones;

    private AppDriver() {
    }

    /**
     * Starts the news server stand-in once per JVM and points the app's API base setting at it. Also clears
     * ButterKnife's static click guard, which an earlier test may have left shut (its re-enabling runnable is
     * dropped with that test's looper).
     */
    public static synchronized String serverBase() {
        resetClickGuard();
        String base = System.getProperty("xr.api.base");
        if (base == null) {
            base = NewsServer.start().baseUrl();
            System.setProperty("xr.api.base", base);
        }
        return base;
    }

    /**
     * ButterKnife's DebouncingOnClickListener drops every click until a runnable it posts has run; a test that
     * ends right after such a click leaves that static flag off for the following tests of the JVM.
     */
    public static void resetClickGuard() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** MainActivity as on a later start: the privacy terms were agreed on an earlier launch. */
    public static MainActivity startMain() {
        agreePrivacyTerms();
        return startMainFirstRun();
    }

    /** MainActivity as at a process start ({@link #newProcess}); the privacy terms as the preferences hold them. */
    public static MainActivity startMainFirstRun() {
        newProcess();
        return (MainActivity) start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Starts the news server if need be and clears the statics an earlier test's app left that a new process would not have. */
    public static void newProcess() {
        serverBase();
        MainActivity.homeFragment = null;
    }

    /** Marks the privacy terms agreed, as MainActivity's privacy dialog does. */
    public static void agreePrivacyTerms() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "HASH_AGREED_APP_AGREEMENT_PRIVACY_INFO_FLAG", "TRUE");
    }

    /** A phone number no other test of this JVM uses (the server's store lives as long as the JVM). */
    public static synchronized String newPhone() {
        return String.format("137%08d", ++phones);
    }

    /** Logs a new number in by SMS code (which registers it) through the app's Api; stores it as the login screens do. */
    public static String logInNewUser(Context context) {
        return logIn(context, newPhone());
    }

    /** Logs the number in by SMS code through the app's Api and stores phone and token as the login screens do; returns the token. */
    public static String logIn(Context context, String phone) {
        serverBase();
        LoginInfo info = AppDriver.<LoginInfo>call(s -> Api.getInstance(context).quicklogin(s, phone));
        keepLogin(context, phone, info.getToken());
        return info.getToken();
    }

    /** Keeps a login's phone and token where the login screens keep them (logged in = a token is set). */
    public static void keepLogin(Context context, String phone, String token) {
        SPUtils.put(context, "phone", phone);
        SPUtils.put(context, "token", token);
    }

    /** Runs one request of the app's Api and returns what it answers; fails on a refusal. */
    public static <T> T call(Consumer<Subscriber<T>> request) {
        T answer = answer(request);
        if (answer == null) {
            throw new AssertionError("the request was refused");
        }
        return answer;
    }

    /** Runs one request of the app's Api and returns what reached onNext (null for a refusal). */
    @SuppressWarnings("unchecked")
    public static <T> T answer(Consumer<Subscriber<T>> request) {
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                done[0] = true;
            }

            @Override
            public void onNext(T t) {
                result[0] = t;
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        return (T) result[0];
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap; the main looper then runs what it posted (ButterKnife re-arms its click guard there). */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Types into the comment box of the latest dialog and taps send. */
    public static void sendComment(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_search)).setText(text);
        tap(dialog.findViewById(R.id.tv_send));
    }

    /** Waits until a toast with this text is shown. */
    public static void awaitToast(String text) {
        try {
            idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Runs the main looper (and lets background requests answer) until the condition holds; fails after 15 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            sleep(20);
        }
    }

    /** Lets simulated time pass on the main looper (delays, countdowns). */
    public static void passTime(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Starts the activity that {@code from} asked to start, as the system would. */
    public static Activity startNext(Activity from) {
        return start(startedBy(from));
    }

    /** The intent of the activity {@code from} (or the application) asked to start; fails if there is none. */
    public static Intent startedBy(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return intent;
    }

    /** The next screen {@code from} started, or null (permission requests have no component: skipped). */
    public static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    public static Activity start(Intent intent) {
        return setUp(intent).get();
    }

    /** Creates, starts and resumes the activity the intent names, as the system would; the controller can end it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> setUp(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Every visible text on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first shown TextView whose text is exactly {@code text}, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list (its direct child) that shows the text. */
    public static View row(View list, String text) {
        View view = find(list, text);
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text of the activity's TextView with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Draws a window's view into a PNG file (needs the NATIVE graphics mode). */
    public static void screenshot(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
