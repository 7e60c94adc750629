/*
 * Drives MainActivity under Robolectric through two bottom tabs: the TV tab, whose list is read
 * from the first child fragment of TvStationFragment, and the service tab, whose items and ad
 * pager start WebActivity. Each test starts the main screen through AppDriver, taps a tab and
 * waits with idleUntil for content that loads asynchronously. It then checks either what the
 * server stored or which Intent was started. The helpers fragment and row find the shown fragment
 * and a list row by its title.
 */
package com.tortavia.xr.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.MemberInfo;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.fragment.main.ServiceFragmentNew;
import com.tortavia.xr.ui.fragment.main.TvStationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The TV and "活动" (service) tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tvTabListsTheVideosAndOpeningOneEarnsAPoint() {
        // Only the TV test logs in; the token is used later to read the user's score back from the
        // server.
        String token = AppDriver.logInNewUser(app);
        MainActivity main = AppDriver.startMain();
        AppDriver.tap(main.findViewById(R.id.tab_ll_live));
        TvStationFragment tv = fragment(main, TvStationFragment.class);
        // The list lives in TvStationFragment's first child fragment, which appears only after the
        // tab switch, so the wait needs both that child and its inflated view before the
        // RecyclerView can be looked up.
        AppDriver.idleUntil(() -> tv.getChildFragmentManager().getFragments().size() > 0
                && tv.getChildFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView rv = (RecyclerView) tv.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content);
        // Waits until the adapter reaches seven items (7 - 3 == 4); until then the rows have not
        // all arrived.
        AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() - 3 == 4);

        row(rv, "视频：航拍黄果树瀑布").findViewById(R.id.rl_bottom).performClick();
        // Polls the user info fetched through Api with the login token until the member's score
        // reads "1", so the point for opening the video has been stored on the server.
        AppDriver.idleUntil(() -> "1".equals(AppDriver.<MemberInfo>call(s -> Api.getInstance(app).getUserInfo(s, token))
                .getMember_info().getScore()));
    }

    @Test
    public void serviceTabShowsTheAdsAndServicesAndAServiceOpensItsPage() {
        MainActivity main = AppDriver.startMain();
        AppDriver.tap(main.findViewById(R.id.tab_ll_activity));
        ServiceFragmentNew service = fragment(main, ServiceFragmentNew.class);
        // Switching to the service tab hides the main activity's homTabLayout.
        assertEquals(View.GONE, main.homTabLayout.getVisibility());
        AppDriver.idleUntil(() -> AppDriver.find(service.getView(), "违章查询") != null);
        assertTrue(AppDriver.texts(service.getView()).containsAll(java.util.Arrays.asList("便民服务", "社保查询", "政务服务", "办事指南")));

        View item = AppDriver.find(service.getView(), "违章查询");
        // Climbs from the matched text view to the enclosing view with id rl_item, which is the
        // view that receives the click.
        while (item.getId() != R.id.rl_item) {
            item = (View) item.getParent();
        }
        item.performClick();
        // nextStarted returns the Intent that the click started from main.
        Intent page = AppDriver.nextStarted(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("违章查询", page.getStringExtra("title"));
        assertEquals(AppDriver.serverBase() + "page/svc-car.html", page.getStringExtra("url"));

        ((ViewGroup) service.getView().findViewById(R.id.viewPager)).getChildAt(0).performClick();
        // The click goes to the ad pager's first child, which must start a page whose url is
        // svc-ad1.html under the server base.
        assertEquals(AppDriver.serverBase() + "page/svc-ad1.html", AppDriver.nextStarted(main).getStringExtra("url"));
    }

    /**
     * Searches only the top-level fragments of the support manager, not child fragments, and
     * returns the first instance of cls; if none matches, the test fails with an AssertionError.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Scans positions from 2 up to but not including the last, scrolling each into place and
     * letting 50 ms pass so a view holder can be bound. A position without a holder yields null
     * and is skipped. A matching title returns the row's itemView; otherwise the test fails.
     */
    private static View row(RecyclerView rv, String title) {
        for (int p = 2; p < rv.getAdapter().getItemCount() - 1; p++) {
            rv.scrollToPosition(p);
            AppDriver.passTime(50);
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(p);
            if (row != null && AppDriver.find(row.itemView, title) != null) {
                return row.itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

}
