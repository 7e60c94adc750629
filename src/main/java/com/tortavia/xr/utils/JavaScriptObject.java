package com.tortavia.xr.utils;

import android.content.Context;

/**
 * The object the article WebViews expose to page scripts as "app" (NewsDetailActivity,
 * ThemeFragment). No @JavascriptInterface method is called by the app or its pages, so the
 * bridge holds nothing.
 */
public class JavaScriptObject {

    /**
     * Nothing is kept from the context, so the bridge holds no reference to the activity.
     */
    public JavaScriptObject(Context context) {
    }
}
