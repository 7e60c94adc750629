/*
 * Login screen with two tabs, quick login and account-password login, each a fragment that a
 * FragmentTabHost shows inside R.id.login_content. onCreate subscribes to five success events on
 * mRxManager, and any one of them closes the screen. initView then styles the status bar, builds
 * the tabs and keeps the selected tab's label large and highlighted. Clicks open registration or
 * go back, and the activity passes lifecycle calls and activity results to the Umeng analytics and
 * share APIs and wraps its context for Calligraphy fonts.
 */
package com.tortavia.xr.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortavia.xr.R;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.RegistActivity;
import com.tortavia.xr.ui.fragment.login.QuickLoginFragment;
import com.tortavia.xr.ui.fragment.login.loginFragment;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends BaseActivity {
    private FragmentTabHost fragmentTabHost;
    /**
     * texts and FragmentArry are parallel arrays: index i gives tab i its label, its tag and its
     * fragment class, so both must keep the same length and order.
     */
    private String[] texts = {"快捷登录", "账号密码登录"};
    private Class[] FragmentArry = {QuickLoginFragment.class, loginFragment.class};


    @Override
    public int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Each event tag closes the login screen once a flow elsewhere reports success; a null
        // event is ignored.
        mRxManager.on("FORGET_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null)
                    finish();
            }
        });
        mRxManager.on("QUICK_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null)
                    finish();
            }
        });
        mRxManager.on("REGIST_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null)
                    finish();
            }
        });
        mRxManager.on("THRID_LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null)
                    finish();
            }
        });
        mRxManager.on("BIND_MOBILE_SUCCESS", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null)
                    finish();
            }
        });

    }

    @Override
    public void initView() {
        // From API 23 (M) the bar uses the bg_normal colour with dark icons; older versions get a
        // black bar with light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_normal));
            StatusBarCompat.setStatusBarDarkFont(this, true);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
            StatusBarCompat.setStatusBarDarkFont(this, false);
        }
        fragmentTabHost = (FragmentTabHost) findViewById(R.id.tab_host);
        // setup must run before addTab, and fragments are placed into R.id.login_content through
        // this activity's support fragment manager.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.login_content);
        for (int i = 0; i < texts.length; i++) {
            // The label also serves as the tab tag passed to onTabChanged, so labels must be
            // distinct.
            TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(texts[i]).setIndicator(getView(i));
            fragmentTabHost.addTab(tabSpec, FragmentArry[i], null);
        }
        fragmentTabHost.setCurrentTab(0);
        // The listener is attached only after setCurrentTab(0), so the first tab's selected style
        // (tabIconColor, 15sp) is set here by hand; the other tabs keep the unselected style from
        // getView.
        TextView view = (TextView) (fragmentTabHost.getTabWidget().getChildAt(0)).findViewById(R.id.text_icon);
        view.setTextColor(getResources().getColor(R.color.tabIconColor));
        view.setTextSize(15);
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Restyles every tab on each change: the current tab gets tabIconColor at 15sp and
                // the rest get tabUnIconColor at 12sp. For example, switching to tab 1 enlarges
                // "账号密码登录" and shrinks "快捷登录".
                for (int i = 0; i < fragmentTabHost.getTabWidget().getChildCount(); i++) {
                    TextView view = (TextView) (fragmentTabHost.getTabWidget().getChildAt(i)).findViewById(R.id.text_icon);
                    if (fragmentTabHost.getCurrentTab() == i) {//选中
                        view.setTextColor(getResources().getColor(R.color.tabIconColor));
                        view.setTextSize(15);
                    } else {//不选中
                        view.setTextColor(getResources().getColor(R.color.tabUnIconColor));
                        view.setTextSize(12);
                    }
                }
            }
        });

    }

    /**
     * Inflates one tab indicator from login_icon with the label at position, in the unselected
     * 12sp style.
     */
    private View getView(int position) {
        View view = View.inflate(this, R.layout.login_icon, null);
        TextView textView = (TextView) view.findViewById(R.id.text_icon);
        textView.setText(texts[position]);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.tabUnIconColor));
        return view;
    }

    /**
     * Shared handler for both clicks wired by the view binder. Registration is logged as an
     * analytics event before it opens, and back closes the screen with a slide-right exit.
     */
    @OnClick({R.id.tv_regist, R.id.commonTitle_iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_regist:
                MobclickAgent.onEvent(LoginActivity.this, "Login_toRegistActivity");
                RegistActivity.startAction(this);
                break;
            case R.id.commonTitle_iv_back:
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If MainActivity is not in AppManager's activity stack, it is started first, so leaving
        // login still lands on the main screen.
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class))
            MainActivity.startAction(this);
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    /**
     * The slide-in from the right pairs with the slide-out animation used on finish.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to UMShareAPI so that third-party authorization returning through this
        // activity can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply custom fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        // Analytics session calls are paired: onPause here and onResume below.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

}
