/**
 * Stand-in for the Ximalaya open SDK's Track (not served by any registry): one audio item of a
 * play list, written from the app's callers. The duration is in seconds. Values nothing reads
 * back (tags, large and small covers, 64 kbps url, creation time, paid, free, order) are not kept.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class Track extends PlayableModel {
    private String trackTitle;
    private String trackIntro;
    private String coverUrlMiddle;
    private String playUrl32;
    private String playUrlAmr;
    private int duration;

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public void setTrackTags(String trackTags) {
    }

    public String getTrackIntro() {
        return trackIntro;
    }

    public void setTrackIntro(String trackIntro) {
        this.trackIntro = trackIntro;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public void setCoverUrlMiddle(String coverUrlMiddle) {
        this.coverUrlMiddle = coverUrlMiddle;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
    }

    public String getPlayUrl32() {
        return playUrl32;
    }

    public void setPlayUrl32(String playUrl32) {
        this.playUrl32 = playUrl32;
    }

    public void setPlayUrl64(String playUrl64) {
    }

    /**
     * Always null here, as this stub has no setter for it; the SDK's Track carries its AMR play
     * url.
     */
    public String getPlayUrlAmr() {
        return playUrlAmr;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCreatedAt(long createdAt) {
    }

    public void setPaid(boolean paid) {
    }

    public void setFree(boolean free) {
    }

    public void setOrderNum(int orderNum) {
    }
}
