package com.tortavia.xr.service;

import java.io.Serializable;

/**
 * State of the one audio item being played (Ximalaya track, plain audio url or text read aloud),
 * passed around in broadcasts and kept in ACache.
 */
public class AudioEntity implements Serializable {
    /** News or track id the state belongs to; "" when nothing is held (callers compare it unchecked). */
    public String id = "";
    /** "XmPlayer", "audioPlay" or "speechSoundPlay". */
    public String mediumFrom;
    /** Play url, cover url or the text to read, depending on mediumFrom. */
    public String source;
    /**
     * Cover image shown with the item. null until it is set.
     */
    public String audioBgImg;
    /** One of the PlayerPresenter.STATE* values, or the TTS pay status (-1, 1, 2). */
    public int curState;
    /**
     * curPos and duration are both 0 until the player reports progress.
     */
    public int curPos;
    public int duration;
}
