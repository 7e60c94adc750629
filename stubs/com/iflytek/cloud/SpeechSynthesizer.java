/**
 * Stand-in for the iFlytek speech SDK's SpeechSynthesizer (not served by any registry), written
 * from the app's callers (TTSUtils). No voice is produced: speaking takes the time reading the
 * text would take (5 characters a second at "speed" 50, faster or slower in proportion) and is
 * reported to the listener on the main looper: onSpeakBegin, onSpeakProgress every half second,
 * then onCompleted(null). Pause, resume and stop act on that clock.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final long MS_PER_CHAR_AT_NORMAL_SPEED = 200;
    private static final int NORMAL_SPEED = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private String text;
    private SynthesizerListener listener;
    private boolean speaking;
    private boolean paused;
    /** Spoken time (ms) before the last resume or start. */
    private long spokenMs;
    private long resumedAt;
    private long totalMs;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            long spoken = Math.min(spokenMs + SystemClock.uptimeMillis() - resumedAt, totalMs);
            int percent = (int) (spoken * 100 / totalMs);
            int endPos = (int) (text.length() * spoken / totalMs);
            // beginPos is always 0 here, while the SDK gives the start of the passage being
            // spoken.
            listener.onSpeakProgress(percent, 0, endPos);
            if (spoken >= totalMs) {
                speaking = false;
                listener.onCompleted(null);
            } else {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private SpeechSynthesizer() {
    }

    /**
     * Makes a synthesizer; listener.onInit(0) follows on the main looper.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /**
     * Sets one engine parameter; key "params" with a null value clears them all.
     */
    public void setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
    }

    /**
     * Speaks text, ending any earlier session without reporting it.
     */
    public void startSpeaking(String text, final SynthesizerListener listener) {
        // The SDK's startSpeaking returns an error code; this one returns nothing.
        // onBufferProgress is also never called here, while the SDK reports synthesis buffering
        // through it.
        handler.removeCallbacksAndMessages(null);
        this.text = text == null ? "" : text;
        this.listener = listener;
        totalMs = Math.max(1, this.text.length() * MS_PER_CHAR_AT_NORMAL_SPEED * NORMAL_SPEED / speed());
        spokenMs = 0;
        resumedAt = SystemClock.uptimeMillis();
        speaking = true;
        paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        });
        handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    public void pauseSpeaking() {
        if (!speaking || paused) {
            return;
        }
        paused = true;
        spokenMs += SystemClock.uptimeMillis() - resumedAt;
        handler.removeCallbacks(progressTask);
        final SynthesizerListener current = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                current.onSpeakPaused();
            }
        });
    }

    public void resumeSpeaking() {
        if (!speaking || !paused) {
            return;
        }
        paused = false;
        resumedAt = SystemClock.uptimeMillis();
        final SynthesizerListener current = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                current.onSpeakResumed();
            }
        });
        handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    /**
     * Ends the session at once; the listener hears nothing more.
     */
    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        speaking = false;
        paused = false;
    }

    /**
     * True from startSpeaking until the text is done or stopped, paused time included.
     */
    public boolean isSpeaking() {
        return speaking;
    }

    public void destroy() {
        stopSpeaking();
        parameters.clear();
    }

    private int speed() {
        String speed = parameters.get("speed");
        if (TextUtils.isEmpty(speed)) {
            return NORMAL_SPEED;
        }
        try {
            return Math.max(1, Integer.parseInt(speed));
        } catch (NumberFormatException e) {
            return NORMAL_SPEED;
        }
    }
}
