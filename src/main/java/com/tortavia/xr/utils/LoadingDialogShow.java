package com.tortavia.xr.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide loading dialog, kept in a static field between loading and hideLoading. Opening a
 * new one closes the previous one first.
 */
public class LoadingDialogShow {
    /**
     * Holds the activity's context until hideLoading runs, so each loading call needs a matching
     * hideLoading.
     */
    private static ProgressDialog dialog;

    public static void loading(Context context, int resId) {
        loading(context, context.getString(resId));
    }

    public static void loading(Context context, String msg) {
        // Closed first so that a second call does not leave the earlier dialog on screen with no
        // reference to it.
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Only touches outside the dialog are blocked; the back key still closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
