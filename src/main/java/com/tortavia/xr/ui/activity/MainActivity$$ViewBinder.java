/*
 * Connects MainActivity's bottom tab bar to its layout. bind looks up each view by resource id,
 * casts it to the field's declared type and stores it on the target, then attaches click
 * forwarding to the four tab containers. unbind clears the same thirteen fields, so they hold
 * views only between a bind and the next unbind. The description strings passed with each lookup
 * only name the field or method in lookup and cast errors.
 */
package com.tortavia.xr.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

/**
 * The type parameter lets the binder serve MainActivity or any subclass, since it only touches
 * fields and onClick declared on MainActivity.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Views are looked up as required, so an id missing from the inflated layout makes binding
     * fail instead of leaving a null field. The single view variable is reused for every lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_tab_layout, "field 'homTabLayout'");
        target.homTabLayout = finder.castView(view, R.id.home_tab_layout, "field 'homTabLayout'");
        view = finder.findRequiredView(source, R.id.tab_iv_home, "field 'tabIvHome'");
        target.tabIvHome = finder.castView(view, R.id.tab_iv_home, "field 'tabIvHome'");
        view = finder.findRequiredView(source, R.id.tab_tv_home, "field 'tabTvHome'");
        target.tabTvHome = finder.castView(view, R.id.tab_tv_home, "field 'tabTvHome'");
        // Each of the home, live, me and activity containers is both stored in a field and wired
        // to onClick, which is why its description names the method too.
        view = finder.findRequiredView(source, R.id.tab_ll_home, "field 'tabLlHome' and method 'onClick'");
        target.tabLlHome = finder.castView(view, R.id.tab_ll_home, "field 'tabLlHome'");
        // The debouncing listener drops a click that arrives while a previous one is still being
        // dispatched. It then forwards to target.onClick with the clicked view, whose id onClick
        // uses to pick the tab.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_iv_live, "field 'tabIvLive'");
        target.tabIvLive = finder.castView(view, R.id.tab_iv_live, "field 'tabIvLive'");
        view = finder.findRequiredView(source, R.id.tab_ll_live, "field 'tabLlLive' and method 'onClick'");
        target.tabLlLive = finder.castView(view, R.id.tab_ll_live, "field 'tabLlLive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_tv_live, "field 'tabTvLive'");
        target.tabTvLive = finder.castView(view, R.id.tab_tv_live, "field 'tabTvLive'");
        view = finder.findRequiredView(source, R.id.tab_iv_me, "field 'tabIvMe'");
        target.tabIvMe = finder.castView(view, R.id.tab_iv_me, "field 'tabIvMe'");
        view = finder.findRequiredView(source, R.id.tab_tv_me, "field 'tabTvMe'");
        target.tabTvMe = finder.castView(view, R.id.tab_tv_me, "field 'tabTvMe'");
        view = finder.findRequiredView(source, R.id.tab_ll_me, "field 'tabLlMe' and method 'onClick'");
        target.tabLlMe = finder.castView(view, R.id.tab_ll_me, "field 'tabLlMe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_ll_activity, "field 'tabLlActivity' and method 'onClick'");
        target.tabLlActivity = finder.castView(view, R.id.tab_ll_activity, "field 'tabLlActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clicked
            ) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_iv_activity, "field 'tabIvActivity'");
        target.tabIvActivity = finder.castView(view, R.id.tab_iv_activity, "field 'tabIvActivity'");
        view = finder.findRequiredView(source, R.id.tab_tv_activity, "field 'tabTvActivity'");
        target.tabTvActivity = finder.castView(view, R.id.tab_tv_activity, "field 'tabTvActivity'");
    }

    /**
     * Only field references are cleared; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.homTabLayout = null;
        target.tabIvHome = null;
        target.tabTvHome = null;
        target.tabLlHome = null;
        target.tabIvLive = null;
        target.tabLlLive = null;
        target.tabTvLive = null;
        target.tabIvMe = null;
        target.tabTvMe = null;
        target.tabLlMe = null;
        target.tabLlActivity = null;
        target.tabIvActivity = null;
        target.tabTvActivity = null;
    }
}
