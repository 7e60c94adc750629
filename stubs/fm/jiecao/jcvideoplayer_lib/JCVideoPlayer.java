/**
 * Stand-in for the jcvideoplayer fork's JCVideoPlayer (not served by any registry), written from
 * the app's callers. A plain video player view without decoding: it keeps its url and state; starting it makes it the current player (JCVideoPlayerManager.listener()) and returns
 * any other current player to normal. The fork's item click listener is told when the user starts
 * the video. There is no full-screen mode, so backPress() never handles the press.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class JCVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    public int currentState = CURRENT_STATE_NORMAL;
    protected String url;
    protected OnItemClickListener onItemClickListener;

    /** Told when the user starts the video, before it plays. */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the video to play. Returns false, changing nothing, when url is already this player's
     * video; otherwise the player takes url, goes back to normal and returns true.
     */
    public boolean setUp(String url, int screen, String title) {
        if (this.url != null && TextUtils.equals(this.url, url)) {
            return false;
        }
        if (JCVideoPlayerManager.listener() == this) {
            JCVideoPlayerManager.setListener(null);
        }
        this.url = url;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Plays this player's video: it becomes the current player and any other one stops. */
    protected void startVideo() {
        JCVideoPlayer current = JCVideoPlayerManager.listener();
        if (current != null && current != this) {
            current.setState(CURRENT_STATE_NORMAL);
        }
        JCVideoPlayerManager.setListener(this);
        setState(CURRENT_STATE_PLAYING);
    }

    protected void setState(int state) {
        currentState = state;
    }

    /** Stops the current player and forgets it. */
    public static void releaseAllVideos() {
        JCVideoPlayer current = JCVideoPlayerManager.listener();
        if (current != null) {
            current.setState(CURRENT_STATE_NORMAL);
            JCVideoPlayerManager.setListener(null);
        }
    }

    /** Returns true when the player handled the back press; without full screen it never does. */
    public static boolean backPress() {
        return false;
    }
}
