/*
 * Shows one news category as a refreshable list whose header holds a 16:9 banner carousel, a
 * scrolling notice line and an empty-state view. startAction opens the screen with the category id
 * and title as extras, and init reads them and adds the header to the list. loadDataForNet, driven
 * by the base class's startPage, requests the refresh feed for page 1, which also carries banner
 * (hdp) and notice (scroll) items, and plain list entries for later pages. returnAdData rebuilds
 * the carousel and marquee from each refresh and sends their clicks to a detail, live, special or
 * web screen. Lifecycle hooks stop those loops on stop and release video players on pause, on back
 * and when a row scrolls off.
 */
package com.tortavia.xr.ui.activity.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.adapter.NewListAdapter;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.widget.BaseNormalRefreshActivity;
import com.tortavia.xr.widget.MarqueeView;
import com.jaydenxiao.common.commonutils.AdViewpagerUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 新闻二级列表界面
 */

public class NewsSecondActivity extends BaseNormalRefreshActivity {


    /**
     * Assigned by the ViewBinder's bind during ButterKnife.bind in onCreate. The same binder
     * routes this view's clicks to onClick.
     */
    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;

    /**
     * Category id from the cate_id extra. It is sent with both the first-page request and every
     * later-page request.
     */
    private String cateId;

    /**
     * Reused across refreshes: it is cleared and then refilled with the scroll items' titles
     * before the marquee restarts.
     */
    private ArrayList<String> adData; // 公告 数据
    private LinearLayout llNotice;
    LinearLayout llDots;
    /**
     * Looked up only when a response has scroll items, so it stays null until then. onStop checks
     * for that.
     */
    private MarqueeView marqueeView; // 公告右边轮播
    /**
     * Height is set to 9/16 of the screen width in initHeadView. It is hidden when a refresh has
     * no hdp items.
     */
    private RelativeLayout rlBanner;

    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    private TextView tvContent;
    private TextView tvNum;

    private TextView tv_time;

    ViewPager viewPager;
    /**
     * Null until the first refresh with banner items arrives. Each later refresh stops the old
     * instance and replaces it.
     */
    private AdViewpagerUtil adViewpagerUtil;
    LinearLayout dothead;
    /**
     * Inflated once from init and added to the list as a header. All banner, notice and
     * empty-state views are found inside it.
     */
    private View headView;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;

    /**
     * Shown or hidden from onNext only when the refresh carried banner items.
     */
    private View llEmpty;
    private View tvEmptyTips;

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through NewsSecondActivity$$ViewBinder after super.onCreate has
        // run.
        ButterKnife.bind(this);
    }

    /**
     * Reads the two extras written by startAction.
     */
    @Override
    protected void init() {
        adData = new ArrayList<>();
        cateId = getIntent().getStringExtra("cate_id");
        commonTitleTvTittle.setText(getIntent().getStringExtra("name"));
        // The header must exist before any response arrives, because returnAdData and onNext write
        // into its views.
        initHeadView();
    }

    @Override
    protected void initAdapter() {
        commonAdapter = new NewListAdapter(this, datas);
    }

    @Override
    protected void initListener() {
        // Watches rows leaving the window so that a video inside a scrolled-off row can be
        // stopped.
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // 滑出屏幕，将vidoiew 从它的容器中移除
                if (JCVideoPlayerManager.listener() != null) {
                    // The manager's listener is taken as the current player.
                    JCVideoPlayer listener = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    ViewGroup vg = (ViewGroup) (view);
                    // indexOfChild returns -1 when the player is not a direct child of this
                    // detached row. Rows that don't hold it are ignored.
                    int i = vg.indexOfChild(listener);
                    if (i != -1) {
                        // Nothing is released for any other currentState value.
                        if (listener.currentState == 2)        //要判断一下是不是处于播放的状态
                        {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // A startPage of 1 means a refresh: fetch the feed with banner and notice data. Any other
        // page fetches only list entries and passes startPage along.
        if (startPage == 1) {
            Api.getInstance(this).getNewsRefreshList(new Subscriber<NewsInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Each error path stops the loading tip before showing the error, so the
                    // spinner does not stay up.
                    stopLoading(loadedTip);
                    showErrorTip();
                }

                @Override
                public void onNext(NewsInfo newsInfo) {
                    stopLoading(loadedTip);
                    // A null response only stops the loading tip. Banner, notice and list stay as
                    // they were.
                    if (newsInfo != null) {
                        // The banner goes first because returnAdData sets showEmpty, which the
                        // check below reads.
                        returnAdData(newsInfo);
                        returnData(newsInfo.getList());

                        // 暂无数据
                        if (!showEmpty) {
                            // Trace: hdp has 3 items and the list is empty, so showEmpty is false
                            // and size is 0. The empty view is shown and load-more scrolling is
                            // turned off. With hdp empty, showEmpty is true and llEmpty is left as
                            // it was.
                            if (commonAdapter.getSize() == 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                                rvContent.setLoadMoreScrollEnabled(false);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }, cateId);

        } else {
            Api.getInstance(this).getNewsMoreList(new Subscriber<List<NewsInfo.ListEntity>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    stopLoading(loadedTip);
                    showErrorTip();
                }

                @Override
                public void onNext(List<NewsInfo.ListEntity> listEntities) {
                    stopLoading(loadedTip);
                    // A null page is ignored apart from hiding the loading tip.
                    if (listEntities != null) {
                        returnData(listEntities);
                    }
                }
            }, cateId, startPage);

        }
    }

    /**
     * Writes the cate_id and name extras that init reads, then plays the right-in/left-out slide.
     */
    public static void startAction(Activity activity, String cateid, String name) {
        Intent intent = new Intent(activity, NewsSecondActivity.class);
        intent.putExtra("cate_id", cateid);
        intent.putExtra("name", name);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    private void initHeadView() {
        headView = getLayoutInflater().inflate(R.layout.view_banner_head_view, null);

        llEmpty = headView.findViewById(R.id.ll_empty);
        tvEmptyTips = headView.findViewById(R.id.tv_tips);

        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_top);
        // The banner is 16:9 to the screen width, using integer division. A 1080 px wide screen
        // gives 1080*9/16 = 607 px.
        int width = DensityUtil.getScreenMetrics(this).x;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, width * 9 / 16);
        rlBanner.setLayoutParams(params);

        viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
        llNotice = (LinearLayout) headView.findViewById(R.id.ll_notice);
        llDots = (LinearLayout) headView.findViewById(R.id.ll_dots);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        tvNum = (TextView) headView.findViewById(R.id.tv_num);
        dothead = (LinearLayout) headView.findViewById(R.id.dot_head);
        tv_time = (TextView) headView.findViewById(R.id.tv_time);
        // Added as a list header so the banner and notice scroll together with the entries.
        rvContent.addHeaderView(headView);

    }

    /**
     * Shares its finish-and-slide-out with onBackPressed.
     */
    @OnClick(R.id.commonTitle_iv_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both loops exist only after a refresh with banner or notice data, hence the null checks.
        if (adViewpagerUtil != null) {
            adViewpagerUtil.stopLoopViewPager();
        }
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any video still playing is released whenever the screen is paused.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }


    /**
     * @param info  ad数据组装
     */
    private void returnAdData(NewsInfo info) {

        // Banner items decide the whole header. An empty hdp list hides the banner and notice and
        // sets showEmpty to true.
        if (info.getHdp().size() > 0) {
            showEmpty = false;

            // Four parallel arrays, one slot per banner item, where index i pairs thumb, title,
            // views and add time for AdViewpagerUtil.
            String[] url = new String[info.getHdp().size()];
            String[] tips = new String[info.getHdp().size()];
            String[] nums = new String[info.getHdp().size()];
            String[] times = new String[info.getHdp().size()];
            for (int i = 0; i < info.getHdp().size(); i++) {
                url[i] = info.getHdp().get(i).getNews_thumb();
                tips[i] = info.getHdp().get(i).getNews_title();
                nums[i] = info.getHdp().get(i).getViews();
                times[i] = info.getHdp().get(i).getNews_addtime();
            }
            rlBanner.setVisibility(View.VISIBLE);
            // Halts the previous util's loop before a new one takes over the same ViewPager.
            if (null != adViewpagerUtil) {
                adViewpagerUtil.stopLoopViewPager();
            }
            adViewpagerUtil = new AdViewpagerUtil(NewsSecondActivity.this, viewPager, url, tvContent, tips, tvNum,
                    tv_time, nums, times, 0, dothead);
            // The listener captures this response's info, so pos indexes the hdp list that built
            // these pages.
            adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                @Override
                public void onItemClick(View v, int pos, String adId) {
                    // An empty adurl opens an in-app screen chosen first by is_special and then by
                    // news_type. A non-empty adurl opens WebActivity with url, title and image
                    // extras. Example: is_special "0" with news_type "2" goes to
                    // NewsPhotoDetailActivity.
                    if (TextUtils.isEmpty(info.getHdp().get(pos).getAdurl())) {
                        if (info.getHdp().get(pos).getIs_special().equals("1")) {
                            SpecialActivity.startAction(NewsSecondActivity.this,
                                    info.getHdp().get(pos).getSpecial_id(),
                                    info.getHdp().get(pos).getNews_title(),
                                    info.getHdp().get(pos).getNews_thumb(), info.getHdp().get(pos).getShareurl(),
                                    info.getHdp().get(pos).getNews_id());
                        } else if (info.getHdp().get(pos).getNews_type().equals("2")) {//图集
                            NewsPhotoDetailActivity.startAction(NewsSecondActivity.this, info.getHdp().get(pos).getNews_id());
                        } else if (info.getHdp().get(pos).getNews_type().equals("5")) {//视频直播（筑巢中--正在直播）
                            // Types 5 and 8 both open LiveDetailActivity with only the news id.
                            LiveDetailActivity.startAction(NewsSecondActivity.this,
                                    info.getHdp().get(pos).getNews_id());
                        } else if (info.getHdp().get(pos).getNews_type().equals("8")) {//外链直播
                            LiveDetailActivity.startAction(NewsSecondActivity.this,
                                    info.getHdp().get(pos).getNews_id());
                        } else {
                            // Any news_type not matched above lands here with id, thumb, share URL
                            // and title.
                            NewsDetailActivity.startAction(NewsSecondActivity.this,
                                    info.getHdp().get(pos).getNews_id(),
                                    info.getHdp().get(pos).getNews_thumb(),
                                    info.getHdp().get(pos).getShareurl(), info.getHdp().get(pos).getNews_title(),
                                    info.getHdp().get(pos).getNews_title());
                        }
                    } else {
                        Intent intent = new Intent(NewsSecondActivity.this, WebActivity.class);
                        intent.putExtra("url", info.getHdp().get(pos).getAdurl());
                        intent.putExtra("title", info.getHdp().get(pos).getNews_title());
                        intent.putExtra("image", info.getHdp().get(pos).getNews_thumb());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                    }
                }

            });

            // Scroll items feed the marquee. With none, the notice row is hidden while the banner
            // stays.
            if (info.getScroll().size() > 0) {
                llNotice.setVisibility(View.VISIBLE);
                // Looked up again on each refresh that has scroll items.
                marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
                adData.clear();
                for (int i = 0; i < info.getScroll().size(); i++) {
                    adData.add(info.getScroll().get(i).getNews_title());
                }
                if (marqueeView != null) {
                    // Stops any running flip before the list is swapped and flipping restarts.
                    marqueeView.stopFlipping();
                }
                // Only titles are passed. The click listener maps position back into
                // info.getScroll() for id, URL and type.
                marqueeView.startWithList(adData, R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView.startFlipping();
                // 滚动新闻点击回调
                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        // Same routing as the banner click, keyed by the marquee position into
                        // this response's scroll items.
                        if (TextUtils.isEmpty(info.getScroll().get(position).getAdurl())) {
                            if (info.getScroll().get(position).getIs_special().equals("1")) {
                                SpecialActivity.startAction(NewsSecondActivity.this, info.getScroll().get(position).getSpecial_id(),
                                        info.getScroll().get(position).getNews_title(),
                                        info.getScroll().get(position).getNews_thumb(), info.getScroll().get(position).getShareurl(),
                                        info.getScroll().get(position).getNews_id());//专题
                            } else if (info.getScroll().get(position).getNews_type().equals("2")) { //图集
                                NewsPhotoDetailActivity.startAction(NewsSecondActivity.this, info.getScroll().get(position).getNews_id());
                            } else if (info.getScroll().get(position).getNews_type().equals("5")) {//视频直播（筑巢中--正在直播）
                                LiveDetailActivity.startAction(NewsSecondActivity.this, info.getScroll().get(position).getNews_id());
                            } else if (info.getScroll().get(position).getNews_type().equals("8")) {//外链直播
                                LiveDetailActivity.startAction(NewsSecondActivity.this, info.getScroll().get(position).getNews_id());
                            } else {
                                NewsDetailActivity.startAction(NewsSecondActivity.this, info.getScroll().get(position).getNews_id(),
                                        info.getScroll().get(position).getNews_thumb(), info.getScroll().get(position).getShareurl(),
                                        info.getScroll().get(position).getNews_title(), info.getScroll().get(position).getNews_title());
                            }
                            //外跳--外链直播--新闻（无新闻类型）
                        } else {
                            // Same WebActivity extras and slide animation as the banner's external
                            // link.
                            Intent intent = new Intent(NewsSecondActivity.this, WebActivity.class);
                            intent.putExtra("url", info.getScroll().get(position).getAdurl());
                            intent.putExtra("title", info.getScroll().get(position).getNews_title());
                            intent.putExtra("image", info.getScroll().get(position).getNews_thumb());
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                        }
                    }
                });


            } else {
                llNotice.setVisibility(View.GONE);
            }

        } else {
            // Both banner and notice are hidden, so the header keeps only its empty-state view.
            showEmpty = true;
            llNotice.setVisibility(View.GONE);
            rlBanner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so that library can apply its
        // fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public int getLayoutId() {
        // Layout handed to the base class. It has to contain every id the ViewBinder looks up.
        return R.layout.activity_news_second;
    }

}
