/*
 * Lists search suggestions for the current key in an IRecyclerView. Suggestions come from
 * Api.getSearchKeyList. Each SEARCH_KEY event received through mRxManager stores the new key and
 * requests the list again, and replaceAll swaps the adapter's contents with the response. Tapping
 * a suggestion posts it on RxBus under SEARCH_KEY_CLICK.
 */
package com.tortavia.xr.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.Event;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.baserx.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Description：比如输入g,显示出 广州，广州行，广州美食，广州花
 */
public class SearchKeyFragment extends BaseFragment {

    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    private List<String> datas;
    private CommonRecycleViewAdapter<String> adapter;
    /**
     * Starts as an empty string, so the first request made from initView sends an empty key.
     */
    private String key = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_key;
    }

    @Override
    protected void initView() {

        datas = new ArrayList<>();
        getList();

        adapter = new CommonRecycleViewAdapter<String>(getActivity(), R.layout.item_searchkey, datas) {

            @Override
            public void convert(ViewHolderHelper helper, String item) {

                helper.setText(R.id.tv_content, item);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

                // Adapter positions count the two header rows, so the first suggestion arrives as
                // position 2 and maps to index 0.
                RxBus.getInstance().post("SEARCH_KEY_CLICK", new Event((String) adapter.get(position - 2))); // 去掉两个header
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {

                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        // LinearLayoutManager lays items out in a single vertical column by default.
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(adapter);
    }

    private void getList() {

        // Errors are ignored, and a null list keeps the current suggestions on screen.
        Api.getInstance(getActivity()).getSearchKeyList(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<String> list) {


                if (list != null){
                    adapter.replaceAll(list);
                }
            }
        }, key);
    }
    /**
     * 接收从搜索回来的数据
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        mRxManager.on("SEARCH_KEY", new Action1<Event>() {
            @Override
            public void call(Event arg) {
                if (arg != null){
                    // The key is kept in a field because getList reads it when building the
                    // request.
                    key = arg.getValue();
                    getList();
                }
            }
        });

        return view;
    }

    @Override
    public void initPresenter() {

    }
}
