/**
 * Stand-in for the iFlytek speech SDK's InitListener (not served by any registry): told when an
 * engine is ready; code 0 means success. Written from the app's callers.
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
