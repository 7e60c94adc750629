/*
 * Lists point records for the direction given by the "type" argument. The records are fetched page
 * by page through IntegralApi and handed to the base class's returnData. Each row shows the
 * reason, the time and the amount, and the amount gets a leading "+" only when type is "inc". No
 * item listeners are set.
 */
package com.tortavia.xr.ui.fragment;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tortavia.xr.R;
import com.tortavia.xr.api.IntegralApi;
import com.tortavia.xr.bean.IntegralInfo;
import com.tortavia.xr.widget.BaseNormalRefreshFragment;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import rx.Subscriber;

public class IntegralFragment extends BaseNormalRefreshFragment {

    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    private String type;

    @Override
    public void initPresenter() {

    }

    @Override
    protected void init() {
        // Must be a String stored under "type"; it is both sent with the request and used to
        // format the amounts.
        type = (String) getArguments().getSerializable("type");
    }

    @Override
    protected void initAdapter() {
        commonAdapter = new CommonRecycleViewAdapter<IntegralInfo.DataEntity>(getActivity(), R.layout.item_intergral) {
            @Override
            public void convert(ViewHolderHelper helper, IntegralInfo.DataEntity info) {
                helper.setText(R.id.tv_content, info.getReason())
                        .setText(R.id.tv_time, info.getTime());
                // For example, num 10 shows "+10" when type is "inc" and "10" for any other type,
                // where the value is shown exactly as it arrives.
                if (type.equals("inc")) {
                    helper.setText(R.id.tv_num, "+" + info.getNum());
                } else {
                    helper.setText(R.id.tv_num, "" + info.getNum());
                }


            }
        };
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadDataForNet() {
        String token = (String) SPUtils.get(getActivity(), "token", "");
        // startPage from the base class selects the page; an empty token is sent when none is
        // saved.
        IntegralApi.getInstance(getActivity()).getIntergralList(new Subscriber<IntegralInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(IntegralInfo data) {

                stopLoading(loadedTip);
                // A null result only stops loading and leaves the list untouched.
                if (data != null) {
                    returnData(data.getData());
                }

            }
        }, token, type, startPage);
    }

    @Override
    protected int getLayoutResource() {
        // Uses the fragment_news layout, which must contain rv_content and loadedTip for binding
        // to succeed.
        return R.layout.fragment_news;
    }

}
