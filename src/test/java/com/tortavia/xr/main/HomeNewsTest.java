/*
 * Drives the real main screen under Robolectric and checks the home tab against the server behind
 * AppDriver: the channel tabs and the buttons above them, the first channel's news list with its
 * banner, marquee, headline rows, paging and pull-to-refresh, and the tip shown when the app
 * starts offline with an empty HTTP cache. Each test starts MainActivity afresh through AppDriver,
 * then waits on view state with idleUntil rather than fixed delays. The static helpers at the
 * bottom find the channel page through MainActivity's static homeFragment, reach list rows by
 * scrolling them into place, and drive the list with synthetic touch drags.
 */
package com.tortavia.xr.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.activity.news.ChannelActivity;
import com.tortavia.xr.ui.activity.news.LiveDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsPhotoDetailActivity;
import com.tortavia.xr.ui.activity.news.SearchActivity;
import com.tortavia.xr.ui.activity.news.SpecialActivity;
import com.tortavia.xr.ui.activity.news.TyAudioContentActivity;
import com.tortavia.xr.widget.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/** The home tab: channels, its buttons, the channel news list (NewsFragment) and the offline error tip. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

    /**
     * Used only by the offline test, to reach the Api client's cache and the connectivity service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static XTabLayout channelTabs(MainActivity main) {
        return (XTabLayout) main.findViewById(R.id.tabs);
    }

    @Test
    public void homeTabShowsTheRecommendedChannelAndItsButtonsOpenTheirScreens() {
        MainActivity main = AppDriver.startMain();
        // Waits until the channel request has answered and exactly one tab exists; asserting at
        // once would read an empty tab bar.
        AppDriver.idleUntil(() -> channelTabs(main).getTabCount() == 1);
        assertEquals("推荐", channelTabs(main).getTabAt(0).getText().toString());

        // Each button is checked through the intent it started, which clickAndGetStarted takes off
        // the activity's queue, so the three checks cannot see one another's starts.
        assertEquals(ChannelActivity.class.getName(), clickAndGetStarted(main, R.id.iv_add).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(), clickAndGetStarted(main, R.id.iv_search).getComponent().getClassName());
        Intent weather = clickAndGetStarted(main, R.id.ll_weather);
        assertEquals(WebActivity.class.getName(), weather.getComponent().getClassName());
        assertTrue(weather.getStringExtra("url").contains("hqqx.tianqi.cn"));
    }

    @Test
    public void newsListShowsBannerMarqueeHeadlinesAndRowsThatOpenTheirScreens() {
        MainActivity main = AppDriver.startMain();
        View news = newsView(main);
        RecyclerView rv = (RecyclerView) news.findViewById(R.id.rv_content);
        // More than three items means at least one real row has arrived beside the adapter's three
        // non-row positions.
        AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() > 3);

        // banner (hdp), marquee (scroll) and the two headlines (the first two of the list)
        assertEquals("贵阳大数据博览会今日开幕", ((TextView) news.findViewById(R.id.tv_content)).getText().toString());
        ViewPager banner = (ViewPager) news.findViewById(R.id.viewPager);
        // The banner adapter holds two slides, and its first page is tapped to check the article
        // id it passes on.
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertStarted(main, NewsDetailActivity.class, "id", "1001");
        MarqueeView marquee = (MarqueeView) news.findViewById(R.id.marqueeView);
        // Child 1 of the marquee is tapped, not child 0, and must carry the marquee text whose tap
        // opens article 1011.
        assertEquals("大数据赋能 贵州企业加速上云", ((TextView) marquee.getChildAt(1)).getText().toString());
        marquee.getChildAt(1).performClick();
        assertStarted(main, NewsDetailActivity.class, "id", "1011");
        assertEquals("高铁新线通车 黔东南进入一小时交通圈", ((TextView) news.findViewById(R.id.tv_tittle2)).getText().toString());
        news.findViewById(R.id.rl_item2).performClick();
        assertStarted(main, NewsDetailActivity.class, "id", "1002");

        // the headlines are not repeated as rows; each row type opens its screen
        assertEquals(6, rv.getAdapter().getItemCount() - 3);
        assertTrue(rowTitles(rv).indexOf("贵阳大数据博览会今日开幕") < 0);
        clickRow(rv, "图集：夏日梵净山云海", R.id.rl_item);
        assertStarted(main, NewsPhotoDetailActivity.class, "id", "1003");
        clickRow(rv, "乡村旅游持续升温 多地民宿一房难求", R.id.rl_item);
        assertStarted(main, NewsDetailActivity.class, "id", "1004");
        clickRow(rv, "视频：航拍黄果树瀑布", R.id.rl_bottom);
        assertStarted(main, LiveDetailActivity.class, "id", "1005");
        clickRow(rv, "音频：早安贵州 第一期", R.id.ll_item);
        assertStarted(main, TyAudioContentActivity.class, "id", "1006");
        clickRow(rv, "直播：端午龙舟赛", R.id.ll_item);
        assertStarted(main, LiveDetailActivity.class, "id", "1007");
        clickRow(rv, "专题：聚焦乡村振兴", R.id.rl_item);
        assertStarted(main, SpecialActivity.class, "id", "501");

        // scrolling to the end loads page 2, then the empty page 3 marks the end
        LoadMoreFooterView footer = (LoadMoreFooterView) ((com.aspsine.irecyclerview.IRecyclerView) rv).getLoadMoreFooterView();
        scrollToEnd(rv);
        // Page 2 adds eight rows to the first six, so the wait ends at 6 + 8 = 14.
        AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() - 3 == 14);
        clickRow(rv, "黔货出山 好物节开启", R.id.rl_item);
        // This row opens a web page instead of a detail screen, so the started activity is built
        // to check its title bar and the URL its WebView loaded.
        Activity web = AppDriver.startNext(main);
        assertEquals(WebActivity.class, web.getClass());
        assertEquals("黔货出山 好物节开启", AppDriver.text(web, R.id.commonTitle_tv_tittle));
        assertEquals(AppDriver.serverBase() + "page/ad1.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // A second scroll asks for page 3; that page comes back empty, so the footer switches to
        // its end state and the count stays at 14.
        scrollToEnd(rv);
        AppDriver.idleUntil(() -> footer.getStatus() == LoadMoreFooterView.Status.THE_END);
        assertTrue(AppDriver.texts(footer).contains("没有更多了"));
        assertEquals(14, rv.getAdapter().getItemCount() - 3);

        // pulling down from the top refreshes: page 1 again, the end mark cleared
        rv.scrollToPosition(0);
        // Lets the scroll settle so the drag starts with the list at its top, where a downward
        // drag refreshes instead of scrolling.
        AppDriver.passTime(100);
        drag(rv, 10, 200);
        AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() - 3 == 6);
        // The refresh resets paging, so the end mark from page 3 is cleared along with the extra
        // rows.
        assertEquals(LoadMoreFooterView.Status.GONE, footer.getStatus());
    }

    @Test
    public void offlineWithNothingCachedShowsTheErrorTipAndReloadFetchesTheChannels() {
        // Called before the Api client is touched, matching how the other tests obtain the server
        // base before using the app.
        AppDriver.serverBase();
        // a fresh install: nothing in the app's HTTP cache, which the app reads when offline
        try {
            ((OkHttpClient) Api.getInstance(app).retrofit.callFactory()).cache().evictAll();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back later; setting null leaves the app
        // with no active network.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = AppDriver.startMain();
        TextView tip = (TextView) main.findViewById(R.id.fl_body).findViewById(R.id.common_tip_text);
        AppDriver.idleUntil(() -> "加载失败，请点击屏幕重新加载".equals(tip.getText().toString()));
        // With no network and nothing cached, the channel request fails, so no tab is made.
        assertEquals(0, channelTabs(main).getTabCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Restores the network before the tap, so the reload can reach the server.
        main.findViewById(R.id.loadedTip).performClick();
        AppDriver.idleUntil(() -> channelTabs(main).getTabCount() == 1);
        // the home tab's own tip lies beside its pager; the pages' tips, found first, show their own loading
        assertEquals(View.GONE, ((ViewGroup) main.findViewById(R.id.view_pager).getParent()).getChildAt(1).getVisibility());
    }

    /** Taps a view of the main screen and returns the screen it started. */
    private static Intent clickAndGetStarted(Activity main, int id) {
        AppDriver.tap(main.findViewById(id));
        return AppDriver.nextStarted(main);
    }

    /**
     * Takes the next started intent off the activity's queue and checks its class and one string
     * extra; the intent is returned for further checks.
     */
    private static Intent assertStarted(Activity from, Class<?> cls, String key, String value) {
        Intent next = AppDriver.nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
        return next;
    }

    /** The home tab's first (only) channel page, once the channels are loaded. */
    private static View newsView(MainActivity main) {
        // Both conditions are needed: the page fragment can be added before its view is created,
        // and getView returns null until then.
        AppDriver.idleUntil(() -> MainActivity.homeFragment.getChildFragmentManager().getFragments().size() > 0
                && MainActivity.homeFragment.getChildFragmentManager().getFragments().get(0).getView() != null);
        Fragment page = MainActivity.homeFragment.getChildFragmentManager().getFragments().get(0);
        return page.getView();
    }

    /**
     * Positions 0 and 1 and the last are skipped, the three non-row positions that the count
     * checks subtract. Each row is scrolled into view first, because
     * findViewHolderForAdapterPosition returns null for a row that is not laid out. A row is
     * matched when any text in it equals the title, and the view with clickId inside it is tapped.
     * Throws if no row matches.
     */
    private static void clickRow(RecyclerView rv, String title, int clickId) {
        for (int p = 2; p < rv.getAdapter().getItemCount() - 1; p++) {
            rv.scrollToPosition(p);
            AppDriver.passTime(50);
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(p);
            if (row != null && allTexts(row.itemView).contains(title)) {
                row.itemView.findViewById(clickId).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Gathers every text of every row over the same range as clickRow, so a headline found
     * anywhere in a row counts as repeated.
     */
    private static List<String> rowTitles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int p = 2; p < rv.getAdapter().getItemCount() - 1; p++) {
            rv.scrollToPosition(p);
            AppDriver.passTime(50);
            out.addAll(allTexts(rv.findViewHolderForAdapterPosition(p).itemView));
        }
        return out;
    }

    /** Texts of a row, shown or not (a video row keeps its title in the player). */
    private static List<String> allTexts(View view) {
        // Walks the tree depth first and includes hidden views, so a title kept in a video
        // player's view still counts.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** A slow finger drag on the list from fromY to toY (dp from its top). */
    private static void drag(View list, float fromY, float toY) {
        // The drag is given in dp and scaled to pixels; e.g. with density 1.5, drag(rv, 10, 200)
        // goes down at 15 px, its fifth move lands at (10 + 190 × 5 / 10) × 1.5 = 157.5 px, and it
        // lifts at 300 px.
        float density = list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY * density, 0));
        // Ten moves spaced 100 ms apart keep the gesture slow, so the list reads it as a drag
        // rather than a fling; the up event at 1100 ms follows the last move.
        for (int i = 1; i <= 10; i++) {
            float y = (fromY + (toY - fromY) * i / 10) * density;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, toY * density, 0));
        AppDriver.passTime(100);
    }

    private static void scrollToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppDriver.passTime(50);
        // The finger moves up from 100 dp to 20 dp, which pulls past the last row and sets off the
        // load-more footer.
        drag(rv, 100, 20);
    }
}
