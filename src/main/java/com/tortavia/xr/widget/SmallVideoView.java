package com.tortavia.xr.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video surface of one short-video page. setVideoPath makes a new ijk player for the address;
 * prepareAsync then loads it and playback starts as soon as it is prepared. While a player exists
 * the progress listener hears the played fraction and position twice a second.
 */
public class SmallVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "SmallVideoView";
    /**
     * Ticks every 500 ms while a player exists. Progress is only reported while it is playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    private IjkMediaPlayer mediaPlayer;
    private Surface surface;
    private OnVideoProgressListener onVideoProgressListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once the player has been released.
            if (mediaPlayer == null) {
                return;
            }
            if (onVideoProgressListener != null && mediaPlayer.isPlaying()) {
                long duration = mediaPlayer.getDuration();
                long current = mediaPlayer.getCurrentPosition();
                // Guards against a zero or unknown duration. Example: 15000 of 60000 ms gives
                // 0.25.
                onVideoProgressListener.onProgress(duration > 0 ? (float) current / duration : 0f, current);
            }
            // Keeps ticking while paused, so reports resume with playback without a restart.
            postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public SmallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Drops any current player and makes a new one for path; call prepareAsync to load it.
     */
    public void setVideoPath(String path) {
        // One player per view. The old player and its progress ticks go before the new one is
        // made.
        releasePlayer();
        mediaPlayer = new IjkMediaPlayer();
        try {
            // A failing setDataSource is only logged. The new player is still kept and set up.
            mediaPlayer.setDataSource(path);
        } catch (Exception e) {
            Log.e(TAG, "setDataSource " + path, e);
        }
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Reads the field, not mp, and skips starting if the view's player has been
                // released meanwhile.
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    // Removing before posting keeps a single progress loop running.
                    removeCallbacks(progressTask);
                    post(progressTask);
                }
            }
        });
        // If the texture is already available, attach it now. Otherwise onSurfaceTextureAvailable
        // does it.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** The player made by the last setVideoPath, or null after stopPlayback/release. */
    public IjkMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnVideoProgressUpdateListener(OnVideoProgressListener listener) {
        onVideoProgressListener = listener;
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void prepareAsync() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Stops playing and frees the player; the next play needs setVideoPath again. */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Only this path stops before releasing. release() frees the player directly.
            mediaPlayer.stop();
            releasePlayer();
        }
    }

    /** Frees the player without stopping it first. */
    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        // Progress ticks stop before the player goes, so the task never reaches a released player.
        removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Kept so that a player made later can be given this surface.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            // Detaches the player before the surface is released.
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public interface OnVideoProgressListener {
        /** percent is the played fraction from 0 to 1, current the position in ms. */
        void onProgress(float percent, long current);
    }
}
