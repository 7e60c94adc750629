package com.tortavia.xr.widget.swiperecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortavia.xr.widget.swiperecyclerview.footerView.BaseFooterView;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a load-more footer under it. Pulling down (or
 * setRefreshing(true)) asks the OnLoadListener to refresh; scrolling to the end asks it to load
 * more, once, until stopLoadingMore(), onNoMore() or complete() says the load is over.
 */
public class SwipeRecyclerView extends LinearLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final BaseFooterView footerView;
    private OnLoadListener onLoadListener;
    private boolean loadMoreEnable = true;
    private boolean loadingMore;
    private boolean noMore;

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        footerView = new BaseFooterView(context);
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onLoadListener != null) {
                    onLoadListener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (!loadMoreEnable || loadingMore || noMore || swipeRefreshLayout.isRefreshing() || onLoadListener == null) {
            return;
        }
        loadingMore = true;
        footerView.onLoadingMore();
        footerView.setVisibility(VISIBLE);
        onLoadListener.onLoadMore();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public BaseFooterView getLoadMoreFooterView() {
        return footerView;
    }

    public void setRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /** Shows or hides the refresh spinner; showing it also starts a refresh. */
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
        if (refreshing && onLoadListener != null) {
            onLoadListener.onRefresh();
        }
    }

    public boolean getLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /** A load-more page arrived: hide the footer and allow the next one. */
    public void stopLoadingMore() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    /** The last load-more found nothing: the footer shows message and loading more stops. */
    public void onNoMore(String message) {
        loadingMore = false;
        noMore = true;
        footerView.onNoMore(message);
        footerView.setVisibility(VISIBLE);
    }

    /** A refresh finished: stop the spinner and start paging afresh. */
    public void complete() {
        swipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
        noMore = false;
        footerView.setVisibility(GONE);
    }

    /** Scrolls smoothly until the item at position is at the top. */
    public void smoothMoveToPosition(Context context, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }
}
