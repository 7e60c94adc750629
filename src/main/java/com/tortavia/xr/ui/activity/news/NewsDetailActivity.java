/*
 * Shows one news article as a WebView header above a paged comment list, with controls for like,
 * collect, comment, reply, share, following the article's source account and text-to-speech.
 * initView reads the article id from the extras or from a link's news_id query and builds the
 * header. getNewsDetail then builds the detail URL and hands it to an AsyncTask, which enqueues an
 * OkHttp GET; the returned HTML is loaded into the WebView on the UI thread. onPageFinished
 * unblocks images and calls getNewsDetail2, which fills the like, collect, counter, share and
 * source-account state that the click handlers later toggle. Comment pages are requested by
 * startPage, which returnData advances, and they are driven by onLoadMore and reset by the login
 * event. The TTSUtils singleton, the FloatMusicService and the firstNewsId preference together
 * decide whether leaving this page shows the floating player window.
 */
package com.tortavia.xr.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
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

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.app.AppConstant;
import com.tortavia.xr.bean.AddComemntInfo;
import com.tortavia.xr.bean.AddReplyinfo;
import com.tortavia.xr.bean.CommentInfo;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.NewsDetailInfo;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.utils.AppStatusUtils;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.HTMLUtils;
import com.tortavia.xr.utils.JavaScriptObject;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.MyUtils;
import com.tortavia.xr.utils.TTSUtils;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.utils.plugin.popwindow.SimpleTooltip;
import com.tortavia.xr.utils.plugin.popwindow.SimpleTooltipUtils;
import com.tortavia.xr.widget.ItemLikeAudioView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends BaseActivity implements OnLoadMoreListener {

    /**
     * Views bound by ButterKnife.bind in onCreate; the handlers below assume they are non-null
     * once bound.
     */
    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.commonTitle_iv_setting)
    ImageView commonTitleIvSetting;
    /**
     * Speak button in the title bar; onPageFinished looks it up again with findViewById if this
     * binding is still null.
     */
    @Bind(R.id.commonTitle_iv_speak)
    ImageView commonTitleSpeakIconImg;
    @Bind(R.id.commonTitle_tyh_focus_btn)
    TextView commonTitleTyhFocusBtn;
    @Bind(R.id.activity_live_theme)
    RelativeLayout activityLiveTheme;
    @Bind(R.id.iv_like)
    ImageView ivLike;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.rl_reply)
    RelativeLayout rlReply;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tv_like_num)
    TextView tvLikeNum;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;

    /**
     * Header row of rvContent, created in initHeadView; it holds the WebView, the empty-comment
     * hint and the recommendation container.
     */
    private View headView;
    private TextView tvEmptyTips;
    /**
     * Adapter of comment rows; an adapter position from the list maps to an index here by
     * subtracting 2, so list position 2 is comment 0.
     */
    private CommonRecycleViewAdapter<CommentInfo.CommentListEntity> commonAdapter;
    private List<CommentInfo.CommentListEntity> commentList;
    /**
     * Next comment page to request; starts at 1, is reset to 1 by the login event and is
     * incremented by returnData whenever a response carries a non-null comment list.
     */
    private int startPage = 1;
    /**
     * Holds the most recent share or font popup so that its own buttons can dismiss it; each show
     * call replaces it.
     */
    private PopupWindow popWnd;
    private WebView webView;
    private WebSettings settings;
    private View llEmpty;
    private ShareAction shareAction;
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    /**
     * Default share link; initView and getNewsDetail2 replace it with the server's share URL plus
     * a county_id query suffix.
     */
    private String share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tortavia.xr";
    private String product_name = "示例资讯";
    private String desc = "示例资讯";
    UMImage image;
    /**
     * Id of the article shown; it is sent with every detail, comment, like, collect and share
     * request and compared with the TTS article id.
     */
    String newId = "";
    /**
     * Mirrors the server's like state; onClick sends a cancel request when true and a like request
     * when false.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * Counters parsed from the detail response and then changed locally by one on each successful
     * like, cancel or comment.
     */
    int likeCount = 0;
    int commentCount = 0;
    private ScaleAnimation scaleAnimation;
    private LinearLayout llLike;
    /**
     * Last comment or reply dialog opened, kept so that the success callback of comment or reply
     * can dismiss it.
     */
    private Dialog dialog;
    private boolean isComplete, isScroll;

    private boolean stop2hideFloatMusicWinFlag = false;
    /**
     * Id of the first detail page opened since the float window was last shown; the back paths
     * compare it with newId.
     */
    private String firstNewsId = "";
    /**
     * Host of the detail URL, set in getNewsDetail before loading; isDetailPageUrl compares
     * navigations against it to decide whether the JS bridge stays attached.
     */
    private String detailPageHost;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detaill;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // After a login the page reloads with the user's token: paging restarts at 1 and the
        // refresh flag makes returnData replace the comment list instead of appending to it.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    startPage = 1;
                    commonAdapter.getPageBean().setRefresh(true);
                    getNewsDetail();
                    getCommentList();
                }
            }
        });


        // The TTS engine is initialised once per process; later pages reuse the singleton and its
        // speaking state.
        if (TTSUtils.getInstance().isInitSuccess == false) {
            TTSUtils.getInstance().init(commonTitleSpeakIconImg);
        }
    }

    /**
     * Opens the page with only an id, so the share image, link, title and description keep their
     * defaults until getNewsDetail2 fills them.
     */
    public static void startAction(Activity activity, String id) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    /**
     * Opens the page with share data; initView uses each extra only when it is non-null and
     * non-empty, otherwise the field default stays.
     */
    public static void startAction(Activity activity, String id, String newsThumb, String share_url, String product_name, String desc) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("newsThumb", newsThumb);
        intent.putExtra("share_url", share_url);
        intent.putExtra("product_name", product_name);
        intent.putExtra("desc", desc);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public void initView() {
        // Hides any floating player window while this page is in front; the flag cleared here is
        // set again only by the title or follow taps.
        isLogin2FreshTyhStatusFlag = false;
        //收回悬浮窗
        startFloatMusicWindowService(false, "");

        // An extra value of "true" lets the first speak tap resume paused speech instead of
        // restarting it.
        resumepeechSoundPlay = getIntent().getStringExtra("resumepeechSoundPlay");
        newId = getIntent().getStringExtra("id");

        // 通过链接打开时从 URI 中读取新闻 id
        Uri data = getIntent().getData();
        // When opened from a link, the news_id query parameter replaces the id extra;
        // Uri.getQueryParameter gives null if the parameter is absent.
        if (data != null) {
            newId = data.getQueryParameter("news_id");
        }

        // The empty-string test comes first and the null test second; for a null extra the first
        // test already passes and the second one filters it out.
        if (!"".equals(getIntent().getStringExtra("newsThumb")) && getIntent().getStringExtra("newsThumb") != null) {
            image = new UMImage(NewsDetailActivity.this, getIntent().getStringExtra("newsThumb"));
        }
        // The share URL from the extra gets the county suffix, so "S" becomes "S?county_id=191";
        // getNewsDetail2 repeats the same step with the server value.
        if (!"".equals(getIntent().getStringExtra("share_url")) && getIntent().getStringExtra("share_url") != null) {

            share_url = getIntent().getStringExtra("share_url");
            StringBuffer sb = new StringBuffer();
            sb.append(share_url);
            sb.append("?county_id=");
            sb.append("191");
            share_url = sb.toString();
        }
        if (!"".equals(getIntent().getStringExtra("product_name")) && getIntent().getStringExtra("product_name") != null) {
            product_name = getIntent().getStringExtra("product_name");
        }
        if (!"".equals(getIntent().getStringExtra("desc")) && getIntent().getStringExtra("desc") != null) {
            desc = getIntent().getStringExtra("desc");
        }
        // The id is stored only when the preference is empty, so in a chain of detail pages the
        // first one opened keeps its id until the float window is shown and clears it.
        firstNewsId = (String) SPUtils.get(this, "firstNewsId", "");
        if (TextUtils.isEmpty(firstNewsId)) {
            firstNewsId = newId;
            SPUtils.put(this, "firstNewsId", firstNewsId);
        }
        commentList = new ArrayList<>();
        shareAction = new ShareAction(this);
        commonTitleTvTittle.setText("");
        // The title-bar setting icon is reused as a "more" button that opens the same share popup
        // as the bottom share icon.
        commonTitleIvSetting.setImageResource(R.mipmap.icon_article_more);
        commonTitleIvSetting.setVisibility(View.VISIBLE);
        commonTitleIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePop();
            }
        });

        // Scales from 1.0 to 1.5 around the view's centre over 200 ms; played on ivLike and
        // ivCollect after a successful like or collect.
        scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);//后俩个变量放大的中心点，数值是要在中心点的百分比位置,这里是放大view的中心点
        scaleAnimation.setDuration(200);

        // The header must exist before getNewsDetail, because the HTML is loaded into the WebView
        // created there.
        initHeadView();

        // Offline, no request is made; the error tip's reload listener retries getNewsDetail once
        // the network is back.
        if (NetWorkUtils.isNetConnected(this)) {
            showLoading(loadedTip);
            getNewsDetail();
        } else {
            showErrorTip();
        }


        // Binds one comment row: avatar, name, relative time, like count, text, an optional
        // preview of the latest reply and the like and more-replies handlers.
        commonAdapter = new CommonRecycleViewAdapter<CommentInfo.CommentListEntity>(this, R.layout.item_news_detail_comment) {
            @Override
            public void convert(ViewHolderHelper helper, final CommentInfo.CommentListEntity info) {

                ImageView ivHead = helper.getView(R.id.iv_head);
                ImageView ivLike = helper.getView(R.id.iv_like);
                ImageLoaderUtils.displayCircle(NewsDetailActivity.this, ivHead, info.getMember_icon());
                // nc_addtime is in seconds and is multiplied by 1000 for the millisecond time
                // formatter, e.g. "1500000000" becomes 1500000000000.
                helper.setText(R.id.tv_name, info.getNc_memberName())
                        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNc_addtime()) * 1000))
                        .setText(R.id.tv_like_num, info.getNc_dings())
                        .setText(R.id.tv_content, info.getNc_content());
                // reply_count is parsed as an integer; above 0 the latest reply is previewed and
                // the more-replies link shows the count, otherwise both are hidden.
                if (Integer.valueOf(info.getReply_count()) > 0) {
                    helper.setVisible(R.id.tv_reply_content, true);
                    helper.setVisible(R.id.ll_more, true);
                    String name = "" + info.getReply_info().getNc_memberName();
                    String reply_name = " @ " + info.getReply_info().getReply_name() + "：";
                    String finalName = name + reply_name + info.getReply_info().getNc_content();
                    SpannableString spannableString = new SpannableString(finalName);
                    TextView tvReplyContent = helper.getView(R.id.tv_reply_content);
                    // The author name gets textstyle and " @ target：" gets textstyleblue; for name
                    // "A" and target "B" the spans cover characters 0–1 and 1–6, and the reply
                    // text stays unstyled.
                    spannableString.setSpan(new TextAppearanceSpan(NewsDetailActivity.this, R.style.textstyle), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(NewsDetailActivity.this, R.style.textstyleblue), name.length(), name.length() + reply_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvReplyContent.setText(spannableString, TextView.BufferType.SPANNABLE);
                    helper.setText(R.id.tv_more_num, info.getReply_count());
                } else {
                    helper.setVisible(R.id.tv_reply_content, false);
                    helper.setVisible(R.id.ll_more, false);
                }
                // If_like 1 means this user already liked the comment, which shows the red icon
                // and makes the next tap a cancel.
                if (info.getIf_like() == 1) { //1 已点赞 0 未点
                    ivLike.setImageResource(R.mipmap.icon_samllgood_red);
                } else {
                    ivLike.setImageResource(R.mipmap.icon_samllgood);
                }
                helper.setOnClickListener(R.id.rl_like, new View.OnClickListener() { //点赞
                    @Override
                    public void onClick(View v) {
                        // The token is read at tap time so that a login made after the row was
                        // bound is used.
                        String token = (String) SPUtils.get(NewsDetailActivity.this, "token", "");
                        if (!TextUtils.isEmpty(token)) {
                            if (info.getIf_like() == 0) {
                                // getPosition minus 2 gives the comment's index in commonAdapter,
                                // which the callbacks use to update the right entry.
                                commentLike(helper.getPosition() - 2, info.getNc_id());
                            } else { //1 已点赞-需要取消点赞
                                cancleCommentLike(helper.getPosition() - 2, info.getNc_id());
                            }
                        } else {
                            startActivity(new Intent(NewsDetailActivity.this, LoginActivity.class));
                        }
                    }
                });

                helper.setOnClickListener(R.id.ll_more, new View.OnClickListener() { //查看更多回复
                    @Override
                    public void onClick(View v) {
                        // Replies of one comment open on their own page, keyed by article id and
                        // comment id.
                        NewsReplyActivity.startAction(NewsDetailActivity.this, newId, info.getNc_id());
                    }
                });

            }
        };

        // Tapping a comment row opens the reply dialog for that comment; position minus 2 turns
        // the list position into the adapter index.
        commonAdapter.setOnItemClickListener(new OnItemClickListener<CommentInfo.CommentListEntity>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CommentInfo.CommentListEntity o, int position) {
                showReplyPop(position - 2, commonAdapter.get(position - 2).getNc_id(), commonAdapter.get(position - 2).getNc_memberName());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CommentInfo.CommentListEntity o, int position) {
                // Returning true consumes long presses so they trigger nothing else.
                return true;
            }
        });

        // Load-more calls onLoadMore on this activity, which requests the next comment page.
        rvContent.setLoadMoreEnabled(true);
        rvContent.setOnLoadMoreListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(commonAdapter);
        // The list starts empty; comment pages arrive through getCommentList.
        commonAdapter.replaceAll(commentList);
    }

    /**
     * Estimates the vertical scroll offset as first visible position times that row's height minus
     * its top; with position 3, height 200 and top −50 it returns 650, which holds when rows share
     * one height.
     */
    private int getScrollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Font size popup: the seek bar has four positions mapped to the stored keys small, mid, big
     * and large, starting from the stored key (default "mid").
     */
    private void showFontPop() {
        popWnd = new PopupWindow(this);
        View dismiss = LayoutInflater.from(this).inflate(R.layout.popwin_font, null);
        SeekBar progress = (SeekBar) dismiss.findViewById(R.id.progress);
        String size = (String) SPUtils.get(this, "textsize", "mid");
        // An unknown stored key leaves the seek bar at its layout default.
        if (size.equals("small")) {
            progress.setProgress(0);
        } else if (size.equals("mid")) {
            progress.setProgress(1);
        } else if (size.equals("big")) {
            progress.setProgress(2);
        } else if (size.equals("large")) {
            progress.setProgress(3);
        }


        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //触碰停止时候的操作
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //触碰开始时候的操作

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each position sets the WebView text zoom (75, 100, 125 or 150 percent), saves
                // the matching key read by initHeadView, and reloads the page so the zoom applies.
                if (progress == 0) {
                    settings.setTextZoom(75);//75%
                    SPUtils.put(NewsDetailActivity.this, "textsize", "small");
                } else if (progress == 1) {
                    settings.setTextZoom(100);//100%
                    SPUtils.put(NewsDetailActivity.this, "textsize", "mid");
                } else if (progress == 2) {
                    settings.setTextZoom(125);//125%
                    SPUtils.put(NewsDetailActivity.this, "textsize", "big");
                } else if (progress == 3) {
                    settings.setTextZoom(150);//150%
                    SPUtils.put(NewsDetailActivity.this, "textsize", "large");
                }
                webView.reload();
            }
        });


        // Both the blank area and the cancel text close the popup.
        dismiss.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });

        dismiss.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });

        // Full-screen, focusable popup raised above the navigation bar by its height; the
        // BitmapDrawable background together with outside-touchable lets outside taps dismiss it.
        popWnd.setFocusable(true);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(dismiss);
        popWnd.setClippingEnabled(false);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.showAtLocation((View) findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, DensityUtil.getNavigationBarHeight(mContext));
    }

    /**
     * Binds a single-image recommendation row and routes its tap by ad URL, special flag and type.
     */
    private void setNormalValues(View itemView, NewsInfo.ListEntity info) {
        ImageView ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        int screenWidth = DensityUtil.getScreenMetrics(this).x;
        int padding = DensityUtil.dip2px(this, 48);
        // Three thumbnails share the width left after 48 dp of padding, at a 4:3 ratio; on a 1080
        // px screen at density 3 that is (1080 − 144) / 3 = 312 px wide and 234 px high.
        int photoWidth = (screenWidth - padding) / 3;
        ivPhoto.setLayoutParams(new RelativeLayout.LayoutParams(photoWidth, photoWidth * 3 / 4));
        ImageLoaderUtils.display(this, ivPhoto, info.getNews_thumb());

        TextView tvTittle = (TextView) itemView.findViewById(R.id.tv_tittle);
        TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);


        tvTittle.setText(info.getNews_title());
        // An empty view count shows "浏览 0"; setTianyanNoMark may later hide or reset this text.
        if (TextUtils.isEmpty(info.getViews())) {
            tvNum.setText("浏览 0");
        } else {
            tvNum.setText("浏览" + info.getViews());
        }
        // news_addtime is in seconds and becomes milliseconds for the relative time.
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(Long.valueOf(info.getNews_addtime()) * 1000)));
        setLable(itemView, info.getLabel_names());

        TextView tvLableSpecial = (TextView) itemView.findViewById(R.id.tv_lable_special);
        // Special-topic items show the special label in place of the time.
        if (info.getIs_special().equals("1")) {
            tvLableSpecial.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
        } else {
            tvLableSpecial.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
        }

        setReadColor(info, tvTittle);


        // A non-empty ad URL opens the web page; otherwise special items open the special page and
        // others open a new detail page whose title is also passed as the description.
        itemView.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent1 = new Intent(mContext, NewsWebActivity.class);
                    intent1.putExtra("img", info.getNews_thumb());
                    intent1.putExtra("url", info.getAdurl());
                    intent1.putExtra("title", info.getNews_title());
                    intent1.putExtra("shar_url", info.getShareurl());
                    startActivity(intent1);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    if (info.getIs_special().equals("1")) {
                        SpecialActivity.startAction(NewsDetailActivity.this, info.getSpecial_id(), info.getNews_title(), info.getNews_thumb(), info.getShareurl(), info.getNews_id());
                    } else {
                        NewsDetailActivity.startAction(NewsDetailActivity.this, info.getNews_id(), info.getNews_thumb(), info.getShareurl(), info.getNews_title(), info.getNews_title());
                    }
                }
            }
        });


    }

    /**
     * Binds a three-image row: each image is one third of the width after 48 dp padding at 4:3,
     * aligned left, centre and right.
     */
    private void setMultpicValues(View itemView, NewsInfo.ListEntity info) {
        ImageView ivPhotoLeft = (ImageView) itemView.findViewById(R.id.iv_photoLeft);
        ImageView ivPhotoCenter = (ImageView) itemView.findViewById(R.id.iv_photoCenter);
        ImageView ivPhotoRight = (ImageView) itemView.findViewById(R.id.iv_photoRight);
        int screenWidth = DensityUtil.getScreenMetrics(this).x;
        int padding = DensityUtil.dip2px(this, 48);
        int photoWidth = (screenWidth - padding) / 3;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(photoWidth, photoWidth * 3 / 4);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(photoWidth, photoWidth * 3 / 4);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(photoWidth, photoWidth * 3 / 4);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivPhotoLeft.setLayoutParams(params1);
        ivPhotoCenter.setLayoutParams(params2);
        ivPhotoRight.setLayoutParams(params3);
        // Images are loaded only when at least three thumbnails exist; with fewer, all three views
        // stay without a loaded image.
        if (info.getNews_thumb2().size() >= 3) {
            ImageLoaderUtils.display(this, ivPhotoLeft, info.getNews_thumb2().get(0));
            ImageLoaderUtils.display(this, ivPhotoCenter, info.getNews_thumb2().get(1));
            ImageLoaderUtils.display(this, ivPhotoRight, info.getNews_thumb2().get(2));
        }

        TextView tvTittle = (TextView) itemView.findViewById(R.id.tv_tittle);
        TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);


        tvTittle.setText(info.getNews_title());

        TextView tvLableSpecial = (TextView) itemView.findViewById(R.id.tv_lable_special);
        if (info.getIs_special().equals("1")) {
            tvTime.setVisibility(View.GONE);
            tvLableSpecial.setVisibility(View.VISIBLE);
        } else {
            tvLableSpecial.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
        }

        setReadColor(info, tvTittle);
        if (TextUtils.isEmpty(info.getViews())) {
            tvNum.setText("浏览 0");
        } else {
            tvNum.setText("浏览" + info.getViews());
        }
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(Long.valueOf(info.getNews_addtime()) * 1000)));
        setLable(itemView, info.getLabel_names());


        // Same routing as the single-image row: ad URL first, then special topic, else a new
        // detail page.
        itemView.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent1 = new Intent(mContext, NewsWebActivity.class);
                    intent1.putExtra("img", info.getNews_thumb());
                    intent1.putExtra("url", info.getAdurl());
                    intent1.putExtra("title", info.getNews_title());
                    intent1.putExtra("shar_url", info.getShareurl());
                    startActivity(intent1);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    if (info.getIs_special().equals("1")) {
                        SpecialActivity.startAction(NewsDetailActivity.this, info.getSpecial_id(), info.getNews_title(), info.getNews_thumb(), info.getShareurl(), info.getNews_id());
                    } else {
                        NewsDetailActivity.startAction(NewsDetailActivity.this, info.getNews_id(), info.getNews_thumb(), info.getShareurl(), info.getNews_title(), info.getNews_title());
                    }
                }
            }
        });


    }

    /**
     * Binds a large-image row: full width, with height half of the screen width minus 32 dp, e.g.
     * (1080 − 96) / 2 = 492 px.
     */
    private void setBigpicValues(View itemView, NewsInfo.ListEntity info) {
        ImageView ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        int screenWidth = DensityUtil.getScreenMetrics(this).x;
        int padding = DensityUtil.dip2px(this, 32);
        int photoWidth = (screenWidth - padding);

        ivPhoto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, photoWidth / 2));
        ImageLoaderUtils.displayMidPhoto(this, ivPhoto, info.getNews_thumb());

        TextView tvTittle = (TextView) itemView.findViewById(R.id.tv_tittle);
        TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);


        tvTittle.setText(info.getNews_title());
        if (TextUtils.isEmpty(info.getViews())) {
            tvNum.setText("浏览 0");
        } else {
            tvNum.setText("浏览" + info.getViews());
        }
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(Long.valueOf(info.getNews_addtime()) * 1000)));
        setLable(itemView, info.getLabel_names());
        // The picture label depends on news_type "2" and is set only for non-special items;
        // special items keep whatever setLable left.
        TextView tvLablePic = (TextView) itemView.findViewById(R.id.tv_lable_pic);
        TextView tvLableSpecial = (TextView) itemView.findViewById(R.id.tv_lable_special);
        if (info.getIs_special().equals("1")) {
            tvLableSpecial.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);

        } else {
            tvLableSpecial.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            if (info.getNews_type().equals("2")) {
                tvLablePic.setVisibility(View.VISIBLE);
            } else {
                tvLablePic.setVisibility(View.GONE);
            }
        }

        setReadColor(info, tvTittle);

        itemView.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent1 = new Intent(mContext, NewsWebActivity.class);
                    intent1.putExtra("img", info.getNews_thumb());
                    intent1.putExtra("url", info.getAdurl());
                    intent1.putExtra("title", info.getNews_title());
                    intent1.putExtra("shar_url", info.getShareurl());
                    startActivity(intent1);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    if (info.getIs_special().equals("1")) {
                        SpecialActivity.startAction(NewsDetailActivity.this, info.getSpecial_id(), info.getNews_title(), info.getNews_thumb(), info.getShareurl(), info.getNews_id());
                    } else if (info.getNews_type().equals("2")) {
                        NewsPhotoDetailActivity.startAction(NewsDetailActivity.this, info.getNews_id());
                    } else {
                        NewsDetailActivity.startAction(NewsDetailActivity.this, info.getNews_id(), info.getNews_thumb(), info.getShareurl(), info.getNews_title(), info.getNews_title());
                    }
                }
            }
        });

    }

    /**
     * The audio row is bound by ItemLikeAudioView itself; the outer tap only acts when an ad URL
     * is present.
     */
    private void setAudioValues(View itemView, NewsInfo.ListEntity info) {
        ItemLikeAudioView itemView2 = (ItemLikeAudioView) itemView.findViewById(R.id.itemView);
        itemView2.setEntity(info);
        TextView tvTittle = (TextView) itemView2.findViewById(R.id.tv_tittle);

        itemView.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent1 = new Intent(mContext, NewsWebActivity.class);
                    intent1.putExtra("img", info.getNews_thumb());
                    intent1.putExtra("url", info.getAdurl());
                    intent1.putExtra("title", info.getNews_title());
                    intent1.putExtra("shar_url", info.getShareurl());
                    startActivity(intent1);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                }
            }
        });

    }

    /**
     * Binds a live row with a 16:9 cover; on a 1080 px screen at density 3 the height is (1080 −
     * 96) × 9 / 16 = 553 px.
     */
    private void setLiveValues(View itemView, NewsInfo.ListEntity info) {
        ImageView videoplayer = (ImageView) itemView.findViewById(R.id.videoplayer);
        int screenWidth = DensityUtil.getScreenMetrics(this).x;
        int padding = DensityUtil.dip2px(this, 32);
        int photoWidth = (screenWidth - padding);

        videoplayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, photoWidth * 9 / 16));
        ImageLoaderUtils.displayBigPhoto(this, videoplayer, info.getNews_thumb());

        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        TextView tvState = (TextView) itemView.findViewById(R.id.tv_state);
        tvTitle.setText(info.getNews_title());
        if (TextUtils.isEmpty(info.getViews())) {
            tvNum.setText("0");
        } else {
            tvNum.setText(info.getViews());
        }
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(Long.valueOf(info.getNews_addtime()) * 1000)));
        // playstate "1", "2" and "3" map to live, replay and preview labels; any other value
        // leaves the layout's text.
        if (info.getPlaystate().equals("1")) {
            tvState.setText("直播");
        } else if (info.getPlaystate().equals("2")) {
            tvState.setText("回播");
        } else if (info.getPlaystate().equals("3")) {
            tvState.setText("预告");
        }

        // Non-ad taps open the live detail page by news id.
        itemView.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent1 = new Intent(mContext, NewsWebActivity.class);
                    intent1.putExtra("img", info.getNews_thumb());
                    intent1.putExtra("url", info.getAdurl());
                    intent1.putExtra("title", info.getNews_title());
                    intent1.putExtra("shar_url", info.getShareurl());
                    startActivity(intent1);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    LiveDetailActivity.startAction(NewsDetailActivity.this, info.getNews_id());
                }

            }
        });
    }

    /**
     * Binds a video row: counts, time and labels, a 16:9 player, and the thumbnail and start hook
     * only when setUp accepts the play URL.
     */
    private void setVideoItemValues(View itemVIew, NewsInfo.ListEntity info) {
        TextView tvNum = (TextView) itemVIew.findViewById(R.id.tv_num);
        TextView tvFrom = (TextView) itemVIew.findViewById(R.id.tv_time);

        if (TextUtils.isEmpty(info.getViews())) {
            tvNum.setText("浏览 0");
        } else {
            tvNum.setText("浏览" + info.getViews());
        }
        tvFrom.setText(TimeUtil.getfriendlyTime(Long.valueOf(Long.valueOf(info.getNews_addtime()) * 1000)));
        setLable(itemVIew, info.getLabel_names());

        JCVideoPlayerStandard videoplayer = (JCVideoPlayerStandard) itemVIew.findViewById(R.id.videoplayer);

        int screenWidth = DensityUtil.getScreenMetrics(this).x;
        int padding = DensityUtil.dip2px(this, 32);
        int photoWidth = (screenWidth - padding);

        videoplayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, photoWidth * 9 / 16));
        if (videoplayer.setUp(
                info.getPlayurl(), 0,
                info.getNews_title())) {
            Glide.with(this).load(info.getNews_thumb())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(R.drawable.default9_16)
                    .crossFade()
                    .into(videoplayer.thumbImageView);
            // Starting a video first stops the ximalaya player, clears a cached audio entry that
            // has an id, and stops the float player service, so only the video plays.
            videoplayer.setOnItemClickListener(new JCVideoPlayer.OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    if (PlayerPresenter.getPlayerPresenter().checkNowXmPlayerIsPlaying()) {
                        PlayerPresenter.getPlayerPresenter().stop();
                    }
                    AudioEntity audio = (AudioEntity) ACache.get(NewsDetailActivity.this).getAsObject("audio");
                    if (audio != null) {
                        if (!TextUtils.isEmpty(audio.id)) {
                            // An empty AudioEntity replaces the cached one so that
                            // startFloatMusicWindowService finds no playable audio to resume.
                            ACache.get(NewsDetailActivity.this).put("audio", new AudioEntity());
                        }
                    }

                    boolean isServiceRunning = AppStatusUtils.isServiceRunning(AppApplication.getAppContext(), "com.tortavia.xr.service.FloatMusicService");
                    if (isServiceRunning) {
                        AppApplication.getAppContext().stopService(new Intent(AppApplication.getAppContext(), FloatMusicService.class));
                    }



                }
            });

        }
        // Taps on the bottom bar open the ad page when set, otherwise the live detail page for
        // this id.
        itemVIew.findViewById(R.id.rl_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent1 = new Intent(mContext, NewsWebActivity.class);
                    intent1.putExtra("img", info.getNews_thumb());
                    intent1.putExtra("url", info.getAdurl());
                    intent1.putExtra("title", info.getNews_title());
                    intent1.putExtra("shar_url", info.getShareurl());
                    startActivity(intent1);
                    overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    LiveDetailActivity.startAction(NewsDetailActivity.this, info.getNews_id());
                }
            }
        });

    }

    /**
     * Only the ad label reacts to a non-empty label string (shown when it contains "广告"); an empty
     * string hides all four labels.
     */
    private void setLable(View itemView, String lable) {
        TextView tvLableAd = (TextView) itemView.findViewById(R.id.tv_lable_ad);
        TextView tvLablePic = (TextView) itemView.findViewById(R.id.tv_lable_pic);
        TextView tvLableHot = (TextView) itemView.findViewById(R.id.tv_lable_hot);
        TextView tvLableSpecial = (TextView) itemView.findViewById(R.id.tv_lable_special);
        if (!TextUtils.isEmpty(lable)) {
            if (lable.contains("广告")) {
                tvLableAd.setVisibility(View.VISIBLE);
            } else {
                tvLableAd.setVisibility(View.GONE);
            }
        } else {
            tvLableAd.setVisibility(View.GONE);
            tvLablePic.setVisibility(View.GONE);
            tvLableHot.setVisibility(View.GONE);
            tvLableSpecial.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the recommendation container: an empty or null list adds a "no data" placeholder and
     * stops; otherwise each item gets a layout chosen by news_type.
     */
    private void setLikeList(List<NewsInfo.ListEntity> newsList) {
        if (CollectionUtils.isNullOrEmpty(newsList)) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
            itemView.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.img_tip_logo).setVisibility(View.GONE);
            TextView tvTips = (TextView) itemView.findViewById(R.id.tv_tips);

            tvTips.setText("暂无数据哦~");
            llLike.addView(itemView);
            return;
        }
        for (int i = 0; i < newsList.size(); i++) {

            // Type mapping: "1" normal, "3" multi-image, "2" or "4" big image, "6" audio, "8"
            // live, "5" video; any other value falls back to the normal layout.
            if (newsList.get(i).getNews_type().equals("1")) { //普通
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_normal, null);
                setNormalValues(itemView, newsList.get(i));
                setTianyanNoMark(itemView, newsList.get(i));
                llLike.addView(itemView);
            } else if (newsList.get(i).getNews_type().equals("3")) { //多图的
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_multipic, null);
                setMultpicValues(itemView, newsList.get(i));
                setTianyanNoMark(itemView, newsList.get(i));
                llLike.addView(itemView);
            } else if (newsList.get(i).getNews_type().equals("2") || newsList.get(i).getNews_type().equals("4")) { //大图
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_bigpic, null);
                setBigpicValues(itemView, newsList.get(i));
                setTianyanNoMark(itemView, newsList.get(i));
                llLike.addView(itemView);
            } else if (newsList.get(i).getNews_type().equals("6")) { //语音
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_like_audio, null);
                setAudioValues(itemView, newsList.get(i));
                setTianyanNoMark(itemView, newsList.get(i));
                llLike.addView(itemView);
            } else if (newsList.get(i).getNews_type().equals("8")) { //直播/回播/预告
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_home_live, null);
                setLiveValues(itemView, newsList.get(i));
                setTianyanNoMark(itemView, newsList.get(i));
                llLike.addView(itemView);
            } else if (newsList.get(i).getNews_type().equals("5")) { //视频
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_home_video, null);
                setVideoItemValues(itemView, newsList.get(i));
                setTianyanNoMark(itemView, newsList.get(i));
                llLike.addView(itemView);

            } else {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_news_normal, null);
                setNormalValues(itemView, newsList.get(i));
                setTianyanNoMark(itemView, newsList.get(i));
                llLike.addView(itemView);
            }
        }
    }


    /**
     * Requests page startPage of this article's comments; an empty token is still sent, and on
     * error the loading tip stops and the load-more footer hides.
     */
    private void getCommentList() {

        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).getCommentList(new Subscriber<CommentInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                if (rvContent != null) rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }

            @Override
            public void onNext(CommentInfo info) {
                stopLoading(loadedTip);
                if (info == null) {
                    return;
                } else {
                    returnData(info);
                    // An empty adapter after merging shows the "no comments" hint inside the
                    // header and stops scroll-triggered loading.
                    if (commonAdapter.getSize() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        rvContent.setLoadMoreScrollEnabled(false);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }


                }
            }
        }, token, newId, startPage);
    }

    /**
     * Merges one comment page: a null list changes nothing, not even startPage; otherwise the page
     * counter advances before the list is replaced or extended.
     */
    private void returnData(CommentInfo contentBean) {

        if (contentBean.getComment_list() != null) {
            startPage++;

            // In refresh mode, set by the login event, the page replaces all rows and load-more is
            // switched back on.
            if (commonAdapter.getPageBean().isRefresh()) {
                rvContent.setRefreshing(false);
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                rvContent.setLoadMoreEnabled(true);
                commonAdapter.replaceAll(contentBean.getComment_list());
            } else {
                if (contentBean.getComment_list().size() > 0) {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    // Entries equal to ones already shown are dropped before appending, so a page
                    // that overlaps earlier data does not duplicate rows.
                    contentBean.getComment_list().removeAll(commonAdapter.getAll());
                    commonAdapter.addAll(contentBean.getComment_list());
                } else {
                    // An empty page means no more comments: the footer shows the end state and
                    // scroll loading is turned off.
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    rvContent.setLoadMoreScrollEnabled(false);
                }

            }
        }
    }//end returnData()

    /**
     * 获得新闻详情
     */
    private void getNewsDetail() {
        // Builds the detail URL from the API base, the article id and the county id, e.g. id 42
        // gives ".../appAPI/news-detail-news_id-42-county_id-191.html".
        if (NetWorkUtils.isNetConnected(this)) {
            StringBuffer sb = new StringBuffer();
            sb.append(AppConstant.apiBase("https://appapi.example/"));
            sb.append("appAPI/news-detail");
            sb.append("-news_id-");
            sb.append(newId);
            sb.append("-county_id-");
            sb.append("191");
            sb.append(".html");
            // The host is taken from the same URL that is loaded, so navigation back to this host
            // keeps the JS bridge.
            detailPageHost = Uri.parse(sb.toString()).getHost();
            //执行任务
            asynctaskDetailUrl2HtmlExecuteTask = new AsynctaskDetailUrl2HtmlExecuteTask(sb.toString());
            asynctaskDetailUrl2HtmlExecuteTask.execute();
        } else {
            stopLoading(loadedTip);
            showErrorTip();
        }
    }//end

    /**
     * Loads the article's metadata (like and collect state, counts, share data, source account);
     * onPageFinished calls it after each page load and onResume calls it after a login.
     */
    private void getNewsDetail2() {

        String token = MyUtils.getToken(this);
        isComplete = false;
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
            public void onNext(NewsDetailInfo info) {
                if (info == null) {
                    return;
                } else { //获取成功

                    // Marks this article as read under the key "isRead" plus its id.
                    SPUtils.put(mContext, "isRead" + newId, true);
                    image = new UMImage(NewsDetailActivity.this, info.getNews_info().getNews_thumb());
                    product_name = info.getNews_info().getNews_title();
                    // An article with a source-account name shows the follow button and the
                    // account name in the title; without one the button hides and title drawables
                    // are cleared.
                    if (!TextUtils.isEmpty(info.getNews_info().getNews_mediaName())) {
                        commonTitleTyhFocusBtn.setVisibility(View.VISIBLE);
                        setTianyanNoTileMark(commonTitleTvTittle, info.getTyh_id(), info.getNews_info().getNews_mediaName(), info.getIs_subscribe());
                    } else {
                        commonTitleTyhFocusBtn.setVisibility(View.GONE);
                        commonTitleTvTittle.setCompoundDrawables(null, null, null, null);
                    }

                    // The share description falls back to the title when the summary is empty.
                    if (!TextUtils.isEmpty(info.getNews_info().getNews_info())) {
                        desc = info.getNews_info().getNews_info();
                    } else {
                        desc = info.getNews_info().getNews_title();
                    }

                    // A server share URL replaces the current one with the same county suffix;
                    // when it is empty the previous link stays.
                    if (!TextUtils.isEmpty(info.getNews_info().getShareurl())) {
                        share_url = info.getNews_info().getShareurl();
                        StringBuffer sb = new StringBuffer();
                        sb.append(share_url);
                        sb.append("?county_id=");
                        sb.append("191");
                        share_url = sb.toString();
                    }

                    if (info.getIf_like() == 1) {
                        isLike = true;
                        ivLike.setImageResource(R.mipmap.icon_likes_click);
                    } else {
                        isLike = false;
                        ivLike.setImageResource(R.mipmap.icon_like);
                    }

                    if (info.getIf_collect() == 1) {
                        isCollect = true;
                        ivCollect.setImageResource(R.mipmap.icon_save_click);
                    } else {
                        isCollect = false;
                        ivCollect.setImageResource(R.mipmap.icon_save);
                    }

                    // A count of "0" shows an empty label rather than the digit.
                    if (info.getComm_count().equals("0")) {
                        tvCommentNum.setText("");
                    } else {
                        tvCommentNum.setText(info.getComm_count());
                    }

                    // Counts arrive as strings and are parsed so that like and comment actions can
                    // adjust them by one.
                    commentCount = Integer.valueOf(info.getComm_count());

                    if (info.getLike_count().equals("0")) {
                        tvLikeNum.setText("");
                    } else {
                        tvLikeNum.setText(info.getLike_count());
                    }

                    likeCount = Integer.valueOf(info.getLike_count());
                }
            }
        }, token, newId);
    }//end getNewsDetail2 ()


    /**
     * 显示网络异常错误信息
     */
    public void showErrorTip() {
        // Shows the error state; its reload retries the whole HTML load only when the network is
        // connected, and does nothing otherwise.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    if (NetWorkUtils.isNetConnected(NewsDetailActivity.this)) {
                        showLoading(loadedTip);
                        getNewsDetail();//重新加载
                    }
                }
            });
        }

    }

    /**
     * Full-screen popup over the bottom of the screen that closes when its blank area is tapped.
     */
    private void showPopWin() {
        PopupWindow dismiss = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_critical, null);
        view.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss.dismiss();
            }
        });

        dismiss.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dismiss.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        dismiss.setContentView(view);
        dismiss.setBackgroundDrawable(new BitmapDrawable());
        dismiss.setOutsideTouchable(true);
        dismiss.showAtLocation((View) findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Builds the header: WebView settings, navigation and download handling, and the saved text
     * zoom; it then attaches the header to the list.
     */
    private void initHeadView() {
        headView = getLayoutInflater().inflate(R.layout.view_news_detail_head_view, null);
        webView = (WebView) headView.findViewById(R.id.webView);
        llEmpty = headView.findViewById(R.id.ll_empty);
        tvEmptyTips = (TextView) headView.findViewById(R.id.tv_tips);
        tvEmptyTips.setText("还没有评论哦~");
        llLike = (LinearLayout) headView.findViewById(R.id.ll_like);
        settings = webView.getSettings();
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0以上允许https页面加载http图片等资源(5.0以下默认允许，5.0+默认禁止)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // JavaScript, DOM storage and wide-viewport overview layout are enabled for the article
        // HTML.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        //设置不能双击缩放
        settings.setSupportZoom(false);
        // Initial scale 0 leaves scaling to the WebView default, combined with the overview layout
        // set above.
        webView.setInitialScale(0);
        settings.setBuiltInZoomControls(true);
        //是否阻塞网络图片
        settings.setBlockNetworkImage(true);
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The WebView does not take focus, so it does not grab input from the surrounding list.
        webView.setFocusable(false);

        // Exposes a JavaScriptObject to the page as "app"; shouldOverrideUrlLoading adds or
        // removes it depending on where the page navigates.
        webView.addJavascriptInterface(new JavaScriptObject(NewsDetailActivity.this), "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load inside the WebView; the bridge stays only for https
                // pages on detailPageHost and is removed for any other host; other schemes return
                // true and are not loaded.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (isDetailPageUrl(url)) {
                        view.addJavascriptInterface(new JavaScriptObject(NewsDetailActivity.this), "app");
                    } else {
                        view.removeJavascriptInterface("app");
                    }
                    return false;
                }
                // 非 http(s) 链接不在 WebView 中加载
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.loge("开始加载");

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // Network images, blocked while the text loads, are unblocked once the page
                // finishes.
                settings.setBlockNetworkImage(false);
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                //页面加载完毕后停止加载提示
                stopLoading(loadedTip);
                LogUtils.loge("结束加载");
                // Metadata is requested after every finished page load, including reloads caused
                // by the font popup.
                getNewsDetail2();
                super.onPageFinished(view, url);
                if (commonTitleSpeakIconImg == null) {
                    commonTitleSpeakIconImg = (ImageView) findViewById(R.id.commonTitle_iv_speak);
                }
                // The speak button shows only after the article has loaded, and its icon then
                // reflects the current TTS state.
                commonTitleSpeakIconImg.setVisibility(View.VISIBLE);
                intumthingSpeakCopntent();
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to an external app through a browsable VIEW intent.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
        });
        // Applies the zoom saved by the font popup: small 75, mid 100, big 125, large 150 percent;
        // an unknown key keeps the WebView default.
        String size = (String) SPUtils.get(this, "textsize", "mid");
        if (size.equals("small")) {
            settings.setTextZoom(75);//75%
        } else if (size.equals("mid")) {
            settings.setTextZoom(100);//100%
        } else if (size.equals("big")) {
            settings.setTextZoom(125);//125%
        } else if (size.equals("large")) {
            settings.setTextZoom(150);//150%
        }

        // The header is added before the adapter is set in initView, which is why comments start
        // at list position 2.
        rvContent.addHeaderView(headView);
    }

    /**
     * True only for https URLs whose host matches detailPageHost, ignoring case; e.g. an http URL
     * on the same host returns false.
     */
    private boolean isDetailPageUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(detailPageHost);
    }

    /**
     * Runs script in the loaded page that caps each image at the page width and keeps its aspect
     * ratio.
     */
    private void imgReset() {
        String img = "javascript:(function(){   var objs = document.getElementsByTagName('img');    for(var i=0;i<objs.length;i++) {       var img = objs[i];          img.style.maxWidth = '100%'; img.style.height = 'auto';     }})()";
        webView.loadUrl(img);
    }


    /**
     * Single handler for the title-bar and bottom-bar buttons bound by ButterKnife.
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.iv_like, R.id.iv_comment, R.id.iv_collect, R.id.iv_share, R.id.rl_reply, R.id.commonTitle_iv_speak})
    public void onClick(View view) {
        // The token read here is used only by the collect case; the other cases check login on
        // their own.
        String token = (String) SPUtils.get(this, "token", "");

        switch (view.getId()) {

            case R.id.commonTitle_iv_speak:

                MobclickAgent.onEvent(this, "news_detail_xunfei_speak_btn_Click");

                // The pause and resume branches apply only when TTS holds this article and the
                // engine reports speaking; otherwise the tap starts reading from the beginning.
                if (!TextUtils.isEmpty(newId) && !TextUtils.isEmpty(TTSUtils.getInstance().newsId) && null != TTSUtils.getInstance().mTts) {
                    if (TTSUtils.getInstance().newsId.equals(newId) && TTSUtils.getInstance().mTts.isSpeaking()) {

                        // payStatus 2 is the paused state; after the first tap on this page, a tap
                        // resumes and shows the waveform animation.
                        if (TTSUtils.getInstance().payStatus == 2 && !fromInitViewFlag) {
                            TTSUtils.getInstance().resume();
                            AppStatusUtils.setPlayImgAsGif(NewsDetailActivity.this, commonTitleSpeakIconImg, R.mipmap.news_details_page_sound_waveform);
                            return;
                        } else if (TTSUtils.getInstance().payStatus == 2 && fromInitViewFlag) {
                            // On the first tap, paused speech resumes only when the page was
                            // opened with resumepeechSoundPlay "true", which is consumed here;
                            // otherwise the article is read again from the start.
                            if (!TextUtils.isEmpty(resumepeechSoundPlay) && "true".equals(resumepeechSoundPlay)) {
                                TTSUtils.getInstance().resume();
                                AppStatusUtils.setPlayImgAsGif(NewsDetailActivity.this, commonTitleSpeakIconImg, R.mipmap.news_details_page_sound_waveform);
                                resumepeechSoundPlay = null;
                                return;
                            }
                            if (TextUtils.isEmpty(detailContent)) {
                                getNewInfoDetailContent(newId);
                            } else {
                                TTSUtils.getInstance().speak(newId, HTMLUtils.delHTMLTag(detailContent), commonTitleSpeakIconImg);
                            }
                            return;

                        } else {
                            // Otherwise the tap pauses speech, restores the static icon, stops the
                            // float player service and ends first-tap handling.
                            TTSUtils.getInstance().pause(this, false);
                            AppStatusUtils.setNormalImg(NewsDetailActivity.this, commonTitleSpeakIconImg, R.mipmap.news_details_page);

                            boolean isServiceRunning = AppStatusUtils.isServiceRunning(this, "com.tortavia.xr.service.FloatMusicService");
                            if (isServiceRunning) {
                                Intent intent = new Intent(this, FloatMusicService.class);
                                stopService(intent);
                            }
                            fromInitViewFlag = false;
                            return;
                        }
                    }
                }


                // Fresh start: the plain text is fetched once and cached in detailContent; HTML
                // tags are removed before speaking.
                if (TextUtils.isEmpty(detailContent)) {
                    getNewInfoDetailContent(newId);
                } else {
                    TTSUtils.getInstance().speak(newId, HTMLUtils.delHTMLTag(detailContent), commonTitleSpeakIconImg);
                }
                break;

            case R.id.commonTitle_iv_back:
                firstNewsId = (String) SPUtils.get(this, "firstNewsId", "");

                // On the first detail page, when TTS has no audio, an audio entry without an id,
                // or is playing, leaving shows the float window; the same condition appears in
                // onBackPressed.
                if (newId.equals(firstNewsId) && (TTSUtils.getInstance().getAudioEntity() == null || (TTSUtils.getInstance().getAudioEntity() != null && (TextUtils.isEmpty(TTSUtils.getInstance().getAudioEntity().id) || (!TextUtils.isEmpty(TTSUtils.getInstance().getAudioEntity().id) && TTSUtils.getInstance().payStatus == 1))))) {
                    startFloatMusicWindowService(true, "Y");
                } else {
                    // When TTS is playing this article the waveform icon stays; otherwise the
                    // static icon is set and a float service started for a resume is stopped.
                    if (TTSUtils.getInstance().payStatus == 1 && TTSUtils.getInstance().getAudioEntity() != null && !TextUtils.isEmpty(TTSUtils.getInstance().getAudioEntity().id) && newId.equals(TTSUtils.getInstance().getAudioEntity().id)) {
                        AppStatusUtils.setPlayImgAsGif(NewsDetailActivity.this, commonTitleSpeakIconImg, R.mipmap.news_details_page_sound_waveform);
                    } else {
                        AppStatusUtils.setNormalImg(NewsDetailActivity.this, commonTitleSpeakIconImg, R.mipmap.news_details_page);

                        if (!TextUtils.isEmpty(resumepeechSoundPlay) && "true".equals(resumepeechSoundPlay)) {
                            boolean isServiceRunning = AppStatusUtils.isServiceRunning(this, "com.tortavia.xr.service.FloatMusicService");
                            if (isServiceRunning) {
                                Intent intent = new Intent(this, FloatMusicService.class);
                                stopService(intent);
                            }
                            resumepeechSoundPlay = null;

                        }

                    }
                }

                // MainActivity is started when it is not in the activity stack, so leaving a
                // detail page opened from a link returns to the app's main screen.
                if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                    MainActivity.startAction(this);
                }
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                //显示被隐藏过的播放按钮
                intumthingSpeakCopntent();
                break;
            case R.id.iv_like:
                // Like requires login; the request sent depends on the current isLike state.
                if (MyUtils.isLogin(this)) {
                    if (isLike) {
                        cancleNewsLike();
                    } else {
                        newsLike();
                    }
                }
                break;
            case R.id.iv_comment:
                showCriticalAddPop();
                break;
            case R.id.rl_reply:
                showCriticalAddPop();
                break;
            case R.id.iv_collect:
                // Without a token the collect tap opens the login page; after login the
                // LOGIN_SUCCEES event reloads the page state.
                if (!TextUtils.isEmpty(token)) {
                    if (isCollect) {
                        cancleCollect();
                    } else {
                        collect();
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }


                break;
            case R.id.iv_share:
                showSharePop();
                break;
        }
    }


    /**
     * Fetches the article text for speech and caches it in detailContent; an error resets the
     * cache and chooses the toast by network state.
     */
    private void getNewInfoDetailContent(final String newid) {

        Api.getInstance(this).getNewInfoDetailContent(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                detailContent = "";
                if (!NetWorkUtils.isNetConnected(NewsDetailActivity.this)) {
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, "当前网络状况不佳,请检查");
                } else {
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, "获取播报内容失败，请稍后重试");
                }
            }

            @Override
            public void onNext(Object news) {
                // The response is cast to String; an empty value shows a toast and nothing is
                // spoken.
                detailContent = (String) news;
                if (TextUtils.isEmpty(detailContent)) {
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, "暂无内容播报，请稍后重试");
                    return;
                } else {
                    //然后开始播报
                    TTSUtils.getInstance().speak(newid, HTMLUtils.delHTMLTag(detailContent), commonTitleSpeakIconImg);
                }


            }
        }, newid);
    }

    //分享
    private void showSharePop() {
        // Share popup; in this code only the copy-link button is wired, and it copies the current
        // share_url.
        popWnd = new PopupWindow(this);
        View dismiss = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        dismiss.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });

        dismiss.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        dismiss.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard service may be absent, so copying is skipped when it is null,
                // while the success toast is still shown.
                ClipboardManager cm = (ClipboardManager) NewsDetailActivity.this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setText(share_url);
                }
                popWnd.dismiss();
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, " 链接复制成功");
            }
        });
        popWnd.setFocusable(true);
        popWnd.setClippingEnabled(false);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(dismiss);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.showAtLocation((View) findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, DensityUtil.getNavigationBarHeight(mContext));
    }


    /**
     * Share callbacks: a successful share is reported to the server through shareSuccess; failure
     * and cancel only show toasts.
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
            Toast.makeText(NewsDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(NewsDetailActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };


    /**
     * Comment dialog pinned to the bottom: y is set to the display height and the window resizes
     * with the soft keyboard.
     */
    private void showCriticalAddPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;//设置x坐标
        params.y = getWindowManager().getDefaultDisplay().getHeight();//设置y坐标
        dialog.onWindowAttributesChanged(params);
        //设置输入法显示模式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置对话框大小
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etSearch = (EditText) view.findViewById(R.id.et_search);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at send time, and blank or whitespace-only content is
                // rejected before any request.
                String token = (String) SPUtils.get(NewsDetailActivity.this, "token", "");
                if (!TextUtils.isEmpty(token)) {
                    String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        comment(content);
                    } else {
                        ToastUtil.getInstance().showToast(NewsDetailActivity.this, "评论内容不能为空");
                    }
                } else {
                    startActivity(new Intent(NewsDetailActivity.this, LoginActivity.class));
                }

            }
        });

        dialog.show();
    }


    /**
     * Removes the article from the user's collection; on success the icon and flag switch and
     * COLLECT_SUCCESS is posted so other screens can refresh.
     */
    private void cancleCollect() {

        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).cancleCollect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "取消收藏失败");
            }

            @Override
            public void onNext(Object data) {
                if (data == null) {

                } else {
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.icon_save);
                    // The toast shows the "msg" value stored in preferences, with the text given
                    // here as the fallback when none is stored.
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, (String) SPUtils.get(NewsDetailActivity.this, "msg", "取消成功"));
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }

            }
        }, token, newId);
    }

    /**
     * Adds the article to the collection; on success the flag and icon switch, the scale animation
     * plays and COLLECT_SUCCESS is posted.
     */
    private void collect() {

        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).collect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "收藏失败");
            }

            @Override
            public void onNext(Object data) {
                if (data == null) {

                } else {
                    isCollect = true;
                    ivCollect.setImageResource(R.mipmap.icon_save_click);
                    ivCollect.startAnimation(scaleAnimation);
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, (String) SPUtils.get(NewsDetailActivity.this, "msg", "收藏成功"));
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }

            }
        }, token, newId);
    }


    /**
     * The like icon is disabled while the request runs so repeated taps cannot send a second like;
     * error or success enables it again.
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
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "点赞失败");
                ivLike.setEnabled(true);
            }

            @Override
            public void onNext(Object data) {
                if (data == null) {

                } else {
                    isLike = true;
                    ivLike.setImageResource(R.mipmap.icon_likes_click);
                    ivLike.startAnimation(scaleAnimation);
                    // The counter changes locally rather than being reloaded, e.g. 4 becomes 5.
                    likeCount++;
                    tvLikeNum.setText(likeCount + "");
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, (String) SPUtils.get(NewsDetailActivity.this, "msg", "点赞成功"));
                    ivLike.setEnabled(true);
                }

            }
        }, token, newId);
    }

    private void cancleNewsLike() {

        // Disabled during the request for the same reason as newsLike.
        ivLike.setEnabled(false);
        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "点赞失败");
                ivLike.setEnabled(true);
            }

            @Override
            public void onNext(Object data) {
                if (data == null) {

                } else {
                    isLike = false;
                    ivLike.setImageResource(R.mipmap.icon_like);
                    // The counter drops by one and shows blank at zero or below, e.g. 1 becomes 0
                    // and shows "".
                    likeCount--;
                    if (likeCount <= 0) {
                        tvLikeNum.setText("");
                    } else {
                        tvLikeNum.setText(likeCount + "");
                    }

                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, (String) SPUtils.get(NewsDetailActivity.this, "msg", "取消点赞"));
                    ivLike.setEnabled(true);
                }

            }
        }, token, newId);
    }

    /**
     * Likes one comment; pos is the adapter index computed from the row position, used to update
     * that entry after success.
     */
    private void commentLike(final int pos, String ncId) {

        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).commentLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object data) {
                if (data == null) {

                } else {
                    // nc_dings is a numeric string, e.g. "4" becomes "5"; the row redraws with the
                    // red icon because If_like is set to 1.
                    int like = Integer.valueOf(commonAdapter.get(pos).getNc_dings()) + 1;
                    commonAdapter.get(pos).setNc_dings(like + "");
                    commonAdapter.get(pos).setIf_like(1);
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, (String) SPUtils.get(NewsDetailActivity.this, "msg", "点赞成功"));
                }

            }
        }, token, newId, ncId);
    }

    /**
     * Cancels a comment like and updates the same adapter entry after success.
     */
    private void cancleCommentLike(final int pos, String ncId) {

        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).cancleCommentLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "取消点赞失败");
            }

            @Override
            public void onNext(Object data) {
                if (data == null) {

                } else {
                    // Mirrors commentLike: "5" becomes "4" and If_like returns to 0.
                    int like = Integer.valueOf(commonAdapter.get(pos).getNc_dings()) - 1;
                    commonAdapter.get(pos).setNc_dings(like + "");
                    commonAdapter.get(pos).setIf_like(0);
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, (String) SPUtils.get(NewsDetailActivity.this, "msg", "取消点赞"));
                }

            }
        }, token, newId, ncId);
    }

    /**
     * Posts a new comment; on success the returned comment is inserted at the top and the counter
     * grows by one.
     */
    private void comment(String content) {

        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).comment(new Subscriber<AddComemntInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "评论失败");
            }

            @Override
            public void onNext(AddComemntInfo data) {
                if (data != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    commonAdapter.addAt(0, data.getComment_info());
                    commentCount++;
                    // The first comment ends the empty state: the hint hides and load-more is
                    // enabled again.
                    rvContent.setLoadMoreEnabled(true);
                    llEmpty.setVisibility(View.GONE);
                    tvCommentNum.setText(commentCount + "");
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, (String) SPUtils.get(NewsDetailActivity.this, "msg", "评论成功"));
                }

            }
        }, token, newId, content);
    }

    /**
     * Posts a reply to one comment; on success that comment's preview shows the new reply.
     */
    private void reply(final int pos, String ncId, String content) {

        String token = (String) SPUtils.get(this, "token", "");

        Api.getInstance(this).reply(new Subscriber<AddReplyinfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "回复失败");
            }

            @Override
            public void onNext(AddReplyinfo data) {
                if (data != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    commonAdapter.get(pos).setReply_info(data.getComment_info());
                    // reply_count is a numeric string; e.g. "2" becomes "3", which also makes
                    // convert show the preview and more link.
                    int count = Integer.valueOf(commonAdapter.get(pos).getReply_count()) + 1;
                    commonAdapter.get(pos).setReply_count(String.valueOf(count));
                    commonAdapter.notifyDataSetChanged();

                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, (String) SPUtils.get(NewsDetailActivity.this, "msg", "回复成功"));
                }

            }
        }, token, newId, ncId, content);
    }


    //回复
    private void showReplyPop(final int pos, final String ncId, String nickName) {
        // Reply dialog, built like the comment dialog; the hint names the comment author and
        // sending calls reply for that comment.
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;//设置x坐标
        params.y = getWindowManager().getDefaultDisplay().getHeight();//设置y坐标
        dialog.onWindowAttributesChanged(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置对话框大小
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etSearch = (EditText) view.findViewById(R.id.et_search);
        etSearch.setHint(" @ " + nickName);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = (String) SPUtils.get(NewsDetailActivity.this, "token", "");
                if (!TextUtils.isEmpty(token)) {
                    String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        reply(pos, ncId, content);
                    } else {
                        ToastUtil.getInstance().showToast(NewsDetailActivity.this, "回复内容不能为空");
                    }
                } else {
                    startActivity(new Intent(NewsDetailActivity.this, LoginActivity.class));
                }

            }
        });

        dialog.show();


    }


    /**
     * Reports a completed share for this article; errors only hide the loading dialog.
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
            public void onNext(Object data) {
                if (data == null) {

                } else {
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, (String) SPUtils.get(NewsDetailActivity.this, "msg", "分享成功"));
                }

            }
        }, token, newId);
    }


    @Override
    protected void onResume() {
        // WebView timers, paused in onPause, restart when the page returns.
        webView.resumeTimers();
        super.onResume();

        // After a login started from the title or follow button, the metadata is reloaded with the
        // new token, which lets setTianyanNoTileMark send a pending follow.
        if (isLogin2FreshTyhStatusFlag && !TextUtils.isEmpty(MyUtils.getToken(this))) {
            isLogin2FreshTyhStatusFlag = false;

            if (isNoLogin2PostTyhStatusFlag) {
                isNoLogin2PostTyhStatusFlag = isNoLogin2PostTyhStatusFlag;

            }
            getNewsDetail2();
        }

        // The speak icon and float window are refreshed each time the page returns to the front.
        intumthingSpeakCopntent();
        startFloatMusicWindowService(false, "");
    }

    @Override
    protected void onDestroy() {
        // Releases the share SDK resources held for this activity.
        UMShareAPI.get(this).release();
        if (webView != null) {
            // The WebView is emptied, detached and destroyed, then nulled; getAsyncOkHttp checks
            // for null so a late response does not load into it.
            webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Cancels the HTML task if it still exists.
        cancelAsyncTask();

        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses WebView timers and releases all video players while the page is hidden.
        webView.pauseTimers();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Applies the same float-window and speak-icon rules as the back icon in onClick.
        firstNewsId = (String) SPUtils.get(this, "firstNewsId", "");

        if (newId.equals(firstNewsId) && (TTSUtils.getInstance().getAudioEntity() == null || (TTSUtils.getInstance().getAudioEntity() != null && (TextUtils.isEmpty(TTSUtils.getInstance().getAudioEntity().id) || (!TextUtils.isEmpty(TTSUtils.getInstance().getAudioEntity().id) && TTSUtils.getInstance().payStatus == 1))))) {
            startFloatMusicWindowService(true, "Y");
        } else {
            if (TTSUtils.getInstance().payStatus == 1 && TTSUtils.getInstance().getAudioEntity() != null && !TextUtils.isEmpty(TTSUtils.getInstance().getAudioEntity().id) && newId.equals(TTSUtils.getInstance().getAudioEntity().id)) {
                AppStatusUtils.setPlayImgAsGif(NewsDetailActivity.this, commonTitleSpeakIconImg, R.mipmap.news_details_page_sound_waveform);
            } else {
                AppStatusUtils.setNormalImg(NewsDetailActivity.this, commonTitleSpeakIconImg, R.mipmap.news_details_page);

                if (!TextUtils.isEmpty(resumepeechSoundPlay) && "true".equals(resumepeechSoundPlay)) {
                    boolean isServiceRunning = AppStatusUtils.isServiceRunning(this, "com.tortavia.xr.service.FloatMusicService");
                    if (isServiceRunning) {
                        Intent intent = new Intent(this, FloatMusicService.class);
                        stopService(intent);
                    }
                    resumepeechSoundPlay = null;

                }

            }
        }

        // When the video player consumes back (for example leaving fullscreen), the page stays
        // open, although the float-window step above has already run.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);

    }

    /**
     * share 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The share SDK needs the result of the platform activity it opened to report success or
        // failure.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more never replaces rows; the refresh flag set by the login event is cleared here.
        commonAdapter.getPageBean().setRefresh(false);
        // Returns when a request is already loading or the footer is not a LoadMoreFooterView, so
        // only one comment request runs at a time.
        if (rvContent != null && rvContent.getLoadMoreFooterView() != null && rvContent.getLoadMoreFooterView() instanceof LoadMoreFooterView) {
            if (((LoadMoreFooterView) rvContent.getLoadMoreFooterView()).getStatus() == LoadMoreFooterView.Status.LOADING) {
                return;
            }
        } else {
            return;
        }

        rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getCommentList();
    }

    // 启动异步task----------

    private AsynctaskDetailUrl2HtmlExecuteTask asynctaskDetailUrl2HtmlExecuteTask;

    /**
     * Background task whose only work is enqueuing the OkHttp GET for the detail HTML.
     */
    private class AsynctaskDetailUrl2HtmlExecuteTask extends AsyncTask<Void, Void, Void> {

        private String detailUrl;

        public AsynctaskDetailUrl2HtmlExecuteTask(String detailUrl) {
            super();
            this.detailUrl = detailUrl;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // 由于采用到异步的线程，所以也必须要判断异步task的isCancle
            if (isCancelled()) {
                // A task cancelled before it runs skips the request and shows the error state.
                LogUtils.loge("NewsDetailActivity.class task已经cancel了");
                stopLoading(loadedTip);
                showErrorTip();
            } else {
                getAsyncOkHttp(detailUrl);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }


    }

    // 取消异步task -------------
    private void cancelAsyncTask() {
        // Cancelling with interruption and dropping the reference; a call already enqueued in
        // OkHttp still delivers to the callbacks.
        if (asynctaskDetailUrl2HtmlExecuteTask != null) {
            asynctaskDetailUrl2HtmlExecuteTask.cancel(true);
            asynctaskDetailUrl2HtmlExecuteTask = null;
        }
    }//end cancelAsyncTask()

    /**
     * Fetches the detail HTML with a new OkHttpClient; every failure path stops the loading tip
     * and shows the error tip on the UI thread.
     */
    private void getAsyncOkHttp(final String newsUrl) {


        try {
            final OkHttpClient client = new OkHttpClient();
            Request request =
                    new Request.Builder()
                            .get()
                            .url(newsUrl)
                            .build();
            Call call = client.newCall(request);

            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {

                    // OkHttp calls back off the UI thread, so UI updates go through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取详情失败吐出网络异常
                            LogUtils.loge(" NewsDetailActivity.class 获取详情【" + newsUrl + "】 getAsyncOkHttp 获取html结果为空");
                            stopLoading(loadedTip);
                            showErrorTip();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The whole body is read as bytes; a failed status or an empty body leads to
                    // the error tip.
                    final byte[] bytes = response.body().bytes();
                    if (!response.isSuccessful() || bytes.length == 0 || bytes == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //获取详情失败吐出网络异常
                                LogUtils.loge(" NewsDetailActivity.class 获取详情【" + newsUrl + "】 getAsyncOkHttp 获取html结果为空");
                                stopLoading(loadedTip);
                                showErrorTip();
                            }
                        });

                        return;
                    } else {

                        // The body is decoded as UTF-8 and loaded with the detail URL as base, so
                        // relative links resolve against it and the page host matches
                        // detailPageHost.
                        final String htmlSource = new String(bytes, "UTF-8");
                        runOnUiThread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                try {

                                    if (webView != null) { //防止点击返回时候，已经被销毁了

                                        // Local font CSS is added to the HTML before loading;
                                        // onPageFinished then continues the load.
                                        webView.loadDataWithBaseURL(newsUrl, HTMLUtils.getLocalFontCSSInHTML(htmlSource), "text/html", "UTF-8", null);
                                    } else {
                                        //可能已经被销毁
                                        LogUtils.loge(" NewsDetailActivity.class 获取详情【" + newsUrl + "】 getAsyncOkHttp webview 可能已经被销毁");
                                        stopLoading(loadedTip);
                                        showErrorTip();
                                        return;
                                    }
                                } catch (Exception e) {
                                    //获取详情失败吐出网络异常
                                    LogUtils.loge(" NewsDetailActivity.class 获取详情【" + newsUrl + "】 getAsyncOkHttp Exception " + e.getMessage());
                                    stopLoading(loadedTip);
                                    showErrorTip();
                                }
                            }
                        });


                    }


                }
            });

        } catch (Exception e) {
            //获取详情失败吐出网络异常
            LogUtils.loge(" NewsDetailActivity.class 获取详情【" + newsUrl + "】 getAsyncOkHttp has Exception:" + e.getMessage());
            stopLoading(loadedTip);
            showErrorTip();

        }

    }

    /**
     * Starts or updates the float player service; true asks it to show the window, false to hide
     * it, and the second value is passed through as a flag.
     */
    public void startFloatMusicWindowService(boolean isFloatWindowShowFlag, String fierstFloatWindownByActivityFlag) {
        try {
            AudioEntity audioEntity = new AudioEntity();
            final AudioEntity finalAudioEntity = TTSUtils.getInstance().getAudioEntity();

            // Showing the window clears firstNewsId, so the next detail page opened becomes the
            // new first page.
            if (isFloatWindowShowFlag) {//准备显示悬浮窗时清空首条新闻记录
                SPUtils.put(NewsDetailActivity.this, "firstNewsId", "");
            }

            boolean isServiceRunning = AppStatusUtils.isServiceRunning(this, "com.tortavia.xr.service.FloatMusicService");
            if (isServiceRunning) {
                Intent intent = new Intent(this, FloatMusicService.class);
                if (isFloatWindowShowFlag) {
                    if (finalAudioEntity != null) {
                        // With TTS playing or paused the service is told the media is speech; when
                        // paused (payStatus 2) the service is stopped instead and nothing else
                        // runs.
                        if (TTSUtils.getInstance().payStatus == 1 || TTSUtils.getInstance().payStatus == 2) {
                            intent.putExtra("mediumFrom", "speechSoundPlay");
                            if (TTSUtils.getInstance().payStatus == 2) {// 播报暂停时停止悬浮窗服务
                                if (AppStatusUtils.isServiceRunning(this, "com.tortavia.xr.service.FloatMusicService")) {
                                    Intent intent1 = new Intent(NewsDetailActivity.this, FloatMusicService.class);
                                    stopService(intent1);
                                }
                                return;
                            }
                        }
                    }
                }
                intent.putExtra("IS_FLOAT_WINDOWN_SHOW_FLAG", isFloatWindowShowFlag);
                intent.putExtra("IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG", fierstFloatWindownByActivityFlag);
                this.startService(intent);
                // With TTS active, a broadcast sends the float window the playback position, the
                // TTS state and the audio entry.
                if (TTSUtils.getInstance().payStatus == 1 || TTSUtils.getInstance().payStatus == 2) {
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent2 = new Intent("com.tortavia.xr.FLOAT_CD_RECEVER");
                            intent2.putExtra("progress", finalAudioEntity.curPos);
                            intent2.putExtra("order", TTSUtils.getInstance().payStatus);
                            intent2.putExtra(AudioEntity.class.getName(), finalAudioEntity);
                            NewsDetailActivity.this.sendBroadcast(intent2);
                        }
                    });
                }

            } else if (!TextUtils.isEmpty(newId) && !TextUtils.isEmpty(TTSUtils.getInstance().newsId) && TTSUtils.getInstance().payStatus == 1
                    && finalAudioEntity != null && "speechSoundPlay".equals(finalAudioEntity.mediumFrom)) {
                // When the service is not running but TTS is playing an article, the service is
                // started for speech playback.
                if (TTSUtils.getInstance().payStatus == 1) {
                    Intent intent = new Intent(this, FloatMusicService.class);
                    intent.putExtra("IS_FLOAT_WINDOWN_SHOW_FLAG", isFloatWindowShowFlag);
                    intent.putExtra("mediumFrom", "speechSoundPlay");
                    intent.putExtra("IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG", "Y");
                    this.startService(intent);
                }

            } else {

                audioEntity = (AudioEntity) ACache.get(this).getAsObject("audio");
                if (audioEntity != null) {
                    // With no TTS playback, the service starts only when the cached audio entry's
                    // curState equals 200.
                    if (audioEntity.curState == 200) {

                        Intent intent = new Intent(this, FloatMusicService.class);
                        intent.putExtra("IS_FLOAT_WINDOWN_SHOW_FLAG", isFloatWindowShowFlag);
                        intent.putExtra("IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG", "Y");
                        this.startService(intent);
                    }
                }

            }
            // While TTS is playing an article, the float window also receives the entry's position
            // and curState.
            if (!TextUtils.isEmpty(newId) && !TextUtils.isEmpty(TTSUtils.getInstance().newsId) && TTSUtils.getInstance().payStatus == 1) {
                if (finalAudioEntity != null && "speechSoundPlay".equals(finalAudioEntity.mediumFrom)) {
                    if (TTSUtils.getInstance().payStatus == 1) {
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent("com.tortavia.xr.FLOAT_CD_RECEVER");
                                intent.putExtra("progress", finalAudioEntity.curPos);
                                intent.putExtra("order", finalAudioEntity.curState);
                                intent.putExtra(AudioEntity.class.getName(), finalAudioEntity);
                                NewsDetailActivity.this.sendBroadcast(intent);
                            }
                        });

                    }
                }
            }
        } catch (Exception e) {
            // Any exception in this sequence is logged and the page continues.
            LogUtils.logi("startFloatMusicWindowService Exception" + e.getMessage());
        }

    }

    //处理正在播报的 播放按钮标志
    private void intumthingSpeakCopntent() {
        // Sets the speak icon: waveform only when TTS is speaking this article with payStatus 1,
        // otherwise the static icon.
        commonTitleSpeakIconImg.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(newId) && null != TTSUtils.getInstance().newsId && !"".equals(TTSUtils.getInstance().newsId) && null != TTSUtils.getInstance().mTts && TTSUtils.getInstance().newsId.equals(newId) && TTSUtils.getInstance().mTts.isSpeaking()) {

            if (TTSUtils.getInstance().payStatus == 1) {
                AppStatusUtils.setPlayImgAsGif(NewsDetailActivity.this, commonTitleSpeakIconImg, R.mipmap.news_details_page_sound_waveform);
            } else {
                AppStatusUtils.setNormalImg(NewsDetailActivity.this, commonTitleSpeakIconImg, R.mipmap.news_details_page);
            }


        } else {
            AppStatusUtils.setNormalImg(NewsDetailActivity.this, commonTitleSpeakIconImg, R.mipmap.news_details_page);
        }
    }


    /**
     * 显示天眼号来源标签，并按浏览数决定是否显示浏览量
     */
    private void setTianyanNoMark(View v, NewsInfo.ListEntity info) {

        // Shows the source-account label on a recommendation row; rows whose layout lacks the
        // label are left unchanged.
        TextView tvLableTianyanNo = (TextView) v.findViewById(R.id.tv_lable_tianyan_no);
        if (tvLableTianyanNo == null) {
            return;
        } else {
            if (!TextUtils.isEmpty(info.getNews_mediaName())) {
                tvLableTianyanNo.setVisibility(View.VISIBLE);
                tvLableTianyanNo.setText(info.getNews_mediaName());
                TextView tvNum = (TextView) v.findViewById(R.id.tv_num);
                BigDecimal b1 = new BigDecimal("100");
                // The view count shows only when it contains "万" or parses to 100 or more; e.g.
                // "85" hides it and "120" or "1.2万" keep it; non-"万" values must parse as
                // decimals.
                if (!(info.getViews() != null && !"".equals(info.getViews()) && (info.getViews().contains("万") || new BigDecimal(info.getViews()).compareTo(b1) >= 0))) {
                    tvNum.setVisibility(View.GONE);
                    tvNum.setText("");
                } else {

                    tvNum.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(info.getViews())) {
                        tvNum.setText("浏览 0");
                    } else {
                        tvNum.setText("浏览" + info.getViews());
                    }
                }

            } else {
                tvLableTianyanNo.setVisibility(View.GONE);
                tvLableTianyanNo.setText("");
            }

        }
    }


    /**
     * "true" when the page was opened to resume paused speech; the speak and back paths consume
     * it.
     */
    private String resumepeechSoundPlay = "";
    /**
     * Plain article text for TTS, cached after the first fetch; empty or null means fetch again.
     */
    private String detailContent;
    /**
     * Set when the title or follow tap leads to login; onResume clears it and reloads metadata
     * once a token exists.
     */
    private boolean isLogin2FreshTyhStatusFlag = false;
    /**
     * Set when a follow tap needed login; it makes the next metadata load send the follow, and
     * doFocusTianyanNO clears it.
     */
    private boolean isNoLogin2PostTyhStatusFlag = false;
    /**
     * Set when a pending follow is sent, so that the next setTianyanNoTileMark call returns right
     * after laying out the title.
     */
    private boolean isNoLogin2PostTyhStatusFlagTemp = false;

    /**
     * True until the first speak tap on this page, so that tap can honour resumepeechSoundPlay.
     */
    private boolean fromInitViewFlag = true;

    /**
     * 1 when the user follows the article's source account, else 0; it decides whether a
     * follow-button tap sends follow or unfollow.
     */
    private int tyhFocusSuccFlag = 0;


    /**
     * Lays out the title as the source-account name, sets the follow icon and handlers, and sends
     * a follow left pending by a login.
     */
    private void setTianyanNoTileMark(TextView tvTitle, final String tianyanId, String tianyanNoNmae, String isSubscribe) {
        if (tianyanNoNmae == null) {
            commonTitleTyhFocusBtn.setCompoundDrawables(null, null, null, null);
            return;
        }
        commonTitleTyhFocusBtn.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.commonTitle_iv_back);
        // setMargins below replaces this top margin with half the status bar height plus 5.
        int topMrgins = AppStatusUtils.getStatusBarHeight(this) / 2 + 8;
        params.topMargin = topMrgins;

        int leftMargin;
        // Names of up to 11 characters get 28 + 20 − 24 = 24 px, longer ones −19 px; the value is
        // passed as the right margin of setMargins.
        if (tianyanNoNmae.length() <= 11) {
            leftMargin = 28 + 20 - 24;
        } else {
            leftMargin = -19;
        }
        params.setMargins(-4, AppStatusUtils.getStatusBarHeight(this) / 2 + 5, leftMargin, 0);
        commonTitleTvTittle.setLayoutParams(params);
        commonTitleTvTittle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The title shows the account name limited by the helper with the given limits.
        AppStatusUtils.showLimitTextValue(tvTitle, 10, "END", 1, tianyanNoNmae);

        if (isNoLogin2PostTyhStatusFlagTemp) {
            isNoLogin2PostTyhStatusFlagTemp = false;
            return;
        }

        // The right drawable of the follow button is "add" unless isSubscribe is "1".
        if (!"1".equals(isSubscribe)) {

            AppStatusUtils.setDrawableImg2LeftOrRight(this, R.mipmap.icon_tianyan_no_news_details_add, commonTitleTyhFocusBtn, "right", 3);

        } else {
            AppStatusUtils.setDrawableImg2LeftOrRight(this, R.mipmap.icon_tianyan_no_news_details_focus_on, commonTitleTyhFocusBtn, "right", 3);

        }

        initFirstUsePopwinShowHidden(commonTitleTyhFocusBtn, isSubscribe);

        // isSubscribe becomes 0 when empty, otherwise its integer value, e.g. "1" gives 1.
        tyhFocusSuccFlag = Integer.valueOf(TextUtils.isEmpty(isSubscribe) ? "0" : isSubscribe);
        commonTitleTvTittle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(NewsDetailActivity.this, "clickTile2TyhMainPage");

                // Tapping the title only records that metadata should be reloaded when the page
                // resumes with a token.
                isLogin2FreshTyhStatusFlag = true;

            }
        });
        commonTitleTyhFocusBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right drawable; without it the button
                // ignores touches.
                Drawable drawableRight = commonTitleTyhFocusBtn.getCompoundDrawables()[2];
                if (drawableRight == null) { // 右侧没有图标时不处理
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // Only a press inside the right icon counts; with width 200, right padding 10 and
                // icon width 30 that means x > 160.
                if (event.getX() > commonTitleTyhFocusBtn.getWidth() - commonTitleTyhFocusBtn.getPaddingRight() - drawableRight.getIntrinsicWidth()) {

                    MobclickAgent.onEvent(NewsDetailActivity.this, "news_detail_focus_tianyanNo_btn_Click");

                    // A current follow (flag 1) sends "2" to unfollow, otherwise "1" to follow.
                    String type_temp = tyhFocusSuccFlag == 1 ? "2" : "1"; // 1 关注，2 取消关注
                    String token = MyUtils.getToken(NewsDetailActivity.this);
                    if (TextUtils.isEmpty(token)) {
                        isLogin2FreshTyhStatusFlag = true;
                        isNoLogin2PostTyhStatusFlag = true;
                        Intent loginIntent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                        MobclickAgent.onEvent(NewsDetailActivity.this, "toLoginActivity");
                        // Returning false after opening login leaves the touch to the view's
                        // default handling.
                        return false;
                    } else {
                        doFocusTianyanNO(tianyanId, type_temp);
                    }
                }
                return false;
            }
        });

        // After login, a follow left pending is sent once, unless the server already reports the
        // account as followed.
        if (isNoLogin2PostTyhStatusFlag && tyhFocusSuccFlag != 1) {
            isNoLogin2PostTyhStatusFlagTemp = true;
            doFocusTianyanNO(tianyanId, "1");
        }

    }

    /**
     * 关注号请求
     */
    private void doFocusTianyanNO(String tianyanId, String type) {
        // The pending-follow flag is cleared before the request, so a failed follow is not sent
        // again.
        isNoLogin2PostTyhStatusFlag = false;
        Api.getInstance(this).getWithFocusTianyanNo(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsDetailActivity.this, "操作失败，请稍后再试");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    ToastUtil.getInstance().showToast(NewsDetailActivity.this, o + "");
                    // The server message decides the new state: text containing "取消关注" means
                    // unfollowed, anything else means followed; an RxBus event tells other
                    // screens.
                    if ((o + "").contains("取消关注")) {
                        AppStatusUtils.setDrawableImg2LeftOrRight(NewsDetailActivity.this, R.mipmap.icon_tianyan_no_news_details_add, commonTitleTyhFocusBtn, "right", 3);
                        tyhFocusSuccFlag = 0;
                        RxBus.getInstance().post("IS_NO_ATTENTION", new Event("IS_NO_ATTENTION"));
                    } else {

                        AppStatusUtils.setDrawableImg2LeftOrRight(NewsDetailActivity.this, R.mipmap.icon_tianyan_no_news_details_focus_on, commonTitleTyhFocusBtn, "right", 3);
                        tyhFocusSuccFlag = 1;
                        RxBus.getInstance().post("IS_ATTENTION", new Event("IS_ATTENTION"));
                    }

                }
            }
        }, MyUtils.getToken(NewsDetailActivity.this), tianyanId, type);
    }


    /**
     * 初始化首次显示第一页的提示Pop(包括显示和隐藏)
     */
    public void initFirstUsePopwinShowHidden(View anchor, String isSubscribe) {
        // The tip under the follow button appears at most once per install; the preference is set
        // on the first call even when the account is already followed.
        String newsDetailTip = (String) SPUtils.get(this, "IS_FIRST_USER_NEWS_DETAIL_TIP", "");
        if ("".equals(newsDetailTip.trim())) {
            if ("1".equals(isSubscribe)) { //已经关注不需要再出现
                SPUtils.put(NewsDetailActivity.this, "IS_FIRST_USER_NEWS_DETAIL_TIP", "TRUE");
                return;
            }
            SPUtils.put(NewsDetailActivity.this, "IS_FIRST_USER_NEWS_DETAIL_TIP", "TRUE");
            float scale = getResources().getDisplayMetrics().density;
            SimpleTooltip simpleTooltip = new SimpleTooltip.Builder(NewsDetailActivity.this)
                    .anchorView(anchor)
                    .text("加关注查看更多动态")//首次进入提示
                    .contentView(R.layout.view_simple_tip_layout, R.id.tyh_tv_newsdetail_tip_msg)
                    .gravity(Gravity.BOTTOM)
                    .animated(false)
                    .arrowHeight((int) SimpleTooltipUtils.pxFromDp(6))
                    .arrowWidth((int) SimpleTooltipUtils.pxFromDp(7))
                    .marginTop((int) SimpleTooltipUtils.pxFromDp(-2))
                    .build();
            // The tooltip layout holds two messages; only the detail-page one is shown.
            simpleTooltip.findViewById(R.id.tyh_tv_home_tip_msg).setVisibility(View.GONE);
            simpleTooltip.findViewById(R.id.tyh_tv_newsdetail_tip_msg).setVisibility(View.VISIBLE);
            simpleTooltip.show();
            if (!simpleTooltip.isShowing()) {
                // If the tooltip does not report showing right after show, a five-second timer
                // dismisses it if it is showing by then.
                new CountDownTimer(5000, 1000) {
                    // 每一秒减一，到0停止，总共的时间5秒
                    public void onTick(long leftTime) {
                    }

                    // 当数到0的时候，执行这个方法
                    public void onFinish() {
                        if (simpleTooltip.isShowing()) {
                            simpleTooltip.dismiss();
                        }
                    }
                }.start();
            }
        }
    }

    private void setReadColor(NewsInfo.ListEntity info, TextView tv) {

    }
}
