/*
 * Connects a ChannelActivity's view fields and click handling to its inflated layout. bind looks
 * up each required view by id, casts it into the matching field, and routes clicks on the back
 * icon and the edit button to the target's single onClick. unbind clears the four fields again.
 */
package com.tortavia.xr.ui.activity.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class ChannelActivity$$ViewBinder<T extends com.tortavia.xr.ui.activity.news.ChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both the field and the click listener come from this one lookup. The debouncing listener
    // drops rapid repeat taps before they reach onClick.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.newsChannelMineRv = finder.castView((View) finder.findRequiredView(source, R.id.news_channel_mine_rv, "field 'newsChannelMineRv'"), R.id.news_channel_mine_rv, "field 'newsChannelMineRv'");
    target.newsChannelMineRvEdit = finder.castView((View) finder.findRequiredView(source, R.id.news_channel_mine_rv_edit, "field 'newsChannelMineRvEdit'"), R.id.news_channel_mine_rv_edit, "field 'newsChannelMineRvEdit'");
    target.newsChannelMoreRv = finder.castView((View) finder.findRequiredView(source, R.id.news_channel_more_rv, "field 'newsChannelMoreRv'"), R.id.news_channel_more_rv, "field 'newsChannelMoreRv'");
    // The edit button only gets a listener here; the activity looks the view up itself in
    // initView.
    view = finder.findRequiredView(source, R.id.edit_button_channel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the field references are cleared.
    target.commonTitleIvBack = null;
    target.newsChannelMineRv = null;
    target.newsChannelMineRvEdit = null;
    target.newsChannelMoreRv = null;
  }
}
