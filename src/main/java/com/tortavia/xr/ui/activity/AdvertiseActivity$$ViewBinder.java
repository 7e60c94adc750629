/*
 * Binds AdvertiseActivity's five view fields to the views with matching ids under the source, and
 * routes clicks on the skip area and the ad image to the activity's single onClick, which tells
 * them apart by view id; unbind clears the same five fields.
 */
package com.tortavia.xr.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class AdvertiseActivity$$ViewBinder<T extends com.tortavia.xr.ui.activity.AdvertiseActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field so the error raised for a missing required view says
    // which binding failed.
    view = finder.findRequiredView(source, R.id.PercentCircleView, "field 'PercentCircleView'");
    target.PercentCircleView = finder.castView(view, R.id.PercentCircleView, "field 'PercentCircleView'");
    view = finder.findRequiredView(source, R.id.layout_inter, "field 'layoutInter' and method 'onClick'");
    target.layoutInter = finder.castView(view, R.id.layout_inter, "field 'layoutInter'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so one double tap cannot skip two ads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.activity_advertise, "field 'activityAdvertise'");
    target.activityAdvertise = finder.castView(view, R.id.activity_advertise, "field 'activityAdvertise'");
    view = finder.findRequiredView(source, R.id.img_advertise, "field 'img_advertise' and method 'onClick'");
    target.img_advertise = finder.castView(view, R.id.img_advertise, "field 'img_advertise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the references lets the views be released along with the activity.
    target.PercentCircleView = null;
    target.layoutInter = null;
    target.layoutBottom = null;
    target.activityAdvertise = null;
    target.img_advertise = null;
  }
}
