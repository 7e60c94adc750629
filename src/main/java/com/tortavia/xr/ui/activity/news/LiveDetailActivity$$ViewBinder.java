/*
 * Connects the views of the live detail activity's layout to its fields and sends their clicks to
 * its handlers, through ButterKnife's ViewBinder interface. bind looks up each view by resource id
 * and casts it into the matching field. For the clickable views it also installs a debouncing
 * listener that calls back into the activity. unbind clears the same fields, so the activity no
 * longer holds its views. bind must run before any code reads these fields, and after unbind they
 * are null again.
 */
package com.tortavia.xr.ui.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * T is the concrete activity type, so the binder can write the activity's package-visible fields
 * and call its handlers directly.
 */
public class LiveDetailActivity$$ViewBinder<T extends com.tortavia.xr.ui.activity.news.LiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the layout lacks that id. The
   * layout must therefore contain all fifteen bound views and the two tab containers.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup, and each cast reads it right after the lookup
    // that set it, so a lookup and its cast must stay together.
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_left, "field 'tvTabLeft'");
    target.tvTabLeft = finder.castView(view, R.id.tv_tab_left, "field 'tvTabLeft'");
    view = finder.findRequiredView(source, R.id.tv_tab_left_line, "field 'tvTabLeftLine'");
    target.tvTabLeftLine = finder.castView(view, R.id.tv_tab_left_line, "field 'tvTabLeftLine'");
    view = finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight'");
    target.tvTabRight = finder.castView(view, R.id.tv_tab_right, "field 'tvTabRight'");
    view = finder.findRequiredView(source, R.id.tv_tab_right_line, "field 'tvTabRightLine'");
    target.tvTabRightLine = finder.castView(view, R.id.tv_tab_right_line, "field 'tvTabRightLine'");
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'");
    target.videoplayer = finder.castView(view, R.id.videoplayer, "field 'videoplayer'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    // rl_reply is both stored in a field and made clickable. Its listener passes the clicked view
    // to onClick(View), which chooses what to do from the view id.
    view = finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply' and method 'onClick'");
    target.rlReply = finder.castView(view, R.id.rl_reply, "field 'rlReply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every listener in this method forwards the same clicked view p0, so the handler never
        // needs to know which listener fired.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'");
    target.tvLikeNum = finder.castView(view, R.id.tv_like_num, "field 'tvLikeNum'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip' and method 'onClick'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back arrow gets a single listener that calls both activity handlers in order: first the
    // no-argument onClick, then onClick(View) with the arrow as its argument.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack', method 'onClick', and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
        target.onClick(p0);
      }
    });
    // The two tab containers are not kept in fields. Only their clicks are wired, to
    // onViewClicked, which picks the tab from the view id.
    view = finder.findRequiredView(source, R.id.ll_tab_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Both tab listeners share onViewClicked, so adding a third tab means adding a case there
        // as well as a lookup here.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tab_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fifteen fields that bind assigned. The click listeners set in bind are not
   * removed here and stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.tvTabLeft = null;
    target.tvTabLeftLine = null;
    target.tvTabRight = null;
    target.tvTabRightLine = null;
    target.videoplayer = null;
    target.rlBottom = null;
    target.rlReply = null;
    target.ivComment = null;
    target.tvCommentNum = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.ivCollect = null;
    target.ivShare = null;
    target.loadedTip = null;
    target.commonTitleIvBack = null;
  }
}
