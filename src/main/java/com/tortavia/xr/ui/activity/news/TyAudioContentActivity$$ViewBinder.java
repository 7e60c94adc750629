/*
 * Connects the views of an audio content screen to fields of the target activity and sends their
 * clicks to its onClick handlers. The binding library calls bind once the layout exists: each id
 * is looked up in source, cast to the field's type and stored on target. Clickable views get a
 * debouncing listener that calls back into target. unbind later sets the same fields back to null,
 * so the two methods must list the same fields.
 */
package com.tortavia.xr.ui.activity.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

/**
 * The generic bound lets this binder serve TyAudioContentActivity or any subclass, so fields are
 * written through the declared type T.
 */
public class TyAudioContentActivity$$ViewBinder<T extends TyAudioContentActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Views are bound in a fixed order, and a required id that is missing from source makes the
     * finder throw. When that happens, fields bound before the failure stay set and the rest stay
     * unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView returns the view or fails, using the quoted text in its message.
        // castView then narrows it to the field's declared type, so a layout view of the wrong
        // class fails here rather than at a later use.
        target.commonTitle = finder.castView((View) finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitle'"), R.id.commonTitle_tv_tittle, "field 'commonTitle'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'tvName'"), R.id.title_tv, "field 'tvName'");
        target.audioCreateTime = finder.castView((View) finder.findRequiredView(source, R.id.audio_create_time, "field 'audioCreateTime'"), R.id.audio_create_time, "field 'audioCreateTime'");
        target.ivPauseLoadingImg = finder.castView((View) finder.findRequiredView(source, R.id.iv_pause_loading, "field 'ivPauseLoadingImg'"), R.id.iv_pause_loading, "field 'ivPauseLoadingImg'");
        // One local view is reused for each clickable view, so the field and the listener are
        // attached to the same instance. The description names both the field and the method, so a
        // failure message covers both.
        View view = (View) finder.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onClick'");
        target.ivPause = finder.castView(view, R.id.iv_pause, "field 'ivPause'");
        // Every listener of this kind passes the clicked view to target.onClick(View), so that one
        // handler has to tell sources apart by its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The fast backward and fast forward controls follow the pause button's pattern: each is
        // stored as a field and also forwards its clicks.
        view = (View) finder.findRequiredView(source, R.id.iv_fast_backward, "field 'ivFastBackward' and method 'onClick'");
        target.ivFastBackward = finder.castView(view, R.id.iv_fast_backward, "field 'ivFastBackward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_fast_forward, "field 'ivFastForward' and method 'onClick'");
        target.ivFastForward = finder.castView(view, R.id.iv_fast_forward, "field 'ivFastForward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The time labels, progress view and fragment container are only stored as fields.
        // Updating them is left to the target.
        target.tvCurrentTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_current_time, "field 'tvCurrentTime'"), R.id.tv_current_time, "field 'tvCurrentTime'");
        target.tvTotalTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'"), R.id.tv_total_time, "field 'tvTotalTime'");
        target.progress = finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
        target.flFragment = finder.castView((View) finder.findRequiredView(source, R.id.fl_fragment, "field 'flFragment'"), R.id.fl_fragment, "field 'flFragment'");
        // Each tab has a label and an underline view that are bound without listeners. Only the
        // surrounding container, bound next, takes clicks.
        target.tvTabLeft = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_left, "field 'tvTabLeft'"), R.id.tv_tab_left, "field 'tvTabLeft'");
        target.tvTabLeftLine = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_left_line, "field 'tvTabLeftLine'"), R.id.tv_tab_left_line, "field 'tvTabLeftLine'");
        view = (View) finder.findRequiredView(source, R.id.ll_tab_left, "field 'llTabLeft' and method 'onClick'");
        target.llTabLeft = finder.castView(view, R.id.ll_tab_left, "field 'llTabLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTabRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_right, "field 'tvTabRight'"), R.id.tv_tab_right, "field 'tvTabRight'");
        target.tvTabRightLine = finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_right_line, "field 'tvTabRightLine'"), R.id.tv_tab_right_line, "field 'tvTabRightLine'");
        view = (View) finder.findRequiredView(source, R.id.ll_tab_right, "field 'llTabRight' and method 'onClick'");
        target.llTabRight = finder.castView(view, R.id.ll_tab_right, "field 'llTabRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The reply area and the comment, like, collect and share icons all send their clicks to
        // the same onClick(View). Their count labels are stored only as fields.
        view = (View) finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply' and method 'onClick'");
        target.rlReply = finder.castView(view, R.id.rl_reply, "field 'rlReply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
        target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCommentNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'"), R.id.tv_comment_num, "field 'tvCommentNum'");
        view = (View) finder.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
        target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLikeNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'"), R.id.tv_like_num, "field 'tvLikeNum'");
        view = (View) finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
        target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The extra audio list control is both a field and a click source, like the action icons
        // above.
        view = (View) finder.findRequiredView(source, R.id.list_audios_more, "field 'listAudiosMore' and method 'onClick'");
        target.listAudiosMore = finder.castView(view, R.id.list_audios_more, "field 'listAudiosMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // loadedTip is cast to the type of its field, which is the LoadingTip widget imported from
        // the common widget library.
        target.loadedTip = finder.castView((View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
        // The field is a plain View, so the result of findRequiredView is assigned directly with
        // no castView step.
        target.viewBottom5 = (View) finder.findRequiredView(source, R.id.view_bottom5, "field 'viewBottom5'");
        ((View)finder.findRequiredView(source, R.id.img_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The back image is never stored in a field. Its listener calls the no-argument
            // onClick overload, so the clicked view is not passed on.
            public void doClick(View v) {
                target.onClick();
            }
        });
        ((View)finder.findRequiredView(source, R.id.common_title_iv_share, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The share icon in the title bar is also not stored in a field. Unlike the back
            // image, it forwards the view to onClick(View).
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Takes no source and makes no lookups. It only clears the fields that bind assigned, so the
     * target no longer holds those view references through them.
     */
    @Override
    public void unbind(T target) {
        // Every field assigned in bind is set back to null here. The back image and title share
        // icon were never stored in fields, so there is nothing to clear for them.
        target.commonTitle = null;
        target.tvName = null;
        target.audioCreateTime = null;
        target.ivPauseLoadingImg = null;
        target.ivPause = null;
        target.ivFastBackward = null;
        target.ivFastForward = null;
        target.tvCurrentTime = null;
        target.tvTotalTime = null;
        target.progress = null;
        target.flFragment = null;
        target.tvTabLeft = null;
        target.tvTabLeftLine = null;
        target.llTabLeft = null;
        target.tvTabRight = null;
        target.tvTabRightLine = null;
        target.llTabRight = null;
        target.rlReply = null;
        target.ivComment = null;
        target.tvCommentNum = null;
        target.ivLike = null;
        target.tvLikeNum = null;
        target.ivCollect = null;
        target.ivShare = null;
        target.listAudiosMore = null;
        target.loadedTip = null;
        target.viewBottom5 = null;
    }
}
