/**
 * Stand-in for the Ximalaya open SDK's TrackList (not served by any registry): one page of an
 * album's tracks, written from the app's callers.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

public class TrackList {
    private List<Track> tracks;

    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }
}
