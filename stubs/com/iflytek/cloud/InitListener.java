package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's InitListener (not served by any registry): told when an
 * engine is ready; code 0 means success. Written from the app's callers.
 */
public interface InitListener {

    void onInit(int code);
}
