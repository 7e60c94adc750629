/*
 * Connects NewListAdapter's like-icon and like-count fields to views: bind finds each required
 * view by id in the given source through the finder and casts it into its field, and unbind sets
 * both fields back to null.
 */
package com.tortavia.xr.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortavia.xr.R;

public class NewListAdapter$$ViewBinder<T extends NewListAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'");
    target.tvLikeNum = finder.castView(view, R.id.tv_like_num, "field 'tvLikeNum'");
  }

  @Override public void unbind(T target) {
    target.ivLike = null;
    target.tvLikeNum = null;
  }
}
