/*
 * Shows search results in a refreshable list whose paging and adapter handling come from
 * BaseNormalRefreshFragment. A SEARCH_CONTENT event stores the search key and triggers a refresh.
 * loadDataForNet then requests that key with startPage and passes the items to returnData. Any
 * video playing inside a row is released when that row leaves the screen or when the fragment
 * pauses.
 */
package com.tortavia.xr.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.SearchInfo;
import com.tortavia.xr.ui.adapter.NewListAdapter;
import com.tortavia.xr.widget.BaseNormalRefreshFragment;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import rx.Subscriber;
import rx.functions.Action1;

public class SearchContentFragment extends BaseNormalRefreshFragment {


    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Empty until the first search event arrives. Every request sends the current value.
     */
    private String key = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news;
    }

    @Override
    protected void init() {
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initAdapter() {
        // The adapter is built over the shared datas list.
        commonAdapter = new NewListAdapter(getActivity(), datas);
    }

    @Override
    protected void initListener() {
        /**item离开屏幕时释放正在播放的视频**/
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only the registered player is checked, and only when it is a direct child of the
                // row that detached.
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer player = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    if (((ViewGroup) view).indexOfChild(player) != -1) {
                        if (player.currentState == 2) {
                            //如果在播放(非暂停状态下) 并且播放控件 无效(父控件离开了屏幕),就释放视频对象
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        Api.getInstance(getActivity()).getSearchList(new Subscriber<SearchInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(SearchInfo info) {
                // Loading stops before the result is handed on. A null result leaves the list
                // unchanged.
                stopLoading(loadedTip);
                if (info != null) {
                    returnData(info.getItem());
                }
            }
        }, key, startPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // The subscription is registered each time the view is created. The new key is stored
        // before rereshData so the reload searches for it.
        mRxManager.on("SEARCH_CONTENT", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    key = event.getValue();
                    rereshData();
                }
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops all playback, including videos whose rows are still on screen.
        JCVideoPlayer.releaseAllVideos();
    }
}
