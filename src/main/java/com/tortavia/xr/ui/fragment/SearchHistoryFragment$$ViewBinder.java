/*
 * Binds the search history fragment's six views by resource id and assigns each to its matching
 * field on the target. The clear icon also gets a click handler that calls the fragment's onClick.
 * unbind sets the same six fields back to null. findRequiredView fails when the layout lacks an
 * id, and the quoted description names the field in that error.
 */
package com.tortavia.xr.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.jaydenxiao.common.commonwidget.NoScrollListview;

public class SearchHistoryFragment$$ViewBinder<T extends SearchHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_hot_content, "field 'gvHotContent'");
    target.gvHotContent = finder.castView(view, R.id.gv_hot_content, "field 'gvHotContent'");
    view = finder.findRequiredView(source, R.id.lv_history_content, "field 'lvHistoryContent'");
    target.lvHistoryContent = finder.castView(view, R.id.lv_history_content, "field 'lvHistoryContent'");
    view = finder.findRequiredView(source, R.id.rl_history, "field 'rlHistory'");
    target.rlHistory = finder.castView(view, R.id.rl_history, "field 'rlHistory'");
    // The iv_clear view is used twice: it fills ivClear and it receives the click listener.
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // clears the history once.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_history, "field 'tvSearchHistory'");
    target.tvSearchHistory = finder.castView(view, R.id.tv_search_history, "field 'tvSearchHistory'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views. The click listener set in
    // bind stays attached to the view itself.
    target.gvHotContent = null;
    target.lvHistoryContent = null;
    target.rlHistory = null;
    target.ivClear = null;
    target.tvSearchHistory = null;
    target.loadedTip = null;
  }
}
