/*
 * Looks up the news detail screen's views in an inflated layout, stores them in the activity's
 * fields, and routes taps on seven of them to the activity's single onClick method. bind must run
 * after the layout exists. unbind clears the same sixteen fields that bind fills. Because every
 * listener calls the same onClick, the activity has to tell the taps apart by the view passed in,
 * usually by its id.
 */
package com.tortavia.xr.ui.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

/**
 * The type bound accepts NewsDetailActivity or any subclass, so a subclass that keeps these fields
 * can reuse this binder.
 */
public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The local view is reused for each element that needs both a field and a click listener,
        // so the listener is attached to the same instance that was cast into the field.
        View view;
        // findRequiredView throws an exception if the id is not in the layout. The quoted
        // description names the field and method that needed it, so a missing view fails at bind
        // time instead of causing a later null dereference.
        view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
        target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
        // The debouncing listener ignores a tap that arrives before the previous tap's reset has
        // run on the main thread. A fast double tap therefore reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a listener are looked up and cast in one expression. castView also fails
        // with the description if the found view cannot be cast to the field's declared type.
        target.rvContent = finder.castView((View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
        target.loadedTip = finder.castView((View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
        view = finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply' and method 'onClick'");
        target.rlReply = finder.castView(view, R.id.rl_reply, "field 'rlReply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
        target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCommentNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'"), R.id.tv_comment_num, "field 'tvCommentNum'");
        view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
        target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLikeNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum'"), R.id.tv_like_num, "field 'tvLikeNum'");
        view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
        target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlBottom = finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
        target.activityLiveTheme = finder.castView((View) finder.findRequiredView(source, R.id.activity_live_theme, "field 'activityLiveTheme'"), R.id.activity_live_theme, "field 'activityLiveTheme'");
        target.commonTitleTvTittle = finder.castView((View) finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
        target.commonTitleIvSetting = finder.castView((View) finder.findRequiredView(source, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'"), R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'");
        // The field name differs from the id name here, so the description uses the field name to
        // point at the activity member.
        view = finder.findRequiredView(source, R.id.commonTitle_iv_speak, "field 'commonTitleSpeakIconImg' and method 'onClick'");
        target.commonTitleSpeakIconImg = finder.castView(view, R.id.commonTitle_iv_speak, "field 'commonTitleSpeakIconImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The focus button only gets a field and no listener here, so any tap handling for it has
        // to be set up in the activity.
        target.commonTitleTyhFocusBtn = finder.castView((View) finder.findRequiredView(source, R.id.commonTitle_tyh_focus_btn, "field 'commonTitleTyhFocusBtn'"), R.id.commonTitle_tyh_focus_btn, "field 'commonTitleTyhFocusBtn'");
    }

    /**
     * Sets every field filled in bind back to null, so the activity stops referencing these views
     * after unbinding. The order of the assignments does not matter.
     */
    @Override
    public void unbind(T target) {
        target.commonTitleIvBack = null;
        target.rvContent = null;
        target.loadedTip = null;
        target.rlReply = null;
        target.ivComment = null;
        target.tvCommentNum = null;
        target.ivLike = null;
        target.tvLikeNum = null;
        target.ivCollect = null;
        target.ivShare = null;
        target.rlBottom = null;
        target.activityLiveTheme = null;
        target.commonTitleTvTittle = null;
        target.commonTitleIvSetting = null;
        target.commonTitleSpeakIconImg = null;
        target.commonTitleTyhFocusBtn = null;
    }
}
