/*
 * Checks the points log after a signed-in user earns a point by opening a video, and that the log
 * shows none of that user's entries once signed out. The test logs in a fresh user and makes the
 * same video request the news list makes. It then hosts IntegralFragment three times through
 * Screens: once with type "inc", once with "dec", and once with "inc" after the token is blanked.
 * Screens keeps every hosted activity so the @After method can tear them down.
 */
package com.tortavia.xr.more;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.ui.fragment.IntegralFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Points log (IntegralFragment, which no screen of the app hosts): earned points after watching a video. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    /**
     * Holds each activity hosted in this test so closeScreens can destroy them all in reverse
     * order.
     */
    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.destroyAll();
    }

    @Test
    public void earnedListShowsTheVideoPointAndSpentListIsEmpty() {
        // The returned token is passed to the video request so the point is credited to this user.
        String token = AppDriver.logInNewUser(RuntimeEnvironment.getApplication());
        // what the news list does when a signed-in user opens a video
        AppDriver.<Object>call(s -> Api.getInstance(RuntimeEnvironment.getApplication()).getVideoParameters(s, token, "1005", "video"));

        // "inc" selects the earned list. The same fragment with "dec" further down shows spent
        // entries.
        FragmentActivity earned = screens.host(log("inc"));
        AppDriver.idleUntil(() -> AppDriver.texts(earned.getWindow().getDecorView()).contains("观看视频：视频：航拍黄果树瀑布"));
        // The video entry's amount is checked only after its title has rendered, so the row is
        // known to be present.
        assertTrue(AppDriver.texts(earned.getWindow().getDecorView()).contains("+1"));

        FragmentActivity spent = screens.host(log("dec"));
        AppDriver.idleUntil(() -> AppDriver.texts(spent.getWindow().getDecorView()).contains("还没有数据哦~"));

        // signed out: nothing of the user's is shown
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "");
        // A new fragment is needed because the already hosted one would not reload after the token
        // was blanked.
        FragmentActivity guest = screens.host(log("inc"));
        AppDriver.idleUntil(() -> AppDriver.texts(guest.getWindow().getDecorView()).contains("还没有数据哦~"));
        List<String> shown = AppDriver.texts(guest.getWindow().getDecorView());
        // Checking for the absence of "+1" only means something after the empty message has
        // appeared, which is why the wait comes first.
        assertTrue(!shown.contains("+1"));
    }

    /**
     * Builds a points log fragment whose "type" argument is stored as a Serializable. Callers use
     * it for "inc" or "dec".
     */
    private static IntegralFragment log(String type) {
        IntegralFragment fragment = new IntegralFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
