package com.tortavia.xr.utils;

import android.content.Context;

/**
 * The object the article WebViews expose to page scripts as "app" (NewsDetailActivity,
 * ThemeFragment). No @JavascriptInterface method is called by the app or its pages, so the
 * bridge only holds the screen's context.
 */
public class JavaScriptObject {
    private final Context mContext;

    public JavaScriptObject(Context context) {
        this.mContext = context;
    }
}
