/*
 * Fills the fragment's tab layout, view pager and loading tip fields from the inflated view tree,
 * and clears those fields again when the binding is released.
 */
package com.tortavia.xr.ui.fragment.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class TvStationFragment$$ViewBinder<T extends TvStationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted description names the field in the error that is raised when the required
        // view is absent from the layout.
        view = finder.findRequiredView(source, R.id.tv_station_tab_layout, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tv_station_tab_layout, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.tv_station_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.tv_station_view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
        target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the views once they are unbound.
        target.tabs = null;
        target.viewPager = null;
        target.loadedTip = null;
    }
}
