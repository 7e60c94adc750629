/*
 * Runs a floating overlay with a spinning disc, a play/pause button and a close button that
 * mirrors and controls audio from either TTSUtils speech or the PlayerPresenter player. onCreate
 * attaches the overlay, registers a receiver for the "com.tortavia.xr.FLOAT_CD_RECEVER" broadcast,
 * and hides the overlay at once. Each onStartCommand then reads intent extras that decide whether
 * the overlay is shown and which icon the button displays. Each progress broadcast carries an
 * angle, an order code and a serialized AudioEntity; the receiver rotates the disc, picks the
 * source by mediumFrom, pauses or releases the other source, and then either redraws the button or
 * stops everything. The hidden TextView R.id.music_status holds "0" or "1" and is the shared
 * record of the shown icon, read by both click handlers and by startPlay. isShowFlag and
 * isHideOption track attachment, so showWindow re-adds the view only after hideWindow has removed
 * it.
 */
package com.tortavia.xr.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortavia.xr.R;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.tortavia.xr.ui.activity.news.NewsDetailActivity;
import com.tortavia.xr.utils.AppStatusUtils;
import com.tortavia.xr.utils.TTSUtils;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.widget.RotateCDView;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;

/**
 * 类描述：    通用音乐播放悬浮窗
 */

public class FloatMusicService extends Service {

    /**
     * Built once in createFloatView and reused each time showWindow re-adds mFloatLayout.
     */
    WindowManager.LayoutParams mWparams;
    /**
     * Static so that getWindowManager can fetch it lazily from any context when hideWindow runs;
     * each createFloatView call overwrites it.
     */
    static WindowManager mWindowManager;

    LinearLayout mFloatLayout;
    RotateCDView mRotateView;
    ImageView mPayImgBtn;
    ImageView mCloseImgBtn;

    /**
     * Last progress value from a broadcast; it is used as the disc rotation angle, and a value of
     * 100 or more makes the button methods treat the track as finished.
     */
    int progress = 0;
    public static final String IS_FLOAT_WINDOWN_SHOW_FLAG = "IS_FLOAT_WINDOWN_SHOW_FLAG";
    /**
     * Intent extra key whose value, when missing or empty, reads as "N" through getStrValue's
     * default; only "Y" lets the overlay be shown.
     */
    public static final String IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG = "IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG";
    /**
     * Intent extra key whose string is kept in audioPlayStatus and later applied by showWindow
     * through changePayAudioStatus.
     */
    public static final String AUDIO_PLAY_STATUS = "IS_AUDIO_PLAY_STATUS";

    /**
     * isLongPressed reports a long press only when the pointer moves at most DISTANCE on each axis
     * and is held at least LONG_CLICK_TIME milliseconds.
     */
    public static final int DISTANCE = 15;
    public static final int LONG_CLICK_TIME = 1000;

    // Context.RECEIVER_NOT_EXPORTED
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;

    /**
     * True while the overlay is meant to be visible; hideWindow clears it, and showWindow returns
     * early without it.
     */
    boolean isShowFlag = false;
    /**
     * Set to "Y" after hideWindow removes the view; showWindow re-adds the view only in that state
     * and then resets it to empty, so neither an add nor a remove runs twice in a row.
     */
    String isHideOption = "";
    /**
     * Replaced on every onStartCommand; while it is not "Y", onStartCommand hides the overlay and
     * the receiver hides it again after any show.
     */
    String isFirstFloatWindByAudioContentActivityFlag = "N";

    String audioPlayStatus="";

    /**
     * Last control code: -1 until set, then taken from each broadcast's "order" extra or set to
     * 200 or 300 by the play button; startPlay does nothing while it is -1.
     */
    int order = -1;

    // 喜马拉雅的播放/暂停是否由悬浮窗的播放按钮触发
    boolean xmPlayerFloatPlayIconClick = false;
    /**
     * Current track from the latest broadcast; while it is null, startPlay and
     * gotoAudioContentActivity return without acting.
     */
    AudioEntity audioEntity;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder whose getService hands out this service instance, so a
        // client can call public methods such as showWindow or setRotateAngle directly.
        return new FloatMusicBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The overlay is attached and then removed at once, which keeps it hidden until a start
        // intent asks for it and leaves isHideOption at "Y" so that showWindow can re-add it.
        createFloatView();
        hideWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Resets the preference flag that the close button sets to true.
        SPUtils.put(AppApplication.getAppContext(), "stop2hideWindowFlag", false);
        // Without overlay permission on API 23 and up, this shows a notice and, two seconds later,
        // opens the system overlay-permission screen for this package; the rest of the method
        // still runs.
        if (!AppStatusUtils.checkAlertWindowsPermission(getApplication()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String errorMsg = getApplication().getText(R.string.ADD_FLOAT_WINDOWN_NOTICE_INFO).toString();
            ToastUtil.getInstance().showToast(getApplication(), errorMsg);
            Handler mykeHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Intent keepbgActivityIntent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // service context rather than an activity.
                    keepbgActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(keepbgActivityIntent);
                    return false;
                }
            });
            mykeHandler.sendEmptyMessageDelayed(0, 2000);
        }
        audioPlayStatus = getStrValue(intent, AUDIO_PLAY_STATUS, "");

        // mediumFrom defaults to "audioPlay" when absent. For speech with a current track, order 1
        // shows the pause-style icon with close hidden, and any other order shows the play icon
        // and close.
        if ("speechSoundPlay".equals(getStrValue(intent, "mediumFrom", "audioPlay"))) {
            if (TTSUtils.getInstance().getAudioEntity() != null) {
                TextView playStatusText = mFloatLayout.findViewById(R.id.music_status);
                if (order == 1) {
                    playStatusText.setText("0");
                    mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_suspended));
                    mCloseImgBtn.setVisibility(View.GONE);
                } else {
                    playStatusText.setText("1");
                    mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_play));
                    mCloseImgBtn.setVisibility(View.VISIBLE);
                }
            }
        } else if ("XmPlayer".toUpperCase().equals(getStrValue(intent, "mediumFrom", "audioPlay").toUpperCase())) {
            if (PlayerPresenter.getPlayerPresenter().getEntity() != null) {
                TextView playStatusText = mFloatLayout.findViewById(R.id.music_status);
                if (order == 200) {
                    playStatusText.setText("0");
                    mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_suspended));
                    mCloseImgBtn.setVisibility(View.GONE);
                } else {
                    playStatusText.setText("1");
                    mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_play));
                    mCloseImgBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        // A missing show flag reads as false, so a start without it hides the overlay even when
        // the "Y" flag is present.
        isShowFlag = getBooleanValue(intent, IS_FLOAT_WINDOWN_SHOW_FLAG, false);
        String isFirstFloatWindByAudioContentActivityFlagTmp = getStrValue(intent, IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG, "N");
        if (!TextUtils.isEmpty(isFirstFloatWindByAudioContentActivityFlagTmp)) {
            isFirstFloatWindByAudioContentActivityFlag = isFirstFloatWindByAudioContentActivityFlagTmp;
        }
        if ("Y".equals(isFirstFloatWindByAudioContentActivityFlag)) {
            if (isShowFlag) {
                showWindow();
            } else {
                hideWindow();
            }
        } else {
            hideWindow();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * "播放"或"暂停"的操作
     */
    private void startPlay() {
        // The click marker is cleared first, and only the player branches set it again, so a
        // speech toggle never counts as a player click in the receiver's status-5 check.
        xmPlayerFloatPlayIconClick = false;
        // Returns before any broadcast has delivered a track or an order code.
        if (audioEntity == null || order == -1) {
            return;
        }
        // Speech resumes for order 1 or 200 and pauses for 2 or 300; other codes do nothing. The
        // play button sets 200 or 300 just before calling here.
        if ("speechSoundPlay".equals(audioEntity.mediumFrom)) {
            if (order == 1 || order == 200) {//继续播放
                TTSUtils.getInstance().resume();
            } else if (order == 2 || order == 300) {//暂停播放
                TTSUtils.getInstance().pause();
            }
        } else if ("XmPlayer".toUpperCase().equals((audioEntity.mediumFrom + "").toUpperCase())) {
            xmPlayerFloatPlayIconClick = true;
            // For the player, the decision reads music_status, which the play button has already
            // flipped, so "0" means playback was just requested.
            if ("0".equals(((TextView) mFloatLayout.findViewById(R.id.music_status)).getText() + "")) {
                // When the presenter reports status 9 or 4, the current play list is reloaded at
                // the current index with breakpoint resume off, instead of a plain play().
                if (PlayerPresenter.getPlayerPresenter().getPlayerStatus() == 9
                        || PlayerPresenter.getPlayerPresenter().getPlayerStatus() == 4) {
                    PlayerPresenter.getPlayerPresenter().setBreakpointResume(false);
                    PlayerPresenter.getPlayerPresenter().updatePlayList(PlayerPresenter.getPlayerPresenter().getPlayTackList()
                            , PlayerPresenter.getPlayerPresenter().getCurrentIndex());
                } else {
                    PlayerPresenter.getPlayerPresenter().play();
                }
            } else {
                PlayerPresenter.getPlayerPresenter().pause();
            }
        } else {
            xmPlayerFloatPlayIconClick = true;
            if ("0".equals(((TextView) mFloatLayout.findViewById(R.id.music_status)).getText() + "")) {
                if (PlayerPresenter.getPlayerPresenter().getPlayerStatus() == 9
                        || PlayerPresenter.getPlayerPresenter().getPlayerStatus() == 4) {
                    PlayerPresenter.getPlayerPresenter().setBreakpointResume(false);
                    PlayerPresenter.getPlayerPresenter().updatePlayList(PlayerPresenter.getPlayerPresenter().getPlayTackList()
                            , PlayerPresenter.getPlayerPresenter().getCurrentIndex());
                } else {
                    PlayerPresenter.getPlayerPresenter().play();
                }
            } else {
                PlayerPresenter.getPlayerPresenter().pause();
            }
        }

    }

    /**
     * 关闭FloatWiew
     */
    private void closeFloatWiew() {
        // Shuts down both sources: it clears the stored news id, records the close in preferences,
        // releases speech, stops the player, and then stops this service, whose onDestroy removes
        // the overlay and unregisters the receiver.
        xmPlayerFloatPlayIconClick = false;
        SPUtils.put(AppApplication.getAppContext(), "firstNewsId", "");
        SPUtils.put(AppApplication.getAppContext(), "closeFloatWindowServiceFlag", true);
        TTSUtils.getInstance().release();
        PlayerPresenter.getPlayerPresenter().stop();

        stopService(new Intent(AppApplication.getAppContext(), FloatMusicService.class));
    }

    /**
     * Returned by onBind so that a bound client can reach this service instance directly.
     */
    public class FloatMusicBinder extends Binder {
        public FloatMusicService getService() {
            return FloatMusicService.this;
        }
    }

    private void onViewClick() {
    }

    /**
     * Example: from (100,100) to (110,112) over 1200 ms gives offsets 10 and 12, both within 15,
     * and 1200 ≥ 1000, so it returns true; 999 ms or a 16-unit move returns false.
     */
    boolean isLongPressed(float lastX, float lastY, float thisX, float thisY, long lastTime, long thisTime) {
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        long intervalTime = thisTime - lastTime;
        if (offsetX <= DISTANCE && offsetY <= DISTANCE && intervalTime >= LONG_CLICK_TIME) {
            return true;
        }
        return false;
    }


    private void LongClick() {

    }

    private void createFloatView() {
        mWparams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        //悬浮窗默认显示以左上角为起始坐标
        //我们调整一下悬浮窗显示的位置。
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            // API 26 and up require TYPE_APPLICATION_OVERLAY for app overlays; 23 to 25 use
            // TYPE_PHONE, and older releases use TYPE_TOAST.
            mWparams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 26) {
            mWparams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            mWparams.type = WindowManager.LayoutParams.TYPE_TOAST;

        }
        mWparams.format = 1;
        // FLAG_NOT_FOCUSABLE lets key input go to the window underneath the overlay.
        mWparams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Bottom-left gravity makes x and y offsets from that corner, with y being 60 dp converted
        // to pixels.
        mWparams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        mWparams.x = 31;
        mWparams.y = DisplayUtil.dip2px(getApplication(), 60);

        //设置悬浮窗口长宽数据
        mWparams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWparams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mFloatLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(
                R.layout.activity_float_music_play, null, false);
        try {
            // A failed add is only logged; setup continues on the detached view, so later
            // findViewById calls still work.
            mWindowManager.addView(mFloatLayout, mWparams);
        } catch (Exception exception) {
            LogUtils.logi("mWindowManager.addView Exception" + exception.getMessage());
        }
        mRotateView = mFloatLayout.findViewById(R.id.cdView);
        mPayImgBtn = (ImageView) mFloatLayout.findViewById(R.id.iv_play);
        mCloseImgBtn = (ImageView) mFloatLayout.findViewById(R.id.iv_play_close);

        mFloatLayout.setGravity(8);

        Bitmap mCDImgBtnBg = BitmapFactory.decodeResource(getResources(), R.mipmap.music_controls_icon);
        mRotateView.setCdImage(mCDImgBtnBg, 0.168);
        mRotateView.startRoll();


        // A tap stops this service when music_status is "1" (the play icon is shown), and then
        // opens the news detail screen for speech tracks.
        mRotateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView playStatusText = mFloatLayout.findViewById(R.id.music_status);
                if ("1".equals(playStatusText.getText())) {
                    stopService(new Intent(AppApplication.getAppContext(), FloatMusicService.class));
                    SPUtils.put(AppApplication.getAppContext(), "stop2hideFloatMusicWinFlag", true);
                }
                gotoAudioContentActivity(audioEntity);
            }
        });

        // Flips music_status and the icons first, sets order to 300 for "1" or 200 for "0", and
        // then startPlay acts on that new state. Example: with "0" shown, a tap sets "1", shows
        // close and sets order 300, so speech pauses and the player calls pause().
        mPayImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView playStatusText = mFloatLayout.findViewById(R.id.music_status);
                if ("0".equalsIgnoreCase(playStatusText.getText().toString().trim())) {
                    mCloseImgBtn.setVisibility(View.VISIBLE);
                    playStatusText.setText("1");
                    mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_play));
                    order = 300;
                } else {
                    mCloseImgBtn.setVisibility(View.GONE);
                    playStatusText.setText("0");
                    mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_suspended));
                    order = 200;
                }
                startPlay();
            }
        });
        // Sets both preference flags to true, then releases playback and stops the service.
        mCloseImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(AppApplication.getAppContext(), "stop2hideFloatMusicWinFlag", true);
                SPUtils.put(AppApplication.getAppContext(), "stop2hideWindowFlag", true);
                FloatMusicService.this.closeFloatWiew();
            }
        });

        // Unregistered in onDestroy.
        mReceiver = new ProgressRecevier();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.tortavia.xr.FLOAT_CD_RECEVER");
        if (Build.VERSION.SDK_INT >= 33) {//13.0: 仅接收本应用发送的广播
            registerReceiver(mReceiver, mFilter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            registerReceiver(mReceiver, mFilter);
        }

    }

    /**
     * Called with each broadcast's progress value, so the disc angle follows playback progress.
     */
    public void setRotateAngle(int angle) {
        mRotateView.rotate(angle);
    }

    private ProgressRecevier mReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFloatLayout != null) {
            //移除悬浮窗口
            try {
                // Removal throws when hideWindow has already removed the view; that case is only
                // logged.
                mWindowManager.removeView(mFloatLayout);
            } catch (Exception exception) {
                LogUtils.logi("nothing view to remove");
            }

        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Handles each progress broadcast: it rotates the disc, takes the order code, and closes if
     * the app is at the home screen. Otherwise it updates visibility, reads the track, and then
     * either closes or redraws the button for the track's source.
     */
    public class ProgressRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras give progress 0 and order -1.
            progress = intent.getIntExtra("progress", 0);
            setRotateAngle(progress);
            order = intent.getIntExtra("order", -1);
            //判断进程是否已退到后台，若是，则关闭FloatWindow,否则显示或隐藏
            if (isHome()) {
                closeFloatWiew();
                return;
            } else {
                if (isShowFlag) {
                    showWindow();
                }
                if ("Y".equals(isFirstFloatWindByAudioContentActivityFlag)) {
                    // With the "Y" flag, visibility is re-applied only while NewsDetailActivity is
                    // on top and speech holds a track with an id.
                    if (AppStatusUtils.isActivityTop(NewsDetailActivity.class, FloatMusicService.this.getApplication())) {
                        if (TTSUtils.getInstance().getAudioEntity() != null && TTSUtils.getInstance().getAudioEntity().id != null) {
                            if (isShowFlag) {
                                showWindow();
                            } else {
                                hideWindow();
                            }
                        }
                    }
                } else {
                    hideWindow();
                }
            }
            if (audioEntity == null) {
                audioEntity = new AudioEntity();
            }
            audioEntity = (AudioEntity) intent.getSerializableExtra(AudioEntity.class.getName());

            // A null track or an empty id closes everything, but only a null entity returns here;
            // a non-null entity with an empty id continues below.
            if (audioEntity == null || TextUtils.isEmpty(audioEntity.id)) {
                hideWindow();
                closeFloatWiew();
                if (audioEntity == null) {
                    return;
                }
            }
            // Keeps a single source active: a speech track pauses the player, and a player track
            // releases speech when its payStatus is 1 or 2.
            if ("speechSoundPlay".equals(audioEntity.mediumFrom)) {
                PlayerPresenter.getPlayerPresenter().pause();
            } else if ("XmPlayer".toUpperCase().equals((audioEntity.mediumFrom + "").toUpperCase())) {
                //喜马拉雅播放时，释放仍在播放或暂停中的新闻文字转语音
                if (TTSUtils.getInstance().getAudioEntity() != null && TTSUtils.getInstance().getAudioEntity().id != null && !"".equals(TTSUtils.getInstance().getAudioEntity().id)) {
                    if (TTSUtils.getInstance().payStatus == 1
                            || TTSUtils.getInstance().payStatus == 2) {
                        SPUtils.put(AppApplication.getAppContext(), "firstNewsId", "");
                        TTSUtils.getInstance().release();
                    }
                }
            }
            // Closes when order is 2 for a non-speech track, or when the player reports status 5
            // and the last toggle did not come from this overlay's play button; otherwise the
            // source-specific method redraws the button.
            if ((order == 2 && !"speechSoundPlay".equals(audioEntity.mediumFrom))
                    || (5 == PlayerPresenter.getPlayerPresenter().getPlayerStatus()
                    && !xmPlayerFloatPlayIconClick)) {
                closeFloatWiew();
            } else {
                if ("speechSoundPlay".equals(audioEntity.mediumFrom)) {
                    changeSpeechSoundPlayIconBtn(audioEntity.curState, progress);
                } else if ("XmPlayer".toUpperCase().equals((audioEntity.mediumFrom + "").toUpperCase())) {
                    changeXmPlayFloatIconBtn(audioEntity.curState, progress);
                } else {
                    changeIconBtn(audioEntity.curState, progress);
                }
            }
        }
    }

    /**
     * 播放按钮状态的改变
     *
     * @param status 播放状态码 200：播放中，300：暂停
     */
    private void changeIconBtn(int status, int progress) {
        TextView playStatusText = mFloatLayout.findViewById(R.id.music_status);
        // At progress 100 or more the track is treated as finished: play icon shown, close
        // visible, overlay closed, order set to 300 and curState to 700.
        if (progress >= 100) {
            playStatusText.setText("1");
            mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_play));
            mCloseImgBtn.setVisibility(View.VISIBLE);
            closeFloatWiew();
            order = 300;
            audioEntity.curState = 700;
        } else {
            // Only status 200 shows the pause-style icon; any other status shows the play icon and
            // close.
            if (status == 200) {
                playStatusText.setText("0");
                mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_suspended));
                mCloseImgBtn.setVisibility(View.GONE);
            } else {
                playStatusText.setText("1");
                mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_play));
                mCloseImgBtn.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 播放按钮状态的改变
     */
    private void changeSpeechSoundPlayIconBtn(int status, int progress) {
        TextView playStatusText = mFloatLayout.findViewById(R.id.music_status);
        // At progress 100 or more, both order and curState copy the current speech payStatus after
        // the overlay closes.
        if (progress >= 100) {
            playStatusText.setText("1");
            mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_play));
            mCloseImgBtn.setVisibility(View.VISIBLE);
            closeFloatWiew();
            order = TTSUtils.getInstance().payStatus;
            audioEntity.curState = TTSUtils.getInstance().payStatus;
        } else {
            // The pause-style icon needs both the broadcast state and speech payStatus to be 1;
            // any mismatch shows the play icon.
            if (status == 1 && TTSUtils.getInstance().payStatus == 1) {
                playStatusText.setText("0");
                mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_suspended));
                mCloseImgBtn.setVisibility(View.GONE);
            } else {
                playStatusText.setText("1");
                mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_play));
                mCloseImgBtn.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 播放按钮状态的改变
     *
     * @param status 播放状态码 200：播放中，300：暂停
     */
    private void changeXmPlayFloatIconBtn(int status, int progress) {
        TextView playStatusText = mFloatLayout.findViewById(R.id.music_status);
        // At progress 100 or more, order and curState are set to 500 after the overlay closes.
        if (progress >= 100) {
            playStatusText.setText("1");
            mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_play));
            mCloseImgBtn.setVisibility(View.VISIBLE);
            closeFloatWiew();
            order = 500;
            audioEntity.curState = 500;
        } else {
            // The pause-style icon needs both broadcast status 200 and player status 3.
            if (status == 200 && PlayerPresenter.getPlayerPresenter().getPlayerStatus() == 3) {
                playStatusText.setText("0");
                mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_suspended));
                mCloseImgBtn.setVisibility(View.GONE);
            } else {
                playStatusText.setText("1");
                mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_play));
                mCloseImgBtn.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Only speech tracks navigate: if NewsDetailActivity is not already on top, it is started in a
     * new task with the track id and the "resumepeechSoundPlay" extra. A null track or any other
     * source does nothing.
     */
    public void gotoAudioContentActivity(AudioEntity audioEntity) {
        if (audioEntity == null) {
            return;
        }
        if ("speechSoundPlay".equals(audioEntity.mediumFrom)) {
            if (!AppStatusUtils.isActivityTop(NewsDetailActivity.class, FloatMusicService.this.getApplication())) {
                if (audioEntity != null) {
                    Intent intent = new Intent(getApplication(), NewsDetailActivity.class);
                    intent.putExtra("id", audioEntity.id);
                    intent.putExtra("resumepeechSoundPlay", "true");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns the cached static manager, fetching it from the given context only when none is
     * cached.
     */
    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * 显示WindowN
     */
    public void showWindow() {
        // The close flag is cleared before the early return, so even a refused show marks the
        // window service as not closed.
        SPUtils.put(AppApplication.getAppContext(), "closeFloatWindowServiceFlag", false);

        if (!isShowFlag) {
            return;
        }
        // An existing view is re-added only if hideWindow had removed it; with no view or no
        // manager, createFloatView builds and attaches a new one.
        if (mWindowManager != null && mFloatLayout != null) {
            if ("Y".equals(isHideOption)) {
                try {

                    mWindowManager.addView(mFloatLayout, mWparams);
                } catch (Exception exception) {
                    LogUtils.logi("mWindowManager.addView Exception" + exception.getMessage());
                }
            }
            mRotateView.startRoll();
        } else {
            createFloatView();
        }
        // Reapplies the audio status from the latest start intent to the button.
        if(!TextUtils.isEmpty(audioPlayStatus)){
            changePayAudioStatus(audioPlayStatus);
        }
        isShowFlag = true;
        isHideOption = "";
    }


    /**
     * 隐藏FloatWindowN
     */

    public void hideWindow() {
        // Removes the view only if it exists and is not already removed, so repeated calls do
        // nothing; the flags change only when removal is attempted.
        if (mFloatLayout != null
                && !"Y"
                .equals(isHideOption)) {
            WindowManager mWindowManager = getWindowManager(getApplication());
            try {
                mWindowManager.removeView(mFloatLayout);
            } catch (Exception exception) {
                LogUtils.logi("mWindowManager.removeView Exception" + exception.getMessage());
            }
            isShowFlag = false;
            isHideOption = "Y";
        }
    }

    private void changePayAudioStatus(String status){
        TextView playStatusText = mFloatLayout.findViewById(R.id.music_status);
        // Only "N" shows the play icon and the close button; any other value, including "Y", shows
        // the pause-style icon.
        if (!"N".equals(status)) {
            playStatusText.setText("0");
            mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_suspended));
            mCloseImgBtn.setVisibility(View.GONE);
        } else {
            playStatusText.setText("1");
            mPayImgBtn.setImageDrawable(getResources().getDrawable(R.mipmap.music_controls_play));
            mCloseImgBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An exception from the status check counts as not at home, so the receiver goes on updating
     * the overlay instead of closing it.
     */
    private boolean isHome() {
        boolean isHome = false;
        try {
            isHome = AppStatusUtils.isHome(getApplication());
        } catch (Exception exception) {
            isHome = false;
        }
        return isHome;

    }


    /**
     * A missing or empty extra yields defaultValue, so an absent mediumFrom with default
     * "audioPlay" returns "audioPlay". A null intent, as on a service restart, throws inside the
     * try and returns the default, or "" when that is empty.
     */
    private static String getStrValue(Intent intent, String key, String defaultValue) {
        String retValue = "";
        try {
            retValue = intent.getStringExtra(key);
            retValue = TextUtils.isEmpty(retValue) ? defaultValue : retValue;
        } catch (Exception exception) {
            retValue = TextUtils.isEmpty(defaultValue) ? "" : defaultValue;
        }
        return retValue;
    }

    /**
     * A null intent also falls back to defaultValue through the catch.
     */
    private static boolean getBooleanValue(Intent intent, String key, boolean defaultValue) {
        boolean retValue = false;
        try {
            retValue = intent.getBooleanExtra(key, defaultValue);
        } catch (Exception exception) {
            retValue = defaultValue;
        }
        return retValue;
    }
}
