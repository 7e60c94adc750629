package com.tortavia.xr.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.tortavia.xr.ui.activity.news.TyAudioContentActivity;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/** The audio screen (news type 6) from the home list's audio row, the floating music window, the list's audio card and the shared player behind them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class AudioTest {

    @Test
    public void audioRowPlaysPausesLikesCommentsAndLeavesTheFloatingWindowThatControlsThePlayer() throws Exception {
        Activity main = Flow.openMain();
        String token = AppDriver.logInNewUser(main);
        // a floating window left running is told to hide while the audio screen is open
        LiveDetailTest.RunningServiceFake.run(main, FloatMusicService.class);
        Flow.tapRow(main, "音频：早安贵州 第一期", R.id.ll_item);
        View card = Flow.itemOf(AppDriver.find(main.getWindow().getDecorView(), "音频：早安贵州 第一期"));
        Activity audio = AppDriver.startNext(main);
        assertEquals(TyAudioContentActivity.class, audio.getClass());
        Intent hide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertFalse(hide.getBooleanExtra(FloatMusicService.IS_FLOAT_WINDOWN_SHOW_FLAG, true));
        assertEquals("N", hide.getStringExtra(FloatMusicService.IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG));
        AppDriver.idleUntil(() -> AppDriver.find(audio.findViewById(R.id.title_tv), "音频：早安贵州 第一期") != null);
        assertEquals("05:00", ((TextView) audio.findViewById(R.id.tv_total_time)).getText().toString());

        // play: the shared player plays this item and the clock runs
        PlayerPresenter player = PlayerPresenter.getPlayerPresenter();
        AppDriver.tap(audio.findViewById(R.id.iv_pause));
        AppDriver.idleUntil(() -> player.getPlayerStatus() == 2 || player.isPlaying());
        if (!player.isPlaying()) {
            AppDriver.tap(audio.findViewById(R.id.iv_pause));
        }
        AppDriver.idleUntil(player::isPlaying);
        assertEquals("1006", player.getEntity().id);
        AppDriver.passTime(3000);
        AppDriver.idleUntil(() -> !"00:00".equals(((TextView) audio.findViewById(R.id.tv_current_time)).getText().toString()));
        // the home list's card shows the item as playing
        assertEquals(200, field(field(card.findViewById(R.id.itemView), "entity"), "curState"));
        AppDriver.tap(audio.findViewById(R.id.iv_pause));
        assertFalse(player.isPlaying());

        // like and comment, stored by the server; the comments tab lists the comment
        AppDriver.tap(audio.findViewById(R.id.iv_like));
        AppDriver.idleUntil(() -> Flow.detail(token, "1006").get("if_like").getAsInt() == 1);
        AppDriver.tap(audio.findViewById(R.id.iv_comment));
        AppDriver.sendComment("早安，贵州");
        AppDriver.tap(audio.findViewById(R.id.ll_tab_right));
        AppDriver.idleUntil(() -> AppDriver.find(audio.findViewById(R.id.fl_fragment), "早安，贵州") != null);

        // play again and leave: the floating window is asked to show
        AppDriver.tap(audio.findViewById(R.id.iv_pause));
        AppDriver.idleUntil(player::isPlaying);
        audio.onBackPressed();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatMusicService.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra(FloatMusicService.IS_FLOAT_WINDOWN_SHOW_FLAG, false));

        // the window hears the player's broadcasts: playing shows the pause button and hides close
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, main.getClass());
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        FloatMusicService service = Robolectric.buildService(FloatMusicService.class, start).create().startCommand(0, 1).get();
        View window = (View) field(service, "mFloatLayout");
        TextView state = window.findViewById(R.id.music_status);
        AppDriver.idleUntil(() -> "0".equals(state.getText().toString()));
        assertEquals(View.GONE, window.findViewById(R.id.iv_play_close).getVisibility());
        // its button pauses the player, its close button stops it and the window
        AppDriver.tap(window.findViewById(R.id.iv_play));
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, window.findViewById(R.id.iv_play_close).getVisibility());
        AppDriver.tap(window.findViewById(R.id.iv_play_close));
        assertEquals(4, player.getPlayerStatus());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }

    @Test
    public void sharedPlayerFollowsItsOwnMoveToTheNextTrackTakesAStreamOfUnknownLengthAndEndsItsClockWhenDestroyed() throws Exception {
        PlayerPresenter player = PlayerPresenter.getPlayerPresenter();
        player.switchPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
        player.setPlayList(Arrays.asList(track(1, "a.mp3"), track(2, "b.mp3")), 0, false);
        player.play();
        AppDriver.idleUntil(player::isPlaying);
        // the first track's 2 s run out and the player moves on: the shared item is the second's
        AppDriver.passTime(3000);
        assertEquals("2", player.getEntity().id);
        assertEquals("b.mp3", player.getEntity().source);
        // a stream whose length is not known yet reports progress with a duration of 0
        player.onPlayProgress(1000, 0);

        Thread clock = (Thread) field(player, "mWorker");
        player.destroy();
        clock.join(2000);
        assertFalse(clock.isAlive());
    }

    private static Track track(long id, String url) {
        Track track = new Track();
        track.setKind("track");
        track.setDataId(id);
        track.setPlayUrl32(url);
        track.setDuration(2);
        return track;
    }

    private static Object field(Object target, String name) throws Exception {
        Class<?> type = target.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }
}
