/*
 * Drives the politicians fragment from its post tabs to a person's profile screen and then to that
 * person's timeline. The fragment is hosted in a bare FragmentActivity by Screens. Each later
 * screen is started from the intent the previous one asked for, through Screens.startNext, so
 * every activity is destroyed after the test. Every assertion first waits for data to arrive
 * before reading the views.
 */
package com.tortavia.xr.more;

import static org.junit.Assert.assertEquals;
import static com.tortavia.xr.AppDriver.text;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.ui.activity.news.PoliticianInfoActivity;
import com.tortavia.xr.ui.activity.news.PoliticiansDeatilActivity;
import com.tortavia.xr.ui.fragment.PoliticiansFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Politicians: the posts as tabs, a person's profile with related news, and the timeline. */
@RunWith(RobolectricTestRunner.class)
public class PoliticiansTest {

    /**
     * Tracks the host and every screen started from it for destruction in closeScreens.
     */
    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.destroyAll();
    }

    @Test
    public void postTabProfileWithNewsAndTimeline() {
        AppDriver.serverBase();
        FragmentActivity host = screens.host(new PoliticiansFragment());
        LinearLayout tabs = host.findViewById(R.id.ll_tittle);
        // Waiting for the first person's name ensures the tabs are built from the loaded posts
        // before they are counted.
        AppDriver.idleUntil(() -> "陈明".equals(text(host, R.id.tv_name)));
        // Two posts give two tab views, and tab 0 carries the first post's title.
        assertEquals(2, tabs.getChildCount());
        assertEquals("省委常委", ((TextView) tabs.getChildAt(0)).getText().toString());

        // the second post's tab shows its person, whose place names go one per line
        tabs.getChildAt(1).performClick();
        AppDriver.idleUntil(() -> "刘芳".equals(text(host, R.id.tv_name)));
        // Multiple places are joined with a newline in the tab view. The profile screen shows the
        // same places joined with "、" instead.
        assertEquals("贵州安顺\n贵阳", text(host, R.id.tv_job));

        host.findViewById(R.id.rl_head).performClick();
        // The head row click only requests a start, so startNext launches the activity that was
        // asked for.
        Activity detail = screens.startNext(host);
        assertTrue(detail instanceof PoliticiansDeatilActivity);
        // The profile screen's title bar carries the person's name from the tab that was clicked.
        assertEquals("刘芳", text(detail, R.id.commonTitle_tv_tittle));
        View page = detail.getWindow().getDecorView();
        // The related news title appears last, so waiting for it means the rest of the profile
        // text has rendered too.
        AppDriver.idleUntil(() -> AppDriver.texts(page).contains("全省春耕生产有序推进"));
        List<String> shown = AppDriver.texts(page);
        assertTrue(shown.contains("刘芳，女，布依族，贵州安顺人。"));
        assertTrue(shown.contains("贵州安顺、贵阳"));

        // The bottom bar of the profile screen leads to the timeline screen.
        detail.findViewById(R.id.ll_bottom).performClick();
        Activity timeline = screens.startNext(detail);
        assertTrue(timeline instanceof PoliticianInfoActivity);
        // A timeline entry and its year label are each shown as separate texts.
        AppDriver.idleUntil(() -> AppDriver.texts(timeline.getWindow().getDecorView()).contains("任副省长"));
        assertTrue(AppDriver.texts(timeline.getWindow().getDecorView()).contains("2005年"));
    }
}
