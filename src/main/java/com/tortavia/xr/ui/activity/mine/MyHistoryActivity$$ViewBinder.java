/*
 * Connects MyHistoryActivity's five view fields to the layout and clears them on unbind. bind
 * resolves each id with findRequiredView and casts the view into its target field. The back icon
 * and the clear label both get debounced listeners that call the same onClick with the clicked
 * view, and the activity tells them apart by id. unbind nulls all five fields.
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

public class MyHistoryActivity$$ViewBinder<T extends MyHistoryActivity>  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view through lets one handler serve both views.
        target.onClick(p0);
      }
    });
    target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    // view now holds tv_clear, so the listener below goes on the clear label, not on the back icon
    // bound earlier.
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.rvContent = null;
    target.loadedTip = null;
    target.commonTitleTvTittle = null;
    target.tvClear = null;
  }
}
