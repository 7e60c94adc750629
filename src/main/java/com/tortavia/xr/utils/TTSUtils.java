/*
 * Reads text aloud through a shared iFlytek SpeechSynthesizer, cutting text over 4000 characters
 * into segments spoken one after another. It broadcasts progress and play state on the
 * FLOAT_CD_RECEVER action and switches an ImageView between a waveform gif and a static icon. init
 * must run first, and speak only starts speech once onInit has reported 0. speak starts segment 0,
 * onSpeakProgress broadcasts progress scaled over all segments, and each successful onCompleted
 * starts the next segment or, after the last one, calls release. payStatus, playContetNum,
 * percentLimitTemp, contentArrary and finishPalyFlag are shared between the public calls and these
 * engine callbacks.
 */
package com.tortavia.xr.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tortavia.xr.R;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.SPUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

public class TTSUtils implements InitListener, SynthesizerListener {
    private static volatile TTSUtils instance;

    public SpeechSynthesizer mTts;
    /**
     * Set only by onInit with code 0 and cleared by release. While it is false, speak calls init
     * and does not play the text.
     */
    public boolean isInitSuccess = false;
    // 播放状态 0：初始化，1：正在播放，2：暂停，-1：停止
    public int payStatus = 0;

    private ImageView iconImgView;

    /**
     * The item described in broadcasts: speak fills id and text, and onSpeakProgress sets curPos
     * to the overall percent. init and release replace it with a new instance.
     */
    private AudioEntity audioEntity;
    private Intent intentFloat = new Intent("com.tortavia.xr.FLOAT_CD_RECEVER");
    /**
     * The next segment that onCompleted will start. speak starts segment 0 itself, so this begins
     * at 1.
     */
    int playContetNum = 1;
    /**
     * Shrinks to the text length on a short text and is reset to 4000 at the start of each speak.
     */
    int LIMIT_PLAY_MAX_SIZE = 4000;
    String[] contentArrary;

    public String newsId, newsContent;
    /**
     * The overall percent reached when the previous segment completed. onSpeakProgress adds the
     * current segment's share to it.
     */
    float percentLimitTemp = 0;
    /**
     * Set by the first successful onCompleted and reset only by speak and release. While it is
     * true, the polling fallback in onSpeakProgress does nothing.
     */
    boolean finishPalyFlag = false;

    public static TTSUtils getInstance() {
        if (instance == null) {
            synchronized (TTSUtils.class) {
                if (instance == null) {
                    instance = new TTSUtils();
                }
            }
        }
        return instance;
    }

    public void init(ImageView iconImgView) {
        this.iconImgView = iconImgView;
        init();
    }

    /**
     * Builds a new engine and a fresh AudioEntity. Success arrives through onInit, and until then
     * speak does not start speech.
     */
    public void init() {
        audioEntity = new AudioEntity();
        audioEntity.mediumFrom = "speechSoundPlay";
        payStatus = 0;
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(AppApplication.getAppContext(), this);
        // 清空参数
        mTts.setParameter("params", null);

        // 使用云端合成引擎
        mTts.setParameter("engine_type", "cloud");
        // 设置在线合成发音人
        mTts.setParameter("voice_name", "x_wanshu");
        // 设置合成语速
        mTts.setParameter("speed", "50");
        // 设置合成音调
        mTts.setParameter("pitch", "50");
        // 设置合成音量
        mTts.setParameter("volume", "100");

        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频时请求音频焦点
        mTts.setParameter("request_audio_focus", "true");
    }

    /**
     * 合成朗读
     */
    public void speak(String id, String text, ImageView iconImgView) {
        if (iconImgView != null) {
            this.iconImgView = iconImgView;
        }
        // State is reset before the empty check, so even an empty call drops the previous text's
        // segments. The limit goes back to 4000 because a short text may have shrunk it.
        percentLimitTemp = 0;
        playContetNum = 1;
        contentArrary = null;
        finishPalyFlag = false;
        LIMIT_PLAY_MAX_SIZE = 4000;
        newsId = id;
        newsContent = text;
        audioEntity.id = id;
        audioEntity.source = text;
        if (TextUtils.isEmpty(audioEntity.source))
            return;
        //讯飞语音播放最大4000容量
        int contentArraryLength = (int) Math.ceil(audioEntity.source.length() * 1D / LIMIT_PLAY_MAX_SIZE);
        LIMIT_PLAY_MAX_SIZE = audioEntity.source.length() <= LIMIT_PLAY_MAX_SIZE ? audioEntity.source.length() : LIMIT_PLAY_MAX_SIZE;
        if (contentArrary == null || contentArrary.length == 0 || contentArrary.length != contentArraryLength)
            contentArrary = new String[contentArraryLength];
        int start = 0;
        int end = 0;
        // For 9500 characters: i=0 takes [0,4000) and start becomes 4000; i=1 takes [4000,8000)
        // and start becomes 8000; i=2 takes [8000,9500). Every segment but the last has the
        // limit's length, so adding the previous segment's length keeps start on the boundary.
        for (int i = 0; i < contentArrary.length; i++) {
            if (i == 0) {
                contentArrary[i] = audioEntity.source.substring(0, LIMIT_PLAY_MAX_SIZE);
            } else if (i == contentArrary.length - 1) {
                contentArrary[i] = audioEntity.source.substring(start, audioEntity.source.length());
            } else {
                contentArrary[i] = audioEntity.source.substring(start, start + LIMIT_PLAY_MAX_SIZE);
            }
            end = i == 0 ? contentArrary[i].length() : contentArrary[i - 1].length();
            start += end;
        }
        audioEntity.mediumFrom = "speechSoundPlay";
        if (isInitSuccess) {
            if (mTts.isSpeaking())
                stop();
            // initeMdiaPlayStatus with state 1 then stops a playing video and the PlayerPresenter
            // player before segment 0 starts.
            payStatus = 1;
            audioEntity.curState = 1;
            // 开始合成
            //修改暂停与播放状态
            initeMdiaPlayStatus(payStatus);
            mTts.startSpeaking(contentArrary[0], this);
            //修改声波gif
            AppStatusUtils.setPlayImgAsGif(AppApplication.getAppContext(), this.iconImgView, R.mipmap.news_details_page_sound_waveform);
        } else {
            // This text is not spoken; speak must be called again after onInit succeeds.
            init();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // Unlike release, this keeps the engine and the segments. Only the segment cursor, the
        // carried percent, the state and the icon are reset.
        mTts.stopSpeaking();
        payStatus = -1;
        audioEntity.curState = -1;
        percentLimitTemp = 0;
        playContetNum = 1;
        //修改播放图片
        AppStatusUtils.setNormalImg(AppApplication.getAppContext(), iconImgView, R.mipmap.news_details_page);
    }

    @Override
    public void onInit(int i) {
        if (i == 0) {
            isInitSuccess = true;
        }
    }

    @Override
    public void onSpeakBegin() {
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onSpeakPaused() {
        payStatus = 2;
    }

    @Override
    public void onSpeakResumed() {
        payStatus = 1;
        //修改声波gif
        AppStatusUtils.setPlayImgAsGif(AppApplication.getAppContext(), iconImgView, R.mipmap.news_details_page_sound_waveform);
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        // Per-segment percent is scaled to the whole text with integer division. With 3 segments,
        // 60% of segment 0 gives 60 / 3 = 20. If segment 0 ends at 100, 33 is carried, and 50% of
        // segment 1 gives 33 + 16 = 49.
        if (contentArrary.length > 1) {
            percent = (int) (percentLimitTemp + percent / contentArrary.length);
        }
        // 96 or more counts as finished and is shown as 100 with state -1. A split text gets there
        // in its last segment, e.g. 66 + 33 = 99.
        if (percent >= 96) {
            percent = 100;
            payStatus = -1;
        }
        //修改播放图片
        if (payStatus == 2) {
            AppStatusUtils.setNormalImg(AppApplication.getAppContext(), iconImgView, R.mipmap.news_details_page);
        }
        audioEntity.mediumFrom = "speechSoundPlay";
        audioEntity.curPos = percent;
        intentFloat.putExtra("progress", percent);
        intentFloat.putExtra("order", payStatus);
        intentFloat.putExtra(AudioEntity.class.getName(), audioEntity);
        AppApplication.getAppContext().sendBroadcast(intentFloat);

        if (percent == 100) {
            // If onCompleted has not run once the engine stops speaking after reaching 100, it is
            // called here, checked every second. The Handler is bound to the calling thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // finishPalyFlag stays true from the first successful completion until speak
                    // or release, so for a split text this only acts before segment 0 completes.
                    if (!finishPalyFlag) {
                        if (mTts.isSpeaking())
                            new Handler().postDelayed(this, 1000);
                        else
                            onCompleted(null);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onCompleted(SpeechError speechError) {
        // The timer in onSpeakProgress also passes null here. Any error releases the engine.
        if (speechError == null) {
            finishPalyFlag = true;
            percentLimitTemp = audioEntity.curPos;
            // Each successful completion makes one pass. With 3 segments, completing segment 0
            // starts segment 1 and sets playContetNum to 2 without breakFlag. Completing segment 2
            // finds playContetNum 3, sets finishFlag and breaks with breakFlag true. A single
            // segment breaks at once with breakFlag true.
            boolean breakFlag = false;
            // 依次播放剩余分段，全部播完后释放
            while (contentArrary != null && playContetNum <= contentArrary.length) {
                breakFlag = false;
                boolean finishFlag = false;
                if (playContetNum <= contentArrary.length) {
                    if (playContetNum >= contentArrary.length) {
                        finishFlag = true;
                    } else {
                        mTts.startSpeaking(contentArrary[playContetNum], this);
                        playContetNum++;
                    }
                }
                if (playContetNum == 1 && contentArrary.length == 1) {
                    breakFlag = true;
                    break;
                } else if (playContetNum == 1 || contentArrary.length == 1) {
                    continue;
                } else if (finishFlag && playContetNum == contentArrary.length) {
                    breakFlag = true;
                    break;
                } else {
                    break;
                }
            }
            // Release happens only after the last segment or when the segments are already gone.
            // Without an engine, the state is reset here instead.
            if (breakFlag || contentArrary == null) {
                if (mTts != null)
                    release();
                else {
                    audioEntity = new AudioEntity();
                    audioEntity.mediumFrom = "speechSoundPlay";
                    payStatus = -1;
                    percentLimitTemp = 0;
                    playContetNum = 1;
                    contentArrary = null;
                    //修改播放图片
                    AppStatusUtils.setNormalImg(AppApplication.getAppContext(), iconImgView, R.mipmap.news_details_page);
                }
            }
        } else {
            release();
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }

    /**
     * 暂停
     */
    public void pause() {
        // The pause overloads differ only in which Context updates the icon and checks the
        // service, and in whether FloatMusicService may be started. This one starts it whenever it
        // is not running.
        mTts.pauseSpeaking();
        //修改暂停与播放状态
        payStatus = 2;
        audioEntity.mediumFrom = "speechSoundPlay";
        //修改播放图片
        AppStatusUtils.setNormalImg(AppApplication.getAppContext(), iconImgView, R.mipmap.news_details_page);
        if (!AppStatusUtils.isServiceRunning(AppApplication.getAppContext(), "com.tortavia.xr.service.FloatMusicService")) {
            AppApplication.getAppContext().startService(new Intent(AppApplication.getAppContext(), FloatMusicService.class));
        }
    }

    /**
     * 暂停
     */
    public void pause(Context context) {
        mTts.pauseSpeaking();
        //修改暂停与播放状态
        payStatus = 2;
        audioEntity.mediumFrom = "speechSoundPlay";
        //修改播放图片
        AppStatusUtils.setNormalImg(context, iconImgView, R.mipmap.news_details_page);
        if (!AppStatusUtils.isServiceRunning(context, "com.tortavia.xr.service.FloatMusicService")) {
            AppApplication.getAppContext().startService(new Intent(context, FloatMusicService.class));
        }
    }

    /**
     * 暂停,可指定是否启动悬浮播放服务
     */
    public void pause(Context context, boolean isSendIntent) {
        mTts.pauseSpeaking();
        //修改暂停与播放状态
        payStatus = 2;
        audioEntity.mediumFrom = "speechSoundPlay";
        //修改播放图片
        AppStatusUtils.setNormalImg(context, iconImgView, R.mipmap.news_details_page);
        if (!AppStatusUtils.isServiceRunning(context, "com.tortavia.xr.service.FloatMusicService")
                && isSendIntent) {
            AppApplication.getAppContext().startService(new Intent(context, FloatMusicService.class));
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        mTts.resumeSpeaking();
        payStatus = 1;
        audioEntity.mediumFrom = "speechSoundPlay";
        //修改声波gif
        AppStatusUtils.setPlayImgAsGif(AppApplication.getAppContext(), iconImgView, R.mipmap.news_details_page_sound_waveform);
    }

    /**
     * 释放资源
     */
    public void release() {
        SPUtils.put(AppApplication.getAppContext(), "firstNewsId", "");
        if (mTts != null) {
            payStatus = -1;
            mTts.stopSpeaking();
            mTts.destroy();
            // With this false, the next speak builds a new engine through init instead of
            // speaking.
            isInitSuccess = false;
            percentLimitTemp = 0;
            playContetNum = 1;
            contentArrary = null;
            finishPalyFlag = false;
            //修改语音封面为播放按钮
            audioEntity = new AudioEntity();
            AppStatusUtils.setNormalImg(AppApplication.getAppContext(), iconImgView, R.mipmap.news_details_page);
        }
    }

    /**
     * 是否正在播放
     *
     * @return boolean
     */
    public boolean isSpeaking() {
        // A state of 2 or -1 returns false even while the engine itself reports speaking.
        return mTts != null && mTts.isSpeaking() && payStatus == 1;
    }

    public AudioEntity getAudioEntity() {
        return audioEntity;
    }

    public void setAudioEntity(AudioEntity audioEntity) {
        if (audioEntity == null) return;
        this.audioEntity = audioEntity;
    }

    private void initeMdiaPlayStatus(int payStatus) {
        // With payStatus 1, a video player whose currentState is 2 is released and a playing
        // PlayerPresenter player is stopped. Otherwise, when the cached "audio" entity has an id
        // and the presenter's entity state is not 200, the presenter plays and its entity is
        // broadcast with order 200.
        AudioEntity entity = (AudioEntity) ACache.get(AppApplication.getAppContext()).getAsObject("audio");
        if (payStatus == 1) {
            //暂停视频
            if (JCVideoPlayerManager.listener() != null) {
                if (((JCVideoPlayer) JCVideoPlayerManager.listener()).currentState == 2) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
            if (PlayerPresenter.getPlayerPresenter().checkNowXmPlayerIsPlaying()) {//喜马拉雅
                PlayerPresenter.getPlayerPresenter().stop();

            }
        } else {
            if (entity != null && !TextUtils.isEmpty(entity.id)) {

                if (PlayerPresenter.getPlayerPresenter().getEntity().curState != 200) {
                    PlayerPresenter.getPlayerPresenter().play();
                    if (AppApplication.getAppContext() != null) {
                        intentFloat.putExtra("progress", entity.curPos);
                        intentFloat.putExtra("order", 200);//喜马拉雅
                        intentFloat.putExtra(AudioEntity.class.getName(), PlayerPresenter.getPlayerPresenter().getEntity());
                        AppApplication.getAppContext().sendBroadcast(intentFloat);
                    }
                }
            }
        }
    }
}
