/*
 * Plays a vertical feed of short videos, one full-screen page at a time, and lets the user like,
 * collect, share and comment on the shown video. startAction copies the feed into static fields,
 * and onCreate builds a RecyclerView over that list whose pager layout manager calls
 * onInitComplete, onPageSelected and onPageRelease. playVideo binds the visible holder to
 * viewHolders, prepares its player and wires the per-video buttons. It also starts two
 * self-repeating Handler loops for the seek bar and the buffering spinner, and calls getDate at
 * the last item. The comment panel pages through comments with setDateComment, sharing startPages,
 * commentLoading and commentListDate with the posting dialog, while the lifecycle methods pause,
 * restart and release the player.
 */
package com.tortavia.xr.ui.activity.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.ybq.android.spinkit.SpinKitView;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.bean.AddComemntInfo;
import com.tortavia.xr.bean.CommentInfo;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.adapter.CommentAdpter;
import com.tortavia.xr.ui.adapter.SmallVideoAdapter;
import com.tortavia.xr.ui.adapter.SmallVideoAdapter.VideoViewHolder;
import com.tortavia.xr.utils.AppStatusUtils;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.ScreenAdapterUtil;
import com.tortavia.xr.utils.TTSUtils;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.utils.plugin.popwindow.SimpleTooltip;
import com.tortavia.xr.utils.plugin.popwindow.SimpleTooltipUtils;
import com.tortavia.xr.widget.SmallVideoView;
import com.tortavia.xr.widget.pagerlayoutmanager.OnViewPagerListener;
import com.tortavia.xr.widget.pagerlayoutmanager.ViewPagerLayoutManager;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SmallVideoActivity extends AppCompatActivity implements OnViewPagerListener {
    private RecyclerView rvContent;
    private ViewPagerLayoutManager pagerLayoutManager;
    private SmallVideoAdapter smallVideoAdapter;
    /**
     * Holder of the page last passed to playVideo, or null when that position had no laid-out
     * holder. The polling loops, the click handlers and returnListVideo all read it at run time,
     * so it follows the most recently selected page rather than the page a listener was created
     * for.
     */
    private VideoViewHolder viewHolders;
    /**
     * Latest buffering percentage reported by the player's buffering listener, reset to 0 whenever
     * a new video path is set. loadingVieo treats playback at or beyond this percentage as
     * possibly stalled.
     */
    private long starTime = 0;
    /**
     * Playback position in milliseconds seen by the previous loadingVieo tick. playVideo resets it
     * to 0, and a position that stays the same between two ticks one second apart is what marks a
     * stall.
     */
    private long starTimes = 0;
    private RelativeLayout rlSample;
    /**
     * Shared pop effect for the like and favorite icons: it scales a view from 1 to 1.5 times
     * around its own centre (pivot 0.5, 0.5 relative to self) over 200 ms.
     */
    private ScaleAnimation scaleAnimation;
    /**
     * Message code for the seek-bar loop: each handled message runs scheduleVieo, which posts the
     * next one 500 ms later.
     */
    public static final int UPDATE_UI = 1;
    /**
     * Message code for the stall check: each handled message runs loadingVieo, which posts the
     * next one 1000 ms later.
     */
    public static final int UPDATE_UI_LOADING = 2;
    UMImage image;
    /**
     * Event subscriptions made in onResume are held here and dropped by clear in onDestroy.
     */
    public RxManager mRxManager;
    private CommentAdpter commentAdpter;
    /**
     * Count shown in the comment panel title. It is seeded from the video's cmt_num each time the
     * panel opens and raised by one after each comment posted through showCriticalAddPop.
     */
    private int commentCount;
    private TextView tvTitle;
    private ImageView ivFavorite;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        //保持屏幕唤醒
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fresco has to be initialised before any drawee view is inflated by the layout or the
        // adapter, so this call comes before setContentView.
        Fresco.initialize(this);
        // The native player libraries are loaded before any video view in the pages creates an
        // IjkMediaPlayer.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        setContentView(R.layout.activity_small_video);
        rvContent = findViewById(R.id.rv_content);
        rlSample = findViewById(R.id.rl_sample);
        scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        // Other audio in the app is stopped before any video starts: the background player, its
        // floating service and speech playback.
        stopAudioMediaPlayer();
        // On a notched screen the list is sized to cover the status bar too. With a 1080 x 2160
        // display and an 80 px status bar, the RecyclerView becomes 1080 x 2240, so each page also
        // fills the area behind the cutout.
        if(ScreenAdapterUtil.hasNotchScreen(this)){
            setInit();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //获取屏幕信息
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenW = dm.widthPixels;
            int screenH = dm.heightPixels;
            //重写设置刘海屏显示高度
            int heights = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
            // getDimensionPixelSize already returns pixels, so the value is used as it is.
            int statusBarHeight2 = heights;
            // The status bar height comes from the system dimension resource looked up by name, so
            // it matches the device rather than a fixed value.
            ViewGroup.LayoutParams layoutParams = rvContent.getLayoutParams();
            layoutParams.height = screenH + statusBarHeight2;
            layoutParams.width = screenW;
            rvContent.setLayoutParams(layoutParams);
        }
        // Full screen is applied again outside the notch branch, so every device ends up with the
        // flag set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //recyclerView滑动处理
        rvContent.setOnTouchListener(new View.OnTouchListener() {
            // When the finger lifts during a drag while the first page is snapped, its top edge
            // sits exactly at 0 and the list can still scroll, the scroll is stopped. Returning
            // false afterwards still lets RecyclerView handle every touch itself.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (rvContent.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING &&
                                pagerLayoutManager.findSnapPosition() == 0 && rvContent.getChildAt(0).getY() == 0 &&
                                rvContent.canScrollVertically(RecyclerView.VERTICAL)) {
                            rvContent.stopScroll();
                        }
                        break;
                }
                return false;
            }
        });
        // The pager layout manager reports first layout, page selection and page release back to
        // this activity, which is how playback follows the user's swipes.
        pagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        pagerLayoutManager.setOnViewPagerListener(this);
        // The adapter is built over the static list filled by startAction, so startAction has to
        // run before this screen opens.
        smallVideoAdapter = new SmallVideoAdapter(list,this,rvContent);
        rvContent.setLayoutManager(pagerLayoutManager);
        rvContent.setAdapter(smallVideoAdapter);
    }

    /**
     * Feed category sent with each next-page request in getDate.
     */
    private static String  cateIds;
    /**
     * Static, so startAction can fill it before the activity instance exists. getDate appends each
     * new page here as well as to the adapter.
     */
    private static List<NewsInfo.ListEntity> list;
    /**
     * Feed page index passed to getTvListPage. It starts at the value given to startAction and
     * rises by one after each non-empty page.
     */
    private static Integer startPage = 0;

    /**
     * Entry point from other screens. The items are copied into a new ArrayList, so appending
     * pages later does not touch the caller's list. The category and page index are stored
     * statically before launch, and a second call replaces them for whichever instance reads them
     * next.
     */
    public static void startAction(final Activity activity, List<NewsInfo.ListEntity> data, Integer startPages, String cateId) {
        Intent intent = new Intent(activity, SmallVideoActivity.class);
        list = new ArrayList<>();
        list.clear();
        list.addAll(data);
        startPage = startPages;
        cateIds = cateId;
        activity.startActivity(intent);
    }


    /**
     * Runs two self-sustaining polling loops on the main thread that created the handler:
     * UPDATE_UI refreshes the seek bar and UPDATE_UI_LOADING checks for stalls. A loop ends only
     * when its method finds no holder or no player, because then the next message is not posted.
     */
    @SuppressLint("HandlerLeak")
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                scheduleVieo();
            } else if (msg.what == UPDATE_UI_LOADING) {
                loadingVieo();
            }
        }
    };

    /**
     * After the first layout, the page at adapter position 0 is played.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onInitComplete() {
        playVideo(0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPageSelected(int position, boolean bottom) {
        playVideo(position);
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        releaseVideo(position);
    }

    private Button btComment;
    private PopupWindow popWnd;
    /**
     * Share link and text defaults. The share click handler overwrites them with the current
     * video's title and link when present, and the overwritten values stay in place for later
     * videos that have none of their own.
     */
    private String share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tortavia.xr";
    private String product_name = "示例资讯";
    private String desc = "示例资讯";
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    private ShareAction shareAction;

    /**
     * Like total of the page that playVideo set up most recently, parsed from like_sum. Like and
     * unlike responses change it and push it back into the adapter.
     */
    private int likeCount = 0;

    /**
     * Copies the player's position and duration in milliseconds into the seek bar, then reposts
     * itself for 500 ms later. For a 90 s clip at 30 s this gives max 90000 and progress 30000;
     * both long values are cast to int.
     */
    private void scheduleVieo() {
        if (viewHolders != null) {
            IjkMediaPlayer smallVideoView = viewHolders.smallVideoView.getMediaPlayer();
            if (smallVideoView != null) {
                int current = (int) smallVideoView.getCurrentPosition();//获取当前进度
                int duration = (int) smallVideoView.getDuration();//总长度
                viewHolders.sbSchedule.setMax(duration);
                viewHolders.sbSchedule.setProgress(current);
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 500);
            }
        }
    }

    /**
     * Shows the loading spinner when playback seems stuck. progress is the played share in
     * percent: at 24000 of 60000 ms it is 40. If buffering is at 40 and the position is still
     * 24000 one tick later while playing, the spinner shows; any movement hides it. A duration of
     * 0 with position 0 gives 0/0, which casts to 0.
     */
    private void loadingVieo() {
        if (viewHolders != null) {
            IjkMediaPlayer smallVideoView = viewHolders.smallVideoView.getMediaPlayer();
            if (smallVideoView != null) {
                int current = (int) smallVideoView.getCurrentPosition();//获取当前进度
                int duration = (int) smallVideoView.getDuration();//总长度
                int progress = (int) (((float) current) / duration * 100);
                // A position past the duration leaves the spinner as it is, but the loop still
                // continues below.
                if(current <= duration) {
                    if (progress >= starTime && starTimes == current && viewHolders.smallVideoView.isPlaying()) {
                        viewHolders.loading.setVisibility(View.VISIBLE);
                    } else {
                        viewHolders.loading.setVisibility(View.INVISIBLE);
                    }
                }
                // The baseline is updated after the check, so the next tick compares against this
                // tick's position.
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI_LOADING, 1000);
                starTimes = current;
            }
        }
    }

    /**
     * 1-based page of the comment panel. Opening or closing the panel resets it to 1, and
     * scrolling to the end raises it before the next request.
     */
    private int startPages = 1;
    /**
     * True while a comment request is in flight, so the scroll listener does not fire a second
     * request for the same page.
     */
    private boolean commentLoading = false;
    /**
     * The panel views are fields because setDateComment and the posting dialog run outside the
     * click handler that looks them up. Each panel opening reassigns them to the newest panel.
     */
    private EasyRecylerView lvComment;
    private SpinKitView spinKit;
    private ImageView ivNoDate;
    private TextView tvNoDate;
    /**
     * Loading footer of the comment list. setDateComment switches it to its no-more state when a
     * page returns nothing.
     */
    private View footer;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void playVideo(int position) {
        // The holder is null when the position is not laid out yet. In that case the player setup
        // below is skipped, while the feed check and the entity lookup still run.
        viewHolders = (VideoViewHolder) rvContent.findViewHolderForLayoutPosition(position);
        starTimes = 0;
        // Reaching the last loaded item triggers the next feed page. flag stays false until a
        // non-null response or an error arrives, which stops duplicate requests.
        if(!CollectionUtils.isNullOrEmpty(list) && list.size() > 0){
            // Example: with 10 items loaded, selecting position 9 triggers the request.
            if(list.size() -1 <= position && flag){
                getDate();
            }
        }
        // The notch sizing from onCreate is reapplied on each page selection.
        if(ScreenAdapterUtil.hasNotchScreen(this)){
            setInit();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //获取屏幕信息
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenW = dm.widthPixels;
            int screenH = dm.heightPixels;
            //重写设置刘海屏显示高度
            int heights = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
            int statusBarHeight2 = heights;
            ViewGroup.LayoutParams layoutParams = rvContent.getLayoutParams();
            layoutParams.height = screenH + statusBarHeight2;
            layoutParams.width = screenW;
            rvContent.setLayoutParams(layoutParams);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The entity is read from the adapter, which also holds the appended pages, and the
        // handlers created below capture it.
        final NewsInfo.ListEntity videoEntity = smallVideoAdapter.getDataByPosition(position);
        if (viewHolders != null && viewHolders.ivPause != null) {
            viewHolders.ivPause.setVisibility(View.GONE);
        }
        // Without a URL nothing below is wired for this page; only a toast is shown.
        if (videoEntity.getPlayurl() != null && !TextUtils.isEmpty(videoEntity.getPlayurl())) {//防止视频地址为空
            //判断是否正在播放
            if (viewHolders != null && !viewHolders.smallVideoView.isPlaying()) {
                // Setup runs only when this holder's player is not already playing, so reselecting
                // a page that is playing keeps its path and listeners.
                viewHolders.smallVideoView.setVideoPath(videoEntity.getPlayurl());
                starTime = 0;
                viewHolders.smallVideoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                        //开始渲染画面后隐藏封面
                        if (what == 3) {
                            viewHolders.sdvCover.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
                viewHolders.smallVideoView.setOnVideoProgressUpdateListener(new SmallVideoView.OnVideoProgressListener() {
                    @Override
                    public void onProgress(float percent, long current) {

                    }
                });
                // Buffering progress is stored for loadingVieo's stall check.
                viewHolders.smallVideoView.getMediaPlayer().setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                        starTime = percent;
                    }
                });
                // Tapping the video toggles play and pause. Pausing also hides the spinner
                // straight away. Resuming goes through restartVideo, which starts the holder at
                // the snapped position.
                viewHolders.smallVideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolders.smallVideoView.isPlaying()) {
                            viewHolders.smallVideoView.pause();
                            viewHolders.ivPause.setVisibility(View.VISIBLE);
                            viewHolders.loading.setVisibility(View.INVISIBLE);
                        } else {
                            restartVideo();
                            viewHolders.ivPause.setVisibility(View.GONE);
                        }
                    }
                });
                // Back closes the activity, whose onDestroy releases the player.
                viewHolders.back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Opens the comment panel as a modal tooltip anchored to rlSample, using the full
                // screen width and 5/7 of the height. On a 1920 px tall screen that is 1920 * 5 /
                // 7 = 1371 px with integer division.
                viewHolders.llSmallComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
                        int popupWidth = outMetrics.widthPixels;
                        int popupHeight = outMetrics.heightPixels * 5 / 7;
                        String ss = "";
                        // The title stays empty when the count reads 0, also when spaces surround
                        // it, such as " 0 ".
                        if (!videoEntity.getCmt_num().replaceAll(" ", "").equals("0")) {
                            ss = "共" + videoEntity.getCmt_num() + "个评论";
                        }
                        SimpleTooltip tooltip = new SimpleTooltip.Builder(SmallVideoActivity.this)
                                .anchorView(rlSample)
                                .text(ss)
                                .showArrow(false)
                                .contentView(R.layout.comment_popup_layout, R.id.tv_title)
                                .gravity(Gravity.TOP)
                                .setWidth(popupWidth)
                                .setHeight(popupHeight)
                                .dismissOnOutsideTouch(true)
                                .dismissOnInsideTouch(false)
                                .modal(true)
                                .transparentOverlay(false)
                                .highlightShape(2)
                                .overlayOffset(0)
                                .marginTop((int) SimpleTooltipUtils.pxFromDp(10))
                                .focusable(true)
                                .build();
                        // commentCount is parsed from the same string; an empty string counts as
                        // 0.
                        if (!TextUtils.isEmpty(videoEntity.getCmt_num())) {
                            commentCount = Integer.valueOf(videoEntity.getCmt_num());
                        } else {
                            commentCount = 0;
                        }
                        lvComment = (EasyRecylerView) tooltip.findViewById(R.id.lv_comment);
                        spinKit = (SpinKitView) tooltip.findViewById(R.id.spin_kit);
                        ImageView commentClose = (ImageView) tooltip.findViewById(R.id.comment_close);
                        ivNoDate = (ImageView) tooltip.findViewById(R.id.iv_no_date);
                        btComment = (Button) tooltip.findViewById(R.id.bt_comment);
                        ivFavorite = (ImageView) tooltip.findViewById(R.id.iv_favorite);
                        tvTitle = (TextView) tooltip.findViewById(R.id.tv_title);
                        tvNoDate = (TextView) tooltip.findViewById(R.id.tv_no_date);
                        commentClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing resets the page and clears the collected comments, so
                                // the next opening starts from page 1 with an empty list.
                                if (tooltip.isShowing()) {
                                    tooltip.dismiss();
                                }
                                startPages = 1;
                                commentListDate.clear();
                            }
                        });
                        tooltip.show();
                        // The filled icon is set only when the video is already collected;
                        // otherwise the layout's own icon stays.
                        if (videoEntity.getIs_collect() == 1) {
                            ivFavorite.setImageResource(R.mipmap.icon_save_click);
                        }
                        // Each opening starts from page 1 with no comments and shows the spinner
                        // until setDateComment answers.
                        startPages = 1;
                        commentListDate.clear();
                        spinKit.setVisibility(View.VISIBLE);
                        setDateComment(videoEntity.getNews_id());
                        // A new footer is inflated for each panel, and setDateComment reaches it
                        // through this field.
                        footer = getLayoutInflater().inflate(R.layout.footer_loading, null);
                        lvComment.addFootView(footer);
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(SmallVideoActivity.this);
                        lvComment.setLayoutManager(mLinearLayoutManager);
                        lvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                if (dy > 0) {
                                    // Example: 5 children visible, the first visible at 15 and 20
                                    // items in total gives 5 + 15 >= 20, so the next page loads.
                                    int visibleItemCount = mLinearLayoutManager.getChildCount();
                                    int totalItemCount = mLinearLayoutManager.getItemCount();
                                    int pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                                    // When the last item becomes visible while scrolling down, the
                                    // next page is requested, unless a comment page is still
                                    // loading.
                                    if (!commentLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                        // The page number rises before the request, and
                                        // setDateComment sets commentLoading at once, which blocks
                                        // further scroll events until the answer.
                                        startPages++;
                                        setDateComment(videoEntity.getNews_id());
                                    }
                                }
                            }
                        });
                        // Collect toggle for the current video. The icon is disabled at once and
                        // re-enabled only after a non-null response. Without a saved token, the
                        // login screen opens instead.
                        ivFavorite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ivFavorite.setEnabled(false);
                                String token = (String) SPUtils.get(SmallVideoActivity.this, "token", "");
                                if (!TextUtils.isEmpty(token)) {
                                    // The captured entity's is_collect picks the request: 0
                                    // collects, and any other value cancels.
                                    if (videoEntity.getIs_collect() == 0) {
                                        Api.getInstance(SmallVideoActivity.this).collect(new Subscriber<Object>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                ToastUtil.getInstance().showToast(SmallVideoActivity.this, "收藏失败");
                                            }

                                            @Override
                                            public void onNext(Object accountBean) {
                                                if (accountBean != null) {
                                                    ivFavorite.setImageResource(R.mipmap.icon_save_click);
                                                    ivFavorite.startAnimation(scaleAnimation);
                                                    // The toast text is read from the saved "msg"
                                                    // preference, with a local default when none is
                                                    // stored; the other responses below follow the same
                                                    // pattern.
                                                    String msg = (String) SPUtils.get(SmallVideoActivity.this, "msg", "收藏成功");
                                                    ToastUtil.getInstance().showToast(SmallVideoActivity.this, msg);
                                                    // The adapter's copy of the flag is updated at the
                                                    // captured page position.
                                                    smallVideoAdapter.updateIsCollect(position, 1);
                                                    ivFavorite.setEnabled(true);
                                                }
                                            }
                                        }, token, videoEntity.getNews_id());

                                    } else {
                                        Api.getInstance(SmallVideoActivity.this).cancleCollect(new Subscriber<Object>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                ToastUtil.getInstance().showToast(SmallVideoActivity.this, "取消收藏失败");
                                            }

                                            @Override
                                            public void onNext(Object accountBean) {
                                                if (accountBean != null) {
                                                    ivFavorite.setImageResource(R.mipmap.icon_save);
                                                    String msg = (String) SPUtils.get(SmallVideoActivity.this, "msg", "取消成功");
                                                    ToastUtil.getInstance().showToast(SmallVideoActivity.this, msg);
                                                    smallVideoAdapter.updateIsCollect(position, 0);
                                                    ivFavorite.setEnabled(true);
                                                }
                                            }
                                        }, token, videoEntity.getNews_id());
                                    }
                                } else {
                                    startActivity(new Intent(SmallVideoActivity.this, LoginActivity.class));
                                }
                            }
                        });
                        // Opens the input dialog that posts a comment for this video's id.
                        btComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCriticalAddPop(videoEntity.getNews_id());
                            }
                        });
                    }
                });

                //处理分享的操作
                viewHolders.llSmallPartake.setOnClickListener(new View.OnClickListener() {
                    // Share setup: the thumbnail, or a bundled image when there is none; the title
                    // as both name and description; and the share link with a county_id query
                    // parameter appended. The popup then works with these values.
                    @Override
                    public void onClick(View v) {
                        shareAction = new ShareAction(SmallVideoActivity.this);
                        if (!TextUtils.isEmpty(videoEntity.getNews_thumb())) {
                            image = new UMImage(SmallVideoActivity.this, videoEntity.getNews_thumb());
                        } else {
                            image = new UMImage(SmallVideoActivity.this, R.drawable.sahreogo);
                        }
                        if (!TextUtils.isEmpty(videoEntity.getNews_title())) {
                            product_name = videoEntity.getNews_title();
                            desc = videoEntity.getNews_title();
                        }
                        if (!TextUtils.isEmpty(videoEntity.getShareurl())) {
                            share_url = videoEntity.getShareurl();
                            StringBuffer url = new StringBuffer();
                            url.append(share_url).append("?county_id=").append("191");
                            share_url = url.toString();
                        }
                        showSharePop();
                    }
                });
                //处理点赞操作
                if (!TextUtils.isEmpty(videoEntity.getLike_sum())) {
                    // Like total parsed from like_sum; an empty value counts as 0.
                    likeCount = Integer.valueOf(videoEntity.getLike_sum());
                } else {
                    likeCount = 0;
                }

                viewHolders.llSmallLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button stays disabled until a non-null response comes back. Any
                        // is_like other than 1 sends a like, and 1 sends an unlike. Without a
                        // token, the login screen opens.
                        viewHolders.llSmallLike.setEnabled(false);
                        String token = (String) SPUtils.get(SmallVideoActivity.this, "token", "");
                        if (!TextUtils.isEmpty(token)) {
                            if (videoEntity.getIs_like() != 1) {
                                Api.getInstance(SmallVideoActivity.this).newsLike(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.getInstance().showToast(SmallVideoActivity.this, "点赞失败");
                                    }

                                    @Override
                                    public void onNext(Object accountBean) {
                                        if (accountBean != null) {
                                            viewHolders.ivLike.setImageResource(R.mipmap.small_no_video_like);
                                            viewHolders.ivLike.startAnimation(scaleAnimation);
                                            // The local count rises by one and is written both to
                                            // the label and to the adapter.
                                            likeCount++;
                                            viewHolders.tvLike.setText(likeCount + "");
                                            String msg = (String) SPUtils.get(SmallVideoActivity.this, "msg", "点赞成功");
                                            ToastUtil.getInstance().showToast(SmallVideoActivity.this, msg);
                                            smallVideoAdapter.updateIsLike(position, 1);
                                            smallVideoAdapter.updateLikeDate(position, likeCount);
                                            viewHolders.llSmallLike.setEnabled(true);
                                        }
                                    }
                                }, token, videoEntity.getNews_id());

                            } else {

                                Api.getInstance(SmallVideoActivity.this).cancleNewsLike(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.getInstance().showToast(SmallVideoActivity.this, "点赞失败");
                                    }

                                    @Override
                                    public void onNext(Object accountBean) {
                                        if (accountBean != null) {
                                            viewHolders.ivLike.setImageResource(R.mipmap.small_video_like);
                                            // The label never shows a value below 0, though
                                            // likeCount itself and the value given to the adapter
                                            // can go negative.
                                            likeCount--;
                                            if (likeCount <= 0) {
                                                viewHolders.tvLike.setText(0 + "");
                                            } else {
                                                viewHolders.tvLike.setText(likeCount + "");
                                            }
                                            String msg = (String) SPUtils.get(SmallVideoActivity.this, "msg", "取消点赞");
                                            ToastUtil.getInstance().showToast(SmallVideoActivity.this, msg);
                                            smallVideoAdapter.updateIsLike(position, 0);
                                            smallVideoAdapter.updateLikeDate(position, likeCount);
                                            viewHolders.llSmallLike.setEnabled(true);
                                        }
                                    }
                                }, token, videoEntity.getNews_id());

                            }

                        } else {
                            startActivity(new Intent(SmallVideoActivity.this, LoginActivity.class));
                        }

                    }
                });

                // The clip repeats, and asynchronous preparation starts after all listeners are
                // set.
                viewHolders.smallVideoView.setLooping(true);
                viewHolders.smallVideoView.prepareAsync();
                // A one-element array lets the anonymous listener write the latest value, since
                // captured locals must be effectively final.
                final int[] starSeekBar = {0};
                viewHolders.sbSchedule.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        starSeekBar[0] = progress;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // On release the player seeks to the last progress, which is in
                        // milliseconds because the seek bar's max is the duration. The spinner
                        // shows until the stall check hides it.
                        viewHolders.sbSchedule.setProgress(starSeekBar[0]);
                        viewHolders.smallVideoView.getMediaPlayer().seekTo(starSeekBar[0]);
                        viewHolders.loading.setVisibility(View.VISIBLE);
                    }
                });
                // Both polling loops start now and keep reposting themselves through the handler.
                UIhandle.sendEmptyMessage(UPDATE_UI);
                UIhandle.sendEmptyMessage(UPDATE_UI_LOADING);
            }
        } else {
            Toast.makeText(SmallVideoActivity.this, "播放地址不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The comment input dialog shown last; the post success handler dismisses it.
     */
    private Dialog dialog;

    /**
     * Bottom comment input dialog. The attributes returned by getAttributes are edited in place,
     * with y set to the display height, and then reapplied. The keyboard resizes the window, and
     * the dialog spans the full width.
     */
    private void showCriticalAddPop(String ids) {
        View view = LayoutInflater.from(this).inflate(R.layout.video_comment_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(view);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //获得window窗口的属性
        WindowManager.LayoutParams attrp = window.getAttributes();
        WindowManager.LayoutParams params = attrp;
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        dialog.onWindowAttributesChanged(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText etComment = view.findViewById(R.id.et_comment);
        dialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a saved token, otherwise the login screen opens. A comment that is
                // empty after trimming gets a toast and no request.
                String token = (String) SPUtils.get(SmallVideoActivity.this, "token", "");
                if (!TextUtils.isEmpty(token)) {
                    String comment = etComment.getText().toString().trim();
                    if (!TextUtils.isEmpty(comment)) {
                        Api.getInstance(SmallVideoActivity.this).comment(new Subscriber<AddComemntInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.getInstance().showToast(SmallVideoActivity.this, "评论失败");
                            }

                            @Override
                            public void onNext(AddComemntInfo addComemntInfo) {
                                if (addComemntInfo != null) {
                                    etComment.setText("");
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    // On success the new comment goes to the top of the shared
                                    // list, and the title count rises by one, from 12 to 13 for
                                    // example. The adapter is reattached, created with the other
                                    // constructor if the panel had none yet, and the empty-state
                                    // views are hidden.
                                    commentListDate.add(0, addComemntInfo.getComment_info());
                                    commentCount++;
                                    tvTitle.setText("共" + commentCount + "个评论");
                                    if (commentAdpter != null) {
                                        commentAdpter.setDate(commentListDate);
                                        lvComment.setAdapter(commentAdpter);
                                    } else {
                                        commentAdpter = new CommentAdpter(SmallVideoActivity.this, ids);
                                        commentAdpter.setDate(commentListDate);
                                        lvComment.setAdapter(commentAdpter);
                                    }
                                    lvComment.setVisibility(View.VISIBLE);
                                    spinKit.setVisibility(View.GONE);
                                    ivNoDate.setVisibility(View.GONE);
                                    tvNoDate.setVisibility(View.GONE);
                                    String msg = (String) SPUtils.get(SmallVideoActivity.this, "msg", "评论成功");
                                    ToastUtil.getInstance().showToast(SmallVideoActivity.this, msg);
                                }
                            }
                        }, token, ids, comment);
                    } else {
                        ToastUtil.getInstance().showToast(SmallVideoActivity.this, "评论内容不能为空");

                    }
                } else {
                    startActivity(new Intent(SmallVideoActivity.this, LoginActivity.class));
                }
            }
        });
        dialog.show();

    }

    /**
     * True while no feed request is pending; playVideo only asks for more when it is true.
     */
    private boolean flag = true;
    /**
     * Requests feed page startPage with a page size of 10 for cateIds. A non-empty page goes into
     * both the adapter and the static list, because playVideo compares positions against
     * list.size(), and it advances startPage. An empty page only shows a toast. flag is set back
     * to true on a non-null answer or on an error.
     */
    private void getDate() {
        flag = false;
        String token = (String) SPUtils.get(SmallVideoActivity.this, "token", "");
        Api.getInstance(SmallVideoActivity.this).getTvListPage(new Subscriber<NewsInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                flag = true;
            }

            @Override
            public void onNext(NewsInfo newsInfo) {
                if (newsInfo != null) {
                    flag = true;
                    if(newsInfo.getList().size() > 0){
                        smallVideoAdapter.addData(newsInfo.getList());
                        list.addAll(newsInfo.getList());
                        startPage++;
                    }else{
                        Toast.makeText(SmallVideoActivity.this,"没有更多视频了", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, token, cateIds, startPage, 10);
    }

    /**
     * Lets content draw behind a transparent status bar, with SYSTEM_UI_FLAG_LAYOUT_STABLE keeping
     * the insets steady. On API 28 and later, the window may also draw into the short-edge cutout.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setInit(){
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        //设置状态栏颜色透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 适配刘海屏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Stops the leaving page's player and shows its cover again, so a page that comes back shows
     * the cover until rendering starts. A position with no holder leaves nothing to do.
     */
    private void releaseVideo(int index) {
        VideoViewHolder viewHolder = (VideoViewHolder) rvContent.findViewHolderForLayoutPosition(index);
        if (viewHolder != null) {
            viewHolder.smallVideoView.stopPlayback();
            viewHolder.sdvCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the page at the snap position is paused; a negative snap index means there is none.
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restart resumes the snapped page, including on the first resume after onCreate. Each
        // subscription below opens MainActivity and finishes this screen when its named event
        // arrives with a non-null event.
        restartVideo();
        mRxManager.on("FORGET_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event != null){
                    MainActivity.startAction(SmallVideoActivity.this);
                    finish();
                }
            }
        });
        mRxManager.on("QUICK_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event != null){
                    MainActivity.startAction(SmallVideoActivity.this);
                    finish();
                }
            }
        });
        mRxManager.on("REGIST_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event != null){
                    MainActivity.startAction(SmallVideoActivity.this);
                    finish();
                }
            }
        });
        mRxManager.on("THRID_LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event != null){
                    MainActivity.startAction(SmallVideoActivity.this);
                    finish();
                }
            }
        });
        mRxManager.on("BIND_MOBILE_SUCCESS", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event != null){
                    MainActivity.startAction(SmallVideoActivity.this);
                    finish();
                }
            }
        });
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event != null){
                    MainActivity.startAction(SmallVideoActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player of the page last selected, which may differ from the snap position
        // used by pauseVideo and restartVideo.
        returnListVideo();
        //取消保持屏幕唤醒
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRxManager.clear();
    }

    private void pauseVideo(){
        int currentIndex = pagerLayoutManager.findSnapPosition();
        if (currentIndex >= 0) {
            VideoViewHolder viewHolder = (VideoViewHolder) rvContent.findViewHolderForLayoutPosition(currentIndex);
            if (viewHolder != null) {
                viewHolder.smallVideoView.pause();
            }
        }
    }

    private void returnListVideo(){
        if(viewHolders != null){
            viewHolders.smallVideoView.stopPlayback();
            // stopPlayback runs before release on the same holder.
            viewHolders.smallVideoView.release();
        }
    }

    /**
     * Starts the snapped page's player and hides its pause icon; onResume and the video tap
     * handler both use it.
     */
    private void restartVideo() {
        int currentIndex = pagerLayoutManager.findSnapPosition();
        if (currentIndex >= 0) {
            VideoViewHolder viewHolder = (VideoViewHolder) rvContent.findViewHolderForLayoutPosition(currentIndex);
            if (viewHolder != null) {
                viewHolder.smallVideoView.start();
                viewHolder.ivPause.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Comments collected across all loaded pages of the open panel. Page 1 builds the adapter over
     * this list, later pages call notifyDataSetChanged, and the posting dialog inserts at the top.
     * Closing or reopening the panel clears it.
     */
    private List<CommentInfo.CommentListEntity> commentListDate = new ArrayList<>();

    /**
     * Loads comment page startPages for the given news id; the panel views and the footer must
     * already be set by opening the panel. Each page is appended before it is checked, so an empty
     * page after earlier comments switches the footer to its no-more state. With nothing
     * collected, page 1 shows the empty view. Errors and null answers also show the empty view.
     */
    public void setDateComment(String newId) {
        String token = (String) SPUtils.get(this, "token", "");
        commentLoading = true;
        Api.getInstance(this).getCommentList(new Subscriber<CommentInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                commentLoading = false;
                lvComment.setVisibility(View.GONE);
                spinKit.setVisibility(View.GONE);
                ivNoDate.setVisibility(View.VISIBLE);
                tvNoDate.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(CommentInfo commentInfo) {
                commentLoading = false;
                if (commentInfo != null) {
                    List<CommentInfo.CommentListEntity> list = commentInfo.getComment_list();
                    commentListDate.addAll(list);
                    if (list.size() == 0) {
                        // Example: page 3 returns nothing after 40 comments were collected. The
                        // size here is 40, so the footer shows its no-more state while the list
                        // stays visible.
                        if (commentListDate.size() != 0) {
                            SpinKitView spinNoDate = (SpinKitView) footer.findViewById(R.id.spin_no_date);
                            TextView noDate = (TextView) footer.findViewById(R.id.no_date);
                            spinNoDate.setVisibility(View.GONE);
                            noDate.setVisibility(View.VISIBLE);
                            ivNoDate.setVisibility(View.GONE);
                            tvNoDate.setVisibility(View.GONE);

                        } else {
                            if (startPages == 1) {
                                lvComment.setVisibility(View.GONE);
                                spinKit.setVisibility(View.GONE);
                                ivNoDate.setVisibility(View.VISIBLE);
                                tvNoDate.setVisibility(View.VISIBLE);
                            } else {
                                SpinKitView spinNoDate = (SpinKitView) footer.findViewById(R.id.spin_no_date);
                                TextView noDate = (TextView) footer.findViewById(R.id.no_date);
                                spinNoDate.setVisibility(View.GONE);
                                noDate.setVisibility(View.VISIBLE);
                                ivNoDate.setVisibility(View.GONE);
                                tvNoDate.setVisibility(View.GONE);

                            }
                        }
                    } else {
                        lvComment.setVisibility(View.VISIBLE);
                        spinKit.setVisibility(View.GONE);
                        ivNoDate.setVisibility(View.GONE);
                        tvNoDate.setVisibility(View.GONE);
                        // Page 1 gets a new adapter over commentListDate; later pages only notify
                        // the existing one.
                        if (startPages == 1) {
                            commentAdpter = new CommentAdpter(commentListDate, SmallVideoActivity.this, newId);
                            lvComment.setAdapter(commentAdpter);
                        } else {
                            commentAdpter.notifyDataSetChanged();
                        }
                    }

                } else {
                    lvComment.setVisibility(View.GONE);
                    spinKit.setVisibility(View.GONE);
                    ivNoDate.setVisibility(View.VISIBLE);
                    tvNoDate.setVisibility(View.VISIBLE);
                }


            }
        }, token, newId, startPages);
    }

    /**
     * Share outcome listener: results are logged, and errors and cancellations also show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(SmallVideoActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(SmallVideoActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Full-screen share popup placed at the bottom of the root view and lifted by the navigation
     * bar height. The blank area and the cancel button dismiss it. The copy button puts share_url,
     * as last set by the share click, on the clipboard.
     */
    private void showSharePop() {
        popWnd = new PopupWindow(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        layout.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        layout.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });

        layout.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(share_url);
                }
                popWnd.dismiss();
                ToastUtil.getInstance().showToast(SmallVideoActivity.this, " 链接复制成功");
            }
        });

        popWnd.setFocusable(true);
        // Clipping is disabled so the popup may extend past the screen edges.
        popWnd.setClippingEnabled(false);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(layout);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.showAtLocation((View) findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, DensityUtil.getNavigationBarHeight(this));
    }

    /**
     * 停止后台播放
     */
    private void  stopAudioMediaPlayer() {
     // Stops other audio before videos play. The presenter's player stops if it is playing, and
     // the cached "audio" entry is replaced by an empty AudioEntity when it has an id.
     // FloatMusicService stops when it is running.
     if (PlayerPresenter.getPlayerPresenter().checkNowXmPlayerIsPlaying()){
     PlayerPresenter.getPlayerPresenter().stop();
     }
     AudioEntity audioEntity = (AudioEntity) ACache.get(this).getAsObject("audio");
     if (audioEntity != null && !TextUtils.isEmpty(audioEntity.id)){
     ACache.get(this).put("audio", new AudioEntity());
     }
     //关闭后台服务
     if(AppStatusUtils.isServiceRunning(AppApplication.getAppContext(), "com.tortavia.xr.service.FloatMusicService")){
     Intent intent = new Intent(AppApplication.getAppContext(), FloatMusicService.class);
     AppApplication.getAppContext().stopService(intent);
     }
     //停止语音播报
     if(!(null == (TTSUtils.getInstance().getAudioEntity())) && !(null == (TTSUtils.getInstance().getAudioEntity().id)) &&  !"".equals(TTSUtils.getInstance().getAudioEntity().id)){
         // Speech playback with a non-empty audio id is released only when payStatus is 1 or 2,
         // and the saved firstNewsId is cleared along with it.
         if(TTSUtils.getInstance().payStatus == 1 || TTSUtils.getInstance().payStatus == 2) {
             SPUtils.put(this, "firstNewsId", "");
             TTSUtils.getInstance().release();
         }
     }
     //关闭后台服务
     if(AppStatusUtils.isServiceRunning(this, "com.tortavia.xr.service.FloatMusicService")){
     // The service check repeats here with the activity context.
     Intent intent = new Intent(this, FloatMusicService.class);
     stopService(intent);
     }

    }
}
