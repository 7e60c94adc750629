/*
 * Covers the photo gallery and its comment list, the special topic page, the second-level channel
 * page and the ad web page. Screens are opened either from a home list row through openRow or
 * directly from the intent the app's adapter builds. Every async result is awaited before it is
 * asserted. Stored actions are checked again on a freshly started screen.
 */
package com.tortavia.xr.news;

import static com.tortavia.xr.AppDriver.awaitToast;
import static com.tortavia.xr.AppDriver.find;
import static com.tortavia.xr.AppDriver.logInNewUser;
import static com.tortavia.xr.AppDriver.row;
import static com.tortavia.xr.AppDriver.sendComment;
import static com.tortavia.xr.AppDriver.tap;
import static com.tortavia.xr.news.NewsScreens.await;
import static com.tortavia.xr.news.NewsScreens.nextStarted;
import static com.tortavia.xr.news.NewsScreens.openHome;
import static com.tortavia.xr.news.NewsScreens.openRow;
import static com.tortavia.xr.news.NewsScreens.scrollToEnd;
import static com.tortavia.xr.news.NewsScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.activity.news.NewsPhotoDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsReplyActivity;
import com.tortavia.xr.ui.activity.news.NewsSecondActivity;
import com.tortavia.xr.ui.activity.news.NewsWebActivity;
import com.tortavia.xr.ui.activity.news.PhotoDetailCommentActivity;
import com.tortavia.xr.ui.activity.news.SpecialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/** Photo gallery and its comments, special topic, second-level channel and web pages, against the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsPagesTest {

    /**
     * The application context used for logging in, building intents and reaching the clipboard.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets AppDriver's click guard so each test's taps start from a clean state.
        AppDriver.resetClickGuard();
    }

    @Test
    public void galleryRowShowsPicturesWithCaptionsAndLikesCollectsSharesOnceLoggedIn() {
        Activity main = openHome();
        Activity gallery = openRow(main, R.id.rv_content, "图集：夏日梵净山云海");
        assertEquals(NewsPhotoDetailActivity.class, gallery.getClass());
        TextView caption = (TextView) gallery.findViewById(R.id.tv_content);
        await(() -> "清晨的红云金顶。".equals(caption.getText().toString()));
        // The total is shown with a leading slash, and the gallery holds 3 pictures.
        assertEquals("/3", ((TextView) gallery.findViewById(R.id.tv_totalNum)).getText().toString());

        ViewPager pager = (ViewPager) gallery.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // Passing time lets the page change settle before the caption and page number are read.
        AppDriver.passTime(500);
        assertEquals("云海翻涌。", caption.getText().toString());
        // The page number is 1-based, so item 1 shows "2".
        assertEquals("2", ((TextView) gallery.findViewById(R.id.tv_num)).getText().toString());
        // This relies on the pager's child index matching the current page index.
        PhotoView photo = (PhotoView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.image);
        // Each photo tap toggles the bottom bar between INVISIBLE and VISIBLE.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.rl_bottom).getVisibility());
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rl_bottom).getVisibility());

        // a long press, then 确认, saves the picture under tianyanImage/
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holding the press for 1000 ms before the up event turns the touch into a long press,
        // which opens the save dialog.
        AppDriver.passTime(1000);
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        File saved = new File(Environment.getExternalStorageDirectory(), "tianyanImage");
        // Exactly one non-empty file must appear in the folder.
        await(() -> saved.listFiles() != null && saved.listFiles().length == 1 && saved.listFiles()[0].length() > 0);
        awaitToast("保存图片成功");

        tap(gallery.findViewById(R.id.iv_like));
        assertEquals(LoginActivity.class.getName(), nextStarted(gallery));
        logInNewUser(app);
        TextView likes = (TextView) gallery.findViewById(R.id.tv_like_num);
        // The count must already be a number here, because parseInt fails on an empty label.
        int before = Integer.parseInt(likes.getText().toString());
        tap(gallery.findViewById(R.id.iv_like));
        awaitToast("点赞成功");
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        tap(gallery.findViewById(R.id.iv_collect));
        awaitToast("收藏成功");
        tap(gallery.findViewById(R.id.iv_share));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(share.getContentView().findViewById(R.id.iv_clone));
        awaitToast(" 链接复制成功");
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(copied, copied.endsWith("?county_id=191"));

        // Opened again, the gallery shows the stored like.
        Activity again = AppDriver.start(new Intent(app, NewsPhotoDetailActivity.class).putExtra("id", "1003"));
        TextView likesAgain = (TextView) again.findViewById(R.id.tv_like_num);
        await(() -> String.valueOf(before + 1).equals(likesAgain.getText().toString()));
    }

    @Test
    public void galleryCommentsListCommentReplyLikeAndOpenReplies() {
        AppDriver.serverBase();
        logInNewUser(app);
        // The intent NewListAdapter builds for a gallery row (NewsPhotoDetailActivity.startAction).
        Activity gallery = AppDriver.start(new Intent(app, NewsPhotoDetailActivity.class).putExtra("id", "1003"));
        // The comment button starts PhotoDetailCommentActivity, which hides the share button.
        tap(gallery.findViewById(R.id.iv_comment));
        Activity comments = AppDriver.startNext(gallery);
        assertEquals(PhotoDetailCommentActivity.class, comments.getClass());
        assertEquals(View.GONE, comments.findViewById(R.id.commonTitle_iv_setting).getVisibility());
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_content);

        tap(comments.findViewById(R.id.rl_reply));
        // A blank comment is refused with a toast.
        sendComment(" ");
        awaitToast("评论内容不能为空");
        sendComment("云海真美");
        awaitToast("评论成功");
        View row = row(list, "云海真美");
        // Tapping the new comment's row opens the reply input for it.
        tap(row);
        sendComment("同感");
        awaitToast("回复成功");
        tap(row.findViewById(R.id.rl_like));
        awaitToast("点赞成功");
        // The row's more link leads to the replies screen, where the reply is shown with its "："
        // prefix.
        tap(row.findViewById(R.id.ll_more));
        Activity replies = AppDriver.startNext(comments);
        assertEquals(NewsReplyActivity.class, replies.getClass());
        await(() -> shows(replies, "：同感"));

        // Opened again, the comment list shows what the server stored.
        tap(gallery.findViewById(R.id.rl_reply));
        // rl_reply on the gallery opens the comment list again as a new activity.
        Activity again = AppDriver.startNext(gallery);
        RecyclerView listAgain = (RecyclerView) again.findViewById(R.id.rv_content);
        await(() -> find(listAgain, "云海真美") != null);
        View stored = row(listAgain, "云海真美");
        assertEquals("1", ((TextView) stored.findViewById(R.id.tv_like_num)).getText().toString());
        assertTrue(((TextView) stored.findViewById(R.id.tv_reply_content)).getText().toString().endsWith("：同感"));
        // The more link is split into three texts, and the middle one is the reply count.
        assertEquals(java.util.Arrays.asList("查看全部", "1", "条回复"), AppDriver.texts(stored.findViewById(R.id.ll_more)));
    }

    @Test
    public void specialRowShowsTheTopicWithItsListLoadsMoreAndShares() {
        Activity main = openHome();
        // The topic row opens SpecialActivity, which shows the topic's list, title and header
        // picture.
        Activity special = openRow(main, R.id.rv_content, "专题：聚焦乡村振兴");
        assertEquals(SpecialActivity.class, special.getClass());
        await(() -> shows(special, "产业兴旺：蔬菜基地带动农户增收"));
        assertTrue(shows(special, "生态宜居：村寨换新颜"));
        assertEquals("专题：聚焦乡村振兴", ((TextView) special.findViewById(R.id.commonTitle_tv_tittle)).getText().toString());
        assertEquals(View.VISIBLE, special.findViewById(R.id.iv_photo).getVisibility());
        IRecyclerView list = (IRecyclerView) special.findViewById(R.id.rv_content);
        scrollToEnd(list);
        // A footer status of THE_END means loading more reached the last page.
        await(() -> ((LoadMoreFooterView) list.getLoadMoreFooterView()).getStatus() == LoadMoreFooterView.Status.THE_END);

        tap(special.findViewById(R.id.commonTitle_iv_setting));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(share.getContentView().findViewById(R.id.iv_clone));
        awaitToast(" 链接复制成功");
    }

    @Test
    public void secondLevelChannelShowsBannerMarqueeAndListAndLoadsMore() {
        Activity main = openHome();
        View photo = row(main.findViewById(R.id.rv_second), "民生").findViewById(R.id.rl_photo);
        // The channel picture is laid out at the fixed width set in its layout params.
        assertEquals(photo.getLayoutParams().width, photo.getWidth());
        // Second-level channels are rows of rv_second, not of the main list.
        Activity second = openRow(main, R.id.rv_second, "时政");
        assertEquals(NewsSecondActivity.class, second.getClass());
        assertEquals("时政", ((TextView) second.findViewById(R.id.commonTitle_tv_tittle)).getText().toString());
        IRecyclerView list = (IRecyclerView) second.findViewById(R.id.rv_content);
        // More than 3 items means the channel's list has loaded.
        await(() -> list.getAdapter().getItemCount() > 3);
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_notice).getVisibility());
        // The channel header and notice bar are shown, while the hot image stays hidden.
        assertEquals(View.GONE, second.findViewById(R.id.hot_image).getVisibility());
        assertTrue(find(second.findViewById(R.id.marqueeView), "时政：全省经济运行稳中向好") != null);
        // A row's view count is shown as "浏览" followed by the number.
        assertTrue(find(list, "浏览710") != null);
        scrollToEnd(list);
        await(() -> ((LoadMoreFooterView) list.getLoadMoreFooterView()).getStatus() == LoadMoreFooterView.Status.THE_END);
    }

    @Test
    public void articleAdOpensNewsWebActivityWhichSharesThePage() {
        // The intent an article's related ad row builds (NewsDetailActivity.setNormalValues).
        Intent intent = new Intent(app, NewsWebActivity.class).putExtra("img", AppDriver.serverBase() + "img/ad1.jpg")
                .putExtra("url", AppDriver.serverBase() + "page/ad1.html").putExtra("title", "黔货出山 好物节开启")
                .putExtra("shar_url", AppDriver.serverBase() + "page/ad1.html");
        Activity newsWeb = AppDriver.start(intent);
        assertEquals(AppDriver.serverBase() + "page/ad1.html", shadowOf((WebView) newsWeb.findViewById(R.id.webView)).getLastLoadedUrl());
        // Here the share button starts a system chooser instead of a popup.
        tap(newsWeb.findViewById(R.id.commonTitle_iv_setting));
        Intent chooser = shadowOf(newsWeb).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a space, and then the share URL.
        assertEquals("黔货出山 好物节开启 " + AppDriver.serverBase() + "page/ad1.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
