package com.tortavia.xr.service.ximalaya.interfaces;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.List;

/**
 * Screen side of the Ximalaya player: PlayerPresenter reports play state, list, track and
 * progress changes to every registered callback.
 */
public interface IPlayerCallback {

    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onPlayError();

    void nextPlay(Track track);

    void onPrePlay(Track track);

    /**
     * Receives the whole current list, as asked for by IPlayerPresenter.getPlayList().
     */
    void onListLoaded(List<Track> list);

    void onPlayModeChange(XmPlayListControl.PlayMode playMode);

    /**
     * @param currentProgress played position in milliseconds
     * @param total           track length in milliseconds
     */
    void onProgressChange(int currentProgress, int total);

    void onAdLoading();

    void onAdFinished();

    /**
     * playIndex is the track's position in the current play list.
     */
    void onTrackUpdate(Track track, int playIndex);

    /**
     * isReverse is true when the list is now in reverse order.
     */
    void updateListOrder(boolean isReverse);

    void onSoundPlayComplete();

    void onSoundPrepared();
}
