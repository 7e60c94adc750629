/*
 * Binds a ServiceFragmentNew's layout views into its fields and hooks up its back button. bind
 * looks up each required view by id through the ButterKnife Finder and casts it into the matching
 * field. It then gives the back button a debounced click handler that calls the fragment's
 * OnClick. unbind nulls the eight view fields, which the fragment's async callbacks test on rlTop
 * and scrollView to tell that the view is gone.
 */
package com.tortavia.xr.ui.fragment.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;
import com.tortavia.xr.widget.CenterShowHorizontalScrollView;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class ServiceFragmentNew$$ViewBinder<T extends ServiceFragmentNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // the layout, so a layout without any of these ids breaks binding.
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
        target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
        view = finder.findRequiredView(source, R.id.rl_tittle, "field 'rlTittle'");
        target.rlTittle = finder.castView(view, R.id.rl_tittle, "field 'rlTittle'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
        // The back button is only given a listener and kept in no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'OnClick'");
        // The debouncing listener drops repeated clicks that come in quick succession, so a double
        // tap does not pop the back stack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every bound field goes back to null here, so any code that runs after the view is
        // destroyed must check the field before using it.
        target.rvContent = null;
        target.loadedTip = null;
        target.rlTittle = null;
        target.viewPager = null;
        target.tvNum = null;
        target.rlTop = null;
        target.scrollView = null;
        target.llMain = null;
    }
}
