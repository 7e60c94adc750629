/**
 * Stand-in for the iFlytek speech SDK's SynthesizerListener (not served by any registry): events
 * of one SpeechSynthesizer.startSpeaking session, written from the app's implementation
 * (TTSUtils). Progress is a percentage plus the spoken character range of the text.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {

    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /**
     * @param error null when the whole text was spoken
     */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
