/*
 * ButterKnife binder for BindActivity. It assigns the title view and the two platform text views
 * to the activity's fields, sends clicks on both platform views to onViewClicked(View) and sends
 * the back button to the no-argument onClick; unbind nulls the assigned fields.
 */
package com.tortavia.xr.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class BindActivity$$ViewBinder<T extends com.tortavia.xr.ui.activity.mine.BindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = (TextView) finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    // One lookup serves both the field and its click listener, so the description names both uses
    // in case the id is missing.
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
    target.tvQq = (TextView) finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wb, "field 'tvWb' and method 'onViewClicked'");
    target.tvWb = (TextView) finder.castView(view, R.id.tv_wb, "field 'tvWb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Clears only the view fields assigned in bind; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.commonTitleTvTittle = null;
    target.tvQq = null;
    target.tvWb = null;
  }
}
