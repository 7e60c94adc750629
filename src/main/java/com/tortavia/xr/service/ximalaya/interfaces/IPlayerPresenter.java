package com.tortavia.xr.service.ximalaya.interfaces;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.List;

/**
 * Controls of the shared Ximalaya player that screens drive through PlayerPresenter.
 */
public interface IPlayerPresenter {

    void play();

    void pause();

    void stop();

    void playPre();

    void playNext();

    void switchPlayMode(XmPlayListControl.PlayMode mode);

    /**
     * Delivers the current play list to the registered callbacks' onListLoaded.
     */
    void getPlayList();

    /**
     * index is a position in the current play list.
     */
    void playByIndex(int index);

    void seekTo(int position);

    boolean isPlaying();

    void reversePlayList();

    void playByAlbumId(long id);

    /**
     * Replaces the current play list. index is a position within tracks.
     */
    void updatePlayList(List<Track> tracks, int index);

    /**
     * Every registered callback receives each change. Pair each register with an
     * unRegisterViewCallback.
     */
    void registerViewCallback(IPlayerCallback iPlayerCallback);

    void unRegisterViewCallback(IPlayerCallback iPlayerCallback);
}
