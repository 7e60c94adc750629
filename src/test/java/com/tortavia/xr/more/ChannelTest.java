/*
 * Tests channel management on ChannelActivity, opened from the home tab's add button, under
 * Robolectric. Each test opens MainActivity through Screens, taps the add button and waits until
 * the more-channels list has rows, and Screens destroys the activities afterwards. The my-channels
 * order is read from the grid's view holders and compared with the CHANNEL_MINE list in SPUtils,
 * while MainActivity.homeFragment being replaced or kept shows whether home was rebuilt. With a
 * valid token the rebuild follows the server's save reply, with no token it happens at once, and
 * an expired token leaves home as it was.
 */
package com.tortavia.xr.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.bean.NewsChannelInfo;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.news.ChannelActivity;
import com.tortavia.xr.ui.fragment.main.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Channel management from the home tab's add button: add, drag to sort, remove, saved and the home tabs rebuilt. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private final Screens screens = new Screens();
    private MainActivity main;
    /**
     * Set by openChannels and replaced when the guest test reopens the screen.
     */
    private ChannelActivity channels;

    @After
    public void closeScreens() {
        screens.destroyAll();
    }

    @Test
    public void signedInUserAddsAndSortsChannelsAndTheServerSaveRebuildsHome() {
        // Logged in before the screen opens, so each change is saved to the server.
        AppDriver.logInNewUser(RuntimeEnvironment.getApplication());
        openChannels();
        assertEquals(names("推荐", "原创"), mine());
        assertTrue(AppDriver.texts(channels.findViewById(R.id.news_channel_more_rv)).contains("市州"));

        // tapping a channel under "more" moves it to mine; the server's answer to the save rebuilds home
        HomeFragment home = MainActivity.homeFragment;
        tapMore(0);
        assertEquals(names("推荐", "原创", "市州"), mine());
        assertFalse(AppDriver.texts(channels.findViewById(R.id.news_channel_more_rv)).contains("市州"));
        // Home was captured before the tap; the static homeFragment changing is how the rebuild
        // after the server's reply is seen.
        AppDriver.idleUntil(() -> MainActivity.homeFragment != home);
        assertEquals(names("推荐", "原创", "市州"), cached());

        // a long press and drag puts 市州 first; dropping it saves the new order
        HomeFragment home2 = MainActivity.homeFragment;
        // Moves the cell at position 2 (市州) onto position 0.
        drag(channels.findViewById(R.id.news_channel_mine_rv), 2, 0);
        assertEquals(names("市州", "推荐", "原创"), mine());
        AppDriver.idleUntil(() -> MainActivity.homeFragment != home2);
        assertEquals(names("市州", "推荐", "原创"), cached());

        // after the drag, the edit grid shows the new order and a tap removes the channel it shows
        channels.findViewById(R.id.edit_button_channel).performClick();
        RecyclerView edit = channels.findViewById(R.id.news_channel_mine_rv_edit);
        // Waits until the edit grid has all three cells before a row is looked up by text.
        AppDriver.idleUntil(() -> edit.getChildCount() == 3);
        // Removal updates both the grid and the cached list.
        AppDriver.row(edit, "原创").performClick();
        assertEquals(names("市州", "推荐"), mine());
        assertEquals(names("市州", "推荐"), cached());
    }

    @Test
    public void guestChangesRebuildHomeAtOnceExpiredLoginKeepsHomeAndEditingPutsChannelsBack() {
        openChannels();
        HomeFragment home = MainActivity.homeFragment;
        tapMore(0);
        assertNotSame(home, MainActivity.homeFragment); // no token: no server call, home rebuilt at once

        // in edit mode a tap removes the channel; it goes back under "more"
        channels.findViewById(R.id.edit_button_channel).performClick();
        RecyclerView edit = channels.findViewById(R.id.news_channel_mine_rv_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        AppDriver.idleUntil(() -> edit.getChildCount() == 3);
        // Set after the screen has opened, so only the removal's save carries the expired token.
        SPUtils.put(channels, "token", "expired-token");
        HomeFragment home2 = MainActivity.homeFragment;
        // Position 2 is 市州, added by the earlier tap.
        edit.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(names("推荐", "原创"), mine());
        AppDriver.idleUntil(() -> AppDriver.texts(channels.findViewById(R.id.news_channel_more_rv)).contains("市州"));
        // The cache follows the removal even though the server then refuses the save.
        assertEquals(names("推荐", "原创"), cached());
        // Real time for the server's reply, then idling, before checking that home was kept.
        AppDriver.sleep(500);
        AppDriver.idleUntil(() -> true);
        assertSame(home2, MainActivity.homeFragment); // the server refused the save: home keeps its tabs

        // reopening reads both lists from the cache
        channels.finish();
        // Started fresh, so both lists come from what was cached.
        channels = screens.start(new android.content.Intent(main, ChannelActivity.class));
        assertEquals(names("推荐", "原创"), mine());
    }

    private void openChannels() {
        main = screens.openMain();
        main.findViewById(R.id.iv_add).performClick();
        channels = screens.startNext(main);
        // Tests act only once the more list has rows.
        AppDriver.idleUntil(() -> ((RecyclerView) channels.findViewById(R.id.news_channel_more_rv)).getChildCount() > 0);
    }

    private void tapMore(int position) {
        RecyclerView more = channels.findViewById(R.id.news_channel_more_rv);
        // The more list's first row holds a GridView of channels; position counts cells in that
        // grid, so 0 is its first channel.
        GridView grid = more.getChildAt(0).findViewById(R.id.gv_content);
        AppDriver.idleUntil(() -> grid.getChildCount() > position);
        // The item id passed is the position itself.
        grid.performItemClick(grid.getChildAt(position), position, position);
        AppDriver.idleUntil(() -> true);
    }

    /** The names my-channels grid shows, in position order. */
    private List<String> mine() {
        RecyclerView rv = channels.findViewById(R.id.news_channel_mine_rv);
        // Idles first so pending adapter changes are laid out; findViewHolderForAdapterPosition
        // gives null for cells not laid out, so every cell must be on screen.
        AppDriver.idleUntil(() -> true);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.news_channel_tv)).getText().toString());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private List<String> cached() {
        List<String> out = new ArrayList<>();
        // Reads the list stored under CHANNEL_MINE and keeps its names in stored order.
        for (NewsChannelInfo.CategoryListEntity c : (List<NewsChannelInfo.CategoryListEntity>) SPUtils.readObject(channels, "CHANNEL_MINE")) {
            out.add(c.getCate_name());
        }
        return out;
    }

    private static List<String> names(String... names) {
        return java.util.Arrays.asList(names);
    }

    /** A long press on one grid cell, a move onto another and a release, as a finger would. */
    private static void drag(RecyclerView rv, int from, int to) {
        View a = rv.findViewHolderForAdapterPosition(from).itemView;
        View b = rv.findViewHolderForAdapterPosition(to).itemView;
        // Each touch point is the centre of its cell.
        float ax = a.getLeft() + a.getWidth() / 2f;
        float ay = a.getTop() + a.getHeight() / 2f;
        float bx = b.getLeft() + b.getWidth() / 2f;
        float by = b.getTop() + b.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, ax, ay, 0));
        // Holding past the long-press timeout starts the drag before any move.
        AppDriver.passTime(ViewConfiguration.getLongPressTimeout() + 100);
        for (int i = 1; i <= 20; i++) {
            // Twenty moves in sixteen steps: step stops at 16, so the last moves sit on the
            // target's centre, and i % 2 shifts odd moves left by one pixel so each event differs
            // from the last. For example i = 8 puts the pointer halfway across, i = 17 at bx - 1.
            int step = Math.min(i, 16);
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    ax + (bx - ax) * step / 16 - (i % 2), ay + (by - ay) * step / 16, 0));
            AppDriver.passTime(50);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, bx, by, 0));
        // The release lands on the target; 1000 ms then passes so the drop and its save can go
        // through.
        AppDriver.passTime(1000);
    }
}
