/*
 * Shows one news item as a video player at the top, with two switchable panes below it: a details
 * page and a comment list. A bottom bar offers commenting, liking, collecting and sharing.
 * startAction puts the item id and optional share data into the intent. initView reads them, stops
 * any other audio, sizes the player and calls getNewsDetail. That response fills the share fields,
 * the player, the like and collect states and the counters, then selects the details tab, whose
 * first call builds both fragments. Like, collect and comment requests read a login token from
 * shared preferences and change local state only when the server returns a non-null result.
 */
package com.tortavia.xr.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.bean.AddComemntInfo;
import com.tortavia.xr.bean.ComentEvent;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.NewsDetailInfo;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.fragment.CommentFragment;
import com.tortavia.xr.ui.fragment.ThemeFragment;
import com.tortavia.xr.utils.AppStatusUtils;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.TTSUtils;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import rx.Subscriber;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * @explain:主题直播详情页面
 */
public class LiveDetailActivity extends BaseActivity {
    /**
     * These view fields are assigned by the ViewBinder when the activity is bound, so no code may
     * read them before the bind.
     */
    @Bind(R.id.tv_tab_left)
    TextView tvTabLeft;
    @Bind(R.id.tv_tab_left_line)
    TextView tvTabLeftLine;
    @Bind(R.id.tv_tab_right)
    TextView tvTabRight;
    @Bind(R.id.tv_tab_right_line)
    TextView tvTabRightLine;
    @Bind(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.rl_reply)
    RelativeLayout rlReply;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.iv_like)
    ImageView ivLike;
    @Bind(R.id.tv_like_num)
    TextView tvLikeNum;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;

    /**
     * Each fragment is created lazily by showFragment and then kept. A null value means that
     * fragment has not been added to the container yet.
     */
    private ThemeFragment themeFragment;//主题详情页面
    private CommentFragment commentFragment; //评论列表页面


    //分享类
    private ShareAction shareAction;
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    /**
     * The share thumbnail starts as the app logo in initView. The intent's newsThumb replaces it,
     * and the fetched news thumbnail replaces that.
     */
    UMImage image;
    /**
     * This default share link is overwritten by the intent's share_url or by the fetched share
     * URL, each time with a county_id query parameter appended.
     */
    private String share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tortavia.xr";
    /**
     * The default title and description are replaced by intent extras and then by the fetched news
     * title, which is used for both.
     */
    private String product_name = "兴仁融媒";
    private String desc = "兴仁融媒";

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(LiveDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(LiveDetailActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * These flags mirror the server's like and collect state for this item. onClick reads them to
     * choose between adding and cancelling, and only successful responses change them.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * The counters are parsed from the detail response and then moved by one on each successful
     * like, unlike or comment, without fetching again.
     */
    int likeCount = 0;
    int commentCount = 0;
    /**
     * Page URL for the details fragment. showFragment puts it into the fragment's arguments only
     * when it creates the fragment, so it must be set before the first tab switch.
     */
    private String contentUrl = "";
    private String newId; //新闻ID
    private PopupWindow popWnd;
    /**
     * Holds the comment dialog currently shown, so a successful comment can dismiss it. Each call
     * to showCriticalAddPop replaces it.
     */
    private Dialog dialog;
    /**
     * A single animation instance is shared by the like and collect icons.
     */
    private ScaleAnimation scaleAnimation;

    /**
     * Opens the screen with only the item id. The share fields keep their defaults until the
     * detail response arrives.
     */
    public static void startAction(Activity context, String toWhere) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("id", toWhere);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_slider_right_in,
                R.anim.anim_slider_left_out);
    }

    /**
     * Also passes the share thumbnail, link, title and description. initView ignores any of these
     * extras that is null or empty.
     */
    public static void startAction(Activity context, String toWhere, String newsThumb, String share_url, String product_name, String desc) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("id", toWhere);
        intent.putExtra("newsThumb", newsThumb);
        intent.putExtra("share_url", share_url);
        intent.putExtra("product_name", product_name);
        intent.putExtra("desc", desc);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_slider_right_in,
                R.anim.anim_slider_left_out);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_theme;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarCompat.setStatusBarDarkFont(this, false);

        shareAction = new ShareAction(this);
        image = new UMImage(LiveDetailActivity.this, R.mipmap.login_logo);

        // The item id is sent with every request on this screen and goes into the comment
        // fragment's arguments.
        newId = getIntent().getStringExtra("id");
        // Each optional extra replaces its default only when it is non-null and non-empty.
        if (!"".equals(getIntent().getStringExtra("newsThumb")) && getIntent().getStringExtra("newsThumb") != null)
            image = new UMImage(LiveDetailActivity.this, getIntent().getStringExtra("newsThumb"));
        if (!"".equals(getIntent().getStringExtra("share_url")) && getIntent().getStringExtra("share_url") != null) {
            share_url = getIntent().getStringExtra("share_url");
            // The parameter is appended with a '?', so a link ending in /p becomes
            // /p?county_id=191.
            share_url = share_url + "?county_id=" + "191";
        }
        if (!"".equals(getIntent().getStringExtra("product_name")) && getIntent().getStringExtra("product_name") != null)
            product_name = getIntent().getStringExtra("product_name");
        if (!"".equals(getIntent().getStringExtra("desc")) && getIntent().getStringExtra("desc") != null)
            desc = getIntent().getStringExtra("desc");

        int screenWidth = DensityUtil.getScreenMetrics(this).x;
        // The like and collect icons grow to 1.5 times their size about their own centre, over 200
        // ms.
        scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        // The player height is width * 9 / 16 in integer pixels. For example, a 1080-pixel-wide
        // screen gives 9720 / 16 = 607.5, which is truncated to 607.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 9 / 16);
        videoplayer.setLayoutParams(params);
        // Other audio is stopped before the video screen loads, so the two do not play at once.
        stopAudio();
        // The loading tip stays until getNewsDetail's callback stops it, on success or on error.
        showLoading(loadedTip);
        getNewsDetail();

    }

    /**
     * 停止音频播放
     */
    private void stopAudio() {
        //如果音频在播放,停止
        if (PlayerPresenter.getPlayerPresenter().checkNowXmPlayerIsPlaying()) {
            // Checks the player's current state first, so stop is only called while it is actually
            // playing.
            PlayerPresenter.getPlayerPresenter().stop();
        }
        //如果缓存中有音频, 清空
        AudioEntity entity = (AudioEntity) ACache.get(this).getAsObject("audio");
        // A cached entry with an id is replaced by an empty AudioEntity rather than removed, so
        // readers of the "audio" key get an object with no id.
        if (entity != null && !TextUtils.isEmpty(entity.id)) {
            ACache.get(this).put("audio", new AudioEntity());
        }
        //判断TTS是否销毁
        if (TTSUtils.getInstance().getAudioEntity() != null && TTSUtils.getInstance().getAudioEntity().id != null && !"".equals(TTSUtils.getInstance().getAudioEntity().id)) {
            // TTS is released only when payStatus is 1 or 2, and the stored firstNewsId is cleared
            // at the same time.
            if (TTSUtils.getInstance().payStatus == 1 || TTSUtils.getInstance().payStatus == 2) {
                SPUtils.put(this, "firstNewsId", "");
                TTSUtils.getInstance().release();
            }
        }
        //判断音频悬浮窗是否被移除
        if (AppStatusUtils.isServiceRunning(AppApplication.getAppContext(), "com.tortavia.xr.service.FloatMusicService")) {
            AppApplication.getAppContext().stopService(new Intent(AppApplication.getAppContext(), FloatMusicService.class));
        }
    }

    /**
     * 获取新闻详情
     */
    private void getNewsDetail() {
        // A logged-out user sends an empty token. The response's if_like and if_collect then
        // decide which icons are shown.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getNewsDetail(new Subscriber<NewsDetailInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure, the tip switches to an error state whose reload action calls this
                // method again.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(NewsDetailInfo newsDetailInfo) {
                stopLoading(loadedTip);
                // If the response is null, nothing on screen changes except that the loader is
                // hidden.
                if (newsDetailInfo != null) {
                    // Server values override any share data that came in the intent.
                    image = new UMImage(LiveDetailActivity.this, newsDetailInfo.getNews_info().getNews_thumb());
                    product_name = newsDetailInfo.getNews_info().getNews_title();
                    desc = newsDetailInfo.getNews_info().getNews_title();
                    contentUrl = newsDetailInfo.getNews_url();
                    // The cover image is loaded into the player's thumbnail view only when setUp
                    // returns true for the play URL.
                    if (videoplayer.setUp(newsDetailInfo.getNews_info().getPlayurl(), 0, "")) {
                        Glide.with(mContext)
                                .load(newsDetailInfo.getNews_info().getNews_thumb())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .error(R.drawable.default9_16)
                                .crossFade()
                                .into(videoplayer.thumbImageView);
                    }

                    // contentUrl was set just above, so the details fragment created here receives
                    // the page URL. When a later login reloads the details, the existing fragments
                    // are reused.
                    changeTabState(1);
                    // The fetched share URL replaces the current one only when it is non-empty,
                    // and it gets the same county_id suffix.
                    if (!TextUtils.isEmpty(newsDetailInfo.getNews_info().getShareurl())) {
                        share_url = newsDetailInfo.getNews_info().getShareurl();
                        share_url = share_url + "?county_id=" + "191";
                    }
                    if (newsDetailInfo.getIf_like() == 1) {
                        isLike = true;
                        ivLike.setImageResource(R.mipmap.icon_likes_click);
                    } else {
                        isLike = false;
                        ivLike.setImageResource(R.mipmap.icon_like);
                    }
                    if (newsDetailInfo.getIf_collect() == 1) {
                        isCollect = true;
                        ivCollect.setImageResource(R.mipmap.icon_save_click);
                    } else {
                        isCollect = false;
                        ivCollect.setImageResource(R.mipmap.icon_save);
                    }
                    // A count of "0" is shown as blank text, but the counter still parses it. For
                    // example, "12" is shown as 12 and sets commentCount to 12.
                    if (newsDetailInfo.getComm_count().equals("0"))
                        tvCommentNum.setText("");
                    else
                        tvCommentNum.setText(newsDetailInfo.getComm_count());
                    commentCount = Integer.valueOf(newsDetailInfo.getComm_count());

                    if (newsDetailInfo.getLike_count().equals("0"))
                        tvLikeNum.setText("");
                    else
                        tvLikeNum.setText(newsDetailInfo.getLike_count());
                    // likeCount is parsed the same way, so later likes and unlikes start from the
                    // server's value.
                    likeCount = Integer.valueOf(newsDetailInfo.getLike_count());
                }

            }
        }, token, newId);
    }


    /**
     * 显示网络加载异常
     */
    public void showErrorTip() {
        // Tapping reload repeats the detail request with the current token and newId.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields before the login listener is registered.
        ButterKnife.bind(this);
        // After a login anywhere in the app, the details are fetched again with the new token, so
        // the like and collect icons reflect that user.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    getNewsDetail();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its font injection applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Called by the back arrow. If the app manager reports one activity or fewer, MainActivity is
     * opened first, so finishing this screen still leaves a screen to return to. The arrow's
     * listener then also calls onClick(View), where its id falls to the default branch.
     */
    @OnClick(R.id.commonTitle_iv_back)
    public void onClick() {
        if (AppManager.getAppManager().getActicitySize() <= 1) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    /**
     * Tab ids map to tab numbers: the left container is 1 (details) and the right one is 2
     * (comments).
     */
    @OnClick({R.id.ll_tab_left, R.id.ll_tab_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 详情
            case R.id.ll_tab_left:
                changeTabState(1);
                break;
            // 评论
            case R.id.ll_tab_right:
                changeTabState(2);
                break;
        }
    }

    /**
     * 取消收藏
     */
    private void cancleCollect() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleCollect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(LiveDetailActivity.this, "取消收藏失败");
            }

            @Override
            public void onNext(Object o) {
                // A non-null result counts as success. The toast shows whatever the "msg"
                // preference holds, falling back to the given text.
                if (o != null) {
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.icon_save);
                    ToastUtil.getInstance().showToast(LiveDetailActivity.this, (String) SPUtils.get(LiveDetailActivity.this, "msg", "取消收藏"));
                    // COLLECT_SUCCESS is posted both when an item is added to and when it is
                    // removed from the collection.
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        }, token, newId);
    }

    /**
     * 添加收藏
     */
    private void collect() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).collect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(LiveDetailActivity.this, "收藏失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isCollect = true;
                    ivCollect.setImageResource(R.mipmap.icon_save_click);
                    ivCollect.startAnimation(scaleAnimation);
                    ToastUtil.getInstance().showToast(LiveDetailActivity.this, (String) SPUtils.get(LiveDetailActivity.this, "msg", "收藏成功"));
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        }, token, newId);
    }

    /**
     * 点赞
     */
    private void newsLike() {
        // Disabling the icon blocks a second tap until the request answers, so one tap changes the
        // count only once.
        ivLike.setEnabled(false);
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(LiveDetailActivity.this, "点赞失败");
                ivLike.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isLike = true;
                    ivLike.setImageResource(R.mipmap.icon_likes_click);
                    ivLike.startAnimation(scaleAnimation);
                    // The count moves up by one locally. For example, 0 becomes 1 and is shown as
                    // "1", even though the detail response shows 0 as blank.
                    likeCount = likeCount + 1;
                    tvLikeNum.setText(likeCount + "");
                    ToastUtil.getInstance().showToast(LiveDetailActivity.this, (String) SPUtils.get(LiveDetailActivity.this, "msg", "点赞成功"));
                    ivLike.setEnabled(true);
                }
            }
        }, token, newId);
    }

    /**
     * 取消点赞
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
                ToastUtil.getInstance().showToast(LiveDetailActivity.this, "点赞失败");
                ivLike.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isLike = false;
                    ivLike.setImageResource(R.mipmap.icon_like);
                    // Unliking lowers the count and blanks the text at zero or below, matching how
                    // "0" is shown from the details. For example, 1 becomes 0 and is shown blank.
                    likeCount = likeCount - 1;
                    if (likeCount <= 0)
                        tvLikeNum.setText("");
                    else
                        tvLikeNum.setText(likeCount + "");
                    ToastUtil.getInstance().showToast(LiveDetailActivity.this, (String) SPUtils.get(LiveDetailActivity.this, "msg", "取消点赞"));
                    ivLike.setEnabled(true);
                }
            }
        }, token, newId);
    }


    /**
     * Tab 1 selects details, and any other value selects comments. The selected label is 19sp in
     * the selected colour with a visible red underline image. The other label is 17sp with its
     * underline hidden.
     */
    private void changeTabState(int tabNumber) {
        if (tabNumber == 1) {
            tvTabLeft.setTextColor(getResources().getColor(R.color.tab_audio_selected_color));
            tvTabLeft.setTextSize(19f);

            tvTabLeftLine.setBackgroundResource(R.mipmap.radio_theme_icon_red);
            tvTabLeftLine.setVisibility(View.VISIBLE);

            tvTabRight.setTextColor(getResources().getColor(R.color.tab_audio_unselect_color));
            tvTabRight.setTextSize(17f);

            tvTabRightLine.setBackgroundColor(getResources().getColor(R.color.tab_audio_unselect_color));
            tvTabRightLine.setVisibility(View.INVISIBLE);

            showFragment(tabNumber);
        } else {
            tvTabLeft.setTextColor(getResources().getColor(R.color.tab_audio_unselect_color));
            tvTabLeft.setTextSize(17f);

            tvTabLeftLine.setBackgroundColor(getResources().getColor(R.color.tab_audio_unselect_color));
            tvTabLeftLine.setVisibility(View.INVISIBLE);

            tvTabRight.setTextColor(getResources().getColor(R.color.tab_audio_selected_color));
            tvTabRight.setTextSize(19f);

            tvTabRightLine.setBackgroundResource(R.mipmap.radio_theme_icon_red);
            tvTabRightLine.setVisibility(View.VISIBLE);

            showFragment(tabNumber);
        }
    }

    /**
     * Both fragments are added to the same container in the first transaction and afterwards are
     * only shown or hidden, so each keeps its state while tabs switch.
     */
    private void showFragment(int tab) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        //如果碎片为空，则创建一个并添加到界面上
        if (themeFragment == null) {
            themeFragment = new ThemeFragment();
            Bundle bundle = new Bundle();
            // contentUrl is copied into the fragment here only once, so changing it later does not
            // reach the fragment.
            bundle.putSerializable("url", contentUrl);
            themeFragment.setArguments(bundle);
            ft.add(R.id.fl_fragment, themeFragment);
        }
        //如果碎片为空，则创建一个并添加到界面上
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", newId);
            commentFragment.setArguments(bundle);
            ft.add(R.id.fl_fragment, commentFragment);
        }
        //如果选择的是第一个选项卡
        if (tab == 1) {
            //将其他选项卡对应的碎片隐藏
            ft.hide(commentFragment);
            //显示第一个选项卡里的内容
            ft.show(themeFragment);
        } else {
            //将其他选项卡对应碎片隐藏
            ft.hide(themeFragment);
            //显示第二个选项卡里的内容
            ft.show(commentFragment);
        }
        // commitAllowingStateLoss lets the switch run even after state has been saved, for example
        // when the detail response arrives after the activity was stopped. The cost is that the
        // change can be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * JCVideoPlayer.backPress returns true when the player handles the press itself, and then the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // Unlike the back arrow, this path checks whether MainActivity is on the stack rather than
        // how many activities there are.
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players on pause stops video playback whenever the screen leaves the
        // foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Builds a new full-screen popup on every call. The blank area and the cancel button close it,
     * and the copy icon puts share_url, with its county_id suffix, on the clipboard.
     */
    private void showSharePop() {
        /*分享*/
        popWnd = new PopupWindow(LiveDetailActivity.this);
        View shareView = LayoutInflater.from(LiveDetailActivity.this).inflate(R.layout.popwin_share, null);
        View view_blank = shareView.findViewById(R.id.view_blank);
        view_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        View tv_cancle = shareView.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        View iv_clone = shareView.findViewById(R.id.iv_clone);
        iv_clone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(share_url);
                }
                popWnd.dismiss();
                ToastUtil.getInstance().showToast(LiveDetailActivity.this, " 链接复制成功");
            }
        });
        popWnd.setFocusable(true);// 取得焦点
        popWnd.setClippingEnabled(false);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(shareView);
        // 点击其他地方消失
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches dismiss the popup. It is then shown at the bottom of the root view,
        // raised by the navigation bar height so its buttons stay above that bar.
        popWnd.setOutsideTouchable(true);
        //设置菜单显示的位置
        popWnd.showAtLocation((View) LiveDetailActivity.this.findViewById(R.id.activity_live_theme),
                Gravity.BOTTOM, 0, DensityUtil.getNavigationBarHeight(mContext));
    }

    /**
     * 发布评论弹窗
     */
    private void showCriticalAddPop() {
        // This local popWnd is the inflated comment layout, not the share popup field of the same
        // name.
        View popWnd = LayoutInflater.from(LiveDetailActivity.this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(LiveDetailActivity.this, R.style.Dialogs);
        dialog.setContentView(popWnd);
        Window window = dialog.getWindow();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;
        // Setting y to the display height pushes the dialog to the bottom edge of the screen.
        p.y = getWindowManager().getDefaultDisplay().getHeight();
        dialog.onWindowAttributesChanged(p);
        // Resize mode lets the keyboard push the input field up instead of covering it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etSearch = (EditText) popWnd.findViewById(R.id.et_search);
        View tv_send = popWnd.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when Send is tapped, not when the dialog opens. A logged-out
                // user can type and is then sent to login with the dialog still open.
                if (!TextUtils.isEmpty((String) SPUtils.get(LiveDetailActivity.this, "token", ""))) {
                    String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content))
                        comment(content);
                    else
                        ToastUtil.getInstance().showToast(LiveDetailActivity.this, "评论内容不能为空");
                } else
                    LoginActivity.startAction(LiveDetailActivity.this);

            }
        });
        dialog.show();
    }

    /**
     * 发布评论
     */
    private void comment(final String content) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).comment(new Subscriber<AddComemntInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(LiveDetailActivity.this, "评论失败");
            }

            @Override
            public void onNext(AddComemntInfo addComemntInfo) {
                if (addComemntInfo != null) {
                    // The dialog is closed only after the server accepts the comment, so the typed
                    // text survives a failed send.
                    if (dialog != null)
                        dialog.dismiss();
                    // COMMENT_SUCCESS carries the returned comment_info to any subscriber on the
                    // bus.
                    RxBus.getInstance().post("COMMENT_SUCCESS", new ComentEvent(addComemntInfo.getComment_info()));
                    // The counter is shown even when it rises from 0. For example, 0 becomes "1",
                    // unlike the blank text used for "0" in the details.
                    commentCount = commentCount + 1;
                    tvCommentNum.setText(commentCount + "");
                    ToastUtil.getInstance().showToast(LiveDetailActivity.this, (String) SPUtils.get(LiveDetailActivity.this, "msg", "评论成功"));
                }

            }
        }, token, newId, content);
    }

    /**
     * 分享统计接口
     */
    private void shareSuccess() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).share(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only the error path hides the shared loading dialog, and a success just shows a
                // toast.
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    ToastUtil.getInstance().showToast(LiveDetailActivity.this, (String) SPUtils.get(LiveDetailActivity.this, "msg", "分享成功"));
                }
            }
        }, token, newId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share library's resources bound to this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share library so share flows that went through another
        // app can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The comment entries open the dialog without checking login, while like and collect need a
     * non-empty token and otherwise open login. The loading tip and the back arrow do nothing
     * here, because the back arrow is handled by onClick().
     */
    @OnClick({R.id.rl_reply, R.id.iv_comment, R.id.iv_like, R.id.iv_collect, R.id.iv_share, R.id.loadedTip, R.id.commonTitle_iv_back})
    public void onClick(View view) {
        String token = (String) SPUtils.get(this, "token", "");
        switch (view.getId()) {
            case R.id.iv_comment: //评论
            case R.id.rl_reply:
                showCriticalAddPop();
                break;
            case R.id.iv_like: // 点赞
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
            case R.id.iv_collect: // 收藏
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
            case R.id.iv_share: //分享
                showSharePop();
                break;

            case R.id.loadedTip:
                break;
            default:
                break;
        }
    }
}
