/*
 * Wires PoliticiansFragment's thirteen view fields to the views in its inflated layout, and clears
 * them again. bind looks up each id inside source and casts the view to the field's type. unbind
 * sets every field back to null, and the fragment's null checks on loadedTip depend on that once
 * its view is gone.
 */
package com.tortavia.xr.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

public class PoliticiansFragment$$ViewBinder<T extends PoliticiansFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A single local is reused for every lookup. findRequiredView fails with the quoted field
    // description when an id is missing from the layout, so every id below must exist in the
    // fragment's layout.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    // castView fails, naming the field, if the view it finds is not a TextView. Each pair below
    // follows the same find-then-cast pattern.
    target.tvJob = (TextView) finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = (View) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (ImageView) finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.gv_content, "field 'gvContent'");
    target.gvContent = (NoScrollGridView) finder.castView(view, R.id.gv_content, "field 'gvContent'");
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = (View) finder.findRequiredView(source, R.id.ll_tittle, "field 'llTittle'");
    target.llTittle = (LinearLayout) finder.castView(view, R.id.ll_tittle, "field 'llTittle'");
    view = (View) finder.findRequiredView(source, R.id.iv_photos, "field 'ivPhotos'");
    target.ivPhotos = (ImageView) finder.castView(view, R.id.iv_photos, "field 'ivPhotos'");
    view = (View) finder.findRequiredView(source, R.id.tv_jobs, "field 'tvJobs'");
    target.tvJobs = (TextView) finder.castView(view, R.id.tv_jobs, "field 'tvJobs'");
    view = (View) finder.findRequiredView(source, R.id.tv_names, "field 'tvNames'");
    target.tvNames = (TextView) finder.castView(view, R.id.tv_names, "field 'tvNames'");
    view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so no cast is needed.
    target.viewLine = view;
    view = (View) finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = (RelativeLayout) finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = (View) finder.findRequiredView(source, R.id.rl_heads, "field 'rlHeads'");
    target.rlHeads = (RelativeLayout) finder.castView(view, R.id.rl_heads, "field 'rlHeads'");
  }

  @Override
  public void unbind(T target) {
    target.tvJob = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.gvContent = null;
    target.scrollView = null;
    target.loadedTip = null;
    target.llTittle = null;
    target.ivPhotos = null;
    target.tvJobs = null;
    target.tvNames = null;
    target.viewLine = null;
    target.rlHead = null;
    target.rlHeads = null;
  }
}
