/**
 * Stand-in for ijkplayer's IMediaPlayer (not served by any registry), written from the app's
 * callers: the listener interfaces the app sets (the app calls the player through
 * IjkMediaPlayer itself).
 */
package tv.danmaku.ijk.media.player;

/**
 * Declares no playback methods, unlike ijkplayer's IMediaPlayer.
 */
public interface IMediaPlayer {
    /** onInfo "what": the first video frame has been drawn. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }
}
