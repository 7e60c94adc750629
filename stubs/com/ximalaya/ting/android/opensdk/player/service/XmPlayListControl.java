/**
 * Stand-in for the Ximalaya open SDK's XmPlayListControl (not served by any registry); the app
 * only uses its PlayMode enum.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {

    /**
     * What the player does when a sound ends: LIST plays on to the end of the list, LIST_LOOP
     * starts over after the last one, RANDOM picks any track, SINGLE stops after the sound and
     * SINGLE_LOOP repeats it.
     */
    public enum PlayMode {
        PLAY_MODEL_SINGLE,
        PLAY_MODEL_SINGLE_LOOP,
        PLAY_MODEL_LIST,
        PLAY_MODEL_LIST_LOOP,
        PLAY_MODEL_RANDOM
    }
}
