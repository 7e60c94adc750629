/*
 * Shows a scrolling list of live news entries. initAdapter lays out each row, initListener opens
 * the detail screen on a tap, and loadDataForNet fetches data for the inherited startPage. Page 1
 * comes from the refresh call and later pages from the more call, and both hand their entries to
 * the inherited returnData. ButterKnife fills the three view fields once the inherited view exists
 * and clears them when that view is destroyed.
 */
package com.tortavia.xr.ui.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.ui.activity.news.LiveDetailActivity;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.widget.BaseNormalRefreshFragment;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.List;

import rx.Subscriber;

public class LiveFragment extends BaseNormalRefreshFragment {
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;

    @Override
    protected void initAdapter() {
        // convert runs for each bound row of the item_news_live layout, so the screen width is
        // read anew for every row.
        commonAdapter = new CommonRecycleViewAdapter<NewsInfo.ListEntity>(getActivity(), R.layout.item_news_live) {
            public void convert(ViewHolderHelper viewHolderHelper, NewsInfo.ListEntity l) {
                final ImageView imageView = viewHolderHelper.getView(R.id.videoplayer);
                Point point = DensityUtil.getScreenMetrics(getActivity());
                int width = point.x;
                // 16:9 video area spanning the screen width
                int videoheight = width*9/16;
                // For a screen 1080 px wide the height is 1080*9/16 = 607 px. Multiplying first
                // means precision is lost only in the one final integer division.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoheight);
                imageView.setLayoutParams(params);
                viewHolderHelper.setBigImageUrl(R.id.videoplayer, l.getNews_thumb());
                viewHolderHelper.setText(R.id.tv_title, l.getNews_title())
                        .setText(R.id.tv_num, TextUtils.isEmpty(l.getViews()) ? "0" : l.getViews())
                        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(l.getNews_addtime()) * 1000));
                // Play states 1, 2 and 3 get the labels live, replay and preview. Any other value
                // sets no state text, and a null play state throws here.
                if(l.getPlaystate().equals("1")){
                    viewHolderHelper.setText(R.id.tv_state, "直播");
                }else if(l.getPlaystate().equals("2")){
                    viewHolderHelper.setText(R.id.tv_state, "回播");
                }else if (l.getPlaystate().equals("3")){
                    viewHolderHelper.setText(R.id.tv_state, "预告");
                }

            }
        };
    }

    @Override
    protected void initListener() {
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int i) {
                // The click position is reduced by 2 before indexing the adapter data, so position
                // 2 maps to the first entry.
                LiveDetailActivity.startAction(getActivity(), ((NewsInfo.ListEntity) commonAdapter.get(i-2)).getNews_id());

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int i) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // The first page uses a call that returns a NewsInfo wrapper. Later pages use a call that
        // takes startPage and returns the entry list directly.
        if (startPage == 1){
            Api.getInstance(getActivity()).getLiveRefreshList(new Subscriber<NewsInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The loading tip is stopped before the error tip is shown, so the spinner
                    // does not stay up after a failure.
                    stopLoading(loadedTip);
                    showErrorTip();
                }

                @Override
                public void onNext(NewsInfo newsInfo) {
                    stopLoading(loadedTip);
                    // A null result still stops the loading tip but passes nothing to returnData.
                    if (newsInfo != null){
                        returnData(newsInfo.getList());
                    }
                }
            });
        }else {
            Api.getInstance(getActivity()).getLiveMoreList(new Subscriber<List<NewsInfo.ListEntity>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    stopLoading(loadedTip);
                    showErrorTip();
                }

                @Override
                public void onNext(List<NewsInfo.ListEntity> list) {
                    stopLoading(loadedTip);
                    if (list != null){
                        returnData(list);
                    }
                }
            },startPage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, because the views exist only after the inherited
        // code inflates the layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null until the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain rv_content, loadedTip and rl_search, because all three bindings
        // are required.
        return R.layout.fragment_live;
    }

    @Override
    protected void init() {

    }

    /**
     * No presenter is set up, and data is fetched straight through Api.
     */
    @Override
    public void initPresenter() {

    }


}
