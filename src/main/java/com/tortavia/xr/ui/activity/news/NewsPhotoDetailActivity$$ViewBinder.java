/*
 * Binds the activity's layout views to its fields and sends taps on six of them to its single
 * onClick handler; unbind clears those fields again. bind looks up each id in the source through
 * the finder and requires that view to exist. It casts the view to the field's type and assigns
 * it. For clickable ids, the same View also gets a debouncing listener. unbind nulls all twenty
 * fields that bind set, so the fields are usable only between the two calls.
 */
package com.tortavia.xr.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class NewsPhotoDetailActivity$$ViewBinder<T extends NewsPhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field, and the method where there is one. They appear in the
   * error raised when an id is missing or its view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable id, so the listener goes on the same instance that was just cast
    // into the field.
    View view;
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // A debouncing listener ignores further taps until the current one has been dispatched, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one expression and get no listener.
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.tvTittle = finder.castView(finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'"), R.id.tv_tittle, "field 'tvTittle'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.tvNum = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
    target.tvTotalNum = finder.castView(finder.findRequiredView(source, R.id.tv_totalNum, "field 'tvTotalNum'"), R.id.tv_totalNum, "field 'tvTotalNum'");
    // rlReply and ivComment both route to onClick, which handles the two ids in one branch.
    view = finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply' and method 'onClick'");
    target.rlReply = finder.castView(view, R.id.rl_reply, "field 'rlReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommentNum = finder.castView(finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'"), R.id.tv_comment_num, "field 'tvCommentNum'");
    // Like and collect taps also reach onClick; whether they add or cancel depends on state the
    // target holds.
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLikeNum = finder.castView(finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'"), R.id.tv_like_num, "field 'tvLikeNum'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlContent = finder.castView(finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'"), R.id.rl_content, "field 'rlContent'");
    target.rlBottom = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
    target.tvNums = finder.castView(finder.findRequiredView(source, R.id.tv_nums, "field 'tvNums'"), R.id.tv_nums, "field 'tvNums'");
    target.tvTotalNums = finder.castView(finder.findRequiredView(source, R.id.tv_totalNums, "field 'tvTotalNums'"), R.id.tv_totalNums, "field 'tvTotalNums'");
    target.rlBottoms = finder.castView(finder.findRequiredView(source, R.id.rl_bottoms, "field 'rlBottoms'"), R.id.rl_bottoms, "field 'rlBottoms'");
    // loadedTip is bound like the other views, so it must be present in the same layout.
    target.loadedTip = finder.castView(finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    target.tvComment = finder.castView(finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'"), R.id.tv_comment, "field 'tvComment'");
  }

  /**
   * After this runs, every bound field is null, so any later callback that reads one sees null.
   */
  @Override public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.viewPager = null;
    target.tvTittle = null;
    target.tvContent = null;
    target.tvNum = null;
    target.tvTotalNum = null;
    target.rlReply = null;
    target.ivComment = null;
    target.tvCommentNum = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.rlContent = null;
    target.rlBottom = null;
    target.tvNums = null;
    target.tvTotalNums = null;
    target.rlBottoms = null;
    target.loadedTip = null;
    target.tvComment = null;
  }
}
