/**
 * Stand-in for the jcvideoplayer fork's JCVideoPlayerManager (not served by any registry), written
 * from the app's callers: remembers the player that is playing, or last played, until
 * JCVideoPlayer.releaseAllVideos().
 */
package fm.jiecao.jcvideoplayer_lib;

public class JCVideoPlayerManager {
    private static JCVideoPlayer sListener;

    /** The current player, or null when none has been started since the last release. */
    public static JCVideoPlayer listener() {
        return sListener;
    }

    static void setListener(JCVideoPlayer player) {
        sListener = player;
    }
}
