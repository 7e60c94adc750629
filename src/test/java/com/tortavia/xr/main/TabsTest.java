package com.tortavia.xr.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.LoginInfo;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.activity.mine.MyCommentActivity;
import com.tortavia.xr.ui.activity.news.LiveDetailActivity;
import com.tortavia.xr.ui.activity.news.SmallVideoActivity;
import com.tortavia.xr.ui.fragment.main.ServiceFragmentNew;
import com.tortavia.xr.ui.fragment.main.TvStationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import rx.Subscriber;

/** The TV, "活动" (service) and mine tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity startMain() {
        AppDriver.serverBase();
        MainActivity.homeFragment = null;
        SPUtils.put(app, "HASH_AGREED_APP_AGREEMENT_PRIVACY_INFO_FLAG", "TRUE");
        return (MainActivity) AppDriver.start(new Intent(app, MainActivity.class));
    }

    /** Logs a new number in through the app's Api (SMS-code login) and stores the token as the login screen does. */
    private String logInNewUser() {
        AppDriver.serverBase();
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        String[] token = new String[1];
        Api.getInstance(app).quicklogin(new Subscriber<LoginInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(LoginInfo info) {
                token[0] = info.getToken();
            }
        }, phone);
        AppDriver.idleUntil(() -> token[0] != null);
        SPUtils.put(app, "token", token[0]);
        return phone;
    }

    @Test
    public void tvTabListsTheVideosAVideoOpensTheSmallVideoScreenAndWatchingEarnsAPoint() {
        String phone = logInNewUser();
        MainActivity main = startMain();
        click(main, R.id.tab_ll_live);
        TvStationFragment tv = fragment(main, TvStationFragment.class);
        AppDriver.idleUntil(() -> tv.getChildFragmentManager().getFragments().size() > 0
                && tv.getChildFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView rv = (RecyclerView) tv.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content);
        AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() - 3 == 4);

        View row = row(rv, "视频：航拍黄果树瀑布");
        ((JCVideoPlayerStandard) row.findViewById(R.id.videoplayer)).startButton.performClick();
        assertEquals(SmallVideoActivity.class.getName(), next(main).getComponent().getClassName());

        row.findViewById(R.id.rl_bottom).performClick();
        Intent live = next(main);
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1005", live.getStringExtra("id"));
        AppDriver.sleep(300); // the view report is answered in the background; nothing on screen waits for it

        // the mine tab reads the user's points from the server
        click(main, R.id.tab_ll_me);
        TextView name = (TextView) main.findViewById(R.id.commonTitle_tv_tittle);
        AppDriver.idleUntil(() -> name.getText().toString().equals("用户" + phone.substring(7)));
        assertEquals("1", SPUtils.get(main, "integral", ""));
    }

    @Test
    public void serviceTabShowsTheAdsAndServicesAndAServiceOpensItsPage() {
        MainActivity main = startMain();
        click(main, R.id.tab_ll_activity);
        ServiceFragmentNew service = fragment(main, ServiceFragmentNew.class);
        assertEquals(View.GONE, main.homTabLayout.getVisibility());
        AppDriver.idleUntil(() -> find(service.getView(), "违章查询") != null);
        assertTrue(AppDriver.texts(service.getView()).containsAll(java.util.Arrays.asList("便民服务", "社保查询", "政务服务", "办事指南")));

        View item = find(service.getView(), "违章查询");
        while (item.getId() != R.id.rl_item) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent page = next(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("违章查询", page.getStringExtra("title"));
        assertEquals(AppDriver.serverBase() + "page/svc-car.html", page.getStringExtra("url"));

        ((ViewGroup) service.getView().findViewById(R.id.viewPager)).getChildAt(0).performClick();
        assertEquals(AppDriver.serverBase() + "page/svc-ad1.html", next(main).getStringExtra("url"));
    }

    @Test
    public void mineTabAsksALoggedOutUserToLogInAndShowsALoggedInUsersName() {
        MainActivity out = startMain();
        click(out, R.id.tab_ll_me);
        TextView name = (TextView) out.findViewById(R.id.commonTitle_tv_tittle);
        assertEquals("点击登录", name.getText().toString());
        click(out, R.id.ll_comment);
        assertEquals(LoginActivity.class.getName(), next(out).getComponent().getClassName());
        out.finish();

        String phone = logInNewUser();
        MainActivity in = startMain();
        click(in, R.id.tab_ll_me);
        TextView inName = (TextView) in.findViewById(R.id.commonTitle_tv_tittle);
        AppDriver.idleUntil(() -> inName.getText().toString().equals("用户" + phone.substring(7)));
        click(in, R.id.ll_comment);
        assertEquals(MyCommentActivity.class.getName(), next(in).getComponent().getClassName());
    }

    /** Clicks a ButterKnife-bound view and lets the main looper run (its listener ignores clicks until then). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.passTime(10);
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The next screen the app started (permission requests have no component: skipped). */
    private static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    private static View row(RecyclerView rv, String title) {
        for (int p = 2; p < rv.getAdapter().getItemCount() - 1; p++) {
            rv.scrollToPosition(p);
            AppDriver.passTime(50);
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(p);
            if (row != null && find(row.itemView, title) != null) {
                return row.itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
