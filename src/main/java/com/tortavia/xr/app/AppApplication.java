/*
 * Keeps the running Application in a static field so other code can reach a Context, and sets up
 * the default Calligraphy font config at startup. getAppContext returns null until onCreate has
 * run.
 */
package com.tortavia.xr.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * 应用入口：保存全局 Context，初始化字体
 */
public class AppApplication extends Application {

    private static AppApplication instance;
    /** 频道标签使用的字体 */
    public static Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        typeface = Typeface.DEFAULT;
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().build());
    }

    public static Context getAppContext() {
        return instance;
    }
}
