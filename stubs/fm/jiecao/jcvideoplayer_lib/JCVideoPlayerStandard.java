/**
 * Stand-in for the jcvideoplayer fork's JCVideoPlayerStandard (not served by any registry),
 * written from the app's callers: the player view with a cover picture (thumbImageView), a title
 * and a start button. The start button pauses a playing video; otherwise it tells the item click
 * listener and starts the video, except in the fork's "flig 1" mode (a small-video list entry)
 * where it only tells the listener and the video is not played in place.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    public ImageView startButton;
    public TextView titleTextView;
    private int flig;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClick();
            }
        });
        setState(CURRENT_STATE_NORMAL);
    }

    /** 1 makes the start button only tell the item click listener (no playing in place). */
    public void setFlig(int flig) {
        this.flig = flig;
    }

    @Override
    public boolean setUp(String url, int screen, String title) {
        boolean changed = super.setUp(url, screen, title);
        if (changed) {
            titleTextView.setText(title);
        }
        return changed;
    }

    private void onStartClick() {
        if (flig != 1 && currentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this);
        }
        if (flig != 1) {
            startVideo();
        }
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        if (startButton != null) {
            startButton.setImageResource(state == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }
}
