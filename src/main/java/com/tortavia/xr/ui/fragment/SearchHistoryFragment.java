/*
 * Shows the user's most recent saved search terms, capped at four, above a numbered grid of
 * popular terms fetched from Api. Tapping a term in either list posts it on RxBus under
 * SEARCH_KEY_CLICK. A SEARCH_CONTENT event moves the searched term to the front of the list stored
 * under SEARCH_HISTORY, saves it, and redraws the visible four. The clear icon hides the history
 * block, empties its adapter and stores an empty list. The same key string is read and written by
 * initView, the event handler and onClick, so all three share one stored list.
 */
package com.tortavia.xr.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.utils.CommonAdapter;
import com.tortavia.xr.utils.ViewHolders;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;
import com.jaydenxiao.common.commonwidget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Description：搜索历史
 */
public class SearchHistoryFragment extends BaseFragment {

    /**
     * These fields are package-visible because the ViewBinder in the same package assigns them
     * directly. They are filled by ButterKnife.bind in onCreateView.
     */
    @Bind(R.id.gv_hot_content)
    NoScrollGridView gvHotContent;
    @Bind(R.id.lv_history_content)
    NoScrollListview lvHistoryContent;
    @Bind(R.id.rl_history)
    RelativeLayout rlHistory;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Backs the history ListView. It is filled with at most the first four stored terms.
     */
    private List<String> historyDatas;   // 历史记录数据
    /**
     * Backs the hot grid. replaceAll swaps its contents once the network list arrives.
     */
    private List<String> hotDatas; // 热门搜索数据
    private CommonAdapter<String> adapter; // 历史记录
    private CommonAdapter<String> adapterHot; // 热门搜索
    /**
     * The full stored history as read in initView. Only its first four entries are displayed.
     */
    private List<String> datas;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_history;
    }


    @Override
    protected void initView() {
        historyDatas = new ArrayList<>();
        hotDatas = new ArrayList<>();
         // This is an unchecked cast of the stored value. A null result is handled on its own
         // branch below.
         datas = (List<String>) SPUtils.getStrListValue(getActivity(), "SEARCH_HISTORY");

        if(datas != null) {
            if (datas.size()>0) {
                // Copies at most four terms. For example, 6 stored terms give indexes 0 to 3, and
                // 2 stored terms are both copied.
                if (datas.size() < 4) {
                    historyDatas.addAll(datas);
                } else {
                    for (int i = 0; i < 4; i++) {
                        historyDatas.add(datas.get(i));
                    }
                }
                rlHistory.setVisibility(View.VISIBLE);
            } else {
                rlHistory.setVisibility(View.GONE);
            }
        }else {
            // A null read still shows the history block, while an empty stored list hides it, as
            // on the branch above.
            rlHistory.setVisibility(View.VISIBLE);
        }
        // The loading tip stays up until getHotHistory's subscriber reaches onNext or onError.
        showLoading(loadedTip);
        //热门搜索
        getHotHistory();
        //搜索历史
        adapter = new CommonAdapter<String>(getActivity(), historyDatas, R.layout.item_hot_history) {

            @Override
            public void convert(ViewHolders holder, String item) {
                holder.setText(R.id.tv_content, item);
            }
        };
        lvHistoryContent.setAdapter(adapter);
        lvHistoryContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Posts the tapped history term so the search screen can run it.
                RxBus.getInstance().post("SEARCH_KEY_CLICK", new Event((String) adapter.getItem(position)));
            }
        });

        //热门搜索
        adapterHot = new CommonAdapter<String>(getActivity(), hotDatas,R.layout.item_search_history) {
            @Override
            public void convert(ViewHolders holder, String item) {
                holder.setText(R.id.tv_content, item);
                // Position parity picks the dividers. Positions 0 and 2 show the margin and right
                // lines and hide the full line. Positions 1 and 3 do the opposite.
                int position = holder.getPosition();
                if (position%2 == 0){//左侧获0的为半行
                    holder.getView(R.id.tv_full_line).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_margin_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_right_line).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.tv_full_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_margin_line).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_right_line).setVisibility(View.INVISIBLE);
                }
                TextView tvRank = (TextView) holder.getView(R.id.tv_rank);
                // The int addition runs before the string concatenation, so position 0 shows "1."
                // and position 9 shows "10.".
                tvRank.setText(position + 1 + ".");
                // Only ranks 1 to 3 get a distinct color. Items at position 3 and above leave the
                // text color unchanged.
                if (position == 0) {
                    tvRank.setTextColor(getResources().getColor(R.color.text_hot_history_first1));
                } else if (position == 1) {
                    tvRank.setTextColor(getResources().getColor(R.color.text_hot_history_second));
                } else if (position == 2) {
                    tvRank.setTextColor(getResources().getColor(R.color.text_hot_history_third));
                }
            }
        };
        gvHotContent.setAdapter(adapterHot);
        gvHotContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RxBus.getInstance().post("SEARCH_KEY_CLICK", new Event((String) adapterHot.getItem(position)));
            }
        });
    }


    /**
     * 获取热门搜索列表
     */
    private void getHotHistory() {

        // On error the loading tip is stopped and nothing else changes. A null list keeps whatever
        // the grid already holds.
        Api.getInstance(getActivity()).getSearchHotList(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                stopLoading(loadedTip);
            }

            @Override
            public void onNext(List<String> list) {

                stopLoading(loadedTip);
                if (list != null) {
                    adapterHot.replaceAll(list);
                }
            }
        });
    }

    /**
     * 展示错误提示
     */
    public void showErrorTip() {

        // loadedTip is null after unbind, so this check avoids touching a released view. Reloading
        // retries only the hot list request.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {

                    getHotHistory();
                }
            });
        }
    }

    /**
     * 接收从搜索回来的数据
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here so the bound fields are set before the SEARCH_CONTENT handler can
        // use rlHistory or adapter.
        ButterKnife.bind(this, view);

        mRxManager.on("SEARCH_CONTENT", new Action1<Event>() {
            @Override
            public void call(Event arg) {
                if (arg != null){
                    String key = arg.getValue();
                    //更新本地存储
                    List<String> mList = (List<String>) SPUtils.getStrListValue(getActivity(),"SEARCH_HISTORY");
                    // Matching entries are removed before the key is inserted at index 0, so a
                    // repeated search moves to the top. For example, [a, b, c] with key b becomes
                    // [b, a, c].
                    if (mList != null){
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).equals(key)){
                                mList.remove(i);
                            }
                        }

                        // The stored list has no size cap. Only the displayed copy is limited to
                        // four.
                        mList.add(0,key);
                        SPUtils.putStrListValue(getActivity(),"SEARCH_HISTORY",mList);
                    }else {
                        // With nothing stored, the history starts as a one-item list holding the
                        // key.
                        mList = new ArrayList<>();
                        mList.add(0,key);
                        SPUtils.putStrListValue(getActivity(),"SEARCH_HISTORY",mList);
                    }
                    if (mList.size()>0) {
                        List<String> arr = new ArrayList<>();
                        rlHistory.setVisibility(View.VISIBLE);
                        LogUtils.loge("大小"+mList.size());
                        // Newest terms come first, so with 5 stored terms the four most recent are
                        // shown.
                        if (mList.size() < 4) {

                            arr.addAll(mList);
                            adapter.replaceAll(arr);
                        } else {
                            for (int i = 0; i < 4; i++) {
                                arr.add(mList.get(i));
                            }
                            adapter.replaceAll(arr);
                        }
                    } else {
                        rlHistory.setVisibility(View.GONE);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Hides the block and saves an empty list. The next initView then reads size 0 and keeps the
     * block hidden.
     */
    @OnClick(R.id.iv_clear)
    public void onClick() {
        rlHistory.setVisibility(View.GONE);
        List<String> list = new ArrayList<>();
        adapter.replaceAll(list);
        SPUtils.putStrListValue(getActivity(), "SEARCH_HISTORY",list);
    }
}
