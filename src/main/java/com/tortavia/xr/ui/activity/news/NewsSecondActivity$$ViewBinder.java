/*
 * Binds four view fields of NewsSecondActivity by resource id and wires the back button. bind
 * looks up each view in source, casts it to the field's type and assigns it to target. The back
 * view also gets a click listener that calls target.onClick. unbind sets the same four fields back
 * to null.
 */
package com.tortavia.xr.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class NewsSecondActivity$$ViewBinder<T extends NewsSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, so this id must resolve to a view
    // in source. DebouncingOnClickListener ignores rapid repeat taps, so a double tap reaches
    // onClick once.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
  }

  @Override
  public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.rvContent = null;
    target.loadedTip = null;
    target.commonTitleTvTittle = null;
  }
}
