/*
 * Binds SearchContentFragment's two fields, the result list and the loading tip, from its layout,
 * and clears both in unbind. findRequiredView fails with the quoted description if either id is
 * missing, and castView fails if the view has a different type.
 */
package com.tortavia.xr.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class SearchContentFragment$$ViewBinder<T extends SearchContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = (IRecyclerView) finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = (View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  @Override
  public void unbind(T target) {
    target.rvContent = null;
    target.loadedTip = null;
  }
}
