/*
 * Shows a service page made of three linked parts: an ad carousel at the top, a horizontal strip
 * of category tabs and a vertical list of service sections, each with a grid of entries that open
 * WebActivity. initView hides the main activity's tab bar, sizes the ad area, sets up the adapter
 * and scroll listener and calls getServiceAd. When a non-null ad list arrives, getServiceList
 * runs, and its result fills the list and rebuilds the tabs. Tabs and list follow each other both
 * ways: tapping a tab smooth-scrolls its section to the top, and scrolling highlights the tab of
 * the first visible section. isClick switches the scroll-driven highlighting off for a short time
 * after a tap.
 */
package com.tortavia.xr.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tortavia.xr.R;
import com.tortavia.xr.api.IntegralApi;
import com.tortavia.xr.bean.ServiceAdInfo;
import com.tortavia.xr.bean.ServiceInfo;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.utils.CommonAdapter;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.ViewHolders;
import com.tortavia.xr.widget.CenterShowHorizontalScrollView;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.AdViewpagerUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 服务
 */
public class ServiceFragmentNew extends BaseFragment {
    /**
     * The ViewBinder fills these view fields in onCreateView and nulls them in onDestroyView.
     */
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.rl_tittle)
    RelativeLayout rlTittle;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.scroll_view)
    CenterShowHorizontalScrollView scrollView;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    /**
     * Only an empty list is ever stored here; network results go straight into the adapter.
     */
    protected List<ServiceInfo> datas;
    private CommonRecycleViewAdapter<ServiceInfo> commonAdapter;
    /**
     * A new carousel helper is made on each ad load, and onStart/onStop start and stop its loop
     * when one exists.
     */
    private AdViewpagerUtil adViewpagerUtil;
    /**
     * This is true while a tap-started smooth scroll is running, so onScrolled does not move the
     * tab highlight in mid-animation. A background thread clears it 200 ms after the tap.
     */
    private boolean isClick;


    /**
     * With an empty back stack the activity handles back. Otherwise the fragment pops itself and
     * shows the main tab bar again, which this page hid in initView.
     */
    @OnClick(R.id.commonTitle_iv_back)
    public void OnClick(View view) {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().onBackPressed();
        } else {
            getFragmentManager().popBackStack();
            ((MainActivity) getActivity()).homTabLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initView() {
        ((MainActivity) getActivity()).homTabLayout.setVisibility(View.GONE);
        // The ad area is a quarter of the screen width tall, a 4:1 banner; for example, a 1080 px
        // wide screen gives 270 px.
        int screenWidth = DensityUtil.getScreenMetrics(getActivity()).x;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 4);
        rlTop.setLayoutParams(layoutParams);
        datas = new ArrayList<ServiceInfo>();
        // The adapter has to exist before initListener and setAdapter use it.
        initAdapter();

        initListener();
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(commonAdapter);
        // Starts the list empty until the service list arrives.
        commonAdapter.replaceAll(datas);
        getServiceAd();

    }

    private void initAdapter() {
        // Each row is one section: its name, an optional ad image, a grid of child entries and, on
        // the last row only, a bottom spacer.
        commonAdapter = new CommonRecycleViewAdapter<ServiceInfo>(getActivity(), R.layout.item_service) {
            @Override
            public void convert(ViewHolderHelper helper, ServiceInfo info) {
                helper.setText(R.id.tv_name, info.getName());
                NoScrollGridView gridView = (NoScrollGridView) helper.getView(R.id.gv_content);
                View view = (View) helper.getView(R.id.view_bottom);
                LinearLayout llTop = (LinearLayout) helper.getView(R.id.ll_top);

                // The ad image shows only when ad_src is non-empty. Because rows are recycled, it
                // is hidden again in the other branch.
                if (!TextUtils.isEmpty(info.getAd_src())) {
                    helper.setVisible(R.id.iv_activity, true);
                    ImageLoaderUtils.displayCorner(getActivity(), (ImageView) helper.getView(R.id.iv_activity), info.getAd_src(), R.drawable.defaultcorner1_3);
                    helper.setOnClickListener(R.id.iv_activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on an ad with no ad_link does nothing.
                            if (!TextUtils.isEmpty(info.getAd_link())) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", info.getAd_link());
                                startAction(getActivity(), intent);
                            }
                        }
                    });
                } else {
                    helper.setVisible(R.id.iv_activity, false);
                }

                // On the last row, a spacer is added so the last section can be scrolled up to the
                // top of the list. Its height is llMain's height minus 79 dp minus this row's
                // header height. It is posted so those heights have been measured. For example,
                // with llMain at 1600 px, density 3 (79 dp is 237 px) and a 120 px header, the
                // spacer is 1243 px.
                if (helper.getAdapterPosition() == commonAdapter.getSize() - 1) {
                    llTop.post(new Runnable() {
                        @Override
                        public void run() {
                            int height = llMain.getHeight() - DensityUtil.dip2px(getActivity(), 79) - llTop.getHeight();
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                            view.setLayoutParams(layoutParams);
                            helper.setVisible(R.id.view_bottom, true);
                        }
                    });
                } else {
                    // Recycled rows that were once last must hide the spacer again.
                    helper.setVisible(R.id.view_bottom, false);
                }

                // A null or empty children list becomes a fresh empty list, so the grid gets an
                // adapter with no items.
                List<ServiceInfo.ChildrenEntity> data = new ArrayList<>();
                if (info.getChildren() != null && info.getChildren().size() > 0) {
                    data = info.getChildren();
                }
                gridView.setAdapter(new CommonAdapter<ServiceInfo.ChildrenEntity>(getActivity(), data, R.layout.item_service_grid) {
                    @Override
                    public void convert(ViewHolders holder, ServiceInfo.ChildrenEntity child) {
                        holder.setText(R.id.tv_name, child.getName());
                        ImageView imageView = (ImageView) holder.getView(R.id.iv_pic);
                        ImageLoaderUtils.display(getActivity(), imageView, child.getIcon_link(), R.drawable.default1_1);

                        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Entries with an empty link do nothing when tapped. Otherwise
                                // WebActivity opens with the entry's name as title.
                                if (!TextUtils.isEmpty(child.getLink())) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("title", child.getName());
                                    intent.putExtra("url", child.getLink());
                                    startAction(getActivity(), intent);
                                }
                            }
                        });
                    }
                });
            }
        };

    }

    private void initListener() {
        // Only vertical scrolls that the user makes (isClick false, dy not 0) move the tab
        // highlight. The tab index is the layout position of the topmost attached row. Once the
        // list cannot scroll down any further, the last tab is chosen instead, since the final
        // sections may never reach the top. Tab index and adapter position are used as the same
        // number, one tab per section.
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isClick) {
                    if (dy != 0) {
                        // getChildAt(0) is the topmost row that is on screen, and its layout
                        // position is that section's index.
                        int position = rvContent.getChildLayoutPosition(rvContent.getChildAt(0));
                        if (!rvContent.canScrollVertically(1)) {
                            resetScrollViewItem(scrollView.getLinear().getChildAt(commonAdapter.getSize() - 1), commonAdapter.getSize());
                            scrollView.onClicked(scrollView.getLinear().getChildAt(commonAdapter.getSize() - 1));
                            return;
                        }
                        resetScrollViewItem(scrollView.getLinear().getChildAt(position), commonAdapter.getSize());
                        scrollView.onClicked(scrollView.getLinear().getChildAt(position));
                    }
                }
            }
        });
    }

    /**
     * 获取服务广告
     */
    private void getServiceAd() {
        // The ad request passes the argument "7". If it fails, the loading tip stops and the error
        // tip offers a reload that starts again from this request.
        IntegralApi.getInstance(getActivity()).getServiceAds(new Subscriber<List<ServiceAdInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(final List<ServiceAdInfo> serviceAdInfos) {
                // Skipped once the view is unbound.
                if (rlTop == null) {
                    return;
                }
                // A null ad list ends the chain here: the service list is not requested.
                if (serviceAdInfos != null) {
                    if (serviceAdInfos.size() > 0) {
                        rlTop.setVisibility(View.VISIBLE);
                        // The earlier carousel's loop is stopped before a reload replaces the
                        // helper.
                        if (adViewpagerUtil != null) {
                            adViewpagerUtil.stopLoopViewPager();
                        }
                        // Image URLs keep the order of serviceAdInfos, so the carousel position in
                        // the click handler indexes straight back into that list.
                        String[] images = new String[serviceAdInfos.size()];
                        for (int i = 0; i < serviceAdInfos.size(); i++) {
                            images[i] = serviceAdInfos.get(i).getImage();
                        }

                        adViewpagerUtil = new AdViewpagerUtil(getActivity(), viewPager, images, tvNum, R.drawable.default1_4, 1);
                        adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, String imageUrl) {
                                // Ads with an empty link do nothing when tapped. Otherwise
                                // WebActivity opens with a right-to-left slide.
                                if (!TextUtils.isEmpty(serviceAdInfos.get(position).getLink())) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("url", serviceAdInfos.get(position).getLink());
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                                }
                            }
                        });

                    } else {
                        // With no ads, the banner is hidden but the service list still loads.
                        rlTop.setVisibility(View.GONE);
                    }
                    getServiceList();
                }

            }
        }, "7");

    }

    /**
     * 获取服务列表
     */
    private void getServiceList() {
        // A failure here shows the same error tip, whose reload repeats the ad request as well.
        IntegralApi.getInstance(getActivity()).getServiceList(new Subscriber<List<ServiceInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(List<ServiceInfo> list) {
                // A null list hides the loading tip but leaves the previous sections and tabs in
                // place. Skipped once the view is unbound.
                if (scrollView == null) {
                    return;
                }
                // The loading tip stops before the null check, so it also stops for a null list.
                stopLoading(loadedTip);
                if (list != null) {
                    // Sections and tabs are both built from the same list, which keeps tab index i
                    // and list position i on the same section.
                    commonAdapter.replaceAll(list);
                    setTypeData(list);
                }

            }
        });
    }


    /**
     * The null check covers an error that arrives after the view is unbound.
     */
    private void showErrorTip() {
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    getServiceAd();
                }
            });
        }
    }


    /**
     * Rebuilds the tab strip from scratch, one inflated tab per section, added at index i. A tab
     * tap highlights itself, centres itself through scrollView.onClicked and smooth-scrolls
     * section i to the top of the list.
     */
    private void setTypeData(final List<ServiceInfo> serviceInfos) {
        scrollView.getLinear().removeAllViews();
        for (int i = 0; i < serviceInfos.size(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(getContext(), R.layout.view_service_type, null);
            TextView textView = (TextView) relativeLayout.findViewById(R.id.tv_name);
            textView.setText(serviceInfos.get(i).getName());
            scrollView.addItemView(relativeLayout, i);
            final int pos = i;
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClick = true;
                    resetScrollViewItem(v, serviceInfos.size());
                    scrollView.onClicked(v);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent
                            .getLayoutManager();
                    ServiceFragmentNew.TopSmoothScroller topSmoothScroller = new ServiceFragmentNew.TopSmoothScroller(getActivity());
                    topSmoothScroller.setTargetPosition(pos);
                    layoutManager.startSmoothScroll(topSmoothScroller);
                    // A plain thread sleeps 200 ms and then clears isClick, after which scroll
                    // events move the highlight again.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(200);
                                isClick = false;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
        }

        // The first tab starts highlighted. The adapter size is used here, which equals the list
        // size after replaceAll.
        if (serviceInfos.size() > 0) {
            resetScrollViewItem(scrollView.getLinear().getChildAt(0), commonAdapter.getSize());
        }
    }

    /**
     * Highlights the one tab whose position tag matches v's, with black text and a visible
     * underline, and greys out the rest. Each tab's tag is read under v's id as its key, which
     * works because all tabs come from the same layout. size must not be more than the strip's
     * child count, or getChildAt returns null. Example: with v at tab 2 of 5, vPos is 2 and only i
     * = 2 turns black.
     */
    private void resetScrollViewItem(View v, int size) {
        LinearLayout layout = scrollView.getLinear();
        int vPos = (int) v.getTag(v.getId());
        for (int i = 0; i < size; i++) {
            int position = (int) (layout.getChildAt(i).getTag(v.getId()));
            RelativeLayout view = (RelativeLayout) (layout.getChildAt(i));
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            View v_line = view.findViewById(R.id.view_line);
            if (position == vPos) {
                textView.setTextColor(getResources().getColor(R.color.bg_black));
                v_line.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_gray_little));
                v_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_services;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound right after the base class builds the view. The loading tip then
        // shows until a service list arrives or an error replaces it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        showLoading(loadedTip);
        return view;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null, which the network callbacks check for.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The ad carousel loops only while the fragment is started.
        if (adViewpagerUtil != null) {
            adViewpagerUtil.startLoopViewPager();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adViewpagerUtil != null) {
            adViewpagerUtil.stopLoopViewPager();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This Umeng page-start call is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("ServiceFragmentNew");
        //获取焦点，否则无法捕捉back键
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        //创建监听
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is handled, and returning true consumes it. The
                // matching key-up and all other keys return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ((MainActivity) getActivity()).homTabLayout.setVisibility(View.VISIBLE);
                        //返回操作（用栈管理Fragment）
                        getFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ServiceFragmentNew");
    }

    /**
     * Smooth scroller that lines the target item up with the start edge, so a tapped section lands
     * at the top instead of at the nearest edge.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {


        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

}
