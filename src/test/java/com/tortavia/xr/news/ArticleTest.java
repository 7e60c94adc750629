/*
 * Drives the article screen and its replies screen through likes, collects, comments, replies,
 * following, sharing and read-aloud. Each test logs in a fresh user where it needs stored actions.
 * Most tests then reopen the article with a new activity to check what the server kept.
 * openArticle builds the same intent an article row builds and completes the WebView load before
 * returning. tapRightDrawable simulates a touch on the follow button's right edge.
 */
package com.tortavia.xr.news;

import static com.tortavia.xr.AppDriver.awaitToast;
import static com.tortavia.xr.AppDriver.find;
import static com.tortavia.xr.AppDriver.logInNewUser;
import static com.tortavia.xr.AppDriver.row;
import static com.tortavia.xr.AppDriver.sendComment;
import static com.tortavia.xr.AppDriver.tap;
import static com.tortavia.xr.news.NewsScreens.await;
import static com.tortavia.xr.news.NewsScreens.finishPage;
import static com.tortavia.xr.news.NewsScreens.nextStarted;
import static com.tortavia.xr.news.NewsScreens.openHome;
import static com.tortavia.xr.news.NewsScreens.openRow;
import static com.tortavia.xr.news.NewsScreens.scrollToEnd;
import static com.tortavia.xr.news.NewsScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.AddComemntInfo;
import com.tortavia.xr.bean.AddReplyinfo;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.activity.news.NewsDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsReplyActivity;
import com.tortavia.xr.utils.TTSUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The article screen (NewsDetailActivity) and the replies screen it opens, against the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * The application context shared by SPUtils calls, the API and clipboard lookups.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets AppDriver's click guard so state from an earlier test does not carry into this
        // one's first tap.
        AppDriver.resetClickGuard();
    }

    @Test
    public void listRowOpensTheArticleAndLoggedOutActionsAskForLogin() {
        Activity main = NewsScreens.openHome();
        // The text size preference is stored before the article opens, and "big" appears as a
        // WebView text zoom of 125.
        SPUtils.put(main, "textsize", "big");
        Activity detail = NewsScreens.openRow(main, R.id.rv_content, "高铁新线通车 黔东南进入一小时交通圈");
        assertEquals(NewsDetailActivity.class, detail.getClass());

        WebView web = (WebView) detail.findViewById(R.id.webView);
        assertEquals(125, web.getSettings().getTextZoom());
        // The page has to finish loading before the loaded HTML and base URL can be read.
        finishPage(web);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        // The base URL carries the article id 1002 and county id 191.
        assertTrue(page.baseUrl, page.baseUrl.endsWith("appAPI/news-detail-news_id-1002-county_id-191.html"));
        assertTrue(page.data.contains("新建高铁线路今日正式通车运营。"));
        TextView likes = (TextView) detail.findViewById(R.id.tv_like_num);
        await(() -> "5".equals(likes.getText().toString()));
        // The comment area sits at the list's end, so the list is scrolled there before its empty
        // message is checked.
        scrollToEnd((RecyclerView) detail.findViewById(R.id.rv_content));
        await(() -> shows(detail, "还没有评论哦~"));

        // Logged out, like, collect and send a comment each ask for login; nothing is stored.
        tap(detail.findViewById(R.id.iv_like));
        // Each logged-out action starts LoginActivity instead of acting. nextStarted returns the
        // started class name.
        assertEquals(LoginActivity.class.getName(), nextStarted(detail));
        tap(detail.findViewById(R.id.iv_collect));
        assertEquals(LoginActivity.class.getName(), nextStarted(detail));
        tap(detail.findViewById(R.id.iv_comment));
        sendComment("写得好");
        assertEquals(LoginActivity.class.getName(), nextStarted(detail));
        // The like count is still 5, so nothing was stored while logged out.
        assertEquals("5", likes.getText().toString());
    }

    @Test
    public void likeCollectCommentReplyAndCommentLikeAreStoredAndShownAgain() {
        AppDriver.serverBase();
        logInNewUser(app);
        Activity detail = openArticle("1013", "省政府常务会议研究部署重点工作");
        TextView likes = (TextView) detail.findViewById(R.id.tv_like_num);
        // The read flag key is "isRead" followed by the article id, and it is set once the article
        // has loaded for this user.
        await(() -> (Boolean) SPUtils.get(app, "isRead1013", false));
        // An empty count label counts as zero, so "" gives 0 and "7" gives 7.
        int before = likes.getText().length() == 0 ? 0 : Integer.parseInt(likes.getText().toString());

        tap(detail.findViewById(R.id.iv_like));
        awaitToast("点赞成功");
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        tap(detail.findViewById(R.id.iv_collect));
        awaitToast("收藏成功");

        tap(detail.findViewById(R.id.iv_comment));
        // A comment made only of spaces is refused with a toast before any request is sent.
        sendComment("   ");
        awaitToast("评论内容不能为空");
        sendComment("会议部署很及时");
        awaitToast("评论成功");
        // One comment is now counted on the article.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_comment_num)).getText().toString());
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_content);
        View row = row(comments, "会议部署很及时");
        // Tapping a comment row opens the reply input for that comment.
        tap(row);
        sendComment("同意");
        awaitToast("回复成功");
        tap(row.findViewById(R.id.rl_like));
        awaitToast("点赞成功");

        // Opened again, the article shows what the server stored.
        Activity again = openArticle("1013", "省政府常务会议研究部署重点工作");
        TextView likesAgain = (TextView) again.findViewById(R.id.tv_like_num);
        // The reopened screen's count must be the server's stored value, before + 1.
        await(() -> String.valueOf(before + 1).equals(likesAgain.getText().toString()));
        // The collected state is read from the resource id that the collect icon's drawable was
        // created from.
        assertEquals(R.mipmap.icon_save_click,
                shadowOf(((ImageView) again.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        RecyclerView list = (RecyclerView) again.findViewById(R.id.rv_content);
        scrollToEnd(list);
        await(() -> find(list, "会议部署很及时") != null);
        View stored = row(list, "会议部署很及时");
        assertEquals("1", ((TextView) stored.findViewById(R.id.tv_like_num)).getText().toString());
        // Replies are shown as a prefix followed by "：" and the text, so only the ending is
        // compared.
        assertTrue(((TextView) stored.findViewById(R.id.tv_reply_content)).getText().toString().endsWith("：同意"));
        assertEquals("1", ((TextView) stored.findViewById(R.id.tv_more_num)).getText().toString());

        tap(again.findViewById(R.id.iv_like));
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("取消点赞"));
        // Unliking shows zero as an empty label, matching the parsing rule used for before.
        assertEquals(before == 0 ? "" : String.valueOf(before), likesAgain.getText().toString());
        tap(again.findViewById(R.id.iv_collect));
        await(() -> shadowOf(((ImageView) again.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_save);

        // The row's more link opens NewsReplyActivity, which lists the comment and its replies.
        tap(stored.findViewById(R.id.ll_more));
        Activity replies = AppDriver.startNext(again);
        assertEquals(NewsReplyActivity.class, replies.getClass());
        await(() -> shows(replies, "同意"));
        assertTrue(shows(replies, "会议部署很及时"));
    }

    @Test
    public void followsTheMediaAccountSharesTheLinkAndReadsAloud() {
        AppDriver.serverBase();
        logInNewUser(app);
        // Blanking the first-use flag makes the follow tip popup appear again for this test.
        SPUtils.put(app, "IS_FIRST_USER_NEWS_DETAIL_TIP", "");
        Activity detail = openArticle("1011", "大数据赋能 贵州企业加速上云");
        TextView follow = (TextView) detail.findViewById(R.id.commonTitle_tyh_focus_btn);
        // Index 2 of getCompoundDrawables is the right drawable, which the follow button needs
        // before it can be tapped.
        await(() -> follow.getVisibility() == View.VISIBLE && follow.getCompoundDrawables()[2] != null);
        assertEquals("黔城日报", ((TextView) detail.findViewById(R.id.commonTitle_tv_tittle)).getText().toString());
        // Passing 500 ms lets the delayed tip popup show.
        AppDriver.passTime(500);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(tip);
        assertNotNull(find(tip.getContentView(), "加关注查看更多动态"));

        tapRightDrawable(follow);
        awaitToast("关注成功");
        Activity again = openArticle("1011", "大数据赋能 贵州企业加速上云");
        TextView followAgain = (TextView) again.findViewById(R.id.commonTitle_tyh_focus_btn);
        await(() -> followAgain.getCompoundDrawables()[2] != null);
        // Tapping the same spot on the reopened screen toggles the stored follow off.
        tapRightDrawable(followAgain);
        awaitToast("取消关注成功");

        tap(again.findViewById(R.id.commonTitle_iv_setting));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(share.getContentView().findViewById(R.id.iv_clone));
        // The expected toast text starts with a space, and the comparison is exact.
        awaitToast(" 链接复制成功");
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(copied, copied.endsWith("?county_id=191"));

        tap(again.findViewById(R.id.commonTitle_iv_speak));
        await(() -> TTSUtils.getInstance().mTts != null && TTSUtils.getInstance().mTts.isSpeaking());
        assertEquals("1011", TTSUtils.getInstance().newsId);
        // Leaving while speech is active starts FloatMusicService, which is checked through the
        // next started service.
        tap(again.findViewById(R.id.commonTitle_iv_back));
        Intent floating = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(floating);
        assertEquals(FloatMusicService.class.getName(), floating.getComponent().getClassName());
        // TTSUtils is a singleton, so speech is stopped here to keep it from reaching later tests.
        TTSUtils.getInstance().stop();
    }

    @Test
    public void repliesScreenShowsTheCommentWithItsRepliesAndStoresAReplyAndALike() {
        AppDriver.serverBase();
        // The token is reused for the direct API calls below.
        String token = logInNewUser(app);
        Api api = Api.getInstance(app);
        AddComemntInfo comment = AppDriver.<AddComemntInfo>call(s -> api.comment(s, token, "1014", "春耕正当时"));
        // The new comment's nc_id is what links the following reply to that comment.
        String ncId = comment.getComment_info().getNc_id();
        AppDriver.<AddReplyinfo>call(s -> api.reply(s, token, "1014", ncId, "说得对"));

        Activity detail = openArticle("1014", "全省春耕生产有序推进");
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_content);
        scrollToEnd(list);
        await(() -> find(list, "春耕正当时") != null);
        tap(row(list, "春耕正当时").findViewById(R.id.ll_more));
        Activity replies = AppDriver.startNext(detail);
        await(() -> shows(replies, "：说得对"));
        assertTrue(shows(replies, "春耕正当时"));

        // rl_reply on the replies screen opens its input box.
        tap(replies.findViewById(R.id.rl_reply));
        // An empty reply is refused with a toast and is not sent.
        sendComment("");
        awaitToast("回复内容不能为空");
        sendComment("再说一句");
        awaitToast("回复成功");
        assertTrue(shows(replies, "：再说一句"));
        // The list's second child view is the comment's own row, and it carries the like button.
        View head = ((RecyclerView) replies.findViewById(R.id.rv_content)).getChildAt(1);
        tap(head.findViewById(R.id.iv_like));
        awaitToast("点赞成功");
        assertEquals("1", ((TextView) head.findViewById(R.id.tv_like_num)).getText().toString());

        // Opened again from the article, the stored reply and like are shown.
        tap(row(list, "春耕正当时").findViewById(R.id.ll_more));
        Activity again = AppDriver.startNext(detail);
        await(() -> shows(again, "：再说一句") && shows(again, "：说得对"));
        View headAgain = ((RecyclerView) again.findViewById(R.id.rv_content)).getChildAt(1);
        // The like made on the first replies screen is shown again by a new one.
        assertEquals("1", ((TextView) headAgain.findViewById(R.id.tv_like_num)).getText().toString());
    }

    /** The intent NewListAdapter builds for an article row (NewsDetailActivity.startAction). */
    private Activity openArticle(String id, String title) {
        // The thumbnail URL is the server base plus "img/n", the id and ".jpg". For id 1013 this
        // gives "<base>img/n1013.jpg". The share URL is left empty.
        Intent intent = new Intent(app, NewsDetailActivity.class)
                .putExtra("id", id).putExtra("newsThumb", AppDriver.serverBase() + "img/n" + id + ".jpg")
                .putExtra("share_url", "").putExtra("product_name", title).putExtra("desc", title);
        Activity detail = AppDriver.start(intent);
        // finishPage completes the WebView load, so the parts of the screen that wait for the page
        // can proceed.
        finishPage((WebView) detail.findViewById(R.id.webView));
        return detail;
    }

    /**
     * Dispatches a down event and, 50 ms later, an up event at x = width - 1 and y = 1, which is
     * the right edge where the drawable sits. For a 200 px wide view the touch lands at x = 199.
     */
    private static void tapRightDrawable(TextView view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() - 1, 1, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() - 1, 1, 0);
        view.dispatchTouchEvent(up);
    }
}
