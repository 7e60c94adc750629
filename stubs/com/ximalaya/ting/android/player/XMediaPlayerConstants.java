/**
 * Stand-in for the Ximalaya player's XMediaPlayerConstants (not served by any registry), written
 * from the app's callers.
 */
package com.ximalaya.ting.android.player;

import android.os.Environment;

public class XMediaPlayerConstants {
    /** Folder for partly downloaded audio files; the app clears it on exit. */
    public static final String INCOM_AUDIO_FILE_DIRECTORY =
            Environment.getExternalStorageDirectory().getPath() + "/ximalaya/incom_audio";
}
