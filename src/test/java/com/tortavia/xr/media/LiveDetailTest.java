/*
 * Drives the live and video detail screen, LiveDetailActivity, from the TV tab's rows under
 * Robolectric, checking what it shows, what the server stores, and which activities, services and
 * toasts it causes. The first test logs in, plants a cached audio entity and a fake running
 * FloatMusicService, then likes, collects, comments, replies and copies the share link, reading
 * the results back through Flow.detail. The second stays logged out and sees each action send the
 * user to LoginActivity. It then covers an empty comment, a detail answer that arrives after the
 * activity is stopped, and an item the server refuses.
 */
package com.tortavia.xr.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ACache;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.activity.news.LiveDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsReplyActivity;
import com.tortavia.xr.ui.fragment.CommentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Live and video detail (news types 8 and 5), reached from the TV tab's rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LiveDetailTest {

    @Test
    public void liveRowOpensPlayerContentAndCommentsAndStoresLikeCollectCommentReply() {
        Activity main = Flow.openMain();
        String token = AppDriver.logInNewUser(main);
        // audio left from before and a running floating window: opening the live stops both
        ACache.get(main).put("audio", audio("1006"));
        // Makes FloatMusicService look as if it is running, so the live screen's stop request can
        // be observed through getNextStoppedService.
        RunningServiceFake.run(main, FloatMusicService.class);

        AppDriver.tap(main.findViewById(R.id.tab_ll_live));
        Flow.tapRow(main, "直播：端午龙舟赛", R.id.ll_item);
        Activity live = AppDriver.startNext(main);
        assertEquals(LiveDetailActivity.class, live.getClass());
        assertTrue(ACache.get(live).getAsObject("audio") instanceof AudioEntity);
        assertEquals("", ((AudioEntity) ACache.get(live).getAsObject("audio")).id);
        assertEquals(FloatMusicService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // the content tab shows the article page fetched from the server
        TextView likes = live.findViewById(R.id.tv_like_num);
        // The like count reading "66" shows that the detail answer has been applied.
        AppDriver.idleUntil(() -> "66".equals(likes.getText().toString()));
        WebView page = live.findViewById(R.id.webview);
        // The shadow WebView records loadDataWithBaseURL calls, so a non-null value means the page
        // content was loaded.
        AppDriver.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("直播：端午龙舟赛"));

        AppDriver.tap(live.findViewById(R.id.iv_like));
        // The count goes from 66 to 67 once the like is accepted.
        AppDriver.idleUntil(() -> "67".equals(likes.getText().toString()));
        AppDriver.tap(live.findViewById(R.id.iv_collect));
        // Flow.detail reads the item back from the server with this user's token, so the collect
        // is checked where it is stored, not on screen.
        AppDriver.idleUntil(() -> Flow.detail(token, "1007").get("if_collect").getAsInt() == 1);
        assertEquals(1, Flow.detail(token, "1007").get("if_like").getAsInt());

        // comment from the bottom bar; the comments tab shows it at the top
        int comments = Flow.detail(token, "1007").get("comm_count").getAsInt();
        AppDriver.tap(live.findViewById(R.id.rl_reply));
        AppDriver.sendComment("龙舟赛真精彩");
        TextView commentNum = live.findViewById(R.id.tv_comment_num);
        // The comment count was read from the server before sending; for example, 5 before must
        // show "6" after.
        AppDriver.idleUntil(() -> String.valueOf(comments + 1).equals(commentNum.getText().toString()));
        AppDriver.tap(live.findViewById(R.id.ll_tab_right));
        // Gives the comments tab time to lay out its list before the list is searched for the new
        // comment.
        AppDriver.passTime(100);
        TextView mine = AppDriver.find(live.getWindow().getDecorView(), "龙舟赛真精彩");
        assertNotNull(mine);
        // itemOf climbs to the RecyclerView's direct child, so the like, reply and more views are
        // looked up within this comment's row only.
        View commentRow = Flow.itemOf(mine);
        AppDriver.tap(commentRow.findViewById(R.id.rl_like));
        AppDriver.idleUntil(() -> "1".equals(((TextView) commentRow.findViewById(R.id.tv_like_num)).getText().toString()));

        // reply to it, then open its replies
        AppDriver.tap(commentRow);
        // Tapping the comment row opens a reply to it, which sendComment fills in and sends.
        AppDriver.sendComment("同感");
        AppDriver.idleUntil(() -> commentRow.findViewById(R.id.ll_more).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) commentRow.findViewById(R.id.tv_reply_content)).getText().toString().endsWith("同感"));
        AppDriver.tap(commentRow.findViewById(R.id.ll_more));
        // getNextStartedActivity takes the oldest start still queued on the live screen, which
        // here is the replies screen.
        assertEquals(NewsReplyActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // share: copy the link
        AppDriver.tap(live.findViewById(R.id.iv_share));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.tap(share.getContentView().findViewById(R.id.iv_clone));
        ClipboardManager clipboard = (ClipboardManager) live.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the server's shareurl with "?county_id=191" appended.
        assertEquals(Flow.detail(token, "1007").getAsJsonObject("news_info").get("shareurl").getAsString() + "?county_id=191",
                clipboard.getText().toString());
    }

    @Test
    public void videoRowOpensTheSameDetailWhereLoggedOutUsersAreSentToLoginAndRefusalsAreShown() {
        // openMain starts a new process without logging in, so the actions below are made by a
        // logged-out user.
        Activity main = Flow.openMain();
        // a logged-out user: the video row's bottom bar opens the detail of news type 5
        AppDriver.tap(main.findViewById(R.id.tab_ll_live));
        Flow.tapRow(main, "视频：航拍黄果树瀑布", R.id.rl_bottom);
        Activity video = AppDriver.startNext(main);
        TextView likes = video.findViewById(R.id.tv_like_num);
        AppDriver.idleUntil(() -> likes.getText().length() > 0);

        AppDriver.tap(video.findViewById(R.id.iv_like));
        // Each getNextStartedActivity call consumes one recorded start, so each of the three
        // checks sees the start caused by the tap just before it.
        assertEquals(LoginActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        AppDriver.tap(video.findViewById(R.id.iv_collect));
        assertEquals(LoginActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        AppDriver.tap(video.findViewById(R.id.iv_comment));
        AppDriver.sendComment("未登录评论");
        assertEquals(LoginActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());

        // logged in, an empty comment is refused before any request
        AppDriver.logInNewUser(video);
        // A comment made only of spaces is refused with a toast.
        AppDriver.sendComment("   ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        // the user leaves while the detail loads: its answer arrives in the background and still builds both tabs
        ActivityController<LiveDetailActivity> away = Robolectric.buildActivity(LiveDetailActivity.class,
                new Intent(video, LiveDetailActivity.class).putExtra("id", "1005")).create().start().resume().pause().stop();
        // The late answer still attaches a CommentFragment to the stopped activity; the wait ends
        // once one appears in its fragment manager.
        AppDriver.idleUntil(() -> away.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommentFragment));
        // Destroys the stopped activity so it does not outlive the test.
        away.destroy();

        // an item the server refuses: its message is shown and the loading cover goes away
        Activity missing = AppDriver.start(new Intent(video, LiveDetailActivity.class).putExtra("id", "999999"));
        // awaitToast waits for the server's refusal message for the unknown id 999999.
        AppDriver.awaitToast("新闻不存在");
        assertEquals(View.GONE, missing.findViewById(R.id.loadedTip).getVisibility());
    }

    /**
     * Builds an AudioEntity with only its id set, used as the leftover cached audio.
     */
    private static AudioEntity audio(String id) {
        AudioEntity entity = new AudioEntity();
        entity.id = id;
        return entity;
    }

    /** Tells the activity manager that a service runs, as the system would list it. */
    static final class RunningServiceFake {
        /**
         * Replaces the shadow activity manager's running-services list with a single entry for the
         * given service, so any entries set earlier this way are dropped.
         */
        static void run(Context context, Class<?> service) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(context, service);
            shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        }
    }
}
