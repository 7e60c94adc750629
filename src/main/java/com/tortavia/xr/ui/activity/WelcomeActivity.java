/*
 * Splash screen that fades in a full-screen background image, requests the advertisement list and,
 * two seconds after creation, forwards to a video-ad, ad or main screen before finishing itself.
 * The request's onNext callback fills ads_list and apd_type, and the delayed LoadMainTabTask reads
 * them, so only data that arrives within those 2000 ms affects where it goes. The back key is
 * swallowed, so the splash can only be left through that task.
 */
package com.tortavia.xr.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.AdvertiseBean;
import com.tortavia.xr.ui.activity.Welcome.VideoStarActivity;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WelcomeActivity extends BaseActivity {
    @Bind(R.id.welcome_img_bg)
    ImageView welcomeImgBg;

    private List<AdvertiseBean.AdsListBean> ads_list;// 广告列表
    private String apd_type;  //广告类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setAnimation, which dereferences welcomeImgBg.
        ButterKnife.bind(WelcomeActivity.this);
        // Runs LoadMainTabTask on the main thread after 2000 ms; if the ad response has not
        // arrived or has failed by then, ads_list is still null and MainActivity opens.
        new Handler().postDelayed(new LoadMainTabTask(), 2000);
        setAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Full screen for the splash; the no-ad branch of LoadMainTabTask forces it off again
        // before opening MainActivity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Resets the persisted tab selection to an empty name and index 1 on every launch.
        SPUtils.put(this, "selectedTabIndexName", "");
        SPUtils.put(this, "selectedTabIndex", 1);

        getAdvertiseData();


    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    protected void onPause() {
        // Analytics session tracking is only reported when debug logging is off; onResume follows
        // the same rule.
        if (!LogUtils.DEBUG_ENABLE) {
            MobclickAgent.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!LogUtils.DEBUG_ENABLE) {
            MobclickAgent.onResume(this);
        }
        super.onResume();
    }

    /**
     *
     * 背景渐入效果
     */
    public void setAnimation() {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        // Opacity rises from 0 to 1 over 1000 ms, half of the 2000 ms splash delay.
        anim.setDuration(1000);// 设置动画显示时间
        welcomeImgBg.setAnimation(anim);
        welcomeImgBg.startAnimation(anim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the user cannot leave the splash before it
        // forwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class LoadMainTabTask implements Runnable {
        @Override
        public void run() {
            // With a non-empty list, apd_type "2" opens the video screen and any other value, null
            // included, opens AdvertiseActivity; both receive the list as a Serializable extra, so
            // the list object must be serializable or the cast throws.
            if (ads_list != null && ads_list.size() > 0) {
                //视频广告
                if ("2".equals(apd_type)) {
                    Intent intentC = new Intent(WelcomeActivity.this, VideoStarActivity.class);
                    intentC.putExtra("ads_list", (Serializable) ads_list);
                    startActivity(intentC);
                } else {
                    //加载广告
                    Intent intentC = new Intent(WelcomeActivity.this, AdvertiseActivity.class);
                    intentC.putExtra("ads_list", (Serializable) ads_list);
                    startActivity(intentC);
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                Intent intentC = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intentC);

            }
            // Runs in every branch, removing the splash from the back stack.
            finish();
        }
    }

    /**
     * 获取广告
     */
    private void getAdvertiseData() {
        Api.getInstance(WelcomeActivity.this).getAdvertise(new Subscriber<AdvertiseBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AdvertiseBean advertiseBean) {
                // A null bean leaves both fields null, which sends LoadMainTabTask to
                // MainActivity; errors are ignored with the same effect.
                if (advertiseBean != null) {
                    ads_list = advertiseBean.getAds_list();
                    apd_type = advertiseBean.getApd_type();

                }
            }
        }, "191");//获取广告列表
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
