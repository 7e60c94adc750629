package com.tortavia.xr.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers for the news reading screens: the home list, rows, scrolling, waiting, the web page. */
public final class NewsScreens {

    private NewsScreens() {
    }

    /** Starts MainActivity on the home tab against the news server and waits for its news list. */
    static Activity openHome() {
        AppDriver.newProcess();
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        await(() -> main.findViewById(R.id.rv_content) != null
                && ((RecyclerView) main.findViewById(R.id.rv_content)).getAdapter().getItemCount() > 3);
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.alright_btn).performClick();
        }
        return main;
    }

    /** Scrolls the list until a row shows the title, clicks the row and starts what it asks for. */
    static Activity openRow(Activity from, int listId, String title) {
        for (RecyclerView list : lists(from.getWindow().getDecorView(), listId, new ArrayList<>())) {
            View row = showRow(list, title);
            if (row != null) {
                AppDriver.tap(row);
                return AppDriver.startNext(from);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static List<RecyclerView> lists(View view, int id, List<RecyclerView> out) {
        if (view.getId() == id && view instanceof RecyclerView && view.isShown()) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /** Scrolls the list until it shows the title; returns the clickable row (or header item) holding it, or null. */
    private static View showRow(RecyclerView list, String title) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            AppDriver.passTime(50);
            for (View text : findAll(list, title, new ArrayList<>())) {
                for (View row = text; row != list; row = (View) row.getParent()) {
                    if (row.hasOnClickListeners()) {
                        return row;
                    }
                }
            }
        }
        return null;
    }

    /** Drags the list up to its end and lets it come to rest, as the user does to load more. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.passTime(50);
        float x = list.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, list.getHeight() * 0.8f, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, list.getHeight() * (0.8f - i * 0.1f), 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, list.getHeight() * 0.3f, 0));
        for (int i = 0; i < 20; i++) {
            AppDriver.passTime(100);
        }
    }

    private static List<View> findAll(View view, String text, List<View> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                out.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    findAll(((ViewGroup) view).getChildAt(i), text, out);
                }
            }
        }
        return out;
    }

    static boolean shows(Activity activity, String text) {
        return AppDriver.texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** Lets the main looper and simulated time run (and background requests answer) until the condition holds. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            AppDriver.passTime(50);
            AppDriver.sleep(10);
        }
    }

    /** The activity that {@code from} asked to start last, by class name, without starting it. */
    static String nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Plays the browser engine's part: the WebView got its page, so the page finished loading. */
    static String finishPage(WebView webView) {
        await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null
                || shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadDataWithBaseURL() != null
                ? shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl : shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        return url;
    }
}
