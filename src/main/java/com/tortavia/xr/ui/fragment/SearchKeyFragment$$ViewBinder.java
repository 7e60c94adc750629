/*
 * Finds the rv_content view in the source and assigns it to the fragment's rvContent field. unbind
 * sets that field back to null.
 */
package com.tortavia.xr.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;

public class SearchKeyFragment$$ViewBinder<T extends SearchKeyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the fragment's reference to the recycler view after the view is
    // released.
    target.rvContent = null;
  }
}
