/*
 * Keeps one app-wide presenter around the Ximalaya XmPlayerManager. UI code calls the list setters
 * and the play, pause, seek and mode methods, and each call goes on to the player. The player's
 * status and ad listener callbacks come back through this class to every registered
 * IPlayerCallback. Each state change is written into one shared AudioEntity and handed to
 * sendBroadcastCurState. A Worker thread, started on the first onPlayStart, polls the last
 * reported progress and sends percent and state on a separate float intent. play() does nothing
 * until a list has been set, and isXmplayerFlag picks the source label, the cache key and which
 * track URL goes into the entity.
 */
package com.tortavia.xr.service.ximalaya.presenters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tortavia.xr.api.XimalayApi;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.ximalaya.interfaces.IPlayerCallback;
import com.tortavia.xr.service.ximalaya.interfaces.IPlayerPresenter;
import com.tortavia.xr.utils.AppStatusUtils;
import com.jaydenxiao.common.commonutils.ACache;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.player.XMediaPlayerConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton bridging the Ximalaya player to the UI callbacks. Every state change is written into
 * one shared AudioEntity, cached and broadcast so other screens can follow playback.
 */
public class PlayerPresenter implements IPlayerPresenter, IXmAdsStatusListener, IXmPlayerStatusListener {
    private XmPlayerManager mPlayerManager;
    /**
     * Every player event is fanned out to all of these views in list order; registerViewCallback
     * skips an entry that is already present, and unRegisterViewCallback removes it.
     */
    private List<IPlayerCallback> mIPlayerCallbacks = new ArrayList<>();
    /**
     * Set by the list setters, reversePlayList, onSoundSwitch and getmCurrentTrack; it stays null
     * until one of them has run.
     */
    private Track mCurrentTrack;
    private static final String TAG = "PlayerPresenter";
    /**
     * Kept in step with the player by the list setters and onSoundSwitch; getCurrentIndex still
     * asks the player first.
     */
    private int mCurrentIndex = DEFAULT_PLAY_INDEX;
    public static final int DEFAULT_PLAY_INDEX = 0;
    /**
     * Held here so onSoundPrepared can apply it again to each newly prepared sound;
     * registerViewCallback reloads it from SharedPreferences.
     */
    private XmPlayListControl.PlayMode mCurrentPlayMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
    public static final String PLAY_MODE_SP_NAME = "PlayMod";
    /**
     * Action of the state broadcast built in sendBroadcastCurState, which receivers filter on.
     */
    public static String ACTION_XMPLAYER_AUDIO = "action_xmplayer_audio";
    /**
     * Extra key whose value is the same source label that is written into AudioEntity.mediumFrom.
     */
    public final static String SEND_BROADCAST_FROM = "SEND_BROADCAST_FROM";
    public static final String PLAY_MODE_SP_KEY = "currentPlayMode";
    /**
     * Toggled on each reversePlayList and reported to the views through updateListOrder.
     */
    private boolean mIsReverse = false;
    private final SharedPreferences mPlayModSp;
    /**
     * Last position and duration from onPlayProgress. registerViewCallback replays them, and the
     * Worker thread reads them every 100 ms.
     */
    private int mCurrentProgressPosition = 0;
    private int mProgressDuration = 0;
    /**
     * True selects the "XmPlayer" label and the "xmPlayerAudioStatusInfo" cache key. False selects
     * "audioPlay", the "audio" key and the track's play URL as the entity source.
     */
    private boolean isXmplayerFlag = true;//默认是喜马的播放器
    /**
     * Created on the first onPlayStart and interrupted and nulled by destroy(); every other method
     * checks for null before using it.
     */
    private Worker mWorker;
    /**
     * One Intent reused for every progress broadcast; its extras are overwritten on each send, not
     * rebuilt.
     */
    Intent intentFloat = new Intent("com.tortavia.xr.FLOAT_CD_RECEVER");
    // 直接声明该类实例
    private static PlayerPresenter sPlayerPresenter;
    /**
     * The one entity that nearly every method mutates and broadcasts. setEntity can replace it,
     * and destroy() sets it to null.
     */
    private AudioEntity entity;

    /**
     * 单例模式
     */
    private PlayerPresenter() {
        // Listeners are registered once here; the singleton lives until destroy(), which releases
        // the player manager and clears the static instance.
        mPlayerManager = XmPlayerManager.getInstance(AppApplication.getAppContext());
        //广告相关
        mPlayerManager.addAdsStatusListener(this);
        //播放器状态相关
        mPlayerManager.addPlayerStatusListener(this);
        //用数据存储进行上次播放模式的记录
        mPlayModSp = AppApplication.getAppContext().getSharedPreferences(PLAY_MODE_SP_NAME, Context.MODE_PRIVATE);

        //初始化存储音频信息对象
        entity = new AudioEntity();
    }

    /**
     * Double-checked locking; the static field is not volatile, so publication across threads
     * rests on the synchronized block only.
     */
    public static PlayerPresenter getPlayerPresenter() {
        if (sPlayerPresenter == null) {
            synchronized (PlayerPresenter.class) {
                if (sPlayerPresenter == null) {
                    // 创建该类对象
                    sPlayerPresenter = new PlayerPresenter();
                }
            }
        }
        return sPlayerPresenter;
    }

    /**
     * Passes the flag straight to the player; nothing here reads it back.
     */
    public void setBreakpointResume(boolean ebable) {
        mPlayerManager.setBreakpointResume(ebable);
    }

    public boolean getIsXmplayerFlag() {
        return isXmplayerFlag;
    }

    /**
     * 设置播放列表，但是不从头播放
     */
    public void setPlayList(List<Track> list, int PlayIndex, boolean flag) {
        // The flag is set before the list so that the entity built in setPlayListTemp gets the
        // matching source label and URL.
        this.isXmplayerFlag = flag;
        setPlayListTemp(list, PlayIndex);
    }

    /**
     * 设置播放列表，但是不从头播放
     */
    public void setPlayList(List<Track> list, int PlayIndex) {
        // This form always goes back to the Ximalaya source, whatever flag an earlier call set.
        isXmplayerFlag = true;
        setPlayListTemp(list, PlayIndex);
    }

    /**
     * PlayIndex must be a valid index into list, or get() throws after the player has already
     * taken the new list.
     */
    private void setPlayListTemp(List<Track> list, int PlayIndex) {
        if (mPlayerManager != null) {
            //设置到mPlayIndex 位，不重头开始
            mPlayerManager.setPlayList(list, PlayIndex);
            // Set right after the player takes the list so that play() starts acting; nothing in
            // this class resets it to false.
            isPlayListSet = true;
            mCurrentTrack = list.get(PlayIndex);
            mCurrentIndex = PlayIndex;
            // Rebuilds the shared entity from the chosen track and broadcasts it before the player
            // has reported any status.
            initAudioEntityByXimalayTrack(mCurrentTrack);
        } else {
            Log.d(TAG, "mPlayerManager is null");
        }
    }


    ;

    /**
     * Returns the player's list itself, or null when there is no manager.
     */
    public List<Track> getPlayTackList() {
        if (mPlayerManager != null) {
            return mPlayerManager.getPlayList();
        }
        return null;
    }

    public int getCurrentIndex() {
        // The player's index wins whenever the two differ, so mCurrentIndex only matters while
        // they agree.
        int currentIndex = mPlayerManager.getCurrentIndex();
        if (currentIndex != mCurrentIndex) {
            return mPlayerManager.getCurrentIndex();
        } else {
            return mCurrentIndex;
        }
    }

    //设置播放数据的
    public void setPlayCommonTrackList(LastPlayTrackList list, int PlayIndex) {
        if (mPlayerManager != null) {
            //设置到mPlayIndex 位，不重头开始
            mPlayerManager.setPlayList(list, PlayIndex);
            isPlayListSet = true;
            // The tracks are cast to List<Track>, and PlayIndex must lie inside them for get() to
            // succeed.
            mCurrentTrack = ((List<Track>) list.getTracks()).get(PlayIndex);
            mCurrentIndex = PlayIndex;
            initAudioEntityByXimalayTrack(mCurrentTrack);
        } else {
            Log.d(TAG, "mPlayerManager is null");
        }
    }

    ;

    /**
     * Becomes true through the setPlayList variants, setPlayCommonTrackList or a non-empty
     * playByAlbumId result.
     */
    private boolean isPlayListSet = false;

    @Override
    public void play() {//继续播放
        // Nothing happens until a list has been set through one of the setters, so a fresh player
        // is never asked to play an empty list.
        if (isPlayListSet) {
            // The entity is marked playing and broadcast before the player is asked to play, so
            // listeners see the change at once; onPlayStart broadcasts again when the player
            // confirms.
            if (entity != null) {
                entity.curState = STATEPLAYING;
            }
            sendBroadcastCurState(entity);
            if (mWorker != null) {
                mWorker.doResume();
            }
            mPlayerManager.play();
        }
    }

    @Override
    public void pause() {//暂停播放
        // Order: broadcast pause, pause the worker (which broadcasts again), pause the player,
        // then cache the paused entity.
        if (mPlayerManager != null) {
            if (entity != null) {
                entity.curState = STATEPAUSE;
            }
            sendBroadcastCurState(entity);
            if (mWorker != null) {
                mWorker.doPause();
            }
            mPlayerManager.pause();
            // Caches the paused entity for 120 seconds under a fixed key so a later screen can
            // restore it.
            markPauseAudioInfo(entity);
        }
    }

    @Override
    public void stop() {//停止播放
        // Stop is reported as STATEFINISH, the same state as completion, and the worker stops
        // sending progress.
        if (mPlayerManager != null) {
            if (entity != null) {
                entity.curState = STATEFINISH;
            }
            sendBroadcastCurState(entity);
            if (mWorker != null) {
                mWorker.doFinish();
            }
            mPlayerManager.stop();
        }
    }

    @Override
    public void playPre() {
        // Marked playing before the switch; onSoundSwitch then rebuilds the entity for the new
        // track once the player reports it.
        if (mPlayerManager != null) {

            if (entity != null) {
                entity.curState = STATEPLAYING;
            }
            sendBroadcastCurState(entity);
            if (mWorker != null) {
                mWorker.doResume();
            }
            mPlayerManager.playPre();
        }
    }

    @Override
    public void playNext() {
        // Same sequence as playPre, but moves forward in the list.
        if (mPlayerManager != null) {

            if (entity != null) {
                entity.curState = STATEPLAYING;
            }
            sendBroadcastCurState(entity);
            if (mWorker != null) {
                mWorker.doResume();
            }
            mPlayerManager.playNext();
        }
    }

    public boolean hasPlayList() {
        return isPlayListSet;
    }

    @Override
    public void switchPlayMode(XmPlayListControl.PlayMode mode) {
        if (mPlayerManager != null) {
            // Saved in the field first so onSoundPrepared reapplies this mode, then every view is
            // notified.
            mCurrentPlayMode = mode;
            mPlayerManager.setPlayMode(mode);
            for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
                iPlayerCallback.onPlayModeChange(mode);
            }
            //保存到sp里
            SharedPreferences.Editor edit = mPlayModSp.edit();
            // Stored as an int rather than the enum name; the mapping constants at the bottom must
            // stay stable or saved modes will load as a different mode.
            edit.putInt(PLAY_MODE_SP_KEY, getIntByPlayMode(mode));
            // commit() writes synchronously, so the saved mode can be read back at once by the
            // next registerViewCallback.
            edit.commit();
        }
    }

    /**
     * index starts at 0, which equals PLAY_MODEL_LIST_INT, so any mode without a case is stored as
     * list mode. For example PLAY_MODEL_RANDOM is stored as 2 and read back by getModeByInt(2) as
     * PLAY_MODEL_RANDOM.
     */
    private int getIntByPlayMode(XmPlayListControl.PlayMode mode) {
        int index = 0;
        switch (mode) {
            case PLAY_MODEL_SINGLE_LOOP:
                index = PLAY_MODEL_SINGLE_LOOP_INT;
                break;
            case PLAY_MODEL_LIST_LOOP:
                index = PLAY_MODEL_LIST_LOOP_INT;
                break;
            case PLAY_MODEL_RANDOM:
                index = PLAY_MODEL_RANDOM_INT;
                break;
            case PLAY_MODEL_LIST:
                index = PLAY_MODEL_LIST_INT;
                break;
        }
        return index;
    }

    /**
     * Inverse of getIntByPlayMode, used when registerViewCallback reads the saved mode.
     */
    private XmPlayListControl.PlayMode getModeByInt(int index) {
        XmPlayListControl.PlayMode mode = null;
        switch (index) {
            case PLAY_MODEL_SINGLE_LOOP_INT:
                mode = XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP;
                break;
            case PLAY_MODEL_LIST_LOOP_INT:
                mode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP;
                break;
            case PLAY_MODEL_RANDOM_INT:
                mode = XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM;
                break;
            case PLAY_MODEL_LIST_INT:
                mode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
                break;
            default:
                // Unknown stored values fall back to list mode.
                mode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
                break;
        }
        return mode;
    }

    @Override
    public void getPlayList() {
        if (mPlayerManager != null) {
            // The list goes to every registered view, not only the caller.
            List<Track> playList = mPlayerManager.getPlayList();
            //通知UI更新播放列表数据
            for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
                iPlayerCallback.onListLoaded(playList);
            }
        }
    }

    @Override
    public void playByIndex(int index) {
        // Only the player is told; mCurrentIndex and the entity are refreshed in onSoundSwitch
        // when the player reports the new sound.
        if (mPlayerManager != null) {
            mPlayerManager.play(index);
        }
    }

    /**
     * @param position => 实际位置。需要自己转化
     */
    @Override
    public void seekTo(int position) {
        if (mPlayerManager != null) {
            // The value goes to the player unchanged, so it must already be in the player's units.
            mPlayerManager.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mWorker != null) {
            // The worker's result is discarded; only the player manager's answer is returned.
            mWorker.isPlaying();
        }
        if (mPlayerManager != null) {
            return mPlayerManager.isPlaying();
        }
        return false;
    }

    @Override
    public void reversePlayList() {
        // The player's own list object is reversed in place and then handed back to the player.
        List<Track> playList = mPlayerManager.getPlayList();
        Collections.reverse(playList);
        mIsReverse = !mIsReverse;
        // Mirrors the index so the same track stays current after reversal: with 10 tracks, index
        // 2 becomes 10 - 1 - 2 = 7.
        mCurrentIndex = playList.size() - 1 - mCurrentIndex;
        //修改好播放器里的播放顺序
        mPlayerManager.setPlayList(playList, mCurrentIndex);
        // The current track is read back from the player rather than from the list, so it is
        // whatever the player now treats as current.
        mCurrentTrack = (Track) mPlayerManager.getCurrSound();
        initAudioEntityByXimalayTrack(mCurrentTrack);
        // Each view gets the reversed list, the current track with its mirrored index, and the new
        // order flag, in that order.
        for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
            iPlayerCallback.onListLoaded(playList);
            iPlayerCallback.onTrackUpdate(mCurrentTrack, mCurrentIndex);
            iPlayerCallback.updateListOrder(mIsReverse);
        }
    }

    @Override
    public void playByAlbumId(long id) {
        //用当前的id去获取专辑
        //根据ID获取专辑内容
        XimalayApi ximalayApi = XimalayApi.getXimalayApi();
        // The album id is narrowed to int for the request; the result arrives asynchronously, so
        // the list is not set when this method returns.
        ximalayApi.getAlbumDetail(new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(@Nullable TrackList trackList) {
                if (trackList == null) {
                    return;
                }
                List<Track> tracks = trackList.getTracks();
                // Reached only with a non-null list, so the null test here is redundant; an empty
                // album leaves the previous list in place.
                if (trackList != null && tracks.size() > 0) {
                    //设置播放器的数据
                    mPlayerManager.setPlayList(tracks, DEFAULT_PLAY_INDEX);
                    isPlayListSet = true;
                    mCurrentTrack = tracks.get(DEFAULT_PLAY_INDEX);
                    // 0 matches DEFAULT_PLAY_INDEX used on the lines above.
                    mCurrentIndex = 0;
                    //更新当前的播放内容
                    initAudioEntityByXimalayTrack(mCurrentTrack);

                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.d(TAG, "errorCode -- > " + errorCode);
                Log.d(TAG, "errorMsg -- > " + errorMsg);
                // Errors are logged and shown as a short toast; the current list and entity stay
                // as they were.
                Toast.makeText(AppApplication.getAppContext(), "请求数据错误...", Toast.LENGTH_SHORT).show();
            }
        }, (int) id, 1, 10);
    }

    /**
     * The flag is set first so the entity built inside updatePlayList uses the matching source.
     */
    public void updatePlayList(List<Track> tracks, int index, boolean flag) {
        this.isXmplayerFlag = flag;
        updatePlayList(tracks, index);
    }

    @Override
    public void updatePlayList(List<Track> tracks, int index) {
        // index must be valid in tracks, because it is used for get() right after the player takes
        // the list.
        this.mCurrentIndex = index;
        mPlayerManager.setPlayList(tracks, index);
        mCurrentTrack = tracks.get(mCurrentIndex);
        initAudioEntityByXimalayTrack(mCurrentTrack);
        // Unlike the setPlayList variants, this also pushes the new list and track to every view.
        for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
            iPlayerCallback.onListLoaded(tracks);
            iPlayerCallback.onTrackUpdate(mCurrentTrack, this.mCurrentIndex);
        }
    }

    @Override
    public void registerViewCallback(IPlayerCallback iPlayerCallback) {
        // Duplicates are skipped, but the new callback is still sent the full current state below.
        if (!mIPlayerCallbacks.contains(iPlayerCallback)) {
            mIPlayerCallbacks.add(iPlayerCallback);
        }
        //页面的初始化
        //1.回调 播放列表
        getPlayList();

        //2.回调 当前播放的信息
        iPlayerCallback.onTrackUpdate(mCurrentTrack, mCurrentIndex);
        // Replays the last known progress so a new view does not start at zero while a track is
        // playing.
        iPlayerCallback.onProgressChange(mCurrentProgressPosition, mProgressDuration);

        //3.更新播放状态
        handlePlayState(iPlayerCallback);

        //4. 回调当前的播放模式
        mCurrentPlayMode = getModeByInt(mPlayModSp.getInt(PLAY_MODE_SP_KEY, PLAY_MODEL_LIST_INT));
        iPlayerCallback.onPlayModeChange(mCurrentPlayMode);

    }

    private void handlePlayState(IPlayerCallback iPlayerCallback) {
        // Only the passed view gets the UI call, but the state broadcast goes to the whole app;
        // any status other than 3 is shown as paused.
        int playerStatus = mPlayerManager.getPlayerStatus();
        //更新状态，3 为播放中
        if (3 == playerStatus) {
            //如果是播放状态，更新ui 为播放
            iPlayerCallback.onPlayStart();

            if (entity != null) {
                entity.curState = STATEPLAYING;
            }
            sendBroadcastCurState(entity);
        } else {
            //暂停状态(除了播放以外都是暂停状态)，更新ui 为暂停状态
            iPlayerCallback.onPlayPause();
            if (entity != null) {
                entity.curState = STATEPAUSE;
            }
            sendBroadcastCurState(entity);
        }
    }

    @Override
    public void unRegisterViewCallback(IPlayerCallback iPlayerCallback) {
        // Removing a view that was never registered changes nothing.
        mIPlayerCallbacks.remove(iPlayerCallback);
    }

    @Override
    public void onStartGetAdsInfo() {
        // The ad callbacks below only log, except onCompletePlayAds.
        Log.d(TAG, "onStartGetAdsInfo..");
    }

    @Override
    public void onGetAdsInfo(AdvertisList advertisList) {
        Log.d(TAG, "onGetAdsInfo...");
    }

    @Override
    public void onAdsStartBuffering() {
        Log.d(TAG, "onAdsStartBuffering...");
    }

    @Override
    public void onAdsStopBuffering() {
        Log.d(TAG, "onAdsStopBuffering...");
    }

    @Override
    public void onStartPlayAds(Advertis advertis, int i) {
        Log.d(TAG, "onStartPlayAds..");
    }

    @Override
    public void onCompletePlayAds() {
        Log.d(TAG, "onCompletePlayAds...");

        // The end of an ad is handled like the end of a sound: STATEFINISH, a worker completion
        // with a 100% float broadcast, then onAdFinished on each view.
        if (entity != null) {
            entity.curState = STATEFINISH;
        }
        sendBroadcastCurState(entity);
        if (mWorker != null) {
            mWorker.doCompletion();
        }
        //通知UI
        for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
            iPlayerCallback.onAdFinished();
        }
    }

    @Override
    public void onError(int i, int i1) {
        // Ad-player error from IXmAdsStatusListener; it is only logged and the entity state is
        // left alone.
        Log.d(TAG, "onError what = > " + i + " extra = > " + i1);
    }


    @Override
    public void onPlayStart() {
        // The player's confirmed start; play(), playPre() and playNext() have already broadcast an
        // early playing state.
        Log.d(TAG, "onPlayStart...");
        if (entity != null) {
            entity.curState = STATEPLAYING;
        }
        //发送开始播放广播 数据
        sendBroadcastCurState(entity);

        if (mWorker == null) {
            // The progress worker is created lazily on the first real start and then only resumed,
            // so one thread serves every track.
            mWorker = new Worker();
            mWorker.start();
        } else {
            mWorker.doResume();
        }
        //修改底部播放状态的图标范 ，修改 播放的 控制试图 为 播放状态
        for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
            iPlayerCallback.onPlayStart();
        }
    }

    @Override
    public void onPlayPause() {
        // Player-confirmed pause: the worker stops its periodic broadcasts and each view shows the
        // paused control.
        Log.d(TAG, "onPlayPause...");

        if (entity != null) {
            entity.curState = STATEPAUSE;
        }
        sendBroadcastCurState(entity);
        if (mWorker != null) {
            mWorker.doPause();
        }
        //修改底部播放状态的图标范 ，修改 播放的 控制试图 为暂停状态
        for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
            iPlayerCallback.onPlayPause();
        }

    }

    @Override
    public void onPlayStop() {
        // The player's stop is reported as STATEFINISH, the same code used for completion.
        Log.d(TAG, "onPlayStop...");
        if (entity != null) {
            entity.curState = STATEFINISH;
        }
        sendBroadcastCurState(entity);
        if (mWorker != null) {
            mWorker.doFinish();
        }
        //修改底部播放状态的图标范 ，修改 播放的 控制试图 为暂停状态
        for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
            iPlayerCallback.onPlayStop();
        }
    }

    @Override
    public void onSoundPlayComplete() {
        // Also called by destroy() to send a final finished state before teardown.
        Log.d(TAG, "onSoundPlayComplete...");
        if (entity != null) {
            entity.curState = STATEFINISH;
        }
        sendBroadcastCurState(entity);
        if (mWorker != null) {
            mWorker.doCompletion();
        }
        for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
            iPlayerCallback.onSoundPlayComplete();
        }
    }

    @Override
    public void onSoundPrepared() {
        // STATEPREPARE (99) is broadcast first, then the saved mode is applied, and the sound is
        // started when the player status is 2.
        Log.d(TAG, "onSoundPrepared...");

        if (entity != null) {
            entity.curState = STATEPREPARE;
        }
        sendBroadcastCurState(entity);


        for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
            iPlayerCallback.onSoundPrepared();
        }
        //播放器准备好，就获取一下播放模式，进行设置
        mPlayerManager.setPlayMode(mCurrentPlayMode);
        //2 为已准备好
        if (mPlayerManager.getPlayerStatus() == 2) {
            mPlayerManager.play();
        }
    }

    @Override
    public void onSoundSwitch(PlayableModel playableModel, PlayableModel curModel) {
        //playableModel => 上一首
        //curModel => 当前的

        //修改内容
        Log.d(TAG, "onSoundSwitch...");
        if (playableModel != null) {
            Log.d(TAG, "lastModel..." + playableModel.getKind());
        }
        if (curModel != null) {
            Log.d(TAG, "curModel..." + curModel.getKind());
        }
        //只有track，没有打底的H5内容，都是内容界面
        mCurrentIndex = mPlayerManager.getCurrentIndex();
        // Only Track models rebuild the entity and update the views; other kinds leave the
        // previous track shown.
        if (curModel instanceof Track) {
            Track currentTrack = (Track) curModel;
            mCurrentTrack = currentTrack;
            initAudioEntityByXimalayTrack(mCurrentTrack);
            //更新ui
            for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
                iPlayerCallback.onTrackUpdate(mCurrentTrack, mCurrentIndex);
            }
        }
    }

    @Override
    public void onBufferingStart() {
        Log.d(TAG, "onBufferingStart...");
    }

    @Override
    public void onBufferingStop() {
        Log.d(TAG, "onBufferingStop...");
    }

    @Override
    public void onBufferProgress(int i) {
        Log.d(TAG, "onBufferProgress.." + i);
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        // Logged on every progress tick, so this line fires as often as the player reports
        // progress.
        Log.d(TAG, " XmPlayer onPlayProgress..." + currPos + "   " + duration);
        // Stored first so that registerViewCallback and the Worker thread read the newest values.
        this.mCurrentProgressPosition = currPos;
        this.mProgressDuration = duration;
        //更新ui中 播放进度条的进度
        for (IPlayerCallback iPlayerCallback : mIPlayerCallbacks) {
            iPlayerCallback.onProgressChange(currPos, duration);
        }
        if (mWorker != null) {
            // The worker turns the values into a percent and sends the entity state broadcast.
            mWorker.doProgressPosition(currPos, duration);
        }
    }

    @Override
    public boolean onError(XmPlayerException e) {
        // Returns false and marks the entity STATEERROR before broadcasting it.
        Log.d(TAG, "onError e --- > " + e);
        if (entity != null) {
            entity.curState = STATEERROR;
        }
        // Throws if an error arrives before any track was set, because mCurrentTrack is
        // dereferenced here.
        Log.e(TAG, "======onError 当前声音id== " + mCurrentTrack.getDataId());
        sendBroadcastCurState(entity);
        return false;
    }

    public Track getmCurrentTrack() {
        // When no track is cached, the player's current sound is fetched with
        // getCurrSoundIgnoreKind(false) and kept for later calls.
        if (mCurrentTrack == null || "".equals(mCurrentTrack)) {
            mCurrentTrack = mPlayerManager.getCurrSoundIgnoreKind(false);
        }

        return mCurrentTrack;
    }

    public int getPlayerStatus() {
        return mPlayerManager.getPlayerStatus();
    }

    /**
     * Both this entity and its id must be non-null, since the comparison is done on entity.id.
     */
    public void checkState(AudioEntity audioentity) {
        // Only the entity that matches the current one inherits its state; any other id is
        // reported as STATENONE.
        if (entity.id.equals(audioentity.id)) {
            // The state is raised to playing only when the player is playing and the current
            // track's dataId as a string equals the id, for example 12345 gives "12345".
            if (mPlayerManager != null && mPlayerManager.isPlaying() && mCurrentTrack != null && ("" + mCurrentTrack.getDataId()).equals(audioentity.id)) {
                entity.curState = STATEPLAYING;
            }
            audioentity.curState = entity.curState;
        } else {
            audioentity.curState = STATENONE;
        }
        // The passed entity is broadcast either way, so the asker always gets a reply.
        sendBroadcastCurState(audioentity);
    }

    public boolean checkNowXmPlayerIsPlaying() {
        // True only when a list has been set and the player reports playing.
        if (mPlayerManager != null && hasPlayList() && isPlaying()) {
            return true;
        } else
            return false;
    }

    public int getPlayCurrPositon() {
        if (mPlayerManager != null) {
            // Any exception from the player is turned into position 0.
            try {
                return mPlayerManager.getPlayCurrPositon();
            } catch (Exception e) {
                return 0;
            }
        } else return 0;
    }

    public void destroy() {
        // Broadcasts a finished state before teardown so listeners do not stay in a playing state.
        onSoundPlayComplete();
        //interrupt Worker
        if (mWorker != null) {
            mWorker.interrupt();
            mWorker = null;
        }
        if (mIPlayerCallbacks != null && "".equals(mIPlayerCallbacks)) {
            mIPlayerCallbacks = new ArrayList<>();
        }
        if (mPlayerManager != null) {
            // release() is static on XmPlayerManager, so it acts on the player's shared instance.
            XmPlayerManager.release();
        }
        entity = null;
        // Clearing the static instance makes the next getPlayerPresenter() build a fresh player
        // and listener set.
        sPlayerPresenter = null;
    }

    /**
     * Returns null without broadcasting when the entity has no id yet; otherwise it is broadcast
     * and returned.
     */
    public AudioEntity checkNowState() {
        if (!TextUtils.isEmpty(entity.id)) {
            if (mPlayerManager != null && mPlayerManager.isPlaying() && mCurrentTrack != null && ("" + mCurrentTrack.getDataId()).equals(entity.id)) {
                entity.curState = STATEPLAYING;
            }
            sendBroadcastCurState(entity);
            return entity;
        } else {
            return null;
        }
    }

    public void resetPlayer() {
        // Forwards to the player; none of the fields here are reset.
        mPlayerManager.resetPlayer();
    }

    /******************************** 广播发送音频 信息 *******************************/

    private class Worker extends Thread {
        /**
         * paused stops the periodic broadcasts; order is the state code that goes with each send.
         */
        boolean paused = false;
        int order = PlayerPresenter.STATENONE;
        int percent = 0;

        @Override
        public void run() {
            while (percent <= 100) {
                // percent never exceeds 100, so the loop ends only when destroy() interrupts it.
                try {
                    // One broadcast about every 100 ms while not paused.
                    sleep(100);
                    if (!paused) {

                        // A position of 0, or an unknown duration, is reported as 1 percent rather
                        // than 0.
                        if (mCurrentProgressPosition != 0) {
                            if (mProgressDuration > 0) {
                                order = PlayerPresenter.STATEPLAYING;
                                // Integer math, for example 45000 * 100 / 90000 = 50. The product
                                // is computed as int before the cast, so very large positions
                                // would overflow.
                                percent = (int) (mCurrentProgressPosition * 100 / mProgressDuration);
                            } else {
                                percent = 1;
                            }
                        } else {
                            percent = 1;
                        }

                        // 99 and above count as finished so a rounding shortfall near the end
                        // still reports completion and stops further progress broadcasts.
                        if (percent >= 99) {
                            percent = 100;
                            order = PlayerPresenter.STATEFINISH;
                            paused = true;
                        }
                        if (entity != null) {
                            entity.curState = order;
                            entity.curPos = mCurrentProgressPosition;
                            entity.duration = mProgressDuration;
                        }

                        // Runs outside the null check above, so this throws if entity was cleared
                        // by destroy() while the worker is still looping.
                        entity.mediumFrom = isXmplayerFlag ? "XmPlayer" : "audioPlay";

                        // The reused float intent carries percent, state code and entity on every
                        // tick.
                        intentFloat.putExtra("progress", percent);
                        intentFloat.putExtra("order", order);
                        intentFloat.putExtra(AudioEntity.class.getName(), entity);
                        AppApplication.getAppContext().sendBroadcast(intentFloat);

                    }

                } catch (InterruptedException e) {
                    Log.d("AudioPlayer >> Worker", "AudioPlayer destroy or finish");
                    return;
                }
            }
        }


        /**
         * Restarts the periodic broadcasts and sends the playing state right away with the last
         * known position.
         */
        void doResume() {
            paused = false;
            order = PlayerPresenter.STATEPLAYING;
            if (entity != null) {
                entity.curState = order;
                entity.curPos = mCurrentProgressPosition;
                entity.duration = mProgressDuration;
            }
            sendBroadcastCurState(entity);
        }

        /**
         * Stops the periodic broadcasts; the last position is kept in the entity so a resume can
         * show it.
         */
        void doPause() {
            paused = true;
            order = PlayerPresenter.STATEPAUSE;
            if (entity != null) {
                entity.curState = order;
                entity.curPos = mCurrentProgressPosition;
                entity.duration = mProgressDuration;
            }
            sendBroadcastCurState(entity);
        }

        void doProgressPosition(int currPos, int duration) {
            // A duration of 0 (a stream whose length is not known yet) counts as just begun, as in
            // run().
            percent = duration > 0 ? (int) (currPos * 100 / duration) : 1;
            // Only an exact 100 leaves the worker paused; for example 89100 of 90000 gives 99,
            // which unpauses, and run() then turns it into 100 and finished.
            if (percent != 100) {
                paused = false;
            }
            sendBroadcastCurState(entity);
        }

        /**
         * Reflects only the worker's pause flag, not the player's status.
         */
        boolean isPlaying() {
            return !paused;
        }

        /**
         * 将状态改为 STATEFINISH 播放完成状态
         */
        boolean doFinish() {
            order = STATEFINISH;
            paused = true;
            if (entity != null) {
                entity.curState = order;
                entity.curPos = mCurrentProgressPosition;
                entity.duration = mProgressDuration;
            }
            sendBroadcastCurState(entity);
            return paused;
        }

        /**
         * Unlike doFinish, this also sends the float intent once with progress 100 so the float
         * view shows completion.
         */
        boolean doCompletion() {
            order = STATEFINISH;
            paused = true;
            if (entity != null) {
                entity.curState = order;
                entity.curPos = mCurrentProgressPosition;
                entity.duration = mProgressDuration;
            }

            intentFloat.putExtra("progress", 100);
            intentFloat.putExtra("order", order);
            intentFloat.putExtra(AudioEntity.class.getName(), entity);
            AppApplication.getAppContext().sendBroadcast(intentFloat);

            sendBroadcastCurState(entity);
            return paused;
        }
    }

    public void sendBroadcastCurState(AudioEntity audioentity) {
        // Mutates the passed entity, and throws on null, so callers must pass a non-null entity.
        audioentity.mediumFrom = isXmplayerFlag ? "XmPlayer" : "audioPlay";

        Intent intent = new Intent();
        intent.setAction(ACTION_XMPLAYER_AUDIO);
        intent.putExtra(AudioEntity.class.getName(), audioentity);
        // Sends the same label that was written into mediumFrom above, as a separate extra.
        intent.putExtra(PlayerPresenter.SEND_BROADCAST_FROM, !isXmplayerFlag ? "audioPlay" : "XmPlayer");

        // The cache key depends on which player is active, so the two sources keep separate
        // last-known states.
        ACache.get(AppApplication.getAppContext()).put(isXmplayerFlag ? "xmPlayerAudioStatusInfo" : "audio", audioentity);
        Log.d("sendBroadcastCurState", " ====XmPlayer AudioEntity ----" + audioentity.curState + " , " + audioentity.id);
        // Sent after caching, so a receiver that reads the cache sees this state.
        AppApplication.getAppContext().sendBroadcast(intent);
    }


    /**
     * 喜马拉雅track 用于更新实体 （用于 缓存）
     */
    private void initAudioEntityByXimalayTrack(Track track) {
        // The id is the track's dataId as a string, the same form that checkState and
        // checkNowState compare against.
        entity.id = "" + track.getDataId();
        entity.source = track.getCoverUrlMiddle();
        // Immediately overridden to STATEPLAYING below, so a newly set track is always broadcast
        // as playing.
        entity.curState = STATENONE;
        entity.curPos = 0;
        // Position restarts at 0 and duration comes from the track, not from the player's
        // progress.
        entity.duration = track.getDuration();
        entity.mediumFrom = isXmplayerFlag ? "XmPlayer" : "audioPlay";
        if (entity != null) {
            entity.curState = STATEPLAYING;
        }
        // 如果是做 更新播放地址
        if (!isXmplayerFlag) {
            entity.source = track.getPlayUrl32();
            entity.mediumFrom = "audioPlay";
        }
        sendBroadcastCurState(entity);

    }

    public AudioEntity getEntity() {
        return entity;
    }

    public void setEntity(AudioEntity entity2) {
        // Null is ignored so entity cannot be cleared here; only destroy() nulls it.
        if (entity2 == null) {
            return;
        }
        entity = entity2;
    }

    public String getXmPlayerItemTrackIntro() {

        // The current sound is fetched with getCurrSoundIgnoreKind(true) and cast to Track; null
        // yields null.
        Track track = (Track) mPlayerManager.getCurrSoundIgnoreKind(true);
        if (track != null) {
            return track.getTrackIntro();
        }
        return null;
    }

    /**
     * Deletes the player's incoming audio cache directory through AppStatusUtils.
     */
    public void clearXmPlayerCatchAudio() {
        AppStatusUtils
                .cleanUpCacheFile(XMediaPlayerConstants.INCOM_AUDIO_FILE_DIRECTORY);
    }

    private void markPauseAudioInfo(AudioEntity audioentity) {
        try {

            // A null entity clears the cached pause info instead of storing it.
            if (audioentity == null) {
                ACache.get(AppApplication.getAppContext()).remove(
                        "NOW_PAUSE_AUDION_INFO");
            } else {

                ACache.get(AppApplication.getAppContext()).put(
                        "NOW_PAUSE_AUDION_INFO", audioentity,
                        120);
            }

        } catch (Exception e) {
            // Cache failures are only logged, so pause() still finishes.
            Log.e("markPauseAudioInfoId", "=====缓存错误===========" + e.getMessage());
        }

    }
    /**
     * Stored in SharedPreferences by switchPlayMode, so these values must keep matching
     * getIntByPlayMode and getModeByInt.
     */
    public static final int PLAY_MODEL_LIST_INT = 0;
    public static final int PLAY_MODEL_LIST_LOOP_INT = 1;
    public static final int PLAY_MODEL_RANDOM_INT = 2;
    public static final int PLAY_MODEL_SINGLE_LOOP_INT = 3;

    /**
     * The numeric values are what broadcast receivers compare against, so changing them breaks
     * listeners outside this class.
     */
    public static final int STATESTART = 100;//准备完毕可以播放
    public static final int STATEPREPARE = 99;//准备播放
    public static final int STATEPLAYING = 200;//播放
    public static final int STATEPAUSE = 300;//暂停
    public static final int STATEFINISH = 500;//播放完成
    /**
     * Set on the entity by onError(XmPlayerException) before it is broadcast.
     */
    public static int STATEERROR = 600;//播放错误

    /**
     * Starting state of the Worker and the code checkState sends for an entity that is not
     * current.
     */
    public static final int STATENONE = 700;//无状态
}
