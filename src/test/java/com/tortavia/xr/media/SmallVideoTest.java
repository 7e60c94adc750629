/*
 * Walks from the TV tab's video row into SmallVideoActivity's vertical pager and exercises its
 * first page: pause, like, the comment sheet with a new comment and a collect, and the share
 * popup's copy. Effects on the server are read back with Flow.detail using the logged-in token.
 * The test ends by paging to the last video, which must play and then bring the toast saying there
 * are no more videos.
 */
package com.tortavia.xr.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.ui.activity.news.SmallVideoActivity;
import com.tortavia.xr.ui.adapter.SmallVideoAdapter.VideoViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

/** Short videos: a video row of the TV tab opens the vertical pager of the tab's videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SmallVideoTest {

    @Test
    public void tvVideoRowPagesThroughVideosWithPauseLikeCommentsCollectShareAndMore() {
        Activity main = Flow.openMain();
        // a device gives every app a native library folder; Fresco's loader (started by the screen) looks there
        main.getApplicationInfo().nativeLibraryDir = new File("target/native-libs").getAbsolutePath();
        String token = AppDriver.logInNewUser(main);
        AppDriver.tap(main.findViewById(R.id.tab_ll_live));
        // tapRow is given small_title, so it waits for the row and taps its title; the player's
        // start button is then tapped separately.
        Flow.tapRow(main, "视频：航拍黄果树瀑布", R.id.small_title);
        View row = Flow.itemOf(AppDriver.find(main.getWindow().getDecorView(), "视频：航拍黄果树瀑布"));
        // Starting the row's player opens SmallVideoActivity, which startNext picks up.
        AppDriver.tap(((JCVideoPlayerStandard) row.findViewById(R.id.videoplayer)).startButton);
        Activity videos = AppDriver.startNext(main);
        assertEquals(SmallVideoActivity.class, videos.getClass());

        // the first page plays the tapped video; a tap pauses it
        RecyclerView pager = videos.findViewById(R.id.rv_content);
        // A page's holder exists only after layout, so the wait first checks that it is non-null
        // and only then asks its video view whether it is playing.
        AppDriver.idleUntil(() -> page(pager, 0) != null && page(pager, 0).smallVideoView.isPlaying());
        VideoViewHolder first = page(pager, 0);
        assertEquals("视频：航拍黄果树瀑布", first.tvTitle.getText().toString());
        AppDriver.tap(first.smallVideoView);
        assertFalse(first.smallVideoView.isPlaying());
        // The pause icon becomes visible once the tap has paused playback.
        assertEquals(View.VISIBLE, first.ivPause.getVisibility());

        // like: the count goes up and the server keeps it
        int likes = Integer.parseInt(first.tvLike.getText().toString());
        AppDriver.tap(first.llSmallLike);
        AppDriver.idleUntil(() -> String.valueOf(likes + 1).equals(first.tvLike.getText().toString()));
        // The like is checked on the server through Flow.detail, not only on screen.
        assertEquals(1, Flow.detail(token, "1005").get("if_like").getAsInt());

        // the comment sheet: add a comment, collect
        AppDriver.tap(first.llSmallComment);
        // The comment button opens a popup window, which is the latest one recorded by the
        // application's shadow.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The count is read before sending so the sheet title can later be compared with one more.
        int comments = Flow.detail(token, "1005").get("comm_count").getAsInt();
        AppDriver.tap(sheet.findViewById(R.id.bt_comment));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_comment)).setText("瀑布好壮观");
        AppDriver.tap(add.findViewById(R.id.tv_send));
        TextView title = sheet.findViewById(R.id.tv_title);
        // The sheet's title counts comments as "共N个评论"; for example, 12 before sending must read
        // "共13个评论".
        AppDriver.idleUntil(() -> ("共" + (comments + 1) + "个评论").equals(title.getText().toString()));
        AppDriver.idleUntil(() -> AppDriver.find(sheet, "瀑布好壮观") != null);
        AppDriver.tap(sheet.findViewById(R.id.iv_favorite));
        AppDriver.idleUntil(() -> Flow.detail(token, "1005").get("if_collect").getAsInt() == 1);
        // Closes the sheet so the share button beneath it can be tapped.
        AppDriver.tap(sheet.findViewById(R.id.comment_close));

        // share copies the video's link
        AppDriver.tap(first.llSmallPartake);
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_clone));
        ClipboardManager clipboard = (ClipboardManager) videos.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end with item id 1005 and county 191, which appear in both the path
        // and the query.
        assertTrue(clipboard.getText().toString().endsWith("news_id-1005-county_id-191.html?county_id=191"));

        // paging to the last video plays it and asks the server for more: there are none
        int last = pager.getAdapter().getItemCount() - 1;
        // Smooth scrolling needs time to pass, so each poll below advances the clock by 100 ms
        // before checking the last page.
        pager.smoothScrollToPosition(last);
        AppDriver.idleUntil(() -> {
            AppDriver.passTime(100);
            return page(pager, last) != null && page(pager, last).smallVideoView.isPlaying();
        });
        // Reaching the last page asks the server for more videos, and the empty answer brings this
        // toast.
        AppDriver.awaitToast("没有更多视频了");
    }

    /**
     * Looks the holder up by layout position and returns null while that position has no laid-out
     * holder.
     */
    private static VideoViewHolder page(RecyclerView pager, int position) {
        return (VideoViewHolder) pager.findViewHolderForLayoutPosition(position);
    }
}
