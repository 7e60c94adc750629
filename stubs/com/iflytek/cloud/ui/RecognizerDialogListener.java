/**
 * Stand-in for the iFlytek speech SDK's RecognizerDialogListener (not served by any registry):
 * dictation results of a RecognizerDialog, written from the app's callers.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {

    /**
     * @param isLast true for the session's final chunk
     */
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
