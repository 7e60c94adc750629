/*
 * Drives the Mine tab's screens of the app under Robolectric, one scenario per test. Each test
 * first calls loggedIn, which starts MainActivity, logs in a new phone number and shows the Mine
 * tab, leaving main and token set for the rest of the test. Data the screens list is made on the
 * server through Api calls run by AppDriver.call, then the screen is opened by tapping its Mine
 * entry and checked through view texts, toasts, dialogs and the started-activity queue. That queue
 * is drained before each tap that should start a screen, so the next Intent read is the one that
 * tap caused, and stored results are read back from SPUtils or the Api.
 */
package com.tortavia.xr.mine;

import static com.tortavia.xr.AppDriver.find;
import static com.tortavia.xr.AppDriver.tap;
import static com.tortavia.xr.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.AddComemntInfo;
import com.tortavia.xr.bean.LoginInfo;
import com.tortavia.xr.bean.MemberInfo;
import com.tortavia.xr.bean.MyCollectInfo;
import com.tortavia.xr.bean.MyCommentInfo;
import com.tortavia.xr.bean.NewsDetailInfo;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.activity.inviteFriendsActivity;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.activity.mine.BindActivity;
import com.tortavia.xr.ui.activity.mine.FeedbackActivity;
import com.tortavia.xr.ui.activity.mine.MyCollectActivity;
import com.tortavia.xr.ui.activity.mine.MyCommentActivity;
import com.tortavia.xr.ui.activity.mine.MyHistoryActivity;
import com.tortavia.xr.ui.activity.mine.MyPraiseActivity;
import com.tortavia.xr.ui.activity.mine.SettingActivity;
import com.tortavia.xr.ui.activity.mine.TextSizeActivity;
import com.tortavia.xr.ui.activity.news.LiveDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsPhotoDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The Mine tab's screens, reached from the Mine tab of MainActivity or from Settings, with a fresh
 * user logged in against the news server stand-in; what the user collected, commented, read and liked is
 * done through the app's Api so the server stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * Set by loggedIn at the start of every test; the Mine tab entries are tapped on this
     * activity.
     */
    private MainActivity main;
    /**
     * Token AppDriver.logIn returned for this test's user; Api calls and the stored-token checks
     * compare against it.
     */
    private String token;

    // ---------------------------------------------------------------- 1. settings

    @Test
    public void settingsBindsWifiClearsCacheOffersUpdateAndOpensPages() {
        loggedIn();
        // Waits until ACache holds "versioninfo", so that load has finished before Settings is
        // opened and its version and update rows are checked.
        AppDriver.idleUntil(() -> ACache.get(main).getAsObject("versioninfo") != null);
        SettingActivity settings = (SettingActivity) open(R.id.rl_system_settings, SettingActivity.class);
        // With a user logged in both account rows show; the logout test checks that the same rows
        // are GONE once the token is cleared.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_person).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());
        assertEquals("V1.0", text(settings, R.id.tv_version));

        clickOpens(settings, R.id.rl_person, BindActivity.class);

        tap(settings.findViewById(R.id.setting_slideSwitch_wifi));
        // The default given to SPUtils.get is the opposite of the expected value, so the check
        // passes only if the switch really stored true; the second tap's check does the same with
        // true as default.
        assertEquals(true, SPUtils.get(settings, "iswifi", false));
        tap(settings.findViewById(R.id.setting_slideSwitch_wifi));
        assertEquals(false, SPUtils.get(settings, "iswifi", true));

        tap(settings.findViewById(R.id.rl_clearCache));
        // Tapping the clear-cache row shows a dialog at once; after 2000 ms of passed time it has
        // been dismissed and the size label is empty.
        Dialog clearing = ShadowDialog.getLatestDialog();
        assertTrue(clearing.isShowing());
        AppDriver.passTime(2000);
        assertFalse(clearing.isShowing());
        assertEquals("", text(settings, R.id.tv_size));

        // the stand-in offers version 2, the app is version 1
        tap(settings.findViewById(R.id.rl_update));
        // The update dialog is read only after 1100 ms of passed time.
        AppDriver.passTime(1100);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        List<String> texts = AppDriver.texts(update.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("检查到可升级版本") && texts.contains("暂不升级"));
        // Drained so the next started Intent is the one the upgrade button sends, an ACTION_VIEW
        // on the server's download page.
        drainStarted();
        tap(find(update.getWindow().getDecorView(), "立即升级"));
        Intent browse = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(AppDriver.serverBase() + "page/download.html", browse.getDataString());

        // Both legal rows open WebActivity with a "title" extra and a "url" whose service_type
        // parameter tells the two pages apart.
        Intent protocol = clickOpens(settings, R.id.rl_protocol, WebActivity.class);
        assertEquals("用户服务协议", protocol.getStringExtra("title"));
        assertTrue(protocol.getStringExtra("url").contains("service_type=register_agree"));
        Intent privacy = clickOpens(settings, R.id.rl_private, WebActivity.class);
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url").contains("service_type=private"));
    }

    @Test
    public void logoutAsksFirstThenTheUserIsLoggedOutEverywhere() {
        loggedIn();
        SettingActivity settings = (SettingActivity) open(R.id.rl_system_settings, SettingActivity.class);
        tap(settings.findViewById(R.id.tv_logout));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).contains("是否退出当前账号？"));
        // Cancel must leave the stored token as it was and Settings still open.
        tap(find(ask.getWindow().getDecorView(), "取消"));
        assertEquals(token, SPUtils.get(main, "token", ""));
        assertFalse(settings.isFinishing());

        drainStarted();
        tap(settings.findViewById(R.id.tv_logout));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        // Confirm empties the stored token, finishes Settings and starts MainActivity; the test
        // then waits until the Mine tab shows the login prompt.
        assertEquals("", SPUtils.get(main, "token", ""));
        assertTrue(settings.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppDriver.idleUntil(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("点击登录"));

        // logged out: every Mine entry but Settings asks to log in, and Settings hides the account rows
        for (int entry : new int[]{R.id.ll_save, R.id.ll_comment, R.id.ll_praise, R.id.ll_history, R.id.rl_feedback}) {
            // Drained on every pass, so each entry's tap is checked against its own started Intent
            // and not one left from the entry before.
            drainStarted();
            tap(main.findViewById(entry));
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // Opened again while logged out, to check the account rows are hidden.
        settings = (SettingActivity) open(R.id.rl_system_settings, SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.rl_person).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
    }

    // ---------------------------------------------------------------- 2. text size

    @Test
    public void textSizeChoiceIsKeptAndTheArticleUsesIt() {
        loggedIn();
        SettingActivity settings = (SettingActivity) open(R.id.rl_system_settings, SettingActivity.class);
        // Settings starts out showing the middle size label.
        assertEquals("中", text(settings, R.id.tv_font));
        drainStarted();
        tap(settings.findViewById(R.id.rl_fontSize));
        // startNext builds the screen the tap asked for while Settings stays created underneath,
        // so Settings' label can be read after each choice.
        Activity sizes = AppDriver.startNext(settings);
        assertEquals(TextSizeActivity.class, sizes.getClass());
        int[] rows = {R.id.rl_small, R.id.rl_mid, R.id.rl_big, R.id.rl_large};
        String[] labels = {"小", "中", "大", "超大"};
        for (int i = 0; i < rows.length; i++) {
            tap(sizes.findViewById(rows[i]));
            // Rows and labels are paired by index; 10 ms passes before each read, and the last tap
            // leaves "large" stored.
            AppDriver.passTime(10);
            assertEquals(labels[i], text(settings, R.id.tv_font));
        }
        assertEquals("large", SPUtils.get(settings, "textsize", ""));

        tap(sizes.findViewById(R.id.commonTitle_iv_back));
        assertTrue(sizes.isFinishing());
        tap(settings.findViewById(R.id.rl_fontSize));
        Activity again = AppDriver.startNext(settings);
        // The reopened screen marks the kept choice: the large circle's text is white and the
        // middle one's is not.
        int white = again.getResources().getColor(R.color.bg_white);
        assertEquals(white, ((TextView) again.findViewById(R.id.tv_large_circle)).getCurrentTextColor());
        assertFalse(white == ((TextView) again.findViewById(R.id.tv_mid_circle)).getCurrentTextColor());

        NewsDetailActivity.startAction(main, "1001");
        Activity article = AppDriver.startNext(main);
        // With "large" stored, the article's WebView text zoom is 150 percent.
        assertEquals(150, ((WebView) article.findViewById(R.id.webView)).getSettings().getTextZoom());
    }

    // ---------------------------------------------------------------- 3. feedback

    @Test
    public void feedbackIsSentWithThePhoneAndAnEmptyOneIsRefused() {
        loggedIn();
        FeedbackActivity feedback = (FeedbackActivity) open(R.id.rl_feedback, FeedbackActivity.class);
        assertEquals("意见反馈", text(feedback, R.id.commonTitle_tv_tittle));
        tap(feedback.findViewById(R.id.submit));
        // An empty submit is refused with a toast before anything else is checked.
        assertEquals("您未输入任何反馈", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_id)).setText("列表加载有点慢");
        // The counter shows the content length over the 200 limit; the seven characters typed give
        // 7/200.
        assertEquals("7/200", text(feedback, R.id.textuNumber));
        ((EditText) feedback.findViewById(R.id.phone_number)).setText("13912345678");
        tap(feedback.findViewById(R.id.submit));
        // A successful send finishes the activity; waiting for that comes before the success toast
        // is read.
        AppDriver.idleUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackChecksLengthAndPhoneBeforeSending() {
        loggedIn();
        FeedbackActivity feedback = (FeedbackActivity) open(R.id.rl_feedback, FeedbackActivity.class);
        EditText content = (EditText) feedback.findViewById(R.id.feedback_id);
        EditText phone = (EditText) feedback.findViewById(R.id.phone_number);
        // the box holds at most 200 characters and warns when full
        content.setText(repeat('字', 201));
        assertEquals("200/200", text(feedback, R.id.textuNumber));
        assertEquals("您最多能输入200个字", ShadowToast.getTextOfLatestToast());
        // With content present, a missing phone is refused first, then a twelve-digit phone, then
        // a missing token; each refusal leaves the screen open.
        submitRefused(feedback, "您未输入手机号");
        phone.setText("139123456789");
        submitRefused(feedback, "您输入的手机号大于11位");
        phone.setText("13912345678");
        // The token is removed only after the phone is valid, so the login check is the one that
        // refuses.
        SPUtils.remove(feedback, "token");
        submitRefused(feedback, "您未登录，请先登录");
    }

    // ---------------------------------------------------------------- 4. my collects

    @Test
    public void myCollectsListsWhatWasCollectedOpensItAndDeletesTheChecked() {
        loggedIn();
        // The collects are made through the Api, not the UI, so the server holds them before the
        // list loads; a non-null reply counts as success.
        for (String id : new String[]{"1001", "1005", "1003"}) {
            assertNotNull(AppDriver.<Object>call(s -> Api.getInstance(main).collect(s, token, id)));
        }
        MyCollectActivity collects = (MyCollectActivity) open(R.id.ll_save, MyCollectActivity.class);
        AppDriver.idleUntil(() -> AppDriver.texts(collects.findViewById(R.id.rv_content)).contains("贵阳大数据博览会今日开幕"));
        List<String> rows = AppDriver.texts(collects.findViewById(R.id.rv_content));
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList(
                "图集：夏日梵净山云海", "视频：航拍黄果树瀑布", "视频", "文章")));
        // 1003 was collected last yet is listed above 1001, which was collected first.
        assertTrue(rows.indexOf("图集：夏日梵净山云海") < rows.indexOf("贵阳大数据博览会今日开幕"));

        // Outside edit mode a row's item_root opens the screen for its type, video to
        // LiveDetailActivity and pictures to NewsPhotoDetailActivity, with the news id as the "id"
        // extra.
        Intent video = clickOpens(row(collects, "视频：航拍黄果树瀑布").findViewById(R.id.item_root), LiveDetailActivity.class);
        assertEquals("1005", video.getStringExtra("id"));
        Intent photo = clickOpens(row(collects, "图集：夏日梵净山云海").findViewById(R.id.item_root), NewsPhotoDetailActivity.class);
        assertEquals("1003", photo.getStringExtra("id"));

        // Edit mode relabels the button to its cancel text and shows the delete bar.
        tap(collects.findViewById(R.id.tv_edit));
        assertEquals("取消", text(collects, R.id.tv_edit));
        assertEquals(View.VISIBLE, collects.findViewById(R.id.rl_delete).getVisibility());
        tap(row(collects, "贵阳大数据博览会今日开幕").findViewById(R.id.item_root));
        // In edit mode a tap on the row body starts nothing; only fl_box marks a row for deletion.
        assertNull(nextStarted());
        tap(row(collects, "贵阳大数据博览会今日开幕").findViewById(R.id.fl_box));
        tap(row(collects, "视频：航拍黄果树瀑布").findViewById(R.id.fl_box));
        // Deleting the two checked rows leaves 1003 alone and turns the button back to its edit
        // label.
        tap(collects.findViewById(R.id.rl_delete));
        AppDriver.awaitToast("删除成功");
        AppDriver.idleUntil(() -> !AppDriver.texts(collects.findViewById(R.id.rv_content)).contains("贵阳大数据博览会今日开幕"));
        assertEquals("编辑", text(collects, R.id.tv_edit));
        assertTrue(AppDriver.texts(collects.findViewById(R.id.rv_content)).contains("图集：夏日梵净山云海"));

        // Page 1 read from the Api confirms the server kept only 1003.
        MyCollectInfo stored = AppDriver.call(s -> Api.getInstance(main).getMyCollect(s, token, 1));
        assertEquals(1, stored.getCollect().size());
        assertEquals("1003", stored.getCollect().get(0).getNews_id());
    }

    // ---------------------------------------------------------------- 5. my comments

    @Test
    public void myCommentsListsTheUsersCommentsOpensTheArticleAndDeletesOnLongPress() {
        loggedIn();
        // Comments are posted through the Api so the list has two rows to show.
        comment(token, "1003", "云海太美了");
        comment(token, "1001", "期待数博会");
        MyCommentActivity mine = (MyCommentActivity) open(R.id.ll_comment, MyCommentActivity.class);
        AppDriver.idleUntil(() -> AppDriver.texts(mine.findViewById(R.id.rv_content)).contains("云海太美了"));
        assertTrue(AppDriver.texts(mine.findViewById(R.id.rv_content)).contains("期待数博会"));

        // A comment row opens the article it was written on, here the picture article 1003.
        Intent photo = clickOpens(row(mine, "云海太美了"), NewsPhotoDetailActivity.class);
        assertEquals("1003", photo.getStringExtra("id"));

        // A long press asks for confirmation; confirming removes the row and shows the delete
        // toast while the other comment stays.
        row(mine, "期待数博会").performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).contains("是否删除此条评论？"));
        tap(find(ask.getWindow().getDecorView(), "确认"));
        AppDriver.idleUntil(() -> !AppDriver.texts(mine.findViewById(R.id.rv_content)).contains("期待数博会"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(mine.findViewById(R.id.rv_content)).contains("云海太美了"));

        // The server's list for this user is down to the one remaining comment.
        MyCommentInfo stored = AppDriver.call(s -> Api.getInstance(main).getMyComment(s, token, "1", 1));
        assertEquals(1, stored.getComment_list().size());
    }

    // ---------------------------------------------------------------- 6. my history

    @Test
    public void myHistoryListsWhatWasReadAndClearsAllAfterConfirm() {
        loggedIn();
        for (String id : new String[]{"1002", "1017"}) {
            // Reading the two articles' details with the user's token fills the history before the
            // screen opens.
            assertNotNull(AppDriver.<NewsDetailInfo>call(s -> Api.getInstance(main).getNewsDetail(s, token, id)));
        }
        MyHistoryActivity history = (MyHistoryActivity) open(R.id.ll_history, MyHistoryActivity.class);
        AppDriver.idleUntil(() -> AppDriver.texts(history.findViewById(R.id.rv_content)).contains("原创：一位山村教师的二十年"));
        List<String> rows = AppDriver.texts(history.findViewById(R.id.rv_content));
        assertTrue(rows.toString(), rows.indexOf("原创：一位山村教师的二十年") < rows.indexOf("高铁新线通车 黔东南进入一小时交通圈"));

        tap(history.findViewById(R.id.tv_clear));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).contains("是否清空历史记录？"));
        // After confirm the list empties and the empty tip shows; waiting on that tip covers the
        // server call.
        tap(find(ask.getWindow().getDecorView(), "确认"));
        AppDriver.idleUntil(() -> AppDriver.texts(history.findViewById(R.id.loadedTip)).contains("还没有数据哦~"));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.texts(history.findViewById(R.id.rv_content)).contains("原创：一位山村教师的二十年"));
    }

    // ---------------------------------------------------------------- 7. my praises

    @Test
    public void myPraisesListsTheLikedCommentsAndOpensTheirArticle() {
        loggedIn();
        String otherPhone = AppDriver.newPhone();
        // A second user writes the comments, so the liked one is someone else's and its row must
        // show that author's nickname.
        String author = AppDriver.<LoginInfo>call(s -> Api.getInstance(main).quicklogin(s, otherPhone)).getToken();
        String liked = comment(author, "1016", "高铁真快");
        // An unliked comment on the same article must not appear among the praises.
        comment(author, "1016", "没点赞的评论");
        // The logged-in user likes only the first comment, by the nc_id comment returned.
        assertNotNull(AppDriver.<Object>call(s -> Api.getInstance(main).commentLike(s, token, "1016", liked)));

        MyPraiseActivity praises = (MyPraiseActivity) open(R.id.ll_praise, MyPraiseActivity.class);
        AppDriver.idleUntil(() -> AppDriver.texts(praises.findViewById(R.id.rv_content)).contains("高铁真快"));
        List<String> rows = AppDriver.texts(praises.findViewById(R.id.rv_content));
        assertFalse(rows.contains("没点赞的评论"));
        assertTrue(rows.toString(), rows.contains(nickname(otherPhone)));

        Intent article = clickOpens(row(praises, "高铁真快"), NewsDetailActivity.class);
        assertEquals("1016", article.getStringExtra("id"));
    }

    // ---------------------------------------------------------------- 8. invite friends

    @Test
    public void inviteFriendsShowsTheCodeCopiesItAndSharesTheLink() {
        loggedIn();
        // The invite code is taken from the Api so the screen's label and the clipboard can be
        // compared with it.
        MemberInfo member = AppDriver.call(s -> Api.getInstance(main).getUserInfo(s, token));
        String code = member.getMember_info().getI_invite_code();
        drainStarted();
        // Drained before the start so startNext builds the invite screen.
        inviteFriendsActivity.startAction(main);
        Activity invite = AppDriver.startNext(main);
        AppDriver.idleUntil(() -> ("您的邀请码:" + code).equals(text(invite, R.id.invitation_code)));

        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        tap(invite.findViewById(R.id.tv_copy));
        // Copy puts just the code on the clipboard, without the label's prefix.
        assertEquals(code, clipboard.getText().toString());
        assertEquals("邀请码复制成功", ShadowToast.getTextOfLatestToast());

        tap(invite.findViewById(R.id.share_it_button));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // The link button in the share popup copies the link and dismisses the popup.
        tap(share.getContentView().findViewById(R.id.iv_clone));
        assertFalse(share.isShowing());
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.tortavia.xr", clipboard.getText().toString());
        // The toast text begins with a space and is matched exactly.
        assertEquals(" 链接复制成功", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** Lets ButterKnife's click debounce (one static flag, re-armed by a posted runnable) re-arm for the next test. */
    @After
    public void idleAfter() {
        AppDriver.idle();
    }

    /** MainActivity (privacy agreed earlier), a fresh user logged in by the app's Api, the Mine tab showing. */
    private void loggedIn() {
        main = AppDriver.startMain();
        String phone = AppDriver.newPhone();
        token = AppDriver.logIn(main, phone);
        tap(main.findViewById(R.id.tab_ll_me));
        // The new user's nickname on the Mine tab shows the login has reached the UI.
        AppDriver.idleUntil(() -> AppDriver.texts(main.getWindow().getDecorView()).contains(nickname(phone)));
    }

    /** The stand-in names a new user after the last four digits of the phone. */
    private static String nickname(String phone) {
        // For example 13912345678 gives 用户5678.
        return "用户" + phone.substring(phone.length() - 4);
    }

    /** Clicks a Mine tab entry and starts the screen it asks for. */
    private Activity open(int entry, Class<? extends Activity> expected) {
        // Earlier starts are drained first, so startNext builds the screen this tap asked for.
        drainStarted();
        tap(main.findViewById(entry));
        Activity screen = AppDriver.startNext(main);
        assertEquals(expected, screen.getClass());
        return screen;
    }

    private static Intent clickOpens(Activity screen, int id, Class<? extends Activity> expected) {
        // Looks the view up by id and hands it to the View overload.
        return clickOpens(screen.findViewById(id), expected);
    }

    /**
     * Returns the Intent the tap started, consumed from the queue, and fails if nothing or a
     * different activity was started.
     */
    private static Intent clickOpens(View view, Class<? extends Activity> expected) {
        drainStarted();
        tap(view);
        Intent started = nextStarted();
        assertNotNull("nothing started", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    private String comment(String author, String newsId, String content) {
        // Posts a comment as the user of the given token and returns the new comment's nc_id,
        // which commentLike needs.
        AddComemntInfo c = AppDriver.call(s -> Api.getInstance(main).comment(s, author, newsId, content));
        return c.getComment_info().getNc_id();
    }

    /**
     * Any refusal must show exactly this toast and leave the activity running.
     */
    private static void submitRefused(FeedbackActivity feedback, String toast) {
        tap(feedback.findViewById(R.id.submit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    private static Intent nextStarted() {
        // Pops the oldest Intent from the application's started-activity queue, or null when it is
        // empty; each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void drainStarted() {
        // Passing 10 ms first lets starts posted by earlier steps reach the queue before it is
        // emptied.
        AppDriver.passTime(10);
        while (nextStarted() != null) {
            // drop what earlier steps started
        }
    }

    /**
     * Builds a string of n copies of c; n of 0 gives the empty string.
     */
    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    /** The list row (a direct child of the RecyclerView) that shows the text. */
    private static View row(Activity screen, String text) {
        return AppDriver.row(screen.findViewById(R.id.rv_content), text);
    }
}
