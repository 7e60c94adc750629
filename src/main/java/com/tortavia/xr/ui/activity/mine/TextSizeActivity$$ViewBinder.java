/*
 * Connects TextSizeActivity's view fields and click handlers to views found by ID in the given
 * source. bind looks up each required view, casts it to the field's type and stores it on the
 * target. The back button is routed to the no-argument onClick, and the four option rows to
 * onClick(View), which switches on the clicked view's ID. unbind clears every field that bind set,
 * so the activity's fields are usable only between the two calls.
 */
package com.tortavia.xr.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class TextSizeActivity$$ViewBinder<T extends TextSizeActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails if an ID is missing from the source, and its description string names
   * the field and method in that error. The same local view is reused for each ID, and a listener
   * is attached right after the cast.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // DebouncingOnClickListener drops further taps until its posted reset runs on the main thread,
    // so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back button calls the overload with no argument because its handler does not need to
        // know which view was tapped.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.tv_small, "field 'tvSmall'");
    target.tvSmall = finder.castView(view, R.id.tv_small, "field 'tvSmall'");
    view = finder.findRequiredView(source, R.id.tv_mid, "field 'tvMid'");
    target.tvMid = finder.castView(view, R.id.tv_mid, "field 'tvMid'");
    view = finder.findRequiredView(source, R.id.tv_big, "field 'tvBig'");
    target.tvBig = finder.castView(view, R.id.tv_big, "field 'tvBig'");
    view = finder.findRequiredView(source, R.id.tv_large, "field 'tvLarge'");
    target.tvLarge = finder.castView(view, R.id.tv_large, "field 'tvLarge'");
    view = finder.findRequiredView(source, R.id.tv_small_circle, "field 'tvSmallCircle'");
    target.tvSmallCircle = finder.castView(view, R.id.tv_small_circle, "field 'tvSmallCircle'");
    view = finder.findRequiredView(source, R.id.rl_small, "field 'rlSmall' and method 'onClick'");
    target.rlSmall = finder.castView(view, R.id.rl_small, "field 'rlSmall'");
    // Each row passes the clicked view through, so onClick(View) can tell by its ID which size was
    // picked; all four row listeners are the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The circle text views get no listener; only the enclosing rows react to taps.
    view = finder.findRequiredView(source, R.id.tv_mid_circle, "field 'tvMidCircle'");
    target.tvMidCircle = finder.castView(view, R.id.tv_mid_circle, "field 'tvMidCircle'");
    view = finder.findRequiredView(source, R.id.rl_mid, "field 'rlMid' and method 'onClick'");
    target.rlMid = finder.castView(view, R.id.rl_mid, "field 'rlMid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_big_circle, "field 'tvBigCircle'");
    target.tvBigCircle = finder.castView(view, R.id.tv_big_circle, "field 'tvBigCircle'");
    view = finder.findRequiredView(source, R.id.rl_big, "field 'rlBig' and method 'onClick'");
    target.rlBig = finder.castView(view, R.id.rl_big, "field 'rlBig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_large_circle, "field 'tvLargeCircle'");
    target.tvLargeCircle = finder.castView(view, R.id.tv_large_circle, "field 'tvLargeCircle'");
    view = finder.findRequiredView(source, R.id.rl_large, "field 'rlLarge' and method 'onClick'");
    target.rlLarge = finder.castView(view, R.id.rl_large, "field 'rlLarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same fourteen fields in the order bind set them, so the activity keeps no view
   * references after unbinding; the listeners stay on the views.
   */
  public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.commonTitleTvTittle = null;
    target.tvSmall = null;
    target.tvMid = null;
    target.tvBig = null;
    target.tvLarge = null;
    target.tvSmallCircle = null;
    target.rlSmall = null;
    target.tvMidCircle = null;
    target.rlMid = null;
    target.tvBigCircle = null;
    target.rlBig = null;
    target.tvLargeCircle = null;
    target.rlLarge = null;
  }
}
