/**
 * Stand-in for the Ximalaya open SDK's XmPlayerManager (not served by any registry), written from
 * the app's callers (PlayerPresenter). It keeps the play list, the current index, the play mode,
 * the status and a clock-driven position, and reports to the IXmPlayerStatusListeners on the main
 * looper as a player would; no audio is fetched or decoded. Setting a list prepares its current
 * track (PREPARING, then PREPARED and onSoundPrepared); play() starts it; while it plays,
 * onPlayProgress is reported every second and, once the track's duration is reached,
 * onSoundPlayComplete, after which the play mode decides what plays next.
 */
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class XmPlayerManager {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_PREPARING = 9;

    private static final long PROGRESS_INTERVAL_MS = 1000;

    private static XmPlayerManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> mStatusListeners = new ArrayList<>();
    private final Random mRandom = new Random();
    private final List<Track> mPlayList = new ArrayList<>();
    private int mCurrentIndex = -1;
    private int mStatus = STATE_IDLE;
    private XmPlayListControl.PlayMode mPlayMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
    private boolean mBreakpointResume;
    private boolean mStartWhenPrepared;
    /** Position (ms) reached when playback last started, paused or was moved. */
    private int mPosition;
    /** Uptime at which playback last started; only meaningful while STARTED. */
    private long mStartedAt;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mStatus != STATE_STARTED) {
                return;
            }
            int duration = getDuration();
            int position = getPlayCurrPositon();
            for (IXmPlayerStatusListener listener : listeners()) {
                listener.onPlayProgress(position, duration);
            }
            if (position >= duration) {
                completeSound();
            } else {
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private XmPlayerManager() {
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XmPlayerManager();
        }
        return sInstance;
    }

    /**
     * Stops playback and drops the player with its listeners; the next getInstance makes a new one.
     */
    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.mHandler.removeCallbacksAndMessages(null);
            sInstance.mStatusListeners.clear();
            sInstance = null;
        }
    }

    /** The stand-in plays no ads, so ads listeners are never called. */
    public void addAdsStatusListener(IXmAdsStatusListener listener) {
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !mStatusListeners.contains(listener)) {
            mStatusListeners.add(listener);
        }
    }

    /**
     * When on, a sound set or started again continues from where it was left instead of from 0.
     */
    public void setBreakpointResume(boolean breakpointResume) {
        mBreakpointResume = breakpointResume;
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        mPlayMode = mode;
    }

    /**
     * Replaces the play list (a copy is kept) and prepares the track at index without starting it.
     */
    public void setPlayList(List<Track> list, int index) {
        holdPosition();
        Track last = currentTrack();
        mPlayList.clear();
        if (list != null) {
            mPlayList.addAll(list);
        }
        switchTo(last, index, false);
    }

    public void setPlayList(LastPlayTrackList list, int index) {
        setPlayList(list.getTracks(), index);
    }

    /**
     * A copy of the play list.
     */
    public List<Track> getPlayList() {
        return new ArrayList<>(mPlayList);
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public PlayableModel getCurrSound() {
        return currentTrack();
    }

    /**
     * The current track; the stand-in only holds tracks, so the flag changes nothing.
     */
    public Track getCurrSoundIgnoreKind(boolean ignoreKind) {
        return currentTrack();
    }

    public int getPlayerStatus() {
        return mStatus;
    }

    public boolean isPlaying() {
        return mStatus == STATE_STARTED;
    }

    /**
     * Played position in milliseconds.
     */
    public int getPlayCurrPositon() {
        if (mStatus != STATE_STARTED) {
            return mPosition;
        }
        long position = mPosition + SystemClock.uptimeMillis() - mStartedAt;
        int duration = getDuration();
        return (int) (duration > 0 ? Math.min(position, duration) : position);
    }

    /**
     * Starts or resumes the current track; while it is still being prepared it starts once ready.
     */
    public void play() {
        if (currentTrack() == null || mStatus == STATE_STARTED) {
            return;
        }
        if (mStatus == STATE_PREPARING) {
            mStartWhenPrepared = true;
            return;
        }
        if ((mStatus == STATE_STOPPED || mStatus == STATE_COMPLETED) && !mBreakpointResume) {
            mPosition = 0;
        }
        start();
    }

    /**
     * Plays the track at index of the current list.
     */
    public void play(int index) {
        if (index < 0 || index >= mPlayList.size()) {
            return;
        }
        switchTo(currentTrack(), index, true);
    }

    public void pause() {
        if (mStatus != STATE_STARTED) {
            return;
        }
        holdPosition();
        mHandler.removeCallbacks(mProgressTask);
        post(new Event() {
            @Override
            void send(IXmPlayerStatusListener listener) {
                listener.onPlayPause();
            }
        });
    }

    public void stop() {
        if (mStatus == STATE_IDLE || mStatus == STATE_STOPPED) {
            return;
        }
        holdPosition();
        mStatus = STATE_STOPPED;
        mStartWhenPrepared = false;
        mHandler.removeCallbacks(mProgressTask);
        post(new Event() {
            @Override
            void send(IXmPlayerStatusListener listener) {
                listener.onPlayStop();
            }
        });
    }

    /**
     * Moves to position (milliseconds) of the current track.
     */
    public void seekTo(int position) {
        int duration = getDuration();
        mPosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        mStartedAt = SystemClock.uptimeMillis();
    }

    public void playNext() {
        int next = nextIndex(true);
        if (next >= 0) {
            switchTo(currentTrack(), next, true);
        }
    }

    public void playPre() {
        int previous;
        if (mPlayMode == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM) {
            previous = mPlayList.isEmpty() ? -1 : mRandom.nextInt(mPlayList.size());
        } else if (mCurrentIndex > 0) {
            previous = mCurrentIndex - 1;
        } else if (mPlayMode == XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP && !mPlayList.isEmpty()) {
            previous = mPlayList.size() - 1;
        } else {
            previous = -1;
        }
        if (previous >= 0) {
            switchTo(currentTrack(), previous, true);
        }
    }

    /**
     * Stops playback and empties the play list.
     */
    public void resetPlayer() {
        mHandler.removeCallbacks(mProgressTask);
        mPlayList.clear();
        mCurrentIndex = -1;
        mPosition = 0;
        mStartWhenPrepared = false;
        mStatus = STATE_IDLE;
    }

    /** Freezes the clock-driven position of a playing track before the track changes. */
    private void holdPosition() {
        if (mStatus == STATE_STARTED) {
            mPosition = getPlayCurrPositon();
            mStatus = STATE_PAUSED;
        }
    }

    private Track currentTrack() {
        return mCurrentIndex >= 0 && mCurrentIndex < mPlayList.size() ? mPlayList.get(mCurrentIndex) : null;
    }

    /** The current track's length in milliseconds; 0 when unknown. */
    private int getDuration() {
        Track track = currentTrack();
        return track == null ? 0 : track.getDuration() * 1000;
    }

    /**
     * Makes index the current track and prepares it: PREPARING now, then on the main looper
     * onSoundSwitch (if the track changed), PREPARED and onSoundPrepared, and a start if asked.
     */
    private void switchTo(final Track last, int index, boolean startWhenPrepared) {
        holdPosition();
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayList.isEmpty()) {
            mCurrentIndex = -1;
            mStatus = STATE_IDLE;
            return;
        }
        mCurrentIndex = Math.max(0, Math.min(index, mPlayList.size() - 1));
        final Track current = currentTrack();
        boolean sameTrack = last != null && current != null && last.getDataId() == current.getDataId();
        if (!(sameTrack && mBreakpointResume)) {
            mPosition = 0;
        }
        mStatus = STATE_PREPARING;
        mStartWhenPrepared = startWhenPrepared;
        if (!sameTrack) {
            post(new Event() {
                @Override
                void send(IXmPlayerStatusListener listener) {
                    listener.onSoundSwitch(last, current);
                }
            });
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStatus != STATE_PREPARING || currentTrack() != current) {
                    return;
                }
                mStatus = STATE_PREPARED;
                for (IXmPlayerStatusListener listener : listeners()) {
                    listener.onSoundPrepared();
                }
                if (mStartWhenPrepared && mStatus == STATE_PREPARED) {
                    start();
                }
            }
        });
    }

    private void start() {
        mStartWhenPrepared = false;
        mStatus = STATE_STARTED;
        mStartedAt = SystemClock.uptimeMillis();
        post(new Event() {
            @Override
            void send(IXmPlayerStatusListener listener) {
                listener.onPlayStart();
            }
        });
        // Without a known duration there is no progress to report and the sound never ends.
        if (getDuration() > 0) {
            mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL_MS);
        }
    }

    private void completeSound() {
        mPosition = getDuration();
        mStatus = STATE_COMPLETED;
        for (IXmPlayerStatusListener listener : listeners()) {
            listener.onSoundPlayComplete();
        }
        if (mStatus != STATE_COMPLETED) {
            // A listener already started something else.
            return;
        }
        if (mPlayMode == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP) {
            mPosition = 0;
            start();
        } else {
            int next = nextIndex(false);
            if (next >= 0) {
                switchTo(currentTrack(), next, true);
            }
        }
    }

    /**
     * The track after the current one for the play mode, or -1 when there is none. A user's
     * "next" moves through the list even in the single modes.
     */
    private int nextIndex(boolean byUser) {
        if (mPlayList.isEmpty()) {
            return -1;
        }
        switch (mPlayMode) {
            case PLAY_MODEL_RANDOM:
                return mRandom.nextInt(mPlayList.size());
            case PLAY_MODEL_LIST_LOOP:
                return (mCurrentIndex + 1) % mPlayList.size();
            case PLAY_MODEL_SINGLE:
            case PLAY_MODEL_SINGLE_LOOP:
                if (!byUser) {
                    return -1;
                }
                break;
            default:
                break;
        }
        return mCurrentIndex + 1 < mPlayList.size() ? mCurrentIndex + 1 : -1;
    }

    /** Listeners copied, so a callback may add or remove listeners. */
    private List<IXmPlayerStatusListener> listeners() {
        return new ArrayList<>(mStatusListeners);
    }

    private void post(final Event event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IXmPlayerStatusListener listener : listeners()) {
                    event.send(listener);
                }
            }
        });
    }

    private abstract static class Event {
        abstract void send(IXmPlayerStatusListener listener);
    }
}
