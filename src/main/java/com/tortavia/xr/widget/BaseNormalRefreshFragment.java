/*
 * Fragment version of the pull-down refresh and load-more list base, built on IRecyclerView.
 * initView finds the list in rootView, runs the subclass hooks init, initAdapter and initListener
 * in that order, attaches the adapter and starts the first loadDataForNet. Refresh and load-more
 * callbacks set the page bean's refresh flag and startPage. returnData and showErrorTip then use
 * that flag to replace or append items, or to show the matching error. ButterKnife binds to the
 * created view in onCreateView and unbinds in onDestroyView.
 */
package com.tortavia.xr.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.tortavia.xr.R;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

/**
 *         描述：刷新(上拉,下拉)列表基类,封装了IrecycleView
 */
public abstract class BaseNormalRefreshFragment<T> extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    protected IRecyclerView rvContent;
    protected LoadingTip loadedTip;
    protected List<T> datas;
    protected CommonRecycleViewAdapter<T> commonAdapter;
    /**
     * Page counter for subclasses. It is reset to 1 on refresh and raised by one for each non-null
     * result passed to returnData.
     */
    protected int startPage = 1;
    protected boolean showEmpty = true;//是否显示空视图提示
    protected String emptyTip = "还没有数据哦~";//无数据显示空视图提示文字

    @Override
    public void initView() {
        // Runs the setup only while commonAdapter is still null, so it happens once per fragment
        // instance.
        if (commonAdapter == null) {
            // Views come from rootView, so this setup needs the fragment's root view to exist
            // already.
            rvContent = (IRecyclerView) rootView.findViewById(R.id.rv_content);
            loadedTip = (LoadingTip) rootView.findViewById(R.id.loadedTip);
            datas = new ArrayList<>();
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvContent.setRefreshEnabled(true);
            rvContent.setLoadMoreEnabled(true);
            rvContent.setOnRefreshListener(this);
            rvContent.setOnLoadMoreListener(this);
            init();
            // initAdapter must assign commonAdapter; setAdapter and replaceAll below use it
            // directly.
            initAdapter();
            initListener();
            rvContent.setAdapter(commonAdapter);
            commonAdapter.replaceAll(datas);
            showLoading(loadedTip);
            loadDataForNet();
        }
    }

    protected abstract void init();


    protected abstract void initAdapter();

    protected abstract void initListener();

    protected abstract void loadDataForNet();

    /**
     * 联网获取数据前更新startPage
     */
    public void rereshData() {
        // Resets like onRefresh, but does not turn on the refresh indicator.
        commonAdapter.getPageBean().setRefresh(true);
        startPage = 1;
        loadDataForNet();
    }

    public void showErrorTip() {
        if (rvContent != null) {
            // On a failed refresh the tip shows an error with a reload action. On a failed page
            // load only the footer switches to ERROR, and loaded items stay.
            if (commonAdapter.getPageBean().isRefresh()) {
                if (loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            // Retries with whatever startPage and refresh flag are current.
                            loadDataForNet();
                        }
                    });
                }
                rvContent.setRefreshing(false);
            } else {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            }
        }

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        commonAdapter.getPageBean().setRefresh(true);
        startPage = 1;
        if (rvContent != null) {
            rvContent.setRefreshing(true);
            loadDataForNet();
        }
    }

    /**
     * 上拉加载更多
     *
     * @param loadMoreFooterView
     */
    @Override
    public void onLoadMore(View loadMoreFooterView) {
        // Cleared before the guard, so the flag reads as "append" even when no request starts.
        commonAdapter.getPageBean().setRefresh(false);
        // The LOADING check stops a second page request while one is already running.
        if (rvContent != null && rvContent.getLoadMoreFooterView() != null && rvContent.getLoadMoreFooterView() instanceof LoadMoreFooterView
                && ((LoadMoreFooterView) rvContent.getLoadMoreFooterView()).getStatus() != LoadMoreFooterView.Status.LOADING) {
            rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            loadDataForNet();
        }

    }

    /**
     * //联网回调数据，已经根据当前刷新状态，处理不同的刷新状态
     *
     * @param list
     */
    public void returnData(List<T> list) {
        if (list != null && rvContent != null) {
            // Raised for any non-null list, including an empty one, so after one refresh startPage
            // is 2.
            startPage++;
            if (commonAdapter.getPageBean().isRefresh()) {
                rvContent.setRefreshing(false);
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                rvContent.setLoadMoreEnabled(true);
                // Turns scroll-triggered load more back on, since an empty page below turns it
                // off; a refresh therefore restarts paging.
                rvContent.setLoadMoreScrollEnabled(true);
                commonAdapter.replaceAll(list);
            } else {
                if (list.size() > 0) {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    // Strips items already shown (by equals) from the passed list itself before
                    // appending them.
                    list.removeAll(commonAdapter.getAll());
                    commonAdapter.addAll(list);
                } else {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    // An empty page marks the end and stops further load-more triggers from
                    // scrolling.
                    rvContent.setLoadMoreScrollEnabled(false);
                }
            }
            // Applies after both branches, so an empty first page or an emptied list shows the
            // empty tip.
            if(showEmpty&&commonAdapter.getSize()==0){
                showEmptyTip(loadedTip, emptyTip);
            }

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds annotated fields to the view the base class created; onDestroyView unbinds them
        // once that view is gone.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
