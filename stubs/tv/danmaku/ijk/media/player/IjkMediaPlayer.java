/**
 * Stand-in for ijkplayer's IjkMediaPlayer (not served by any registry), written from the app's
 * callers. There is no native decoder: the player keeps its state (data source, prepared,
 * playing or paused, position) and calls the listeners the way a player would.
 * prepareAsync() reports, on the main thread, that the source is prepared and fully buffered;
 * the first start() after that reports that rendering started. Nothing is drawn and the
 * duration is unknown (0); the position is where the last seekTo put it.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mDataSource;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mRenderingStarted;
    private long mPosition;
    private OnPreparedListener mOnPreparedListener;
    private OnInfoListener mOnInfoListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;

    /** Nothing to load: there are no native libraries. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /** Nothing to profile: there is no native code. */
    public static void native_profileBegin(String libName) {
    }

    public void setDataSource(String path) throws IOException {
        mDataSource = path;
    }

    public void setSurface(Surface surface) {
        // nothing is drawn
    }

    public void prepareAsync() {
        if (mDataSource == null) {
            throw new IllegalStateException("prepareAsync called before setDataSource");
        }
        final String source = mDataSource;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPrepared || !source.equals(mDataSource)) {
                    return;
                }
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
            }
        });
    }

    public void start() {
        if (!mPrepared) {
            return;
        }
        mPlaying = true;
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    public void pause() {
        mPlaying = false;
    }

    public void stop() {
        mPlaying = false;
        mPrepared = false;
        mRenderingStarted = false;
    }

    /** Ends the player: it forgets its source and listeners. */
    public void release() {
        stop();
        mDataSource = null;
        mPosition = 0;
        mOnPreparedListener = null;
        mOnInfoListener = null;
        mOnBufferingUpdateListener = null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void seekTo(long msec) {
        mPosition = msec;
    }

    public long getCurrentPosition() {
        // Stays put while playing, unlike ijkplayer, whose position advances as the media plays.
        return mPosition;
    }

    public long getDuration() {
        // Stays 0 even once prepared, unlike ijkplayer, which then gives the source's length in
        // milliseconds.
        return 0;
    }

    /** Nothing to repeat: the stand-in never reaches the end of its source. */
    public void setLooping(boolean looping) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }
}
