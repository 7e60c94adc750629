/*
 * Hosts a view pager with a single NewsFragment page, marked as fixed, and links an XTabLayout to
 * that pager. The views come from ButterKnife binding in onCreateView. initView then builds the
 * pager adapter and adds a page change listener that reapplies the application typeface to the tab
 * text. A loading tip in error state offers a reload that reruns initView. The attach callbacks
 * store the host context for that font handling, and two static helpers build channel entities.
 */
package com.tortavia.xr.ui.fragment.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.tortavia.xr.R;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.bean.NewsChannelInfo;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.ui.fragment.NewsFragment;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class TvStationFragment extends BaseFragment {

    Context mContext;
    @Bind(R.id.tv_station_tab_layout)
    XTabLayout tabs;
    @Bind(R.id.tv_station_view_pager)
    ViewPager viewPager;
    public static int PAGE_SIZE = 20;//控制页面的列表项数据

    private BaseFragmentAdapter fragmentAdapter;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    private String cate_parent_id = "10154";
    private Integer cate_type = 3;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tv_station;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // The reload set up in showErrorTip calls back into initView, so this is also the path
        // that rebuilds the pager.
        loadDataNonet();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view returned by the super call, because the views exist only once
        // that layout has been inflated.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    private void loadDataNonet() {
        innitXTabData();
    }


    List<NewsChannelInfo.CategoryListEntity> tvStationChannelList = new ArrayList<>();

    /**
     * 初始化 XTab
     */
    private void innitXTabData() {
        List<Fragment> fragmentList = new ArrayList<>();
        NewsChannelInfo.CategoryListEntity item = new NewsChannelInfo.CategoryListEntity();
        fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentList);
        item.setCate_id("10298");
        item.setCate_fixed("1");
        // Only one page is added, so the pager and the linked tabs hold a single entry at position
        // 0.
        fragmentList.add(createListFragments(item));
        //setting adapter to view pager
        viewPager.setAdapter(fragmentAdapter);
        //connecting tab layout with view pager
        tabs.setupWithViewPager(viewPager);


        // currentItemPossition is 0 on the first build; on a reload it holds the position last
        // recorded by applyFont.
        viewPager.setCurrentItem(currentItemPossition);
        //控制字体
        setPageChangeListener();

    }

    private NewsFragment createListFragments(NewsChannelInfo.CategoryListEntity item) {
        //define a bundle for sending data to fragment
        Bundle bundle = new Bundle();
        //adding the value to the bundle,
        //this value will be used by fragment to create its own instance based on id
        bundle.putSerializable("info", item);
        // The page receives the serialized category under the key info, and the TV_STATION value
        // under the key FROM_NORMAL_OR_TV_STATION.
        bundle.putString("FROM_NORMAL_OR_TV_STATION", "TV_STATION");
        //creating NewsFragment instance
        NewsFragment fragment = new NewsFragment();

        //setting the data to the fragment
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The tab title read here only feeds the log message if applying the font fails.
                String sTitle = tabs.getTabAt(position).getText().toString();
                applyFont(mContext, tabs, sTitle, position);
            }

            @Override
            public void onPageSelected(int position) {
                String sTitle = tabs.getTabAt(position).getText().toString();
                applyFont(mContext, tabs, sTitle, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private int currentItemPossition = 0;

    /**
     * 动态修改每个tab字体
     *
     * @param context
     * @param tabs
     * @param item
     * @param tabsize
     */
    public void applyFont(final Context context, final View tabs, final String item, int tabsize) {
        try {
            // Walks the view tree depth first from the given view. Each group recurses into its
            // children, and each text view gets the typeface when one is loaded. Any exception is
            // logged rather than thrown.
            if (tabs instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) tabs;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    applyFont(context, child, item, tabsize);
                }
            } else if (tabs instanceof TextView) {
                if (AppApplication.typeface != null) {
                    ((TextView) tabs).setTypeface(AppApplication.typeface);
                }
                // Every text view reached records the given position, so after a walk the field
                // holds the page index that innitXTabData restores on its next run.
                currentItemPossition = tabsize;
            }
        } catch (Exception e) {
            Log.e("tag", String.format("Error occured when trying to apply %s font for %s view", item, tabs));
            e.printStackTrace();
        }
    }

    /**
     * 初始状态下的 第一个 电视台频道
     *
     * @return
     */
    public static NewsInfo.TvStationChannelEntity getInitFirstTvStationChannel() {
        NewsInfo.TvStationChannelEntity tvStationChannel = new NewsInfo.TvStationChannelEntity();
        tvStationChannel.setCate_id("10014");
        tvStationChannel.setCate_name("推荐");
        tvStationChannel.setIsFixed("1");
        return tvStationChannel;
    }

    /**
     * 频道热区固定切换状态
     *
     * @param tvStationChannelEntity
     * @param isFixed
     * @return
     */
    public static NewsChannelInfo.CategoryListEntity getChangeCategoryListEntityChannel(NewsChannelInfo.CategoryListEntity tvStationChannelEntity, String isFixed) {
        NewsChannelInfo.CategoryListEntity categoryListEntity = new NewsChannelInfo.CategoryListEntity();
        categoryListEntity.setCate_id(tvStationChannelEntity.getCate_id());
        // The name 推荐 becomes 视频, and any other name, null included, is copied unchanged because
        // equals is called on the literal.
        categoryListEntity.setCate_name("推荐".equals(tvStationChannelEntity.getCate_name()) ? "视频" : tvStationChannelEntity.getCate_name());
        // The fixed flag is inverted: "0" gives "1", while any other value, including "1" or null,
        // gives "0". For example, a call with "1" yields cate_fixed "0".
        categoryListEntity.setCate_fixed("0".equals(isFixed) ? "1" : "0");
        return categoryListEntity;
    }


    public void showErrorTip() {
        // The null check covers calls made before binding or after unbind has cleared the field.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    // Each reload reruns initView, which builds a new adapter and adds one more
                    // page change listener.
                    initView();
                }
            });
        }
    }


    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The version check limits this path to API levels below 23; from 23 on, the context
        // arrives through onAttach(Context).
        if (Build.VERSION.SDK_INT < 23) {
            onAttachToContext(activity);
        }
    }

    /**
     * Deal with the Context in which this Fragment currently resides
     *
     * @param context Context in which this Fragment resides
     */
    protected void onAttachToContext(Context context) {
        // The page change listener passes this context to applyFont, so it must be set before any
        // page change fires.
        this.mContext = context;

    }
}
