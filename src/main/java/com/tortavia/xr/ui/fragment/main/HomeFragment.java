/*
 * Home tab screen that asks the server for the news channel list, keeps the one channel whose id
 * is CATE_ID, and shows it as a tabbed ViewPager of NewsFragment pages. initView picks the start
 * page from saved preferences and starts the request. The subscriber then either builds the pager
 * through returnData and returnMineNewsChannels, or shows an error tip whose reload repeats the
 * request. The start page lives in a static field shared by all instances, and both the static
 * setter and initView write it. Bound view fields exist only between onCreateView and
 * onDestroyView, so asynchronous callbacks check them before use.
 */
package com.tortavia.xr.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.bean.NewsChannelInfo;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.activity.news.ChannelActivity;
import com.tortavia.xr.ui.activity.news.SearchActivity;
import com.tortavia.xr.ui.fragment.NewsFragment;
import com.tortavia.xr.utils.AppStatusUtils;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 功  能：首页
 */

public class HomeFragment extends BaseFragment {

    /**
     * Category id of the single channel that returnData keeps; a server list without it yields a
     * pager with no pages.
     */
    public static final String CATE_ID = "10298";

    public static Fragment getInstance() {
        HomeFragment mFragment = new HomeFragment();
        return mFragment;
    }

    @Bind(R.id.tabs)
    XTabLayout tabs;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    private BaseFragmentAdapter fragmentAdapter;
    ArrayList<NewsChannelInfo.CategoryListEntity> refresh;
    /**
     * Appended to the weather page url in onClick; it starts empty.
     */
    private String weatherCode = "";
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.ll_weather)
    LinearLayout llWeather;
    @Bind(R.id.tv_state)
    TextView tvState;

    private static int scrollpostion = 1;
    /**
     * Static, so it is shared by every instance and kept across fragment recreation. It is the
     * page that returnMineNewsChannels selects once channels arrive.
     */
    private static int setCurrentItem = 1;
    private static NewsChannelInfo.CategoryListEntity  county;

    /**
     * initView overwrites this value on every path, so a call only takes effect if made after
     * initView and before the channel response arrives.
     */
    public static void setCurrentItem(int setCurrentItem) {
        HomeFragment.setCurrentItem = setCurrentItem;
    }

    public static void setscrollpostion(int scrollpostion) {
        HomeFragment.scrollpostion = scrollpostion;
    }

    /**
     * Smooth-scrolls to the page. It needs the view bound, because viewPager is null after
     * onDestroyView.
     */
    public void setitemposition(int position) {
        viewPager.setCurrentItem(position, true);

    }

    @Override
    public void initView() {
        // Trace: a stored name "tyh" with index 3 selects page 3. Any other or empty name selects
        // page 1, whatever index is stored.
        String selectedTabIndexName = (String) SPUtils.get(getActivity(), "selectedTabIndexName", "");
        int selectedTabIndex = (int) SPUtils.get(getActivity(), "selectedTabIndex", 1);
        if (selectedTabIndexName != null && !"".equals(selectedTabIndexName)) {
            if ("tyh".equals(selectedTabIndexName)) {
                setCurrentItem = selectedTabIndex;
            } else {
                setCurrentItem = 1;
            }
        } else {
            setCurrentItem = 1;
        }

        // The tip is shown before the request so that both onNext and onError can stop it.
        showLoading(loadedTip);
        getNewChannel();
    }

    @Override
    public void onResume() {
        // The float window service is started only when the saved channel name equals the one
        // fixed value. Analytics page tracking then begins and is paired with onPageEnd in
        // onPause.
        super.onResume();
        //----------显示浮窗
        String checkedChannelName = (String) SPUtils.get(getActivity(), "FLOAT_WINDOW_CHECKED_CHANNEL_NAME", "");
        if (!"".equals(checkedChannelName) && checkedChannelName != null) {
            if ("贵州政要".equals(checkedChannelName)) {
                ((MainActivity) getActivity()).startFloatMusicWindowService(false, "");
            }
        }
        //------------显示浮窗

        MobclickAgent.onPageStart("HomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }


    /**
     * 获取频道
     */
    private void getNewChannel() {
        // Sends the app version number with the request. Success drives returnData, and failure
        // drives the error tip.
        Api.getInstance(getActivity()).getChanel(new Subscriber<NewsChannelInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(NewsChannelInfo channelInfo) {
                // Bound fields are null after onDestroyView, so a late response is dropped instead
                // of touching a torn-down view.
                if (viewPager == null) {
                    return;
                }
                stopLoading(loadedTip);
                if (channelInfo != null) {
                    returnData(channelInfo);
                }
            }
        }, AppStatusUtils.getVersionNum());
    }

    /**
     * Switches the tip to its error state and registers a reload that reissues getNewChannel.
     * Another failure sets the same state and listener again.
     */
    public void showErrorTip() {
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    getNewChannel();
                }
            });
        }
    }

    //请求到数据之后的处理逻辑
    private void returnData(NewsChannelInfo channelInfo) {
        ArrayList mineChannels = new ArrayList<NewsChannelInfo.CategoryListEntity>();
        // Keeps at most one category: the first whose cate_id equals CATE_ID, after which the scan
        // stops. Example: ids [a, 10298, 10298] keep only the second entry.
        for (int i = 0; i < channelInfo.getCategory_list().size(); i++) {
            if (channelInfo.getCategory_list().get(i).getCate_id().equals(CATE_ID)) {
                mineChannels.add(channelInfo.getCategory_list().get(i));
                break;
            }
        }
        // The pager is built from the filtered list first. The full unfiltered list is then saved
        // under CHANNEL_MORE.
        returnMineNewsChannels(mineChannels);

        //保存更多的频道
        SPUtils.saveObject(getActivity(), "CHANNEL_MORE", channelInfo.getCategory_list());
    }

    /**
     * Builds one NewsFragment per channel, in list order, with the channel name as its tab title.
     * The child fragment manager is used because the pages live inside this fragment.
     */
    private void returnMineNewsChannels(ArrayList<NewsChannelInfo.CategoryListEntity> mineChannels) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mineChannels.size(); i++) {
            titles.add(mineChannels.get(i).getCate_name());
            fragments.add(createListFragments(mineChannels.get(i)));
        }
        fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragmentAdapter);
        tabs.setupWithViewPager(viewPager);
        // ViewPager clamps an index past the last page. With the single kept channel, index 1
        // therefore lands on page 0.
        viewPager.setCurrentItem(setCurrentItem);
    }


    /**
     * Walks the view tree depth-first. For each TextView it reaches, it applies the shared
     * typeface when one is loaded and writes the two tab preferences.
     */
    public void applyFont(final Context context, final View root, String fontAssetName, int type) {
        try {
            if (root instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) root;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyFont(context, vg.getChildAt(i), fontAssetName, type);
                }
            } else if (root instanceof TextView) {
                if (AppApplication.typeface != null) {
                    ((TextView) root).setTypeface(AppApplication.typeface);
                }
                // Clearing the name means the next initView ignores the stored index and opens
                // page 1. These writes repeat once for every TextView found.
                SPUtils.put(context, "selectedTabIndexName", "");
                SPUtils.put(context, "selectedTabIndex", type);
            }
        } catch (Exception e) {
            // Any exception ends the walk, and views already visited keep the new typeface.
            e.printStackTrace();
        }
    }

    /**
     * Hands the channel to the page as the serializable "info" argument, which Android keeps
     * across fragment recreation.
     */
    private NewsFragment createListFragments(NewsChannelInfo.CategoryListEntity mineNewsChannel) {
        NewsFragment defaultFragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putSerializable("info", mineNewsChannel);
        defaultFragment.setArguments(args);
        return defaultFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view. Binding must follow because the fields are looked
        // up inside that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the viewPager check in onNext relies on this.
        ButterKnife.unbind(this);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }


    @OnClick({R.id.iv_search, R.id.iv_add, R.id.ll_weather})
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts the float window service with the same arguments onResume uses, then opens
            // the search screen.
            case R.id.iv_search:
                ((MainActivity)getActivity()).startFloatMusicWindowService(false, "");
                startAction(getActivity(), SearchActivity.class);
                break;
            case R.id.iv_add:
                ChannelActivity.startAction(getActivity());
                break;
            case R.id.ll_weather:
                Intent intent1 = new Intent(getActivity(), WebActivity.class);
                // The weather page url is the fixed prefix followed by weatherCode as the areaid
                // value.
                intent1.putExtra("url", "   http://hqqx.tianqi.cn/Index/index?areaid=" + weatherCode);
                WebActivity.startAction(getActivity(), intent1);
                break;
        }
    }


}
