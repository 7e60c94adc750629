/*
 * Wires the reply screen's views into a NewsReplyActivity. bind looks up each required view in the
 * source by resource id, casts it into the matching field of the target, and hooks the back button
 * and the reply bar to the target's onClick through debounced listeners. unbind nulls the same
 * eight fields so the activity no longer holds the views. bind must run before any code reads
 * those fields, and unbind must not run before bind.
 */
package com.tortavia.xr.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class NewsReplyActivity$$ViewBinder<T extends NewsReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view reference serves both the field and the click listener. findRequiredView
    // throws, naming the quoted field and method, when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply' and method 'onClick'");
    target.rlReply = finder.castView(view, R.id.rl_reply, "field 'rlReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReply = finder.castView(finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'"), R.id.tv_reply, "field 'tvReply'");
    target.rlBottom = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
    target.activityLiveTheme = finder.castView(finder.findRequiredView(source, R.id.activity_live_theme, "field 'activityLiveTheme'"), R.id.activity_live_theme, "field 'activityLiveTheme'");
  }

  @Override public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.rvContent = null;
    target.loadedTip = null;
    target.commonTitleTvTittle = null;
    target.rlReply = null;
    target.tvReply = null;
    target.rlBottom = null;
    target.activityLiveTheme = null;
  }
}
