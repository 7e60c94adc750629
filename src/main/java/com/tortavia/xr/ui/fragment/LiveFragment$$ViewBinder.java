/*
 * Looks up the three views that LiveFragment declares, by resource id within the given source, and
 * assigns each to its field after casting it to the field's type. Unbind sets the same three
 * fields back to null, so the fragment holds no views after teardown.
 */
package com.tortavia.xr.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class LiveFragment$$ViewBinder<T extends com.tortavia.xr.ui.fragment.LiveFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail, and the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
  }

  @Override public void unbind(T target) {
    target.rvContent = null;
    target.loadedTip = null;
    target.rlSearch = null;
  }
}
