/**
 * Stand-in for the iFlytek speech SDK's RecognizerResult (not served by any registry): one chunk
 * of dictation as JSON ({"ls":last chunk,"ws":[{"cw":[{"w":word}]}]}). Written from the app's
 * callers.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
