/*
 * Shows one news channel as a refreshable list whose header holds a banner at 9/16 of the screen
 * width, a scrolling text ticker, optional second-level channel chips and, on the recommended
 * channel (name 推荐), two headline rows. init reads the channel and its source from the arguments
 * and builds the header. loadDataForNet sends TV-station channels to a paged TV request and other
 * channels to a full refresh for page 1 or a list-only request for later pages. A first-page
 * response goes through returnAdData, which fills the banner, ticker and headlines and sets
 * showEmpty, before its list reaches returnData. Login and account events reset to page 1 and
 * reload.
 */
package com.tortavia.xr.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.NewsChannelInfo;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.activity.news.LiveDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsPhotoDetailActivity;
import com.tortavia.xr.ui.activity.news.SpecialActivity;
import com.tortavia.xr.ui.adapter.NewListAdapter;
import com.tortavia.xr.ui.adapter.NewsSecondAdapterNew;
import com.tortavia.xr.utils.AppStatusUtils;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.widget.BaseNormalRefreshFragment;
import com.tortavia.xr.widget.MarqueeView;
import com.jaydenxiao.common.commonutils.AdViewpagerUtil;
import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 新闻模块
 */

public class NewsFragment extends BaseNormalRefreshFragment {

    // ViewPager
    private AdViewpagerUtil adViewpagerUtil;
    // 跑马灯
    private MarqueeView marqueeView;

    // Data
    private NewsChannelInfo.CategoryListEntity categoryListEntity;
    /**
     * Holds the last recommended-channel refresh response. It is the same object as the response,
     * so the two removals made through it also change that response's list.
     */
    private NewsInfo newinfo;
    private NewsInfo info1;
    private NewsInfo info2;
    private int news_count = 0;
    private String weatherCode;
    /**
     * Holds "TV_STATION" or any other source text from the arguments. init appends an empty
     * string, so a missing argument becomes the text "null" and the normal loaders are used.
     */
    private String fromNormalOrTvstation;

    // View
    LinearLayout llDots;
    private TextView tvContent;
    private TextView tvNum;
    private TextView tv_time;
    private TextView tvState;
    private TextView tvTemperature;
    private TextView tvPlace;
    private LinearLayout llNotice;
    private RelativeLayout rlBanner;
    private View llEmpty;
    private View tvEmptyTips;
    private View llWeather;
    LinearLayout dothead;
    /**
     * Page size sent with every TV-station page request.
     */
    public static final int TV_PAGE_SIZE = 10;

    private RelativeLayout rl_item1;
    private TextView tv_tittle1;
    private RelativeLayout rl_item2;
    private TextView tv_tittle2;
    private TextView tv_time1;
    private TextView tv_time2;
    private TextView tv_num1;
    private TextView tv_num2;

    private TextView hot_image;

    private TextView tv_lable_tianyan_no;
    private TextView item2_lable_tianyan_no;
    private TextView item1_lable_tianyan_no;

    /**
     * Set by NewsFragment$$ViewBinder. initHeadView adds the header to it, so binding has to
     * happen before init runs.
     */
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    /**
     * Header inflated in initHeadView and added to rvContent. The banner, ticker, headline rows,
     * chips, weather views and empty row are all looked up inside it.
     */
    private View headView;

    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Banner pager inside the header. Each new AdViewpagerUtil is built over this same pager.
     */
    ViewPager viewPager;

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news;
    }

    /**
     * The arguments are read before initHeadView because the header's layout depends on the
     * channel name and its class2 list.
     */
    @Override
    protected void init() {
        if (getArguments() != null) {
            categoryListEntity = (NewsChannelInfo.CategoryListEntity) getArguments().getSerializable("info");
            fromNormalOrTvstation = getArguments().getString("FROM_NORMAL_OR_TV_STATION") + "";
        }

        initHeadView();
    }

    /**
     * A fixed channel (cate_fixed "1") opened from a TV station gets the constructor that also
     * takes 1 and the channel id. Every other combination uses the plain constructor over datas.
     * categoryListEntity must already be set.
     */
    @Override
    protected void initAdapter() {

        if ("1".equals(categoryListEntity.getCate_fixed()) && (fromNormalOrTvstation != null
                && !"".equals(fromNormalOrTvstation)) && "TV_STATION".equals(fromNormalOrTvstation)) {

            commonAdapter = new NewListAdapter(getActivity(), datas,1,categoryListEntity.getCate_id());
        } else {
            commonAdapter = new NewListAdapter(getActivity(), datas);
        }
    }

    @Override
    protected void initListener() {

        // 列表项移出屏幕时释放正在播放的视频
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener(){

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Runs when a row scrolls off the screen. The current player is taken from
            // JCVideoPlayerManager and cast to JCVideoPlayer. indexOfChild only finds a player
            // that is a direct child of the detached row, so only that case is checked.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (JCVideoPlayerManager.listener()!=null){
                    JCVideoPlayer jcVideoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    if (((ViewGroup)view).indexOfChild(jcVideoPlayer) !=-1){
                        // 播放中
                        if (jcVideoPlayer.currentState == 2){
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });

    }

    /**
     * Chooses a loader by source only. Inside each loader, startPage decides whether the header is
     * refreshed.
     */
    @Override
    protected void loadDataForNet() {
        if((fromNormalOrTvstation != null && !"".equals(fromNormalOrTvstation))&&
                "TV_STATION".equals(fromNormalOrTvstation)){
            loadDataByTvstation();
        }else {
            loadDataByNormal();
        }
    }
    // 正常栏目走的方法
    private void loadDataByNormal() {
        // Page 1 fetches the whole channel payload (banner, ticker and list) through
        // getNewsRefreshList. Any later page fetches only list entries through getNewsMoreList
        // with startPage, so the header stays as it was.
        if (startPage==1) {
            Api.getInstance(getActivity()).getNewsRefreshList(new Subscriber<NewsInfo>() {
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable e) {
                    // On failure the loading tip stops and the error tip shows; the list is not
                    // changed here.
                    stopLoading(loadedTip);
                    stopLoading(loadedTip);
                    showErrorTip();
                }
                @Override
                public void onNext(NewsInfo info) {
                    stopLoading(loadedTip);
                    if (info != null) {
                        // Both branches call returnAdData first, so showEmpty is already decided
                        // when the empty check below runs.
                        if ("推荐".equals(categoryListEntity.getCate_name())) {
                            // returnAdData reads list items 0 and 1 for the headline rows, so it
                            // has to run before the removals below.
                            returnAdData(info);
                            newinfo = info;
                            // For the recommended channel the first two list items are removed
                            // before they reach the adapter, because returnAdData has already
                            // shown them as the two top headline rows; with fewer than two items
                            // only those present are removed.
                            if (!CollectionUtils.isNullOrEmpty(newinfo.getList()))
                                newinfo.getList().remove(0);
                            if (!CollectionUtils.isNullOrEmpty(newinfo.getList()))
                                newinfo.getList().remove(0);
                            returnData(newinfo.getList());
                        } else {
                            returnAdData(info);
                            returnData(info.getList());
                        }
                        // When showEmpty is true (no banner items and no class2 entries), this
                        // block is skipped and the empty row is left alone. Otherwise an empty
                        // adapter shows the header's empty row and turns off load-more. For
                        // example, a channel with banner items but zero list entries shows the
                        // empty row under its banner.
                        if (!showEmpty) {
                            if (commonAdapter.getSize() == 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                                //如果为空，设置禁止上拉加载
                                rvContent.setLoadMoreScrollEnabled(false);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            },categoryListEntity.getCate_id());
        } else {
            // Later pages request by startPage and pass only the entries to returnData. The
            // header, showEmpty and the empty row are not updated on this path.
            Api.getInstance(getActivity()).getNewsMoreList(new Subscriber<List<NewsInfo.ListEntity>>() {
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable e) {
                    stopLoading(loadedTip);
                    showErrorTip();
                }
                @Override
                public void onNext(List<NewsInfo.ListEntity> info) {
                    stopLoading(loadedTip);
                    if (info != null) {
                        returnData(info);
                    }
                }
            },categoryListEntity.getCate_id(), startPage);
        }
    }

    // 电视台栏目走的方法
    private void loadDataByTvstation() {
        // The stored token falls back to an empty string when none is saved, and it is sent with
        // the TV page request.
        String token=(String) SPUtils.get(getActivity(),"token","");
        // IS_REFRESH_TV_NO_ONCLICK is set to true in shared preferences before the request. It is
        // set back to false only in onNext.
        SPUtils.put(getActivity(),"IS_REFRESH_TV_NO_ONCLICK",true);
        Api.getInstance(getActivity()).getTvListPage(new Subscriber<NewsInfo>() {
            @Override
            public void onNext(NewsInfo info) {
                SPUtils.put(getActivity(),"IS_REFRESH_TV_NO_ONCLICK",false);
                stopLoading(loadedTip);
                if(info!=null){
                    // Only page 1 refreshes the header through returnAdData. Every page, including
                    // page 1, passes its full list to returnData with nothing removed, and the
                    // empty check runs on every page.
                    if(startPage==1){
                        returnAdData(info);
                    }
                    returnData(info.getList());
                    if(!showEmpty){
                        if (commonAdapter.getSize()==0){
                            llEmpty.setVisibility(View.VISIBLE);
                            rvContent.setLoadMoreScrollEnabled(false);
                        }else {
                            llEmpty.setVisibility(View.GONE);
                        }
                    }
                }
            }
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }
        },token, categoryListEntity.getCate_id(), startPage,TV_PAGE_SIZE);
    }



    /**
     * Registers six mRxManager listeners, one for each login or account event name. Each handler
     * ignores a null event and otherwise reloads from page 1. The listeners are registered again
     * on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        //重新登录，刷新一次banner和下面数据
        mRxManager.on("FORGET_SUCCEES",new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event!=null){
                    // startPage is reset before the reload so that loadDataForNet takes the
                    // first-page branch, which also refills the banner, ticker and headlines.
                    startPage=1;
                    loadDataForNet();
                }

            }
        });
        mRxManager.on("QUICK_SUCCEES",new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event!=null){
                    startPage=1;
                    loadDataForNet();
                }

            }
        });
        mRxManager.on("REGIST_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    startPage=1;
                    loadDataForNet();
                }
            }
        });
        mRxManager.on("THRID_LOGIN_SUCCEES",new Action1<Event>() {
            @Override
            public void call(Event event) {
               if(event!=null){
                   startPage=1;
                   loadDataForNet();
               }
            }
        });
        mRxManager.on("BIND_MOBILE_SUCCESS",new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event!=null){
                    startPage=1;
                    loadDataForNet();
                }
            }
        });
        mRxManager.on("LOGIN_SUCCEES",new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event!=null){
                    startPage=1;
                    loadDataForNet();
                }
            }
        });


    }


    /**
     * Inflates the header without a parent, keeps references to its views, sizes the banner, fills
     * the chip row and sets the visibility of the headline rows and hot marks. The text, images
     * and listeners are filled in later by returnAdData.
     */
    private void initHeadView() {
        headView = getActivity().getLayoutInflater().inflate(R.layout.view_banner_head_view, null);
        tv_tittle1 = (TextView) headView.findViewById(R.id.tv_tittle1);
        tv_tittle2 = (TextView) headView.findViewById(R.id.tv_tittle2);
        tv_time1 = (TextView) headView.findViewById(R.id.tv_time1);
        tv_time2 = (TextView) headView.findViewById(R.id.tv_time2);
        tv_num1 = (TextView) headView.findViewById(R.id.tv_num1);
        tv_num2 = (TextView) headView.findViewById(R.id.tv_num2);
        rl_item1 = (RelativeLayout) headView.findViewById(R.id.rl_item1);
        rl_item2 = (RelativeLayout) headView.findViewById(R.id.rl_item2);
        item1_lable_tianyan_no = (TextView) headView.findViewById(R.id.item1_lable_tianyan_no);
        item2_lable_tianyan_no = (TextView) headView.findViewById(R.id.item2_lable_tianyan_no);
        tv_lable_tianyan_no = (TextView) headView.findViewById(R.id.tv_lable_tianyan_no);

        // The two headline rows are visible only on the recommended channel. On other channels
        // they stay GONE, although returnAdData still sets their text.
        if ("推荐".equals(categoryListEntity.getCate_name())) {
            rl_item1.setVisibility(View.VISIBLE);
            rl_item2.setVisibility(View.VISIBLE);
        } else {
            rl_item1.setVisibility(View.GONE);
            rl_item2.setVisibility(View.GONE);
        }

        rlBanner = (RelativeLayout) headView.findViewById(R.id.rl_top);
        llEmpty = headView.findViewById(R.id.ll_empty);
        llWeather = headView.findViewById(R.id.ll_weather);
        tvPlace = (TextView) headView.findViewById(R.id.tv_place);
        tvTemperature = (TextView) headView.findViewById(R.id.tv_temperature);
        tvState = (TextView) headView.findViewById(R.id.tv_state);
        tvEmptyTips = headView.findViewById(R.id.tv_tips);

        //banner的初始化
        int screenWidth = DensityUtil.getScreenMetrics(getActivity()).x;
        // Banner height is the screen width times 9/16 using integer division. For example, a 1080
        // px wide screen gives 1080*9/16 = 607 px.
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth*9/16);
        rlBanner.setLayoutParams(params);
        viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
        dothead= (LinearLayout) headView.findViewById(R.id.dot_head);
        llNotice = (LinearLayout) headView.findViewById(R.id.ll_notice);

        LinearLayout second = (LinearLayout) headView.findViewById(R.id.ll_second);
        llDots = (LinearLayout) headView.findViewById(R.id.ll_dots);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        tvNum = (TextView) headView.findViewById(R.id.tv_num);
        tv_time = (TextView) headView.findViewById(R.id.tv_time);


        //second 的初始化
        if (!CollectionUtils.isNullOrEmpty(categoryListEntity.getClass2()) && categoryListEntity.getClass2().size() > 0) {
            second.setVisibility(View.VISIBLE);
            RecyclerView rvSecond = (RecyclerView) headView.findViewById(R.id.rv_second);
            LinearLayoutManager llmanager = new LinearLayoutManager(getActivity());
            llmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvSecond.setLayoutManager(llmanager);
            NewsSecondAdapterNew adapterNew = new NewsSecondAdapterNew(getActivity(), R.layout.item_news_second_new);
            rvSecond.setAdapter(adapterNew);
            adapterNew.replaceAll(categoryListEntity.getClass2());
        } else {
            second.setVisibility(View.GONE);
        }

        //给rv head view
        if(adViewpagerUtil==null){
            rvContent.addHeaderView(headView);
        }

        //判断热点图片是否显示
        TextView hotImage= (TextView) headView.findViewById(R.id.hot_image);
        ImageView hot_image1= (ImageView) headView.findViewById(R.id.hot_image1);
        // The hot marks show when MainActivity is on top with a tabIndex other than 1 on the
        // recommended channel, and hide in the other on-top cases. If MainActivity is not on top,
        // the layout's own visibility stays. Any exception from the check or the cast makes both
        // marks visible.
        try {
            if (AppStatusUtils.isActivityTop(MainActivity.class,getContext())) {
                if (((MainActivity)getActivity()).tabIndex!=1&&"推荐".equals(categoryListEntity.getCate_name())) {
                    hotImage.setVisibility(View.VISIBLE);
                    hot_image1.setVisibility(View.VISIBLE);
                } else {
                    hotImage.setVisibility(View.GONE);
                    hot_image1.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            hotImage.setVisibility(View.VISIBLE);
            hot_image1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner loop and the ticker resume only if a response has already created them.
        // onStop pauses the same pair.
        if (adViewpagerUtil != null)
            adViewpagerUtil.startLoopViewPager();
        if (marqueeView != null)
            marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adViewpagerUtil != null)
            adViewpagerUtil.stopLoopViewPager();
        if (marqueeView != null)
            marqueeView.stopFlipping();
    }

    @Override
    public void onPause() {
        super.onPause();
        //注意在播放器暂停的时候释放
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Fills the header from a first-page response. The banner and ticker come from hdp and scroll,
     * showEmpty depends on whether hdp or class2 has entries, and the headline rows come from the
     * first two list items. The click listeners capture info, so a tapped position is looked up in
     * the response that built the view.
     */
    private void returnAdData(final NewsInfo info) {
        if ((!CollectionUtils.isNullOrEmpty(info.getHdp())) && info.getHdp().size() > 0) {
            //有数据，先提前给这个标识变量赋值false(不显示)
            showEmpty=false;
            //轮播
            String[] image_arr = new String[info.getHdp().size()];
            // The five arrays are parallel: index i of each comes from hdp item i. For example,
            // three banner items give five arrays of length 3.
            String[] description_arr = new String[info.getHdp().size()];
            String[] click_num_arr = new String[info.getHdp().size()];
            String[] addtime_arr = new String[info.getHdp().size()];
            String[] news_mediaName= new String[info.getHdp().size()];
            for (int i = 0; i < info.getHdp().size(); i++) {
                image_arr[i] = info.getHdp().get(i).getNews_thumb();
                description_arr[i] = info.getHdp().get(i).getNews_title();
                click_num_arr[i] = info.getHdp().get(i).getViews();
                addtime_arr[i] = info.getHdp().get(i).getNews_addtime();
                news_mediaName[i] = info.getHdp().get(i).getNews_mediaName();
            }

            rlBanner.setVisibility(View.VISIBLE);

            // The previous helper's loop is stopped before a new helper is built over the same
            // viewPager and dot row.
            if (adViewpagerUtil != null)
                adViewpagerUtil.stopLoopViewPager();
            adViewpagerUtil = new AdViewpagerUtil(getActivity(), viewPager, image_arr, tvContent,
                    description_arr, tvNum, tv_time, click_num_arr,addtime_arr,tv_lable_tianyan_no,news_mediaName, 0, dothead);
            // A tapped banner item with a non-empty adurl opens WebActivity with its title, image
            // and share URL. Otherwise is_special "1" opens SpecialActivity, news_type "2" opens
            // the photo detail, "5" or "8" opens the live detail, and any other type opens
            // NewsDetailActivity, which receives the title twice.
            adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                @Override
                public void onItemClick(View v, int position, String description) {
                    if (!TextUtils.isEmpty((info.getHdp().get(position).getAdurl()))) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", info.getHdp().get(position).getAdurl());
                        intent.putExtra("title", info.getHdp().get(position).getNews_title());
                        intent.putExtra("image", info.getHdp().get(position).getNews_thumb());
                        intent.putExtra("shar_url",info.getHdp().get(position).getShareurl());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                    } else {
                        if (info.getHdp().get(position).getIs_special().equals("1")) {
                            SpecialActivity.startAction(getActivity(), info.getHdp().get(position).getSpecial_id(), info.getHdp().get(position).getNews_title(), info.getHdp().get(position).getNews_thumb(),info.getHdp().get(position).getShareurl(),info.getHdp().get(position).getNews_id());
                        } else {
                            if (info.getHdp().get(position).getNews_type().equals("2")) {
                                NewsPhotoDetailActivity.startAction(getActivity(), info.getHdp().get(position).getNews_id());
                            } else if (info.getHdp().get(position).getNews_type().equals("5")) {
                                LiveDetailActivity.startAction(getActivity(), info.getHdp().get(position).getNews_id());

                            } else if (info.getHdp().get(position).getNews_type().equals("8")) {
                                LiveDetailActivity.startAction(getActivity(), info.getHdp().get(position).getNews_id());
                            } else {
                                NewsDetailActivity.startAction(getActivity(), info.getHdp().get(position).getNews_id(), info.getHdp().get(position).getNews_thumb(),info.getHdp().get(position).getShareurl(),info.getHdp().get(position).getNews_title(),info.getHdp().get(position).getNews_title());
                            }
                        }
                    }
                }
            });

            //跑马灯
            if ((!CollectionUtils.isNullOrEmpty(info.getScroll())) && info.getScroll().size() > 0) {
                // The ticker is rebuilt only when hdp is also non-empty, because this block sits
                // inside the banner branch. Titles are copied in scroll order.
                List<String> marqueeinfos = new ArrayList<>();
                marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
                for (int i = 0; i < info.getScroll().size(); i++) {
                    marqueeinfos.add(info.getScroll().get(i).getNews_title());
                }
                // Any running flip is stopped before the list is replaced and flipping starts
                // again.
                if (marqueeView != null)
                    marqueeView.stopFlipping();
                marqueeView.startWithList(marqueeinfos, R.anim.anim_bottom_in, R.anim.anim_top_out);
                marqueeView.startFlipping();
                // Ticker taps use the same routing as banner taps, reading the scroll item at the
                // tapped position.
                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        if (!TextUtils.isEmpty((info.getScroll().get(position).getAdurl()))) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", info.getScroll().get(position).getAdurl());
                            intent.putExtra("title", info.getScroll().get(position).getNews_title());
                            intent.putExtra("image", info.getScroll().get(position).getNews_thumb());
                            intent.putExtra("shar_url", info.getScroll().get(position).getShareurl());
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                        } else {
                            if (info.getScroll().get(position).getIs_special().equals("1")) {
                                SpecialActivity.startAction(getActivity(), info.getScroll().get(position).getSpecial_id(), info.getScroll().get(position).getNews_title(), info.getScroll().get(position).getNews_thumb(), info.getScroll().get(position).getShareurl(), info.getScroll().get(position).getNews_id());
                            } else {
                                if (info.getScroll().get(position).getNews_type().equals("2")) {
                                    NewsPhotoDetailActivity.startAction(getActivity(), info.getScroll().get(position).getNews_id());
                                } else if (info.getScroll().get(position).getNews_type().equals("5")) {
                                    LiveDetailActivity.startAction(getActivity(), info.getScroll().get(position).getNews_id());
                                } else if (info.getScroll().get(position).getNews_type().equals("8")) {
                                    LiveDetailActivity.startAction(getActivity(), info.getScroll().get(position).getNews_id());
                                } else {
                                    NewsDetailActivity.startAction(getActivity(), info.getScroll().get(position).getNews_id(), info.getScroll().get(position).getNews_thumb(), info.getScroll().get(position).getShareurl(), info.getScroll().get(position).getNews_title(), info.getScroll().get(position).getNews_title());
                                }
                            }
                        }
                    }
                });

            }

        } else {
            //没有数据，需要判断，是否有二级列表数据
            if (!CollectionUtils.isNullOrEmpty(categoryListEntity.getClass2()) && categoryListEntity.getClass2().size() > 0) {
                //有二级列表数据，继续显示
                showEmpty=false;
            } else {
                //无二级列表数据，配合loadDateForNet（）方法逻辑，需要显示空页面
                showEmpty=true;
            }
            // With no banner items the banner area is hidden. The ticker and the existing banner
            // helper are left as they were.
            rlBanner.setVisibility(View.GONE);

        }
        // 首页2张头条
        if ((!CollectionUtils.isNullOrEmpty(info.getList())) && info.getList().size() > 0) {
            // The headline text is set on every channel, even where the rows are hidden.
            // news_addtime is read as seconds and multiplied by 1000 before TimeUtil formats it;
            // for example, "1500" becomes 1500000 ms.
            tv_tittle1.setText(info.getList().get(0).getNews_title());
            tv_num1.setText("浏览" + info.getList().get(0).getViews());
            tv_time1.setText(TimeUtil.getfriendlyTime(Long.valueOf(Long.valueOf(info.getList().get(0).getNews_addtime()) * 1000)));
            // The values are copied into locals now because the recommended path then removes the
            // first two list items. Reading the list when the row is tapped would return different
            // items.
            String adurl1 = info.getList().get(0).getAdurl();
            String title1 = info.getList().get(0).getNews_title();
            String is_special1 = info.getList().get(0).getIs_special();
            String special_id1 = info.getList().get(0).getSpecial_id();
            String news_titile1 = info.getList().get(0).getNews_title();
            String news_thumb1 = info.getList().get(0).getNews_thumb();
            String shareurl1 = info.getList().get(0).getShareurl();
            String news_id1 = info.getList().get(0).getNews_id();
            String newsType = info.getList().get(0).getNews_type();
            // 天眼号逻辑处理
            setTianyanNoMark(item1_lable_tianyan_no, tv_num1, info.getList().get(0).getNews_mediaName(), info.getList().get(0).getViews());
            rl_item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickHotTopItem(news_id1, newsType, adurl1, special_id1, is_special1, news_thumb1, shareurl1, title1,news_titile1);
                }
            });

            // With a single list item only the first row is refreshed; the second row keeps its
            // earlier text and listener.
            if (info.getList().size() >= 2) {
                tv_tittle2.setText(info.getList().get(1).getNews_title());
                tv_num2.setText("浏览" + info.getList().get(1).getViews());
                tv_time2.setText(TimeUtil.getfriendlyTime(Long.valueOf(Long.valueOf(info.getList().get(1).getNews_addtime()) * 1000)));
                // 天眼号逻辑处理
                setTianyanNoMark(item2_lable_tianyan_no, tv_num2, info.getList().get(1).getNews_mediaName(), info.getList().get(1).getViews());
                String adurl2 = info.getList().get(1).getAdurl();
                final String title2 = info.getList().get(1).getNews_title();
                String is_special2 = info.getList().get(1).getIs_special();
                String special_id2 = info.getList().get(1).getSpecial_id();
                String news_titile2 = info.getList().get(1).getNews_title();
                String news_thumb2 = info.getList().get(1).getNews_thumb();
                String shareurl2 = info.getList().get(1).getShareurl();
                String news_id2 = info.getList().get(1).getNews_id();
                String newsType2 = info.getList().get(1).getNews_type();
                rl_item2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickHotTopItem(news_id2, newsType2, adurl2, special_id2, is_special2, news_thumb2, shareurl2, title2,news_titile2);
                    }
                });
            }
        }

    }

    /**
     * With a non-empty media name, the label shows that name, and the count shows only when Views
     * contains 万 or parses to at least 100. For example, "57" hides the count, "230" shows 浏览230,
     * and "1.2万" is shown without being parsed. Without a media name, the label is cleared and
     * hidden, and the count is shown with its current text.
     */
    private void setTianyanNoMark(TextView tv_lable_mark, TextView tv_num, String mediaName, String Views) {
        if(!TextUtils.isEmpty(mediaName)){
            tv_lable_mark.setVisibility(View.VISIBLE);
            tv_lable_mark.setText(mediaName);
            BigDecimal decimal = new BigDecimal("100");
            if(Views!=null&&!"".equals(Views)&&(Views.contains("万")|| new BigDecimal(Views).compareTo(decimal)>=0)){
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText(TextUtils.isEmpty(Views)?"浏览 0":"浏览"+Views);
            }else {
                tv_num.setVisibility(View.GONE);
                tv_num.setText("");
            }
        }else {
            tv_lable_mark.setVisibility(View.GONE);
            tv_lable_mark.setText("");
            tv_num.setVisibility(View.VISIBLE);
        }
    }

    /**
     * From API 23 on, checks WRITE_EXTERNAL_STORAGE and, if it is not granted, requests it with
     * request code 101. The return ends the loop after that single request. Any exception is
     * logged and printed, not rethrown.
     */
    public void requestPower() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                String[] permissions = new String[1];
                permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                for (String str : permissions) {
                    if (getContext().checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permissions, 101);
                        return;
                    }
                }
            } catch (Exception e) {
                LogUtils.loge(e, "NewsFragment==> requestPower()-> 申请权限 异常");
                e.printStackTrace();
            }
        }
    }

    private void updataItem(int pos, String byType) {

    }

    /**
     * Routes a headline tap. A non-empty adurl opens WebActivity. Otherwise newsTypye is parsed as
     * an integer: 5 and 8 open the live detail, and any other type opens SpecialActivity when
     * is_special is "1" or NewsDetailActivity otherwise. Unlike banner routing, the special flag
     * is checked only for types other than 5 and 8.
     */
    public void onClickHotTopItem(final String news_id, final String newsTypye, final String adurl, final String special_id, final String is_special, final String news_thumb, final String shareurl, String title, final String newsTitile) {
        if (!TextUtils.isEmpty((adurl))) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", adurl);
            intent.putExtra("title", title);
            intent.putExtra("image", news_thumb);
            intent.putExtra("shar_url", shareurl);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
        } else {
            String token=(String) SPUtils.get(getActivity(),"token","");
            switch (Integer.valueOf(newsTypye)) {
                case 5:
                    // With a stored token, the news id is reported to getVideoParameters as
                    // "video", and a non-null reply shows a points toast. The live detail opens
                    // straight away without waiting for the reply, and it also opens when no token
                    // is stored.
                    if(!TextUtils.isEmpty(token)){
                        Api.getInstance(getActivity()).getVideoParameters(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only hides the shared loading dialog; the detail screen has
                                // already been opened below.
                                LoadingDialogShow.hideLoading();
                            }

                            @Override
                            public void onNext(Object o) {
                                if(o!=null){
                                    ToastUtil.getInstance().showToast(getActivity(), "观看视频，积分加1");
                                }
                            }
                        }, token, news_id, "video");
                    }
                    LiveDetailActivity.startAction(getActivity(), news_id);
                    break;
                case 8:
                    // Same report as case 5, but sent as "live" and with its own toast text.
                    if(!TextUtils.isEmpty(token)){
                        Api.getInstance(getActivity()).getVideoParameters(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LoadingDialogShow.hideLoading();
                            }

                            @Override
                            public void onNext(Object o) {
                                if(o!=null){
                                    ToastUtil.getInstance().showToast(getActivity(), "观看直播，积分加1");
                                }
                            }
                        }, token, news_id, "live");
                    }
                    LiveDetailActivity.startAction(getActivity(), news_id);
                    break;
                default:
                    if (is_special.equals("1")) {
                        SpecialActivity.startAction(getActivity(), special_id, title, news_thumb, shareurl, news_id);
                    } else {
                        NewsDetailActivity.startAction(getActivity(), news_id, news_thumb, shareurl, title,newsTitile);
                    }
                    break;
            }
        }
    }


}
