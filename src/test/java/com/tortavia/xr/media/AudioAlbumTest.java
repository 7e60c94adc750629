package com.tortavia.xr.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.tortavia.xr.ui.activity.news.TyAudioContentActivity;
import com.tortavia.xr.utils.Timefont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The audio screen opened by the xrnews://audio deep link. The album mode (previous/next, the album
 * list popup with its NormalAudioNewListAdapter rows) is only turned on from inside that mode, so
 * here the screen is outside an album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class AudioAlbumTest {

    @Test
    public void deepLinkOpensTheAudioOutsideAnAlbumAndTheSeekBarPlaysFromWhereItIsLetGo() {
        AppDriver.serverBase();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xrnews://audio?news_id=1006"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // The deep link is resolved through the package manager, so the manifest's filter picks
        // the screen. It is then started explicitly with that class.
        Activity audio = AppDriver.start(link.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        assertEquals(TyAudioContentActivity.class, audio.getClass());
        AppDriver.idleUntil(() -> AppDriver.find(audio.findViewById(R.id.title_tv), "音频：早安贵州 第一期") != null);

        // no album: the list button is gone, previous and next are grey and open nothing
        assertEquals(View.GONE, audio.findViewById(R.id.list_audios_more).getVisibility());
        ImageView previous = audio.findViewById(R.id.iv_fast_backward);
        ImageView next = audio.findViewById(R.id.iv_fast_forward);
        assertEquals(R.mipmap.radio_player_icon_last_grey, shadowOf(previous.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.radio_player_icon_next_grey, shadowOf(next.getDrawable()).getCreatedFromResId());
        Flow.forgetStarted(audio);
        AppDriver.tap(previous);
        AppDriver.tap(next);
        assertNull(shadowOf(audio).getNextStartedActivity());

        // the user drags the bar to 40 % and lets go: the item plays from there
        SeekBar bar = audio.findViewById(R.id.progress);
        // 300000 ms is five minutes. The player position uses the same unit as the bar.
        assertEquals(300000, bar.getMax());
        int left = bar.getPaddingLeft();
        // The track excludes the padding. The drag runs from 10% to 40% of it, e.g. 40% of 300000
        // is 120000. The window 100000 to 140000 allows for the thumb's offset and rounding.
        int width = bar.getWidth() - left - bar.getPaddingRight();
        drag(bar, left + width / 10f, left + width * 0.4f);
        int at = bar.getProgress();
        assertTrue("dragged to " + at, at > 100000 && at < 140000);
        assertEquals(Timefont.formatTime(at), ((TextView) audio.findViewById(R.id.tv_current_time)).getText().toString());
        PlayerPresenter player = PlayerPresenter.getPlayerPresenter();
        AppDriver.idleUntil(player::isPlaying);
        assertEquals("1006", player.getEntity().id);
        int position = player.getPlayCurrPositon();
        // The player must start at the let-go point. It may have played on for less than 2 s by
        // the time it is read.
        assertTrue("plays at " + position + " after a seek to " + at, position >= at && position < at + 2000);
        // the clock runs on from the point let go
        AppDriver.passTime(1000);
        AppDriver.idleUntil(() -> bar.getProgress() > at);
        // The presenter is shared, so it is paused before the test ends.
        player.pause();
    }

    /** A finger's drag along the seek bar from x0 to x1. */
    private static void drag(View bar, float x0, float x1) {
        // All events share one down time and are spaced 50 ms apart. The UP at x1 is the let-go
        // that seeks.
        long down = SystemClock.uptimeMillis();
        // Events go to the vertical middle so they fall on the bar.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, x1, y, 0));
    }
}
