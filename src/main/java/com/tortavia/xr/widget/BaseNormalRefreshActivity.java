/*
 * Base activity for a list with pull-down refresh and pull-up load more, built on IRecyclerView.
 * initView wires the list once, lets subclasses supply setup, the adapter and listeners, then
 * shows loading and calls loadDataForNet. onRefresh and rereshData mark the adapter's page bean as
 * a refresh and reset startPage to 1, while onLoadMore marks it as not a refresh. Subclasses
 * report results through returnData and failures through showErrorTip. Both branch on that flag,
 * either replacing the list or appending to it.
 */
package com.tortavia.xr.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.tortavia.xr.R;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 *         描述：刷新(上拉,下拉)列表基类,封装了IrecycleView
 */
public abstract class BaseNormalRefreshActivity<T> extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    protected IRecyclerView rvContent;
    protected LoadingTip loadedTip;
    protected List<T> datas;
    protected CommonRecycleViewAdapter<T> commonAdapter;
    /**
     * Page counter shared with subclasses. It is reset to 1 on refresh and raised by one for each
     * non-null result in returnData.
     */
    protected int startPage = 1;
    protected boolean showEmpty = true;//是否显示空视图提示
    protected String emptyTip = "还没有数据哦~";//无数据显示空视图提示文字

    @Override
    public void initView() {
        // Guard so the wiring runs only once: after initAdapter has assigned commonAdapter, a
        // repeated call does nothing.
        if (commonAdapter == null) {
            rvContent = (IRecyclerView) findViewById(R.id.rv_content);
            loadedTip = (LoadingTip) findViewById(R.id.loadedTip);
            datas = new ArrayList<>();
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setRefreshEnabled(true);
            rvContent.setLoadMoreEnabled(true);
            rvContent.setOnRefreshListener(this);
            rvContent.setOnLoadMoreListener(this);
            // Order matters here. initAdapter must assign commonAdapter before the list is
            // attached and filled below, or replaceAll throws a NullPointerException.
            init();
            initAdapter();
            initListener();
            rvContent.setAdapter(commonAdapter);
            commonAdapter.replaceAll(datas);
            showLoading(loadedTip);
            loadDataForNet();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds annotated views after the base onCreate has run.
        ButterKnife.bind(this);
    }

    protected abstract void init();


    protected abstract void initAdapter();

    protected abstract void initListener();

    protected abstract void loadDataForNet();

    /**
     * 联网获取数据前更新startPage
     */
    public void rereshData() {
        // Same reset as onRefresh, but it does not show the refresh indicator.
        commonAdapter.getPageBean().setRefresh(true);
        startPage = 1;
        loadDataForNet();
    }

    public void showErrorTip() {
        if (rvContent != null) {
            // A failed refresh shows the error tip with a reload action. A failed page load only
            // flags the footer as ERROR and keeps the items already loaded.
            if (commonAdapter.getPageBean().isRefresh()) {
                if (loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            // Reloads with the current startPage and refresh flag; neither is
                            // reset here.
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
        // The flag is cleared even when the guard below skips the request, so the next result is
        // handled as an append.
        commonAdapter.getPageBean().setRefresh(false);
        // Skips the request while the footer already shows LOADING, so repeated scroll callbacks
        // do not start duplicate page loads.
        if (rvContent != null && rvContent.getLoadMoreFooterView() != null && rvContent.getLoadMoreFooterView() instanceof LoadMoreFooterView
                && ((LoadMoreFooterView) rvContent.getLoadMoreFooterView()).getStatus() != LoadMoreFooterView.Status.LOADING) {
            rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            loadDataForNet();
        }

    }

    /**
     * 联网回调数据，已经根据当前刷新状态，处理不同的刷新状态
     *
     * @param list
     */
    public void returnData(List<T> list) {
        if (list != null && rvContent != null) {
            // Counts every non-null result, even an empty one. For example, the first load moves
            // startPage from 1 to 2.
            startPage++;
            if (commonAdapter.getPageBean().isRefresh()) {
                rvContent.setRefreshing(false);
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                rvContent.setLoadMoreEnabled(true);
                commonAdapter.replaceAll(list);
            } else {
                if (list.size() > 0) {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    // Removes items the adapter already holds (compared with equals) from the
                    // passed list itself, so overlapping pages do not show duplicates.
                    list.removeAll(commonAdapter.getAll());
                    commonAdapter.addAll(list);
                } else {
                    // An empty page ends paging: the footer shows the end and scrolling no longer
                    // triggers load more.
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    rvContent.setLoadMoreScrollEnabled(false);
                }
            }
            // Checked after either branch, so an empty refresh result or an empty list shows the
            // empty tip.
            if(showEmpty&&commonAdapter.getSize()==0){
                showEmptyTip(loadedTip, emptyTip);
            }

        }
    }

    //返回列表1中去掉列表2也包含的元素后的新列表
    public  List<T> removeAll(List<T> list1, List<T> list2) {
        // Copies list1 so the caller's list is left unchanged, and hashes list2 for fast lookups;
        // T needs consistent equals and hashCode. Example: list1 [a, b, b, c] and list2 [b] give
        // [a, c], since every copy of a match is removed.
        List<T> linkList = new LinkedList<>(list1);
        Set<T> set = new HashSet<>(list2);
        Iterator<T> ite = linkList.iterator();
        while(ite.hasNext()) {
            if(set.contains(ite.next())) {
                ite.remove();
            }
        }
        return linkList;
    }
}
