/*
 * Wires MyCommentActivity's view fields to the inflated layout and detaches them again. bind looks
 * up each id with findRequiredView and casts the view into the target's field. For the back icon
 * it also installs a debounced listener that calls onViewClicked. unbind nulls the same four
 * fields, so the activity no longer holds the views.
 */
package com.tortavia.xr.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class MyCommentActivity$$ViewBinder<T extends MyCommentActivity>  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error that findRequiredView raises when the id is
    // absent from source. The local view is kept so the click listener can be attached to it next.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onViewClicked'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Views with no click handler are found and cast in one expression, so no local variable is
    // needed.
    target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
  }

  @Override
  public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.rvContent = null;
    target.loadedTip = null;
    target.commonTitleTvTittle = null;
  }
}
