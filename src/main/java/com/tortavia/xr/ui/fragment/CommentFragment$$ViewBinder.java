/*
 * Connects CommentFragment's rvContent and loadedTip fields to the views with ids rv_content and
 * loadedTip found in the given source. The finder fails when either view is missing or has the
 * wrong type.
 */
package com.tortavia.xr.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class CommentFragment$$ViewBinder<T extends com.tortavia.xr.ui.fragment.CommentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = (IRecyclerView) finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = (View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
        target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    }
    @Override
    public void unbind(T target) {
        target.rvContent = null;
        target.loadedTip = null;
    }
}
