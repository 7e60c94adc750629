package com.tortavia.xr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.VideoView;

import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.bean.AdvertiseBean;
import com.tortavia.xr.ui.activity.AdvertiseActivity;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.activity.Welcome.VideoStarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherShowsSplashThenRoutesToTheServersAdvertisement() {
        Activity splash = launch();
        Activity next = AppDriver.startNext(splash);
        assertTrue(splash.isFinishing());
        assertEquals(AdvertiseActivity.class, next.getClass());
    }

    @Test
    public void advertisementCountsDownToMainAndATapOpensTheAdPageThenMain() {
        Intent toAd = shadowOf(launch()).getNextStartedActivity();
        AppDriver.newProcess();

        // the 3-second ad runs its countdown ring, then the main screen follows
        Activity ad = AppDriver.start(toAd);
        AppDriver.idleUntil(ad::isFinishing);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(ad).getComponent().getClassName());

        // a tap opens the ad's link; coming back continues to the main screen
        ActivityController<AdvertiseActivity> tapped = Robolectric.buildActivity(AdvertiseActivity.class, toAd).setup();
        AppDriver.tap(tapped.get().findViewById(R.id.img_advertise));
        Intent web = AppDriver.nextStarted(tapped.get());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("黔货出山好物节", web.getStringExtra("title"));
        assertEquals(AppDriver.serverBase() + "page/ad1.html", web.getStringExtra("url"));
        tapped.pause().stop().restart().start().resume();
        assertTrue(tapped.get().isFinishing());
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(tapped.get()).getComponent().getClassName());
    }

    @Test
    public void videoAdPlaysThenGoesToMainAndATapOpensItsLink() {
        AppDriver.serverBase();
        AdvertiseBean.AdsListBean video = new AdvertiseBean.AdsListBean();
        video.setApd_name("黔货出山好物节");
        video.setApd_filepath(AppDriver.serverBase() + "media/v1005.mp4");
        video.setApd_linkUrl(AppDriver.serverBase() + "page/ad1.html");
        List<AdvertiseBean.AdsListBean> ads = new ArrayList<>();
        ads.add(video);
        // what WelcomeActivity starts for apd_type "2" (the stand-in server serves only image ads)
        Intent toVideo = new Intent(RuntimeEnvironment.getApplication(), VideoStarActivity.class).putExtra("ads_list", (ArrayList) ads);

        Activity played = AppDriver.start(toVideo);
        VideoView view = (VideoView) played.findViewById(R.id.video_view);
        assertEquals(video.getApd_filepath(), shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(played.isFinishing());
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(played).getComponent().getClassName());

        ActivityController<VideoStarActivity> tapped = Robolectric.buildActivity(VideoStarActivity.class, toVideo).setup();
        tapped.get().findViewById(R.id.video_view).performClick();
        Intent web = AppDriver.nextStarted(tapped.get());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(video.getApd_linkUrl(), web.getStringExtra("url"));
        tapped.pause().stop().restart().start().resume();
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(tapped.get()).getComponent().getClassName());
    }

    /** Starts the launcher activity as the system would and lets its ad request and 2-second delay pass. */
    private static Activity launch() {
        AppDriver.serverBase();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        Activity splash = AppDriver.start(main.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name));
        AppDriver.sleep(1000);
        AppDriver.passTime(2100);
        return splash;
    }
}
