/**
 * Stand-in for the AndroidFire "common" library's BaseFragment (not served by any registry),
 * written from the app's callers: inflates getLayoutResource() once into rootView, binds the
 * ButterKnife fields, then calls initPresenter() and initView(). A later onCreateView (after the
 * view was destroyed, e.g. in a ViewPager) hands back the same rootView with its state.
 * mRxManager's subscriptions live until onDestroyView.
 */
package com.jaydenxiao.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    public RxManager mRxManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRxManager == null) {
            mRxManager = new RxManager();
        }
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
            // initView 会用到绑定的控件, 所以先绑定
            ButterKnife.bind(this, rootView);
            initPresenter();
            initView();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    //获取布局文件
    protected abstract int getLayoutResource();

    //简单页面无需mvp就不用管此方法即可,完美兼容各种实际场景的变通
    public abstract void initPresenter();

    //初始化view
    protected abstract void initView();

    /**
     * 通过Class跳转界面
     */
    public void startAction(Activity activity, Class<?> cls) {
        BaseActivity.startAction(activity, cls);
    }

    /**
     * 通过Intent跳转界面
     */
    public void startAction(Activity activity, Intent intent) {
        BaseActivity.startAction(activity, intent);
    }

    /**
     * 开启加载页面
     */
    public void showLoading(LoadingTip loadingTip) {
        BaseActivity.showLoading(loadingTip);
    }

    /**
     * 停止加载页面
     */
    public void stopLoading(LoadingTip loadingTip) {
        BaseActivity.stopLoading(loadingTip);
    }

    /**
     * 显示空数据提示
     */
    public void showEmptyTip(LoadingTip loadingTip, String tip) {
        BaseActivity.showEmptyTip(loadingTip, tip);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
