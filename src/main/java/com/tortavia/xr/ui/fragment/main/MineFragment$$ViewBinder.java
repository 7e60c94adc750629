/*
 * Connects MineFragment's layout to its code. bind stores the avatar image and title text views in
 * their fields. It also sends clicks on seven rows (header, comment, save, praise, history,
 * settings, feedback) to the fragment's onViewClicked, which dispatches by view id. unbind nulls
 * only the two stored fields, since the click-only rows are never kept.
 */
package com.tortavia.xr.ui.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup gets a description that is used in its error text if the id is missing
   * from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    // The seven click listeners are identical apart from the id. The debouncing base class filters
    // repeated clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_praise, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_history, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_system_settings, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Listeners stay attached to their views; only the two field references are dropped here.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.commonTitleTvTittle = null;
  }
}
