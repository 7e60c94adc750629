/*
 * Shows up to four startup ads taken from the "ads_list" extra, each for its apd_time seconds,
 * while a circular progress view fills. One shared Timer runs a repeating 100 ms progress tick
 * plus chained one-shot tasks that move to the next ad after the current ad's duration. The fields
 * postion, time and progress hold the current ad's state, and showAd resets them. Tapping the skip
 * area advances early or, on the last ad, goes to MainActivity. Tapping the image opens
 * WebActivity with the ad's link, and returning from it goes to MainActivity; every exit cancels
 * and nulls the timer first.
 */
package com.tortavia.xr.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortavia.xr.R;
import com.tortavia.xr.bean.AdvUrlBean;
import com.tortavia.xr.bean.AdvertiseBean;
import com.tortavia.xr.widget.PercentCircleView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 启动广告页
 */

public class AdvertiseActivity extends BaseActivity{

    @Bind(R.id.PercentCircleView)
    PercentCircleView PercentCircleView;

    /**
     * Percentage shown by the circle. It reaches 100 after the current ad's duration.
     */
    private float progress;

    @Bind(R.id.layout_inter)
    RelativeLayout layoutInter;
    @Bind(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @Bind(R.id.activity_advertise)
    RelativeLayout activityAdvertise;
    @Bind(R.id.img_advertise)
    ImageView img_advertise;
    /**
     * Set when the image tap opens WebActivity, so that onResume after the return leaves for
     * MainActivity.
     */
    private boolean back;

    private ArrayList<AdvUrlBean> urlList;
    /**
     * Duration in seconds of the ad now shown. It is the divisor of each progress step.
     */
    private float time;
    private List<AdvertiseBean.AdsListBean> ads_list;
    /**
     * Index into urlList of the ad now shown, from 0 to 3.
     */
    private int postion;

    //当前广告的进度任务
    private TimerTask adTask;

    /**
     * Shared by every task. After each cancel it is set to null, which is why every later schedule
     * call first checks for null.
     */
    Timer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertise;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        //设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        urlList = new ArrayList<>();
        timer = new Timer();
        ads_list = (List<AdvertiseBean.AdsListBean>) getIntent().getSerializableExtra("ads_list");


        // With a missing or empty extra, nothing is scheduled. A tap on the skip area then goes to
        // main, because postion 0 is at least size-1 = -1.
        if (ads_list != null && ads_list.size() > 0) {
            // Only the first four ads can be chained, so later entries are not loaded.
            for (int i = 0; i < ads_list.size() && i < 4; i++) {
                // A non-numeric apd_time makes parseInt throw NumberFormatException.
                int  time = Integer.parseInt(ads_list.get(i).getApd_time());
                AdvUrlBean bean = new AdvUrlBean();
                String  img_path = ads_list.get(i).getApd_filepath();
                String linkUrl=  ads_list.get(i).getApd_linkUrl();
                String name = ads_list.get(i).getApd_name();
                // The link URL is stored as the file URL that the image tap later opens.
                bean.setFileUrl(linkUrl);
                bean.setImgUrl(img_path);
                bean.setApdTime(time);
                bean.setTitle(name);
                urlList.add(bean);
            }
        }
        if (urlList != null && urlList.size() > 0) {
            dealAdvImg();
        }

    }


    private void dealAdvImg() {

        if(urlList.size() > 0) {
            time = urlList.get(0).getApdTime();
        }

        // Each 100 ms tick adds 100/time/10. For a 5-second ad that is 2 per tick, which reaches
        // 100 after about 50 ticks, or 5 s.
        progress += (float)100/time/10;
        if (PercentCircleView != null) {
            PercentCircleView.setmProgress(progress);
        }

        postion = 0;

        // A TimerTask can be scheduled only once, so each task in this class is queued once and
        // showAd builds a fresh one.
        timer.schedule(task, 100, 100);  //100毫秒后开始，每100毫秒执行一次

        if (img_advertise != null) {
            ImageLoaderUtils.displayRound(AdvertiseActivity.this, img_advertise, urlList.get(0).getImgUrl());

        }

        // A second ad means task2 switches to it after the first ad's seconds. With a single ad,
        // the tick below ends the activity instead.
        if(urlList.size() > 1) {
            if (timer != null) {
                timer.schedule(task2,urlList.get(0).getApdTime() * 1000);
            }
        }


    }

    /**
     * Runs on the Timer thread, so the progress update is posted to the UI thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    progress += (float)100/time/10;
                    if (PercentCircleView != null) {
                        PercentCircleView.setmProgress(progress);
                        // Exits only when there is one ad. With more ads, showAd cancels this tick
                        // before the circle fills.
                        if (progress >= 100 && urlList.size() == 1) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            goToMain();

                        }
                    }
                }
            });
        }
    };
    /**
     * Clears fullscreen before opening MainActivity. finish removes this screen so Back cannot
     * return to the ads.
     */
    private void goToMain(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        Intent intent = new Intent(AdvertiseActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the second ad and chains task3 only when a third ad exists.
     */
    TimerTask task2 = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    showAd(1);
                    if (urlList.size() == 3 || urlList.size() == 4) {
                        if (timer != null) {
                            timer.schedule(task3, urlList.get(1).getApdTime() * 1000);
                        }
                    }
                }
            });
        }
    };
    /**
     * Shows the third ad and chains task4 only when a fourth ad exists.
     */
    TimerTask task3 = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    showAd(2);
                    if (urlList.size() == 4) {
                        if (timer != null) {
                            timer.schedule(task4, urlList.get(2).getApdTime() * 1000);
                        }
                    }
                }
            });
        }
    };
    /**
     * Shows the last possible ad. Its own tick in showAd handles the exit.
     */
    TimerTask task4 = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    showAd(3);
                }
            });
        }
    };


    @OnClick({R.id.layout_inter,R.id.img_advertise})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.layout_inter:
                // On the last ad the skip leaves. For example, with 2 ads and postion 1, 1 >= 1
                // exits.
                if (postion >= urlList.size() -1) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    goToMain();
                } else {
                    // Cancels the pending one-shot for the next ad before showing that ad
                    // directly, so the ad is not shown a second time when the one-shot fires.
                    if (postion == 0) {

                        if (task2 != null) {
                            task2.cancel();
                        }
                        showAd(1);
                        if (urlList.size() == 3 || urlList.size() == 4) {
                            if (timer != null) {
                                timer.schedule(task3, urlList.get(1).getApdTime() * 1000);
                            }
                        }
                    } else if (postion == 1) {
                        if (task3 != null) {
                            task3.cancel();
                        }

                        showAd(2);
                        if (urlList.size() == 4) {
                            if (timer != null) {
                                timer.schedule(task4, urlList.get(2).getApdTime() * 1000);
                            }
                        }
                    } else if (postion == 2) {
                        if (task4 != null) {
                            task4.cancel();
                        }

                        showAd(3);
                    }


                }
                break;
            // Opens the current ad's link. If that link is empty, the tap is ignored and the ads
            // keep running.
            case R.id.img_advertise:
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                Intent intent = new Intent(AdvertiseActivity.this, WebActivity.class);
                String title = null;
                String fileUrl = null;
                if (urlList != null && urlList.size() > 0) {
                    if (postion == 0) {
                        title = urlList.get(0).getTitle();
                        fileUrl = urlList.get(0).getFileUrl();
                    } else if (postion == 1) {
                        title = urlList.get(1).getTitle();
                        fileUrl = urlList.get(1).getFileUrl();
                    } else if (postion == 2) {
                        title = urlList.get(2).getTitle();
                        fileUrl = urlList.get(2).getFileUrl();
                    } else if (postion == 3) {
                        title = urlList.get(3).getTitle();
                        fileUrl = urlList.get(3).getFileUrl();
                    }

                }
                if (TextUtils.isEmpty(fileUrl)) {
                    return;
                }
                intent.putExtra("title", title);
                intent.putExtra("url", fileUrl);
                // The link is passed both as "url" and as "image".
                intent.putExtra("image", fileUrl);
                back = true;
                // Stops the ads so they neither advance nor exit while the web page is open.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
               startActivity(intent);


                break;
        }

    }

    /**
     * Moves to ad pos. It cancels both the first-ad tick and any earlier per-ad tick, then
     * restarts progress at one step and starts a new repeating tick for this ad.
     */
    private void showAd(int pos) {
        postion = pos;
        if (task != null) {
            task.cancel();
        }
        if (adTask != null) {
            adTask.cancel();
        }
        time = urlList.get(pos).getApdTime();
        progress = 0;
        progress += (float)100/time/10;
        adTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {

                        progress += (float)100/time/10;

                        if (PercentCircleView != null) {
                            PercentCircleView.setmProgress(progress);
                            // Exits only on the last ad. For example, with 3 ads this happens when
                            // pos is 2 and progress reaches 100.
                            if (progress >= 100 && pos == urlList.size() - 1) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                goToMain();

                            }
                        }

                    }
                });
            }
        };
        timer.schedule(adTask, 100, 100);  //100毫秒后开始，每100毫秒执行一次
        if (img_advertise != null) {
            ImageLoaderUtils.displayRound(AdvertiseActivity.this, img_advertise, urlList.get(pos).getImgUrl());

        }

    }


    /**
     * False means the ad screen cannot be closed by sliding.
     */
    @Override
    public boolean supportSlideBack() {
        //在启动广告判断是否能滑动关闭，true表示能滑动，false反之
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is false on the first resume and becomes true only after the image tap has
        // started WebActivity.
        if (back) {
            goToMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick touches the views after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its custom fonts apply to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
