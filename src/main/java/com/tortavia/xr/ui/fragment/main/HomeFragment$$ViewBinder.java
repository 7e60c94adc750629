/*
 * Connects HomeFragment's layout to its code. bind looks up nine views by id in the given source
 * and stores each in a fragment field. It also sends clicks on ll_weather, iv_search and iv_add to
 * the fragment's onClick. unbind clears the same nine fields again, so each bind is paired with
 * one unbind over a single view lifetime.
 */
package com.tortavia.xr.ui.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView gets a description that is used in its error text when the id is absent from
   * source. castView then converts the found view to the declared type of the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tv_temperature, "field 'tvTemperature'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    // ll_weather is both stored and wired for clicks, so one lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.ll_weather, "field 'llWeather' and method 'onClick'");
    target.llWeather = finder.castView(view, R.id.ll_weather, "field 'llWeather'");
    // All three listeners route to target.onClick, which tells the views apart by id. The
    // debouncing base class filters repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    // iv_search and iv_add are wired for clicks only and are never stored in a field, so unbind
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind stored, so the fragment no longer holds views after its view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.llSearch = null;
    target.tabs = null;
    target.viewPager = null;
    target.loadedTip = null;
    target.tvSearch = null;
    target.tvTemperature = null;
    target.tvCity = null;
    target.llWeather = null;
    target.tvState = null;
  }
}
