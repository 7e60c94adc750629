/*
 * Shows one audio news item and plays it. It fetches the item's detail by id, fills the title,
 * time, like, collect and comment counts and two tabbed fragments, and drives playback through the
 * shared PlayerPresenter singleton; its IPlayerCallback events update the play button, seek bar
 * and time labels. Every launch goes through setExteaData with FLAG_ACTIVITY_REORDER_TO_FRONT, so
 * switching to another item re-enters this instance through onNewIntent, which removes the
 * fragments and reruns initView, then getNewsDetail, then setData2ViewShow. For album items,
 * previousOrNextAudioList and dataList hold pages of the album, loaded on demand for the
 * previous/next buttons and for the bottom list tooltip, and the two page counters are kept in
 * step. On leaving, startFloatMusicWindowService decides whether a floating player service is
 * started or stopped.
 */
package com.tortavia.xr.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.bean.AddComemntInfo;
import com.tortavia.xr.bean.ComentEvent;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.NewsDetailInfo;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.service.ximalaya.interfaces.IPlayerCallback;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.adapter.NormalAudioNewListAdapter;
import com.tortavia.xr.ui.fragment.CommentFragment;
import com.tortavia.xr.ui.fragment.ThemeFragment;
import com.tortavia.xr.utils.AppStatusUtils;
import com.tortavia.xr.utils.BeanCopierUtil;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.TTSUtils;
import com.tortavia.xr.utils.Timefont;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.utils.plugin.popwindow.SimpleTooltip;
import com.tortavia.xr.widget.swiperecyclerview.SwipeRecyclerView;
import com.tortavia.xr.widget.swiperecyclerview.footerView.BaseFooterView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.tencent.mm.opensdk.utils.Log;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TyAudioContentActivity extends BaseActivity implements IPlayerCallback {

    private static final String TAG = "TyAudioContentActivity";
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitle;
    @Bind(R.id.tv_tab_left)
    TextView tvTabLeft;
    @Bind(R.id.tv_tab_left_line)
    TextView tvTabLeftLine;
    @Bind(R.id.tv_tab_right)
    TextView tvTabRight;
    @Bind(R.id.tv_tab_right_line)
    TextView tvTabRightLine;
    @Bind(R.id.fl_fragment)
    FrameLayout flFragment;
    @Bind(R.id.iv_pause)
    ImageView ivPause;
    @Bind(R.id.iv_pause_loading)
    ImageView ivPauseLoadingImg;

    @Bind(R.id.iv_fast_backward)
    ImageView ivFastBackward;
    @Bind(R.id.iv_fast_forward)
    ImageView ivFastForward;
    @Bind(R.id.iv_like)
    ImageView ivLike;
    @Bind(R.id.tv_like_num)
    TextView tvLikeNum;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.title_tv)
    TextView tvName;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.audio_create_time)
    TextView audioCreateTime;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.ll_tab_left)
    LinearLayout llTabLeft;
    @Bind(R.id.ll_tab_right)
    LinearLayout llTabRight;
    @Bind(R.id.tv_current_time)
    TextView tvCurrentTime;
    @Bind(R.id.progress)
    SeekBar progress;
    @Bind(R.id.rl_reply)
    RelativeLayout rlReply;
    @Bind(R.id.tv_total_time)
    TextView tvTotalTime;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;

    @Bind(R.id.list_audios_more)
    ImageView listAudiosMore;
    @Bind(R.id.view_bottom5)
    View viewBottom5;
    /**
     * Created lazily by showFragment and set back to null whenever the shown item changes or the
     * user logs in, so the next showFragment builds fresh fragments with the current contentUrl
     * and newId.
     */
    private Fragment themeFragment;
    private Fragment commentFragment;
    /**
     * News id used for every API call and compared with the player's current entity id; initView
     * takes it from the "id" extra, or from the "news_id" query parameter when the intent carries
     * a Uri.
     */
    private String newId;
    private int position;
    /**
     * Launch flag read from the "staue" extra, -1 when absent; when it is 1 and the player is not
     * already positioned on this item, setData2ViewShow starts playback on its own.
     */
    private int staue;
    private ShareAction shareAction;
    UMImage image;
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    /**
     * Default share link; it is replaced by the "shareUrl" extra or by the detail's share url, and
     * each replacement gets a fixed county_id query parameter appended.
     */
    private String share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tortavia.xr";
    private String product_name = "天眼新闻";
    private String desc = "天眼新闻";
    private Dialog dialog;
    /**
     * Mirror the server's like and collect state from the detail; onClick reads them to choose
     * between the add request and the cancel request.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private PopupWindow popWnd;
    /**
     * Parsed from the detail and then adjusted locally after a successful like, unlike or comment,
     * so the labels change without fetching the detail again.
     */
    int likeCount = 0;
    int commentCount = 0;
    private String contentUrl = "";

    /**
     * Local playback state for this page: curState is set to 700 when the detail loads and to 200
     * after a seek, and startFloatMusicWindowService reads curState together with the current-time
     * label to pick its branch.
     */
    private AudioEntity audioEntity = new AudioEntity();

    /**
     * When true, startFloatMusicWindowService returns at once; initView reads it once from
     * preferences, and login, onNewIntent and initFun (when it hides a running float window) reset
     * it to false.
     */
    private boolean stop2hideFloatMusicWinFlag = false;

    private SwipeRecyclerView recyclerView = null;
    private LoadingTip loadedTip2 = null;
    private SimpleTooltip tooltip = null;
    /**
     * Next page the list tooltip will request. perPage stores listPage after every tooltip load so
     * a refresh can resume from it, while startPreviousOrNextAudioPage is the next page for
     * previous/next loading; replaceAll and replaceAllList2StartPreviousOrNextAudios each lift one
     * counter to at least the other, so neither loader refetches pages the other already holds.
     */
    private int listPage = 1;
    private int perPage = 1;
    /**
     * Backing list handed to the NormalAudioNewListAdapter constructor; it is edited in place and
     * followed by notifyDataSetChanged, and previous/next loading mirrors previousOrNextAudioList
     * into it.
     */
    private List<NewsInfo.ListEntity> dataList = new ArrayList<>();
    private NormalAudioNewListAdapter normalAudioNewListAdapter;
    /**
     * Set from the "isShowListIconBtn" extra; it shows the list icon, enables the previous/next
     * buttons, and gates their clicks in onClick.
     */
    boolean isShowListIconBtn = false;

    /**
     * Singleton from PlayerPresenter.getPlayerPresenter(), registered with this activity as
     * callback in onCreate and unregistered and nulled in onDestroy, so callbacks stop once the
     * activity is gone.
     */
    private PlayerPresenter mPlayerPresenter;
    private boolean isPlayingNowFlag = false;
    private Animation myAlphaAnimation = null;
    private String mAudioAblumId = null;
    private String mAudioAblumSuorceFrom = "";
    int startPreviousOrNextAudioPage = 1;
    /**
     * Index in previousOrNextAudioList picked by the last previous/next press, or -1 when there is
     * no neighbour in that direction; the flag below is set when the album endpoint returned an
     * empty or null page, so a next press at the end of the list stops instead of fetching again.
     */
    int startPreviousOrNextAudioIndexTemp = -1;
    boolean startPreviousOrNextAudioIndexNoDatasFlag = false;
    List<NewsInfo.ListEntity> previousOrNextAudioList = new ArrayList<>();


    /**
     * True after onCreate and set false just before switching items through previous/next or the
     * list. In the tooltip's onRefresh, a false value or an empty dataList makes it fetch from the
     * network; otherwise it redraws from dataList.
     */
    private boolean needRequireDataByNetFlage = true;

    /**
     * Detail entity of the shown item; play, resume and seek all build their one-track playlist
     * from it, and the pause button does nothing while it is still null.
     */
    NewsDetailInfo.NewsInfoEntity mNowPlaySource = null;
    private ScaleAnimation scaleAnimation;
    /**
     * Selects HH:MM:SS instead of mm:ss for the seek bar's current-time label.
     */
    private boolean playTotalTimeMaxIsour = false;
    /**
     * Last position the user dragged the seek bar to, in the bar's units (the player's
     * milliseconds, given setMax(total)); onStopTrackingTouch passes it to seekTo.
     */
    private int mCurrentProgress = 0;
    /**
     * Opens an item with no album: no title or image extras, no list button, the previous/next
     * list is reset, and the source is "1".
     */
    public static void startAction(Activity activity, String newId, int staue, int position) {
        setExteaData(activity, newId, "", "", null, "", staue, position, false, true, "1");
    }

    /**
     * Album-aware entry used by the list tooltip; the caller decides whether the list button
     * shows, and the previous/next list is reset.
     */
    public static void startAction(Activity activity, String newId, String audioAblumId, String title, String image, String shar_url, int staue, int position, boolean isShowListIconBtn, String audioAblumSuorceFrom) {
        setExteaData(activity, newId, audioAblumId, title, image, shar_url, staue, position, isShowListIconBtn, true, audioAblumSuorceFrom);
    }

    /**
     * Used by previous/next switching: the list button is forced on and isResetListDatas is false,
     * so previousOrNextAudioList and its page counter survive the re-entry.
     */
    public static void startAction(Activity activity, String newId, String audioAblumId, String title, String image, String shar_url, int staue, int position) {
        setExteaData(activity, newId, audioAblumId, title, image, shar_url, staue, position, true, false, "1");
    }

    /**
     * Packs every extra that initView reads back. With FLAG_ACTIVITY_REORDER_TO_FRONT, an instance
     * of this activity already in the task is moved to the front and gets the intent through
     * onNewIntent instead of a second instance being made; the slide animation is applied to the
     * calling activity.
     */
    private static void setExteaData(Activity activity, String newId, String audioAblumId, String title, String image, String shar_url, int staue, int position, boolean isShowListIconBtn, boolean isResetListDatas, String audioAblumSuorceFrom) {
        Intent intent = new Intent(activity, TyAudioContentActivity.class);
        intent.putExtra("id", newId);
        intent.putExtra("audioAblumId", audioAblumId);
        intent.putExtra("tittle", title);
        intent.putExtra("bgImg", image);
        intent.putExtra("shareUrl", shar_url);
        intent.putExtra("staue", staue);
        intent.putExtra("position", position);
        intent.putExtra("isShowListIconBtn", isShowListIconBtn);
        intent.putExtra("isResetListDatas", isResetListDatas);
        intent.putExtra("audioAblumSuorceFrom", audioAblumSuorceFrom);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_content_new;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * Binds the views, hooks this activity to the player and chooses breakpoint resume. Resume is
     * turned on only when the player status is 3 or 5 and the current track's data id equals the
     * "id" extra, so reopening the item the player already holds continues from its position;
     * every other case turns it off. Single-track mode matches the one-item playlists this page
     * gives the player.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        needRequireDataByNetFlage = true;
        mPlayerPresenter = PlayerPresenter.getPlayerPresenter();
        mPlayerPresenter.registerViewCallback(this);
        mPlayerPresenter.switchPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        if (mPlayerPresenter.getPlayerStatus() == 3
                || mPlayerPresenter.getPlayerStatus() == 5) {
            if (!TextUtils.isEmpty(mPlayerPresenter.getmCurrentTrack().getDataId()+"") && !TextUtils.isEmpty(getIntent().getStringExtra("id"))){
                    if (getIntent().getStringExtra("id") .equals(mPlayerPresenter.getmCurrentTrack().getDataId()+"")){
                        mPlayerPresenter.setBreakpointResume(true);  //是否有断点续播
                    }else{
                        mPlayerPresenter.setBreakpointResume(false);  //是否有断点续播
                    }
            }else{
                mPlayerPresenter.setBreakpointResume(false);  //是否有断点续播
            }

        }else {
            mPlayerPresenter.setBreakpointResume(false);  //是否有断点续播
        }
        // Asks the player SDK to use the high-bitrate stream of each track.
        XmPlayerConfig.getInstance(this).setUseTrackHighBitrate(true);
        // After login the comment fragment is removed and nulled, so that showFragment, reached
        // through getNewsDetail, setData2ViewShow and changeTabState(1), builds a new one; the
        // detail is fetched again with the new token so the like and collect state refresh.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event news) {
                if (news != null) {
                    if (commentFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(commentFragment).commitAllowingStateLoss();
                    }
                    commentFragment = null;
                    stop2hideFloatMusicWinFlag = false;
                    getNewsDetail();
                }
            }
        });
    }

    //根据播放状态切换播放按钮图标
    private void changePlayIconByXmPlayer(int playStatus){
        // 1 shows the pause icon (playing); any other value shows the play icon.
        if (1 == playStatus) {
            ivPause.setImageResource(R.mipmap.icon_pause);
        } else {
            ivPause.setImageResource( R.mipmap.icon_play);
        }
    }

    @Override
    public void onPlayStart() {
        changePlayIconByXmPlayer(1);
        Log.d(TAG, "=====IPlayerCallback===XmPlayer======onPlayStart====");
    }

    @Override
    public void onPlayPause() {
        changePlayIconByXmPlayer(0);
        Log.i(TAG, "=====IPlayerCallback===XmPlayer======onPlayStart====");
    }

    @Override
    public void onPlayStop() {
        changePlayIconByXmPlayer(0);
        Log.i(TAG, "=====IPlayerCallback===XmPlayer======onPlayStop====");
    }

    @Override
    public void onPlayError() {
        changePlayIconByXmPlayer(0);
        Log.i(TAG, "=====IPlayerCallback===XmPlayer=====onPlayError====");
    }

    @Override
    public void nextPlay(Track track) {
        Log.i(TAG, "=====IPlayerCallback===XmPlayer=======nextPlay====");
    }

    @Override
    public void onPrePlay(Track track) {
        Log.i(TAG, "=====IPlayerCallback===XmPlayer========onPrePlay====");
    }

    @Override
    public void onListLoaded(List<Track> list) {
        Log.i(TAG, "=====IPlayerCallback===XmPlayer========onListLoaded====");
    }

    @Override
    public void onPlayModeChange(XmPlayListControl.PlayMode playMode) {
        Log.i(TAG, "=====IPlayerCallback===XmPlayer========onPlayModeChange====");
    }

    /**
     * Updates only when the player's entity id equals newId; progress of any other item just
     * resets the icon to play and returns, so this page never shows another item's position. The
     * spinner is hidden once the position passes 5.
     */
    @Override
    public void onProgressChange(int currentProgress, int total) {
        Log.i(TAG, "=====onProgressChange=================(" +currentProgress+", "+total+")");
		if(!mPlayerPresenter.getEntity().id.equals(newId)){
        		changePlayIconByXmPlayer(0);
        		return;
            }
		
        audioEntity.curState = mPlayerPresenter.getEntity().curState;
        progress.setMax(total);
        if(currentProgress > 5){
        	setPlayLoadingImg(false);
        }
        
        String totalTimeStr ="";
        String currentTimeStr = "";
        String zeroTime;
        // Above one hour (3,600,000 ms) both labels use HH:MM:SS of whole seconds, otherwise
        // mm:ss; values up to 1001 ms show the zero string, so a total of 4,000,000 ms formats
        // 4000 s as HH:MM:SS while a position of 900 ms shows "00:00:00".
        if (total > (60 * 60 * 1000)) {
            totalTimeStr = TimeUtil.getTimeHH_MM_SS_String(total / 1000);
            currentTimeStr = TimeUtil.getTimeHH_MM_SS_String(currentProgress / 1000);
            zeroTime = "00:00:00";
        } else {
            totalTimeStr = TimeUtil.formatData("mm:ss", total / 1000);
            currentTimeStr = TimeUtil.formatData("mm:ss", currentProgress / 1000);
            zeroTime = "00:00";
        }
        tvTotalTime.setText(total <= (1 * 1001) ? zeroTime : totalTimeStr);
        tvCurrentTime.setText(currentProgress <= (1 * 1001) ? zeroTime : currentTimeStr);
		progress.setProgress(currentProgress);
    }

    @Override
    public void onAdLoading() {
        Log.d(TAG, "=====IPlayerCallback===XmPlayer==========onAdLoading====");
    }

    @Override
    public void onAdFinished() {
        Log.d(TAG, "=====IPlayerCallback===XmPlayer===========onAdFinished====");
    }

    @Override
    public void onTrackUpdate(Track track, int i) {
        Log.d(TAG, "=====IPlayerCallback===XmPlayer===========onTrackUpdate====");
        changePlayIconByXmPlayer(0);
    }

    @Override
    public void updateListOrder(boolean isReverse) {
        Log.i(TAG, "=====IPlayerCallback===XmPlayer=========updateListOrder====");
    }


    /**
     * Resets the bar, the secondary progress and the time label when the track ends, so the next
     * play starts from a clean display.
     */
    @Override
    public void onSoundPlayComplete() {
        changePlayIconByXmPlayer(0);
        progress.setProgress(0);
        progress.setSecondaryProgress(0);
        tvCurrentTime.setText("00:00");
    }

    @Override
    public void onSoundPrepared() {
        Log.d(TAG, "=====IPlayerCallback===XmPlayer===========onSoundPrepared====");
        setPlayLoadingImg(false);
    }
    /**
     * Pauses when playing. Otherwise, for player status 9 or 4, it turns breakpoint resume off and
     * installs a fresh one-track playlist from mNowPlaySource; in other states it calls play().
     * The icon is switched at once instead of waiting for onPlayStart.
     */
    private void handlePlayControl(){
           if (mPlayerPresenter.isPlaying()){
               mPlayerPresenter.pause();
               changePlayIconByXmPlayer(0);
           }else{
               if (mPlayerPresenter.getPlayerStatus() == 9
                       || mPlayerPresenter.getPlayerStatus() == 4){
                   mPlayerPresenter.setBreakpointResume(false);  //是否有断点续播
                   List<Track> playList = new ArrayList<>();
                   Track track = BeanCopierUtil.copyNewsInfoEntityProperties2Track(mNowPlaySource, 0, mAudioAblumId);
                   playList.add(track);
                   mPlayerPresenter.updatePlayList(playList, 0, false);

               }else {
                   mPlayerPresenter.play();
               }
               changePlayIconByXmPlayer(1);
          }
       }

       /**
        * Replaces the player's list with one track built from newsData through setPlayList, while
        * the other branches of startPlay and handlePlayControl use updatePlayList.
        */
       private void handleNoPlayList(NewsDetailInfo.NewsInfoEntity newsData){
            List<Track> playList = new ArrayList<>();
            Track track = BeanCopierUtil.copyNewsInfoEntityProperties2Track(newsData, 0, mAudioAblumId);
            playList.add(track);
            mPlayerPresenter.setPlayList(playList, 0, false);
        }

       /**
        * First calls initeMdiaPlayStatus(200), which may release speech playback, and saves the
        * album id to preferences ("" when there is none). If the presenter already holds a list
        * from "audioPlay" and updatePlayListFlag is false, a different current track is replaced
        * and the same track toggles play and pause; otherwise, with no list, another source or a
        * forced update as setData2ViewShow passes, the one-track list is set fresh.
        */
       private void startPlay(NewsDetailInfo.NewsInfoEntity newsInfoEntity, boolean updatePlayListFlag) {
		initeMdiaPlayStatus(200);
        if (TextUtils.isEmpty(mAudioAblumId)) {
            SPUtils.put(this, "mAudioAblumId", "");
        } else {
            SPUtils.put(this, "mAudioAblumId", mAudioAblumId);
        }
        
        if(mPlayerPresenter != null){
        	if (mPlayerPresenter.hasPlayList() && "audioPlay".equals(mPlayerPresenter.getEntity().mediumFrom) && !updatePlayListFlag) {
        		if (!newsInfoEntity.getNews_id().equals(mPlayerPresenter.getmCurrentTrack().getDataId()+"")) {
					List<Track> playList = new ArrayList<>();
					Track track = BeanCopierUtil.copyNewsInfoEntityProperties2Track(newsInfoEntity, 0, mAudioAblumId);
					playList.add(track);
					mPlayerPresenter.updatePlayList(playList, 0, false);
        	     }else{ 
        	    	 handlePlayControl();
        	     }
             }else{
                  handleNoPlayList(newsInfoEntity);
            }
        }
    }


    private void setPlayLoadingImg(boolean isShow) {
        setPlayLoadingImg(isShow, 360.0f);
    }

    /**
     * The spinner turns from 0 to max(value, 360) degrees each 1000 ms, repeating forever; the
     * seek bar passes 612 (680 - 68), so it turns 612 degrees per second, while a value of 200
     * would still give 360. Hiding brings the pause icon forward and, if an animation was ever
     * made, cancels it after 700 ms; the views are looked up again in case the bound fields are
     * null by then.
     */
    private void setPlayLoadingImg(boolean isShow, float value) {
        if (isShow) {   //true:显示loading图
        	RotateAnimation rotateAnimation; 
        	rotateAnimation = new RotateAnimation(0f, value <= 360.0f ? 360.0f : value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
            myAlphaAnimation = rotateAnimation;
            myAlphaAnimation.setDuration(1000);
            myAlphaAnimation.setInterpolator(new LinearInterpolator());
            myAlphaAnimation.setRepeatCount(Animation.INFINITE);
            ivPauseLoadingImg.setAnimation(myAlphaAnimation);

            ivPauseLoadingImg.bringToFront();
            ivPauseLoadingImg.setVisibility(View.VISIBLE);
            myAlphaAnimation.startNow();
        } else {		//false: 隐藏loading图
            ivPause.bringToFront();
            if (myAlphaAnimation != null) {
                ivPauseLoadingImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myAlphaAnimation != null) {
                            myAlphaAnimation.cancel();
                        }
                        if (ivPause == null) {
                            ivPause = (ImageView) findViewById(R.id.iv_pause);
                        }
                        if (ivPauseLoadingImg == null) {
                            ivPauseLoadingImg = (ImageView) findViewById(R.id.iv_pause_loading);
                        }
                        ivPauseLoadingImg.setVisibility(View.GONE);
                        if (isPlayingNowFlag) {
                            ivPause.setImageResource(R.mipmap.icon_pause);
                        }
                    }
                }, 700);
            } else {
                ivPauseLoadingImg.setVisibility(View.GONE);
                if (isPlayingNowFlag) {
                    ivPause.setImageResource(R.mipmap.icon_pause);
                }
            }
        }

    }

    /**
     * Reads the launch extras into fields; onNewIntent calls it again, so everything it sets is
     * refreshed for each item shown.
     */
    @Override
    public void initView() {
        scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        MobclickAgent.onEvent(mContext, "TyAudioPlayerContent");
        shareAction = new ShareAction(this);
        image = new UMImage(this, R.mipmap.login_logo);
        newId = getIntent().getStringExtra("id");
        mAudioAblumId = getIntent().getStringExtra("audioAblumId");
        mAudioAblumSuorceFrom = getIntent().getStringExtra("audioAblumSuorceFrom");
        staue = getIntent().getIntExtra("staue", -1);
        position = getIntent().getIntExtra("position", -1);
        isShowListIconBtn = getIntent().getBooleanExtra("isShowListIconBtn", false);
        // Defaults to true; only the previous/next startAction passes false, so stepping through
        // the album keeps the loaded list and its page counter while any other entry starts from
        // page 1.
        boolean isResetListDatas = getIntent().getBooleanExtra("isResetListDatas", true);
        if (isResetListDatas) {
            if (previousOrNextAudioList != null) {
                previousOrNextAudioList.clear();
                startPreviousOrNextAudioPage = 1;
                startPreviousOrNextAudioIndexTemp = -1;
            }

        }
        // The share image comes from the "bgImg" extra when it is given, else from a bundled
        // drawable; setData2ViewShow later replaces it with the detail thumbnail.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("bgImg"))) {
            image = new UMImage(this, getIntent().getStringExtra("bgImg"));
        } else {

            image = new UMImage(this, R.drawable.sahreogo);
        }

        product_name = getIntent().getStringExtra("tittle");
        desc = getIntent().getStringExtra("tittle");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shareUrl"))) {
            share_url = getIntent().getStringExtra("shareUrl");
            share_url = new StringBuffer().append(share_url)
                    .append("?county_id=")
                    .append("191")
                    .toString();
        }

        if (isShowListIconBtn) {
            listAudiosMore.setVisibility(View.VISIBLE);

            ivFastBackward.setImageResource(R.mipmap.radio_player_icon_last);
            ivFastForward.setImageResource(R.mipmap.radio_player_icon_next);
            ivFastBackward.setClickable(true);
            ivFastForward.setClickable(true);
        } else {
            listAudiosMore.setVisibility(View.GONE);

            ivFastBackward.setImageResource(R.mipmap.radio_player_icon_last_grey);
            ivFastForward.setImageResource(R.mipmap.radio_player_icon_next_grey);
            ivFastBackward.setClickable(false);
            ivFastForward.setClickable(false);
        }

        // The preference is used only once: it is read into the field and then cleared in
        // preferences, so a later entry starts with the default.
        stop2hideFloatMusicWinFlag = (boolean) SPUtils.get(this, "stop2hideFloatMusicWinFlag", false);
        if (stop2hideFloatMusicWinFlag) {
            SPUtils.put(this, "stop2hideFloatMusicWinFlag", false);

        }
        // A deep-link Uri takes priority over the "id" extra for the item id.
        Uri uri = getIntent().getData();
        if (uri != null) {
            newId = uri.getQueryParameter("news_id");
        }
        // The loading tip is shown before the request so onNext or onError can stop it; initFun
        // then wires the seek bar and hides a running float window.
        showLoading(loadedTip);
        getNewsDetail();
        initFun();

    }

    private void initFun() {
        //拖动音频控制声音进度
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress2, boolean fromUser) {
                if (progress2 <= 0) {
                    if (playTotalTimeMaxIsour) {
                        tvCurrentTime.setText("00:00:00");
                    } else {
                        tvCurrentTime.setText("00:00");
                    }
                }
                // While the user drags with curState 200, the spinner is hidden again.
                if (fromUser && progress2 > 0) {      //用户拖动时才计算
                	if (audioEntity.curState == 200) {
                        setPlayLoadingImg(false);
                    }
                }
                // Only user moves are recorded, so updates coming from onProgressChange never
                // overwrite the seek target.
                if (fromUser) {
                    mCurrentProgress = progress2;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Shows the spinner while the user drags; 680 - 68 gives 612 degrees per cycle.
                setPlayLoadingImg(true, 680 - 68f);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Shows the released position at once, before the player reports progress.
                if (tvCurrentTime != null) {
                    if (playTotalTimeMaxIsour) {
                        tvCurrentTime.setText(TimeUtil.getTimeHH_MM_SS_String(seekBar.getProgress()/1000));
                    } else {
                        tvCurrentTime.setText(Timefont.formatTime(seekBar.getProgress()));
                    }
                }
                // Sets curState to 200, posts the release of speech playback, turns breakpoint
                // resume on and installs the one-track list, then calls play() and finally seekTo,
                // so the seek goes to the track just installed.
                audioEntity.curState = 200;
                handlerPostSpeakPlayStatus(audioEntity.curState);
                mPlayerPresenter.setBreakpointResume(true);///设置断点续播
                handleNoPlayList(mNowPlaySource);
                mPlayerPresenter.play();
                mPlayerPresenter.seekTo(mCurrentProgress);
            }
        });

        
    	// If the float service is already running, it is started again with the show flag false
    	// and the "N" marker while this page is visible.
    	if(AppStatusUtils.isServiceRunning(this, "com.tortavia.xr.service.FloatMusicService")){
    		stop2hideFloatMusicWinFlag = false;
    		Intent service = new Intent(this, FloatMusicService.class);
            service.putExtra("IS_FLOAT_WINDOWN_SHOW_FLAG", false);
            service.putExtra("IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG", "N");
            startService(service);
    	}

    }

    /**
     * Marks the item read in preferences and fills the share fields; the description falls back to
     * the title when the detail has none. contentUrl must be set before changeTabState(1), because
     * showFragment hands it to a newly made ThemeFragment. Long.valueOf and Integer.valueOf throw
     * NumberFormatException if the time or count strings are not numeric.
     */
    private void setData2ViewShow(NewsDetailInfo data) {
        SPUtils.put(mContext, "isRead" + newId, true);
        image = new UMImage(this, data.getNews_info().getNews_thumb());
        product_name = data.getNews_info().getNews_title();
        if (!TextUtils.isEmpty(data.getNews_info().getNews_info())) {
            desc = data.getNews_info().getNews_info();
        } else {
            desc = data.getNews_info().getNews_title();
        }

        contentUrl = data.getNews_url();

        // If the player is on another item, the play icon is shown so this page does not show that
        // item as playing.
        if (mPlayerPresenter != null && !mPlayerPresenter.getEntity().id.equals(newId)) {
			changePlayIconByXmPlayer(0);
        }
        audioCreateTime.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDHM, Long.valueOf(data.getNews_info().getNews_addtime())));

        changeTabState(1);
        tvTotalTime.setText(TimeUtil.formatData("mm:ss", Long.valueOf(data.getNews_info().getPlaytime())));
        commonTitle.setText(data.getNews_info().getNews_title());
        commonTitle.setVisibility(View.VISIBLE);
        tvName.setText(data.getNews_info().getNews_title());
        audioEntity.curPos = mPlayerPresenter.getEntity().curPos;
        audioEntity.id = data.getNews_info().getNews_id();
        audioEntity.source = data.getNews_info().getPlayurl();
        // Duration is the "mm" field times 60,000 plus the "ss" field times 1000 of the formatted
        // playtime: "03" and "25" give 180,000 + 25,000 = 205,000 ms, used both here and as the
        // seek bar's max.
        audioEntity.duration = Integer.valueOf(TimeUtil.formatData("mm", Long.valueOf(data.getNews_info().getPlaytime()))) * 60 * 1000 + Integer.valueOf(TimeUtil.formatData("ss", Long.valueOf(data.getNews_info().getPlaytime()))) * 1000;
        audioEntity.audioBgImg = data.getNews_info().getNews_thumb();
        progress.setMax(Integer.valueOf(TimeUtil.formatData("mm", Long.valueOf(data.getNews_info().getPlaytime()))) * 60 * 1000 + Integer.valueOf(TimeUtil.formatData("ss", Long.valueOf(data.getNews_info().getPlaytime()))) * 1000);
        progress.setProgress(0);
        progress.setSecondaryProgress(0);
        tvCurrentTime.setText("00:00");
        audioEntity.curState = 700; //初始状态
        mNowPlaySource = data.getNews_info();
        // Restores the bar and label from the player only when it holds a non-zero position for
        // this same item, from "audioPlay", in status 3 or 5; otherwise everything resets and
        // breakpoint resume is turned off.
        if(mPlayerPresenter != null && mPlayerPresenter.getPlayCurrPositon() != 0 && mPlayerPresenter.getEntity().id.equals(newId)
        		                       && "audioPlay".equals(mPlayerPresenter.getEntity().mediumFrom)
        		                       && (mPlayerPresenter.getPlayerStatus() == 3  || mPlayerPresenter.getPlayerStatus() == 5)){
        	tvCurrentTime.setText(TimeUtil.formatData("mm:ss",mPlayerPresenter.getPlayCurrPositon()/1000));
        	progress.setMax(Integer.valueOf(TimeUtil.formatData("mm", Long.valueOf(data.getNews_info().getPlaytime()))) * 60 * 1000 + Integer.valueOf(TimeUtil.formatData("ss", Long.valueOf(data.getNews_info().getPlaytime()))) * 1000);
        	progress.setProgress(mPlayerPresenter.getPlayCurrPositon());
        	progress.setSecondaryProgress(mPlayerPresenter.getPlayCurrPositon());
            audioEntity.curState = mPlayerPresenter.getEntity().curState;
        }else{
        	progress.setMax(Integer.valueOf(TimeUtil.formatData("mm", Long.valueOf(data.getNews_info().getPlaytime()))) * 60 * 1000 + Integer.valueOf(TimeUtil.formatData("ss", Long.valueOf(data.getNews_info().getPlaytime()))) * 1000);
        	progress.setProgress(0);
        	progress.setSecondaryProgress(0);
            tvCurrentTime.setText("00:00");
            audioEntity.curState = 700;
            mPlayerPresenter.setBreakpointResume(false);  //是否有断点续播
            // Auto-play for launches with staue 1, with updatePlayListFlag true so startPlay
            // installs a fresh list instead of toggling.
            if (staue == 1) {
                startPlay(mNowPlaySource, true);
            }
        }


        if (!TextUtils.isEmpty(data.getNews_info().getShareurl())) {
            share_url = data.getNews_info().getShareurl();
            share_url = new StringBuffer().append(share_url)
                    .append("?county_id=")
                    .append("191")
                    .toString();
        }
        if (data.getIf_like() == 1) {
            isLike = true;
            ivLike.setImageResource(R.mipmap.icon_likes_click);
        } else {
            isLike = false;
            ivLike.setImageResource(R.mipmap.icon_like);
        }
        if (data.getIf_collect() == 1) {
            isCollect = true;
            ivCollect.setImageResource(R.mipmap.icon_save_click);
        } else {
            isCollect = false;
            ivCollect.setImageResource(R.mipmap.icon_save);
        }
        // A count of "0" shows as an empty label instead of a zero.
        if (data.getComm_count().equals("0")) {
            tvCommentNum.setText("");
        } else {
            tvCommentNum.setText(data.getComm_count());
        }
        commentCount = Integer.valueOf(data.getComm_count());
        if (data.getLike_count().equals("0")) {
            tvLikeNum.setText("");
        } else {
            tvLikeNum.setText(data.getLike_count());
        }
        likeCount = Integer.valueOf(data.getLike_count());
        // A non-empty read_news_score from the server is shown as a toast.
        if (!"".equals(data.getRead_news_score()) && data.getRead_news_score() != null) {
            ToastUtil.getInstance().showToast(this, data.getRead_news_score());
        }
        likeCount = Integer.valueOf(data.getLike_count());
    }

    /**
     * Both fragments live in fl_fragment: any missing one is added in the same transaction, then
     * both are hidden and the chosen one shown, so switching tabs keeps each fragment's state. Tab
     * 1 shows the theme fragment and any other value the comment fragment; commitAllowingStateLoss
     * avoids the exception a plain commit throws after the state is saved.
     */
    private void showFragment(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        android.util.Log.d("-showFragment--", "=====tabNum===" + tab + "====themeFragment======" + themeFragment + "=======commentFragment=========" + commentFragment);
        if (themeFragment == null) {
            themeFragment = new ThemeFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("url", contentUrl);
            themeFragment.setArguments(bundle);
            ft.add(R.id.fl_fragment, themeFragment);
        }
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", newId);
            commentFragment.setArguments(bundle);
            ft.add(R.id.fl_fragment, commentFragment);
        }
        ft.hide(themeFragment);
        ft.hide(commentFragment);
        if (tab == 1) {
            ft.hide(commentFragment);
            ft.show(themeFragment);
        } else {
            ft.hide(themeFragment);
            ft.show(commentFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The token may be "" when logged out and the request is still sent. An error shows the error
     * tip, whose reload calls this method again; a non-null result fills the page.
     */
    private void getNewsDetail() {
        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).getNewsDetail(new Subscriber<NewsDetailInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(NewsDetailInfo newsDetailInfo) {
                stopLoading(loadedTip);
                if (newsDetailInfo != null) {
                    setData2ViewShow(newsDetailInfo);
                }
            }
        }, token, newId);
    }

    public void showErrorTip() {
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    getNewsDetail();
                }
            });
        }
    }


    /**
     * Same exit path as onBackPressed. A "TRUE" FROM_SEARCH_ACTVITY flag starts the float window
     * hidden, and the flag is cleared so later exits use the default; MainActivity is started if
     * AppManager does not list it, so finishing here still leaves the main screen.
     */
    @OnClick(R.id.ll_back)
    public void onClick() {  //左上角返回按钮

        String fromSearch = (String) SPUtils.get(this, "FROM_SEARCH_ACTVITY", "");
        if (!TextUtils.isEmpty(fromSearch) && "TRUE".equals(fromSearch)) {
            startFloatMusicWindowService(this, false);
        } else {
            startFloatMusicWindowService(this, true);
        }
        SPUtils.put(this, "FROM_SEARCH_ACTVITY", "");
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }


    /**
     * On a non-null result it clears isCollect, shows the "msg" preference (or a default) as a
     * toast, and posts COLLECT_SUCCESS on RxBus for other subscribers; an error only shows a
     * toast.
     */
    private void cancleCollect() {
        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).cancleCollect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(TyAudioContentActivity.this, "取消收藏失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.icon_save);
                    ToastUtil.getInstance().showToast(TyAudioContentActivity.this, (String) SPUtils.get(TyAudioContentActivity.this, "msg", "取消收藏"));
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        }, token, newId);
    }


    /**
     * Mirror of cancleCollect: on success it sets isCollect, plays the scale animation and posts
     * the same COLLECT_SUCCESS event.
     */
    private void collect() {
        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).collect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(TyAudioContentActivity.this, "收藏失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isCollect = true;
                    ivCollect.setImageResource(R.mipmap.icon_save_click);
                    ivCollect.startAnimation(scaleAnimation);
                    ToastUtil.getInstance().showToast(TyAudioContentActivity.this, (String) SPUtils.get(TyAudioContentActivity.this, "msg", "收藏成功"));
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        }, token, newId);
    }

    /**
     * The button is disabled for the length of the request so repeated taps cannot send a second
     * like; it is enabled again on error or on a non-null result, which also adds 1 to likeCount.
     */
    private void newsLike() {
        ivLike.setEnabled(false);
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(TyAudioContentActivity.this, "点赞失败");
                ivLike.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isLike = true;
                    ivLike.setImageResource(R.mipmap.icon_likes_click);
                    ivLike.startAnimation(scaleAnimation);
                    likeCount = likeCount + 1;
                    tvLikeNum.setText("" + likeCount);
                    ToastUtil.getInstance().showToast(TyAudioContentActivity.this, (String) SPUtils.get(TyAudioContentActivity.this, "msg", "点赞成功"));
                    ivLike.setEnabled(true);
                }
            }
        }, token, newId);
    }

    /**
     * Subtracts 1 from likeCount on success; a count of 0 or below shows an empty label, matching
     * how setData2ViewShow shows "0".
     */
    private void cancleNewsLike() {
        ivLike.setEnabled(false);
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(TyAudioContentActivity.this, "点赞失败");
                ivLike.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isLike = false;
                    ivLike.setImageResource(R.mipmap.icon_like);
                    likeCount = likeCount - 1;
                    if (likeCount <= 0) {
                        tvLikeNum.setText("");
                    } else {
                        tvLikeNum.setText(likeCount + "");
                    }
                    ToastUtil.getInstance().showToast(TyAudioContentActivity.this, (String) SPUtils.get(TyAudioContentActivity.this, "msg", "取消点赞"));
                    ivLike.setEnabled(true);
                }
            }
        }, token, newId);
    }

    /**
     * The selected tab gets 19sp text, the selected color and the red underline; the other gets
     * 17sp and a hidden underline. Both branches end in showFragment(tabNum).
     */
    private void changeTabState(int tabNum) {
        if (tabNum == 1) {
            tvTabLeft.setTextColor(getResources().getColor(R.color.tab_audio_selected_color));
            tvTabLeft.setTextSize(19);
            tvTabLeftLine.setBackgroundResource(R.mipmap.radio_theme_icon_red);
            tvTabLeftLine.setVisibility(View.VISIBLE);

            tvTabRight.setTextColor(getResources().getColor(R.color.tab_audio_unselect_color));
            tvTabRight.setTextSize(17);
            tvTabRightLine.setBackgroundColor(getResources().getColor(R.color.tab_audio_unselect_color));
            tvTabRightLine.setVisibility(View.INVISIBLE);
            showFragment(tabNum);
        } else {
            tvTabLeft.setTextColor(getResources().getColor(R.color.tab_audio_unselect_color));
            tvTabLeft.setTextSize(17);
            tvTabLeftLine.setBackgroundColor(getResources().getColor(R.color.tab_audio_unselect_color));
            tvTabLeftLine.setVisibility(View.INVISIBLE);

            tvTabRight.setTextColor(getResources().getColor(R.color.tab_audio_selected_color));
            tvTabRight.setTextSize(19);
            tvTabRightLine.setBackgroundResource(R.mipmap.radio_theme_icon_red);
            tvTabRightLine.setVisibility(View.VISIBLE);
            showFragment(tabNum);
        }
    }


    /**
     * Like and collect need a token, otherwise the login page opens. The pause button waits for
     * mNowPlaySource, which is null until the detail loads, and previous/next act only when the
     * list button is enabled.
     */
    @OnClick({R.id.common_title_iv_share, R.id.iv_like, R.id.rl_reply, R.id.iv_comment, R.id.iv_collect, R.id.iv_share, R.id.ll_tab_left, R.id.ll_tab_right, R.id.iv_pause, R.id.iv_fast_backward, R.id.iv_fast_forward, R.id.list_audios_more})
    public void onClick(View v) {
        String token = (String) SPUtils.get(this, "token", "");

        switch (v.getId()) {
            case R.id.iv_like://
                if (!TextUtils.isEmpty(token)) {
                    if (isLike) {
                        cancleNewsLike();
                    } else {
                        newsLike();
                    }
                } else {
                    LoginActivity.startAction(this);
                }
                break;
            case R.id.iv_collect://
                if (!TextUtils.isEmpty(token)) {
                    if (isCollect) {
                        cancleCollect();
                    } else {
                        collect();
                    }
                } else {
                    LoginActivity.startAction(this);
                }
                break;
            case R.id.common_title_iv_share:
            case R.id.iv_share://
                showSharePop();
                break;
            case R.id.iv_comment:
            case R.id.rl_reply:
                showCriticalAddPop();
                break;
            case R.id.ll_tab_left:
                changeTabState(1);
                break;
            case R.id.ll_tab_right:
                changeTabState(2);
                break;
            case R.id.iv_pause:
                if (mNowPlaySource != null) {
                    startPlay(mNowPlaySource, false);
                }
                break;
            case R.id.iv_fast_backward:
                //上一首
                if (isShowListIconBtn) {
                    startPreviousOrNextAudioPlay(v, "START_PREVIOUS_AUDIO", true);
                }
                break;
            case R.id.iv_fast_forward:
                //下一首
                if (isShowListIconBtn) {
                    startPreviousOrNextAudioPlay(v, "START_NEXT_AUDIO", true);
                }
                break;
            case R.id.list_audios_more:
                openListAudiosWindow();
                break;
            default:
                break;
        }
    }

    //上一首/下一首 按钮事件
    private void startPreviousOrNextAudioPlay(View v, String action, boolean flag) {
        // Only with flag true and a non-empty list does it search for newId; flag false, as in the
        // recursive call, or an empty list goes straight to fetching the next album page.
        boolean loadData = false;
        if (previousOrNextAudioList != null && previousOrNextAudioList.size() > 0 && flag) {
            int indexPositionTemp = 0;
            // Previous picks i - 1, or -1 at the head. Next picks -1 at the end once the endpoint
            // has run dry, sets loadData for the last item while more pages may exist, and
            // otherwise picks i + 1. Entries that don't match set loadData, so with no match the
            // loop ends asking for a fetch; with list [a, b, c] and newId b, previous picks 0 and
            // next picks 2.
            for (int i = 0; i < previousOrNextAudioList.size(); i++) {
                if (!TextUtils.isEmpty(previousOrNextAudioList.get(i).getNews_id())) {
                    if (newId.equals(previousOrNextAudioList.get(i).getNews_id())) {
                        loadData = false;
                        if ("START_PREVIOUS_AUDIO".equals(action)) {
                            startPreviousOrNextAudioIndexTemp = i > 0 ? i - 1 : -1;
                        } else if ("START_NEXT_AUDIO".equals(action)) {
                            if (startPreviousOrNextAudioIndexNoDatasFlag && i + 1 >= previousOrNextAudioList.size()) {
                                startPreviousOrNextAudioIndexTemp = -1;
                            } else if ((i + 1) == previousOrNextAudioList.size() && !startPreviousOrNextAudioIndexNoDatasFlag) {
                                loadData = true;
                                startPreviousOrNextAudioIndexTemp = i + 1;
                            } else {
                                startPreviousOrNextAudioIndexTemp = i + 1;
                            }
                        }
                        indexPositionTemp = i;
                        break;
                    } else {
                        loadData = true;
                    }
                } else {
                    loadData = true;
                }
            }
            // Fetching goes through the recursive call with flag false, which lands in the else
            // branch below; the fetch then calls this method again with flag true.
            if (loadData) {
                startPreviousOrNextAudioPlay(v, action, false);
            } else {
                // With no neighbour, the pressed button is greyed and made unclickable.
                if (-1 == startPreviousOrNextAudioIndexTemp) {
                    if (v.getId() == R.id.iv_fast_backward) {
                        ((ImageView) v).setImageResource(R.mipmap.radio_player_icon_last_grey);
                    } else if (v.getId() == R.id.iv_fast_forward) {
                        ((ImageView) v).setImageResource(R.mipmap.radio_player_icon_next_grey);
                    }
                    ((ImageView) v).setClickable(false);
                } else {

                    // Leaving the first item with next re-enables previous, and leaving the last
                    // item with previous re-enables next.
                    if (indexPositionTemp == 0 && "START_NEXT_AUDIO".equals(action)) {
                        ivFastBackward.setClickable(true);
                        ivFastBackward.setImageResource(R.mipmap.radio_player_icon_last);
                    } else if (indexPositionTemp == (previousOrNextAudioList.size() - 1) && "START_PREVIOUS_AUDIO".equals(action)) {
                        ivFastForward.setClickable(true);
                        ivFastForward.setImageResource(R.mipmap.radio_player_icon_next);
                    }

                    // Fragments are removed and nulled so the re-entered page builds them for the
                    // new item; staue 1 makes the new item play, and the 8-argument startAction
                    // keeps the list.
                    if (commentFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(commentFragment).commit();
                    }
                    if (themeFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(themeFragment).commit();
                    }
                    themeFragment = null;
                    commentFragment = null;
                    needRequireDataByNetFlage = false;
                    startAction(TyAudioContentActivity.this, previousOrNextAudioList.get(startPreviousOrNextAudioIndexTemp).getNews_id(), mAudioAblumId,
                            previousOrNextAudioList.get(startPreviousOrNextAudioIndexTemp).getNews_title(),
                            previousOrNextAudioList.get(startPreviousOrNextAudioIndexTemp).getNews_thumb(),
                            previousOrNextAudioList.get(startPreviousOrNextAudioIndexTemp).getShareurl(), 1, position);
                }
            }
        } else {
            loadNeDatastBystartPreviousOrNextAudioPlay(v, action);
        }
    }

    //加载上一首/下一首所需的列表数据
    private void loadNeDatastBystartPreviousOrNextAudioPlay(View v, String action) {
        // With no album id it stops at once. A non-empty page raises the page counter, drops
        // entries already held (by ListEntity equality), appends the rest, mirrors the list into
        // dataList through replaceAll and retries the press with flag true. An empty or null page
        // sets the no-data flag and greys and disables the pressed button.
        if (TextUtils.isEmpty(mAudioAblumId)) {
            stopLoading(loadedTip2);
            ToastUtil.getInstance().showToast(this, "获取数据失败");
            return;
        }
        Api.getInstance(this).getAlbumAudioInfoList(new Subscriber<List<NewsInfo.ListEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip2);
                ToastUtil.getInstance().showToast(TyAudioContentActivity.this, "获取数据失败");
            }

            @Override
            public void onNext(List<NewsInfo.ListEntity> listEntities) {
                stopLoading(loadedTip2);
                if (listEntities != null) {
                    if (listEntities.size() > 0) {
                        startPreviousOrNextAudioIndexNoDatasFlag = false;
                        startPreviousOrNextAudioPage++;
                        if (previousOrNextAudioList.size() > 0){
                            listEntities.removeAll(previousOrNextAudioList);
                        }
                        previousOrNextAudioList.addAll(listEntities);
                        replaceAll(dataList, previousOrNextAudioList);
                        startPreviousOrNextAudioPlay(v, action, true);
                    } else {
                        startPreviousOrNextAudioIndexNoDatasFlag = true;
                        if (v.getId() == R.id.iv_fast_backward) {
                            ((ImageView) v).setImageResource(R.mipmap.radio_player_icon_last_grey);
                            ivFastBackward.setClickable(false);
                        } else if (v.getId() == R.id.iv_fast_forward) {
                            ((ImageView) v).setImageResource(R.mipmap.radio_player_icon_next_grey);
                            ivFastForward.setClickable(false);
                        }
                    }
                } else {
                    startPreviousOrNextAudioIndexNoDatasFlag = true;
                    if (v.getId() == R.id.iv_fast_backward) {
                        ((ImageView) v).setImageResource(R.mipmap.radio_player_icon_last_grey);
                        ivFastBackward.setClickable(false);
                    } else if (v.getId() == R.id.iv_fast_forward) {
                        ((ImageView) v).setImageResource(R.mipmap.radio_player_icon_next_grey);
                        ivFastForward.setClickable(false);
                    }
                }
            }

        }, mAudioAblumId, startPreviousOrNextAudioPage);
    }


    //电台、点播界面弹出窗口
    private void openListAudiosWindow() {
        // Builds a modal tooltip above viewBottom5, full screen width and the screen height minus
        // DisplayUtil.dip2px(this, 150). The views found in it are kept in fields that the loaders
        // use until closeSimpleTooltipWindow nulls them.
        SPUtils.put(AppApplication.getAppContext(), "closeFloatWindowServiceFlag", false);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        //side长度的dp转像素
        int height = dm.heightPixels - DisplayUtil.dip2px(this, 150);

        //盛弹出布局控件的容器
        tooltip = new SimpleTooltip.Builder(this)
                .anchorView(viewBottom5)
                .text("")
                .showArrow(false)
                .contentView(R.layout.view_audio_content_list_layout, R.id.tv_total_audio_num)
                .gravity(Gravity.TOP)
                .setWidth(dm.widthPixels)
                .setHeight(height)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(false)
                .modal(true)
                .transparentOverlay(false)
                .highlightShape(2)
                .overlayOffset(0f)
                .focusable(true)
                .build();
        loadedTip2 = (LoadingTip) tooltip.findViewById(R.id.loadedTip2);
        recyclerView = (SwipeRecyclerView) tooltip.findViewById(R.id.rv_content);
        loadedTip2.setBackgroud(getResources().getColor(R.color.bg_white));

        tooltip.show();

        recyclerView.getSwipeRefreshLayout().setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        // The adapter is built over dataList, so pages already loaded for previous/next show up
        // without a fetch.
        normalAudioNewListAdapter = new NormalAudioNewListAdapter(TyAudioContentActivity.this, dataList, false, false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.getRecyclerView().setLayoutManager(linearLayoutManager);
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(normalAudioNewListAdapter);

        ImageView close_popwin = (ImageView) tooltip.findViewById(R.id.close_popw);
        close_popwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(TyAudioContentActivity.this, "openListAudiosWindow2OnclickClose");
                closeSimpleTooltipWindow();
            }
        });

        recyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // If 1 < listPage <= startPreviousOrNextAudioPage, listPage rises to the latter;
                // otherwise it returns to 1 and dataList is cleared. With listPage 3 and start
                // page 3 it stays 3 and keeps the data; with listPage 1 it restarts from scratch.
                if (normalAudioNewListAdapter != null) {
                    normalAudioNewListAdapter.getPageBean().setRefresh(true);
                }

                if (listPage <= startPreviousOrNextAudioPage && 1 < listPage) {
                    listPage = listPage < startPreviousOrNextAudioPage ? startPreviousOrNextAudioPage : listPage;
                } else {
                    listPage = 1;
                    if (!CollectionUtils.isNullOrEmpty(dataList)) {
                        dataList.clear();
                    }
                }
                recyclerView.setRefreshEnable(false);

                // Fetches when the flag is false or dataList is empty; otherwise it redraws from
                // dataList, shows the count and highlights the current item.
                if (!needRequireDataByNetFlage || CollectionUtils.isNullOrEmpty(dataList) || dataList.size() <= 0) {
                    loadOpenListAudiosDataByNet(listPage);
                } else {
                    ((TextView) tooltip.findViewById(R.id.tv_total_audio_num)).setText("共" + dataList.size() + "集");
                    selectPositionChangeColor(newId);
                    recyclerView.setRefreshEnable(false);
                    recyclerView.setLoadMoreEnable(true);
                    recyclerView.complete();
                    normalAudioNewListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadMore() {
                // Loads the next page only when the footer is a BaseFooterView and load-more is
                // enabled.
                normalAudioNewListAdapter.getPageBean().setRefresh(false);
                if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
                    if (recyclerView.getLoadMoreFooterView() instanceof BaseFooterView && recyclerView.getLoadMoreEnable()) {
                        recyclerView.setLoadMoreEnable(true);
                        loadOpenListAudiosDataByNet(listPage);
                    }
                }
            }
        });

        normalAudioNewListAdapter.setOnItemAudioViewClick(new NormalAudioNewListAdapter.OnItemAudioViewClick() {
            @Override
            public void onItemAudioViewClick(ViewHolderHelper helper, View view, NewsInfo.ListEntity item, int position) {
                // Tapping the current item does nothing. An item with an ad url opens WebActivity;
                // other items re-enter this page with the list button on and the list reset. The
                // position passed there is the adapter position, which shadows the field.
                if (item.getNews_id().equals(newId)) {
                    return;
                }
                if (!TextUtils.isEmpty(item.getAdurl())) {  //广告数据
                    Intent intent = new Intent(TyAudioContentActivity.this, WebActivity.class);
                    intent.putExtra("url", item.getAdurl());
                    intent.putExtra("title", item.getNews_title());
                    intent.putExtra("image", item.getNews_thumb());
                    intent.putExtra("shar_url", item.getShareurl());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    if (commentFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(commentFragment).commit();
                    }
                    if (themeFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(themeFragment).commit();
                    }
                    themeFragment = null;
                    commentFragment = null;
                    needRequireDataByNetFlage = false;
                    startAction(TyAudioContentActivity.this, item.getNews_id(), mAudioAblumId,
                            item.getNews_title(),
                            item.getNews_thumb(),
                            item.getShareurl(),
                            1, position, true, mAudioAblumSuorceFrom);
                }
                closeSimpleTooltipWindow();
            }

            @Override
            public void onItemAudioPlayIconClick(ViewHolderHelper helper, View view, NewsInfo.ListEntity item, int position) {
            }
        });

        TextView tv_total_audio_num = (TextView) tooltip.findViewById(R.id.tv_total_audio_num);
        // When coming from previous/next with data already cached, the count and highlight are
        // shown at once.
        if (!needRequireDataByNetFlage && !CollectionUtils.isNullOrEmpty(dataList) && dataList.size() > 0) {
            tv_total_audio_num.setText("共" + dataList.size() + "集");
            selectPositionChangeColor(newId);
        }
        // Whether the list starts in the refreshing state follows needRequireDataByNetFlage.
        recyclerView.setRefreshing(needRequireDataByNetFlage);
    }

    /**
     * Dismisses only a showing tooltip, then nulls the adapter, list, tip and tooltip;
     * loadOpenListAudiosDataByNet checks recyclerView for null, so a response that arrives after
     * closing skips the view work.
     */
    private void closeSimpleTooltipWindow() {
        if (tooltip != null && tooltip.isShowing()) {
            tooltip.dismiss();
        }

        normalAudioNewListAdapter = null;
        recyclerView = null;
        loadedTip2 = null;
        tooltip = null;
    }

    /**
     * Restarts the list from page 1 in refresh mode; used by the error tip's reload.
     */
    private void onRefreshFun() {
        if (normalAudioNewListAdapter != null) {
            normalAudioNewListAdapter.getPageBean().setRefresh(true);
        }
        listPage = 1;
        loadOpenListAudiosDataByNet(listPage);
    }


    //下拉刷新更多电台数据
    private void loadOpenListAudiosDataByNet(int page) {
        // With no album id it shows the empty tip. On refresh, when dataList already has entries,
        // listPage rises to max(perPage, listPage) and duplicates are dropped before appending;
        // load-more appends non-empty pages or shows the no-more footer. Each appended page adds 1
        // to listPage.
        if (TextUtils.isEmpty(mAudioAblumId)) {
            stopLoading(loadedTip2);
            showErrorTipRecyclerView(LoadingTip.LoadStatus.empty, "还没有数据哦~");
            return;
        }
        Api.getInstance(this).getAlbumAudioInfoList(new Subscriber<List<NewsInfo.ListEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip2);
                showErrorTipRecyclerView(LoadingTip.LoadStatus.error, "");
            }

            @Override
            public void onNext(List<NewsInfo.ListEntity> listEntities) {
                stopLoading(loadedTip2);
                if (listEntities != null && recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    if (normalAudioNewListAdapter.getPageBean().isRefresh()) {
                        recyclerView.setRefreshEnable(false);
                        recyclerView.setLoadMoreEnable(true);
                        recyclerView.complete();
                        if (!CollectionUtils.isNullOrEmpty(dataList) && dataList.size() > 0) {
                            listPage = perPage > listPage ? perPage : listPage;
                            listEntities.removeAll(dataList);
                        }
                        dataList.addAll(listEntities);
                        normalAudioNewListAdapter.notifyDataSetChanged();
                        listPage++;
                    } else {
                        if (listEntities.size() > 0) {
                            recyclerView.stopLoadingMore();
                            listEntities.removeAll
                                    (dataList);
                            dataList.addAll(listEntities);
                            normalAudioNewListAdapter.notifyDataSetChanged();
                            listPage++;
                        } else {
                            recyclerView.onNoMore("没有更多了...");
                        }
                    }
                    // After each load perPage records listPage, the current item is highlighted
                    // and the count comes from the adapter; previousOrNextAudioList is then
                    // replaced by the adapter's list, which also lifts the previous/next page
                    // counter.
                    perPage = listPage;
                    selectPositionChangeColor(newId);
                    TextView tv_total_audio_num = (TextView) tooltip.findViewById(R.id.tv_total_audio_num);
                    if (tooltip != null) {
                        tv_total_audio_num.setText("共" + (normalAudioNewListAdapter.getAll().size()) + "集");
                    }
                    if (normalAudioNewListAdapter.getSize() == 0) {
                        showErrorTipRecyclerView(LoadingTip.LoadStatus.empty, "还没有数据哦~");
                        tv_total_audio_num.setText("共" + 0 + "集");
                    }
                    replaceAllList2StartPreviousOrNextAudios(previousOrNextAudioList, normalAudioNewListAdapter.getAll());
                } else {
                    showErrorTipRecyclerView(LoadingTip.LoadStatus.empty, "还没有数据哦~");
                }
            }

        }, mAudioAblumId, page);
    }


    /**
     * Offline, the status becomes error with a network message whatever was passed in. The list is
     * hidden, the globe icon is dropped for the empty status, and reload shows loading and
     * refreshes from page 1.
     */
    public void showErrorTipRecyclerView(LoadingTip.LoadStatus status, String errorMsg) {
        String tips = errorMsg;
        if (!NetWorkUtils.isNetConnected(this)) {
            status = LoadingTip.LoadStatus.error;
            tips = "网络出错啦，请点击屏幕重新加载";
        }

        if (loadedTip2 != null) {
            loadedTip2.setLoadingTip(status);
            recyclerView.setVisibility(View.GONE);
            if (LoadingTip.LoadStatus.empty == status) {
                loadedTip2.findViewById(R.id.im_earth).setVisibility(View.GONE);
            }
            loadedTip2.setTips(tips);
            loadedTip2.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    showLoading(loadedTip2);
                    onRefreshFun();
                }
            });
        }
    }

    //通过listDatas  设置 adapter 焦点数据
    public void selectPositionChangeColor(String newaid) {
        if (!TextUtils.isEmpty(newaid)) {
            int index = -1;
            if (normalAudioNewListAdapter.getAll() != null) {
                for (int i = 0; i < normalAudioNewListAdapter.getAll().size(); i++) {
                    if (normalAudioNewListAdapter.getAll().get(i).getNews_id().equals(newaid)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                normalAudioNewListAdapter.selectedPosition(index, true);
                if (recyclerView != null && index > 7) {
                    recyclerView.smoothMoveToPosition(this, index);
                }
            }
        }
    }


    /**
     * Full-screen share popup placed at the bottom and offset by the navigation bar height; the
     * blank area and cancel dismiss it, and the copy button puts share_url on the clipboard.
     */
    private void showSharePop() {
        popWnd = new PopupWindow(this);
        View main = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);

        View popBlank = (View) main.findViewById(R.id.view_blank);
        popBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        TextView btnCancle = (TextView) main.findViewById(R.id.tv_cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        ImageView btnShareClone = (ImageView) main.findViewById(R.id.iv_clone);
        btnShareClone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(share_url);
                }
                popWnd.dismiss();
                ToastUtil.getInstance().showToast(TyAudioContentActivity.this, " 链接复制成功");
            }
        });
      

        popWnd.setFocusable(true);
        popWnd.setClippingEnabled(false);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(main);

        popWnd.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        popWnd.setOutsideTouchable(true);
        popWnd.showAtLocation((View) findViewById(R.id.activity_audio_content_new), Gravity.BOTTOM, 0, DensityUtil.getNavigationBarHeight(mContext));
    }

    /**
     * Comment input dialog. Its y is the display height minus statusBarHeight, which is 0 here,
     * with full width and wrap-content height; SOFT_INPUT_ADJUST_RESIZE lets the keyboard resize
     * the window. Send needs a token (otherwise login opens) and non-blank trimmed text.
     */
    private void showCriticalAddPop() {
        View main = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(main);
        // 设置窗口的大小和位置
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 窗口的起始位置
        lp.x = 0;
        int statusBarHeight = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;
        dialog.onWindowAttributesChanged(lp);
        // 软键盘弹出时调整窗口大小
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etSearch = (EditText) main.findViewById(R.id.et_search);
        TextView tvSend = (TextView) main.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = (String) SPUtils.get(TyAudioContentActivity.this, "token", "");
                if (!TextUtils.isEmpty(token)) {
                    String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        comment(content);
                    } else {
                        ToastUtil.getInstance().showToast(TyAudioContentActivity.this, "评论内容不能为空");
                    }
                } else {
                    LoginActivity.startAction(TyAudioContentActivity.this);
                }
            }
        });
        dialog.show();
    }

    /**
     * On a non-null result it dismisses the dialog, posts COMMENT_SUCCESS on RxBus with the new
     * comment info, and adds 1 to commentCount.
     */
    private void comment(String content) {
        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).comment(new Subscriber<AddComemntInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(TyAudioContentActivity.this, "评论失败");
            }

            @Override
            public void onNext(AddComemntInfo addComemntInfo) {
                if (addComemntInfo != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    RxBus.getInstance().post("COMMENT_SUCCESS", new ComentEvent(addComemntInfo.getComment_info()));
                    commentCount = commentCount + 1;
                    tvCommentNum.setText("" + commentCount);
                    ToastUtil.getInstance().showToast(TyAudioContentActivity.this, (String) SPUtils.get(TyAudioContentActivity.this, "msg", "评论成功"));
                }
            }
        }, token, newId, content);
    }

    /**
     * A successful share reports to the server through shareSuccess; error and cancel only log and
     * toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            LogUtils.loge("分享成功");
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(TyAudioContentActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            LogUtils.loge("分享取消");
            Toast.makeText(TyAudioContentActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Reports the share for newId; the toast uses the "msg" preference, and an error only hides
     * the loading dialog.
     */
    private void shareSuccess() {
        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).share(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    ToastUtil.getInstance().showToast(TyAudioContentActivity.this, (String) SPUtils.get(TyAudioContentActivity.this, "msg", "分享成功"));
                }
            }
        }, token, newId);
    }


    @Override
    protected void onDestroy() {
        // Releases UMShareAPI and unregisters from the presenter singleton, which outlives this
        // activity.
        super.onDestroy();
        UMShareAPI.get(this).release();
        if(mPlayerPresenter != null){
            mPlayerPresenter.unRegisterViewCallback(this);
            mPlayerPresenter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results on to UMShareAPI so it can finish its share flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same exit path as the back button in the title bar.
     */
    @Override
    public void onBackPressed() {
        String fromSearch = (String) SPUtils.get(this, "FROM_SEARCH_ACTVITY", "");
        if (!TextUtils.isEmpty(fromSearch) && "TRUE".equals(fromSearch)) {
            startFloatMusicWindowService(this, false);
        } else {
            startFloatMusicWindowService(this, true);
        }
        SPUtils.put(this, "FROM_SEARCH_ACTVITY", "");
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views inflated
        // here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    //离开详情页时根据播放状态启动或停止悬浮窗服务
    private void startFloatMusicWindowService(Context activity, boolean showFloatWindowFlag) {
        // The flag skips all float-window handling.
        if(stop2hideFloatMusicWinFlag){
        	return;
        }
        // This branch runs while curState is 700 and the label still reads "00:00". If the cached
        // "audio" entity has the same id, a running service is stopped; a different id starts the
        // service unless the user has hidden the window (stop2hideWindowFlag).
        if (audioEntity.curState == 700 && !TextUtils.isEmpty(tvCurrentTime.getText()) && "00:00".equals(tvCurrentTime.getText())) {
            AudioEntity globalAudioEntity = (AudioEntity) ACache.get(this).getAsObject("audio");
            boolean flagStop2hideWindow = (boolean) SPUtils.get(this, "stop2hideWindowFlag", false);
            if (globalAudioEntity != null && !TextUtils.isEmpty(globalAudioEntity.id)) {
                if (audioEntity.id.equals(globalAudioEntity.id)) {
                    if (AppStatusUtils.isServiceRunning(this, "com.tortavia.xr.service.FloatMusicService")) {
                        Intent service = new Intent(AppApplication.getAppContext(), FloatMusicService.class);
                        stopService(service);
                    }
                } else {
                    if (flagStop2hideWindow) {  //用户已隐藏悬浮窗
                        return;
                    }
                    Intent service = new Intent(activity, FloatMusicService.class);
                    service.putExtra("IS_FLOAT_WINDOWN_SHOW_FLAG", showFloatWindowFlag);
                    service.putExtra("IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG", "Y");
                    startService(service);
                }
            } else {
                // With no cached entity, the service is started for speech only when TTSUtils
                // holds an entity with an id and payStatus is 1 or 2.
                if (TTSUtils.getInstance().getAudioEntity() != null
                        && TTSUtils.getInstance().getAudioEntity().id != null
                        && !"".equals(TTSUtils.getInstance().getAudioEntity().id)
                        && (TTSUtils.getInstance().payStatus == 1 || TTSUtils.getInstance().payStatus == 2)) { //存在语音朗读
                    Intent service = new Intent(this, FloatMusicService.class);
                    service.putExtra("IS_FLOAT_WINDOWN_SHOW_FLAG", showFloatWindowFlag);
                    service.putExtra("mediumFrom", "speechSoundPlay");
                    service.putExtra("IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG", "Y");
                    startService(service);
                }
            }
        } else {
        	// Otherwise, for player status 5, 4 or 6 with source "audioPlay", the service is
        	// stopped and the method returns; every other case starts it with the show flag and
        	// the "Y" marker.
        	if(mPlayerPresenter.getPlayerStatus() == 5 || mPlayerPresenter.getPlayerStatus() == 4
        			 || mPlayerPresenter.getPlayerStatus() == 6){
        		if("audioPlay".equals(mPlayerPresenter.getEntity().mediumFrom)){ //来源为音频播放时销毁悬浮窗服务
        			if(AppStatusUtils.isServiceRunning(this, "com.tortavia.xr.service.FloatMusicService")){
        				Intent service = new Intent(AppApplication.getAppContext(), FloatMusicService.class);
            	        stopService(service);
                    }
        			return;
        		}        		
        	}
            Intent service = new Intent(activity, FloatMusicService.class);
            service.putExtra("IS_FLOAT_WINDOWN_SHOW_FLAG", showFloatWindowFlag);
            service.putExtra("IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG", "Y");
            startService(service);
        }
    }

    /**
     * Only 200 does anything. Tracing the conditions: a speech entity with an id and a curState
     * other than 1 or 2 returns early; the release is reached only when the entity has an id and
     * curState is 1, while curState 2, a null entity or an empty id leave it untouched.
     */
    private void initeMdiaPlayStatus(int initeCurState) {
        AudioEntity audioEntityTts = TTSUtils.getInstance().getAudioEntity();
        if (initeCurState == 200) {
            if ((audioEntityTts == null || TextUtils.isEmpty(audioEntityTts.id) || audioEntityTts.curState != 1)
                    && audioEntityTts != null && !TextUtils.isEmpty(audioEntityTts.id) && audioEntityTts.curState != 2) {
                return;
            }

            //释放后台的语音朗读
            if (audioEntityTts != null && !TextUtils.isEmpty(audioEntityTts.id)
                    && (audioEntityTts.curState == 1 || audioEntityTts.curState != 2)) {
                TTSUtils.getInstance().release();
            }
        }
    }

    private Handler handler_post = new Handler();

    /**
     * The Handler is made on the thread that builds the activity, so the background thread only
     * posts back to it and initeMdiaPlayStatus runs later on that thread, after the current step
     * has finished.
     */
    public void handlerPostSpeakPlayStatus(final int curState) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler_post.post(new Runnable() {
                    @Override
                    public void run() {
                        initeMdiaPlayStatus(curState);
                    }
                });
            }
        }).start();

    }
 

    /**
     * Replaces the intent and resets the hide flag, removes and nulls both fragments so they are
     * rebuilt for the new item, drops shareAction, and reruns initView, which fetches the new
     * detail.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);  //让 getIntent() 返回新的 Intent
        stop2hideFloatMusicWinFlag = false;
        if (commentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(commentFragment).commit();
        }
        if (themeFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(themeFragment).commit();
        }
        themeFragment = null;
        commentFragment = null;
        shareAction = null;
        initView();
        Log.e(TAG, "———onNewIntent(): TaskId: " + getTaskId() + ",  hashCode: " + hashCode());
    }



    /**
     * Makes target a copy of source's entries and lifts listPage to at least
     * startPreviousOrNextAudioPage; for example listPage 2 with start page 4 becomes 4.
     */
    public void replaceAll(List<NewsInfo.ListEntity> target, List<NewsInfo.ListEntity> source) {
        if (target.size() > 0) {
            target.clear();
        }
        target.addAll(source);
        listPage = listPage < startPreviousOrNextAudioPage ? startPreviousOrNextAudioPage:listPage;
    }

     /**
      * Same copy in the other direction, lifting startPreviousOrNextAudioPage to at least
      * listPage; for example start page 1 with listPage 3 becomes 3.
      */
     public void replaceAllList2StartPreviousOrNextAudios(List<NewsInfo.ListEntity> target, List<NewsInfo.ListEntity> source){
           if (target.size() > 0) {
                    target.clear();
             }
             target.addAll(source);
             startPreviousOrNextAudioPage = startPreviousOrNextAudioPage <= listPage?listPage:startPreviousOrNextAudioPage;
     }
}
