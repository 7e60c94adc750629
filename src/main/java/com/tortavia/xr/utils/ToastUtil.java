package com.tortavia.xr.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts. A new toast replaces the one still on screen, and a call from a background
 * thread is moved to the main thread.
 */
public class ToastUtil {
    private static ToastUtil instance;

    /**
     * Bound to the main looper, so posted calls run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private ToastUtil() {
    }

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void showToast(final Context context, final String msg) {
        // The toast field is only touched on the main thread, so it needs no locking.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, msg);
                }
            });
            return;
        }
        if (toast != null) {
            // Cancelling the old toast stops rapid calls from queueing one toast after another.
            toast.cancel();
        }
        // The application context keeps the toast from holding an activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
