/**
 * Stand-in for the Ximalaya open SDK's XmPlayerConfig (not served by any registry): player-wide
 * settings, written from the app's callers.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import android.content.Context;

public class XmPlayerConfig {
    private static XmPlayerConfig sInstance;

    private XmPlayerConfig() {
    }

    public static synchronized XmPlayerConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XmPlayerConfig();
        }
        return sInstance;
    }

    /**
     * Chooses the 64 kbps url over the 32 kbps one. The stand-in player decodes no audio, so the
     * choice changes nothing.
     */
    public void setUseTrackHighBitrate(boolean useTrackHighBitrate) {
    }
}
