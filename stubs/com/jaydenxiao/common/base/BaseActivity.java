/**
 * Stand-in for the AndroidFire "common" library's BaseActivity (not served by any registry),
 * written from the app's callers: sets the content view from getLayoutId(), binds the
 * ButterKnife fields, then calls initPresenter() and initView(); keeps mContext and mRxManager,
 * and registers the screen with AppManager while it lives.
 */
package com.jaydenxiao.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.runtimepermissions.PermissionsManager;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    public RxManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mRxManager = new RxManager();
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // 子类的 initView 会用到绑定的控件, 所以先绑定
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    /*********************子类实现*****************************/
    //获取布局文件
    public abstract int getLayoutId();

    //简单页面无需mvp就不用管此方法即可,完美兼容各种实际场景的变通
    public abstract void initPresenter();

    //初始化view
    public abstract void initView();

    /**
     * 是否支持滑动返回。子类返回false关闭; this stand-in has no swipe gesture, so the value is
     * only reported.
     */
    public boolean supportSlideBack() {
        return true;
    }

    /**
     * 通过Class跳转界面
     */
    public static void startAction(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * 通过Intent跳转界面
     */
    public static void startAction(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * 开启加载页面
     */
    public static void showLoading(LoadingTip loadingTip) {
        if (loadingTip != null) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    /**
     * 停止加载页面
     */
    public static void stopLoading(LoadingTip loadingTip) {
        if (loadingTip != null) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    /**
     * 显示空数据提示
     */
    public static void showEmptyTip(LoadingTip loadingTip) {
        if (loadingTip != null) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        }
    }

    public static void showEmptyTip(LoadingTip loadingTip, String tip) {
        if (loadingTip != null) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            loadingTip.setTips(tip);
        }
    }

    /**
     * 关闭当前界面
     */
    public void normalFinish() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
        AppManager.getAppManager().removeActivity(this);
    }
}
