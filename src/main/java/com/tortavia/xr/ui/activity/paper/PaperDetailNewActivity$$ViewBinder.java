/*
 * Binds the views of PaperDetailNewActivity's layout to its fields and click handler. bind looks
 * up each of ten view ids in source through the finder and casts each view into the matching
 * target field. It gives the back and share icons a debouncing listener that calls target.onClick,
 * and unbind clears the same ten fields. The activity can read those fields only after bind has
 * run.
 */
package com.tortavia.xr.ui.activity.paper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class PaperDetailNewActivity$$ViewBinder<T extends PaperDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * and method for that error; castView then casts to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back icon is both a field and a click source, so the view just looked up also gets a
    // listener.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // DebouncingOnClickListener ignores a click that follows right after one it has just
    // delivered, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_headTitle, "field 'tvHeadTitle'");
    target.tvHeadTitle = finder.castView(view, R.id.tv_headTitle, "field 'tvHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_mainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_mainTitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.tv_sideTitle, "field 'tvSideTitle'");
    target.tvSideTitle = finder.castView(view, R.id.tv_sideTitle, "field 'tvSideTitle'");
    view = finder.findRequiredView(source, R.id.ll_pic, "field 'llPic'");
    target.llPic = finder.castView(view, R.id.ll_pic, "field 'llPic'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    // The share icon gets the same kind of listener; onClick tells the two icons apart by view id.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting' and method 'onClick'");
    target.commonTitleIvSetting = finder.castView(view, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clearing the fields drops the target's references to the layout's views; the listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.tvHeadTitle = null;
    target.tvMainTitle = null;
    target.tvSideTitle = null;
    target.llPic = null;
    target.tvTime = null;
    target.tvContent = null;
    target.loadedTip = null;
    target.commonTitleTvTittle = null;
    target.commonTitleIvSetting = null;
  }
}
