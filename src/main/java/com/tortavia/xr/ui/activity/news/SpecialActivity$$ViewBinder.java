/*
 * Binds the views of the SpecialActivity layout to its fields when bind runs, and clears those
 * fields again in unbind. The back and share title buttons both forward their clicks to the
 * activity's single onClick, which tells them apart by view id.
 */
package com.tortavia.xr.ui.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class SpecialActivity$$ViewBinder<T extends SpecialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field and the method that need this view, so a missing id
    // can be reported against them.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting' and method 'onClick'");
    target.commonTitleIvSetting = finder.castView(view, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling each bound field releases its view reference, so the torn-down layout is not kept
    // alive through the activity.
    target.commonTitleIvBack = null;
    target.rvContent = null;
    target.loadedTip = null;
    target.commonTitleTvTittle = null;
    target.commonTitleIvSetting = null;
  }
}
