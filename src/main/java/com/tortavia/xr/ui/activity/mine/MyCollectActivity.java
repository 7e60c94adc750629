/*
 * Paged list of the user's saved items with pull-to-refresh, load-more and a multi-select delete
 * mode. getCommentList asks Api.getMyCollect for page startPage with the stored token. returnData
 * then either replaces the adapter contents (refresh) or appends to them (load more), using the
 * adapter's PageBean refresh flag to choose. onRefresh, onLoadMore, the COLLECT_SUCCESS event and
 * a successful delete each set that flag, and where needed startPage, before fetching. The edit
 * button toggles delete mode, which turns refresh and load-more off. Delete gathers the checked
 * items' ids into a comma list and sends it through deleleCollect.
 */
package com.tortavia.xr.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.MyCollectInfo;
import com.tortavia.xr.ui.adapter.CollectAdapter;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyCollectActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;//我的收藏
    @Bind(R.id.tv_edit)
    TextView tvEdit;//编辑
    @Bind(R.id.rl_delete)
    RelativeLayout rlDelete;//删除布局
    /**
     * Next page to request, starting at 1; returnData increments it after each response with a
     * non-null list, and every refresh path sets it back to 1 before fetching.
     */
    private int startPage = 1;
    private CollectAdapter commonAdapter;
    /**
     * List handed to the adapter in initView; later loads go through the adapter's replaceAll and
     * addAll rather than through this field.
     */
    private List<MyCollectInfo.CollectEntity> datas;
    /**
     * Static, so the value belongs to the class rather than to one screen instance; tv_edit flips
     * it and a successful delete sets it back to false.
     */
    public static boolean isEdit = false;//初始编辑状态为false
    /**
     * Comma-joined mc_id values of the checked items, rebuilt on each delete tap and sent by
     * deleleCollect.
     */
    private String id = "";

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A non-null COLLECT_SUCCESS event from mRxManager reloads the list from page 1 as a
        // refresh, replacing its contents; this uses commonAdapter, which is created in initView.
        mRxManager.on("COLLECT_SUCCESS", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    commonAdapter.getPageBean().setRefresh(true);
                    startPage = 1;
                    getCommentList();
                }
            }
        });
    }

    /**
     * 进入页面的方法
     * Activity to this Activity
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MyCollectActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public void initView() {
        datas = new ArrayList<>();
        commonTitleTvTittle.setText("我的收藏");
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The first request is sent before commonAdapter is created, and returnData reads
        // commonAdapter, so this relies on the response being handled after the lines below have
        // run.
        showLoading(loadedTip);
        getCommentList();
        commonAdapter = new CollectAdapter(this);
        commonAdapter.setItemBeans(datas);
        rvContent.setAdapter(commonAdapter);
        rvContent.setRefreshEnabled(true);
        rvContent.setLoadMoreEnabled(true);
        rvContent.setOnLoadMoreListener(this);
        rvContent.setOnRefreshListener(this);
    }

    /**
     * 获取收藏列表
     */
    private void getCommentList() {
        String token = (String) SPUtils.get(this, "token", "");//token
        // Sends only the token and page number; errors go to showErrorTip, and a null body only
        // stops the loading view.
        Api.getInstance(MyCollectActivity.this).getMyCollect(new Subscriber<MyCollectInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(MyCollectInfo collectInfo) {
                stopLoading(loadedTip);
                if (collectInfo != null) {
                    returnData(collectInfo);
                }
            }
        }, token, startPage);
    }

    /**
     * 加载数据的方法
     */
    private void returnData(MyCollectInfo collectInfo) {
        // Nothing happens if the response has no list or rvContent is no longer bound; otherwise
        // the page counter advances whether the page is full or empty.
        if (collectInfo.getCollect() != null && rvContent != null) {
            startPage++;
            // Refresh path: end the pull spinner, hide the footer, re-enable load-more and replace
            // all items. Load-more path: append a non-empty page, or show THE_END and stop
            // scroll-triggered loading on an empty one.
            if (commonAdapter.getPageBean().isRefresh()) {
                rvContent.setRefreshing(false);
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                rvContent.setLoadMoreEnabled(true);
                commonAdapter.replaceAll(collectInfo.getCollect());
            } else {
                if (collectInfo.getCollect().size() > 0) {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    commonAdapter.addAll(collectInfo.getCollect());
                } else {
                    rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    rvContent.setLoadMoreScrollEnabled(false);
                }
            }
            // Checked after either path, so an empty first page, or a refresh after every item was
            // deleted, shows the empty tip.
            if (commonAdapter.getItemCount() == 0) {
                showEmptyTip(loadedTip);
            }
        }
    }

    @OnClick(R.id.commonTitle_iv_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @OnClick({R.id.tv_edit, R.id.rl_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Entering edit mode shows the delete bar and turns off refresh and load-more, so
                // the list cannot change while items are being checked; leaving it restores both
                // and resets the footer layout.
                isEdit = !isEdit;
                if (isEdit) {
                    tvEdit.setText("取消");
                    rlDelete.setVisibility(View.VISIBLE);//删除布局
                    rvContent.setRefreshEnabled(false);
                    rvContent.setLoadMoreEnabled(false);
                    commonAdapter.openItemAnimation();
                } else {
                    tvEdit.setText("编辑");
                    rlDelete.setVisibility(View.INVISIBLE);
                    rvContent.setRefreshEnabled(true);
                    rvContent.setLoadMoreEnabled(true);
                    rvContent.setLoadMoreFooterView(R.layout.layout_irecyclerview_load_more_footer);
                    commonAdapter.closeItemAnimation();
                }
                break;
            case R.id.rl_delete:
                List<String> dataBeans = new ArrayList<>();
                id = "";
                // Collects the mc_id of each checked item in adapter order; e.g. checked ids 12
                // and 40 give id = "12,40", with no trailing comma because the last entry is
                // appended without one.
                for (int i = 0; i < commonAdapter.getItemBeans().size(); i++) {
                    if (commonAdapter.getItemBeans().get(i).isChecked()) {
                        dataBeans.add(commonAdapter.getItemBeans().get(i).getMc_id());
                    }
                }
                LogUtils.loge("收藏" + "" + dataBeans.size());
                for (int s = 0; s < dataBeans.size(); s++) {
                    if (s != (dataBeans.size() - 1)) {
                        id = id + dataBeans.get(s) + ",";
                    } else {
                        id = id + dataBeans.get(s);
                    }
                }
                // When nothing is checked, id stays empty and no request is sent.
                if (!TextUtils.isEmpty(id)) {
                    deleleCollect();
                }
                break;
        }
    }

    /**
     * 删除收藏
     */
    private void deleleCollect() {
        String token = (String) SPUtils.get(this, "token", "");//token
        // The loading dialog covers the request; both onError and onNext hide it.
        LoadingDialogShow.loading(this, "删除中...");
        LogUtils.loge("ncid" + id);
        Api.getInstance(this).deleteMyCollec(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                LoadingDialogShow.hideLoading();
                // On success the screen leaves edit mode with the same steps as toggling edit off,
                // then reloads from page 1 as a refresh so the deleted items drop out of the list.
                if (o != null) {
                    ToastUtil.getInstance().showToast(MyCollectActivity.this, "删除成功");
                    tvEdit.setText("编辑");
                    isEdit = false;
                    rlDelete.setVisibility(View.INVISIBLE);
                    rvContent.setRefreshEnabled(true);
                    rvContent.setLoadMoreEnabled(true);
                    rvContent.setLoadMoreFooterView(R.layout.layout_irecyclerview_load_more_footer);
                    commonAdapter.closeItemAnimation();
                    commonAdapter.getPageBean().setRefresh(true);
                    startPage = 1;
                    getCommentList();
                }
            }
        }, token, id);
    }

    /**
     * 显示错误页面
     */
    public void showErrorTip() {
        if (rvContent != null) {
            // An error on the first load or a refresh shows the full error tip, whose reload calls
            // getCommentList again with the current startPage; an error during load-more only sets
            // the footer to ERROR.
            if (commonAdapter.getPageBean().isRefresh()) {
                if (loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                    loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                        @Override
                        public void reload() {
                            getCommentList();
                        }
                    });
                }
                rvContent.setRefreshing(false);
            } else {
                rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            }
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Marks the next result as an append; if the footer is already LOADING the call returns
        // early, so scrolling cannot send two requests for the same page.
        commonAdapter.getPageBean().setRefresh(false);
        if (rvContent != null && rvContent.getLoadMoreFooterView() != null && rvContent.getLoadMoreFooterView() instanceof LoadMoreFooterView) {
            if (((LoadMoreFooterView) rvContent.getLoadMoreFooterView()).getStatus() == LoadMoreFooterView.Status.LOADING) {
                return;
            }
            rvContent.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getCommentList();
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and sets the refresh flag before fetching, so returnData replaces the
        // whole list.
        commonAdapter.getPageBean().setRefresh(true);
        startPage = 1;
        if (rvContent != null) {
            rvContent.setRefreshing(true);
            getCommentList();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        // Umeng session tracking; onPause and onResume pair up around the time the activity is in
        // the foreground.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
