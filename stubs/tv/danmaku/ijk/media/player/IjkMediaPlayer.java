/**
 * Stand-in for ijkplayer's IjkMediaPlayer (not served by any registry), written from the app's
 * callers. There is no native decoder: the player keeps its state (data source, prepared,
 * playing or paused, position, looping) and calls the listeners the way a player would.
 * prepareAsync() reports, on the main thread, that the source is prepared and fully buffered;
 * the first start() after that reports that rendering started. Nothing is drawn and the
 * duration is unknown (0); the position is where the last seekTo put it.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mDataSource;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mRenderingStarted;
    private boolean mLooping;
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

    @Override
    public void setDataSource(String path) throws IOException {
        mDataSource = path;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // nothing is drawn
    }

    @Override
    public void setSurface(Surface surface) {
        // nothing is drawn
    }

    @Override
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

    @Override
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

    @Override
    public void pause() {
        mPlaying = false;
    }

    @Override
    public void stop() {
        mPlaying = false;
        mPrepared = false;
        mRenderingStarted = false;
    }

    /** Ends the player: it forgets its source and listeners. */
    @Override
    public void release() {
        stop();
        mDataSource = null;
        mPosition = 0;
        mOnPreparedListener = null;
        mOnInfoListener = null;
        mOnBufferingUpdateListener = null;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void seekTo(long msec) {
        mPosition = msec;
    }

    @Override
    public long getCurrentPosition() {
        return mPosition;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }
}
