/**
 * Stand-in for the Ximalaya open SDK's LastPlayTrackList (not served by any registry): the track
 * list of the last listening session, handed back to the player; written from the app's callers.
 */
package com.ximalaya.ting.android.opensdk.model.track;

public class LastPlayTrackList extends TrackList {
}
