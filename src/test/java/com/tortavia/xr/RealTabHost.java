package com.tortavia.xr;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run under Robolectric. Robolectric's built-in ShadowTabHost (and its TabSpec
 * shadow) keep tabs in a list of their own and add each tab indicator to the host instead of its TabWidget, so
 * screens that style their tabs through getTabWidget().getChildAt(i) (LoginActivity) fail. These shadows
 * implement nothing, so every TabHost and TabSpec method calls through to the real code. Registered in
 * robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
