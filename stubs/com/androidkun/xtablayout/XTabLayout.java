/**
 * Stand-in for the XTabLayout library's XTabLayout (not served by any registry), written from the
 * app's callers: the support library's TabLayout does the work (setupWithViewPager, getTabAt).
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
