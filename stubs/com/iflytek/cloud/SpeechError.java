/**
 * Stand-in for the iFlytek speech SDK's SpeechError (not served by any registry): a failed
 * synthesis or recognition, identified by its code (10118: nothing was said). Written from the
 * app's callers.
 */
package com.iflytek.cloud;

public class SpeechError {
    private final int errorCode;

    public SpeechError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
