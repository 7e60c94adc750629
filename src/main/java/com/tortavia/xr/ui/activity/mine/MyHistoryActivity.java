/*
 * Shows browsing history as a refreshable list built by NewListAdapter, with a clear-all action
 * and handling for inline video playback. It overrides the refresh base's hooks. loadDataForNet
 * fetches a page with the stored token and hands news_list to returnData. clearHistory deletes
 * everything on the server after confirmation and then reloads. Video state lives in the
 * JCVideoPlayer library's static manager, so the row-detach listener, onPause and onBackPressed
 * all act on that global player rather than on a field here.
 */
package com.tortavia.xr.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.MyHistoryInfo;
import com.tortavia.xr.ui.adapter.NewListAdapter;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.widget.BaseNormalRefreshActivity;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyHistoryActivity extends BaseNormalRefreshActivity {

    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tv_clear)
    TextView tvClear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_history;
    }

    @Override
    public void initPresenter() {
    }


    @Override
    protected void init() {
        commonTitleTvTittle.setText("浏览历史");
    }

    @Override
    protected void initAdapter() {

        // datas is list state inherited from the base, and NewListAdapter builds its rows from it.
        commonAdapter =new NewListAdapter(this, datas) ;
    }

    @Override
    protected void initListener() {

        // Releases playback when the row holding the playing video is detached. The manager's
        // current listener is taken as the active player. If that player is a direct child of the
        // detached row and is playing, every video is released. Rows must be ViewGroups for the
        // cast, and indexOfChild only finds a player that sits one level down.
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                if (JCVideoPlayerManager.listener() != null) {

                    JCVideoPlayer jcVideoPlayer = ((JCVideoPlayer) JCVideoPlayerManager.listener());

                    if (((ViewGroup) view).indexOfChild(jcVideoPlayer) != -1) {//当前释放的是正在播放的

                        if (jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {//正在播放就释放
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }

            }
        });
    }

    @OnClick({R.id.commonTitle_iv_back, R.id.tv_clear})
    public void onClick(View view) {
        // The back icon and the clear label share this handler through the binder, so the view id
        // decides the action.
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                this.finish();
                // Plays the reverse slide after finish, mirroring the pair used in startAction.
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.tv_clear:
                // Clearing runs only after the user confirms. The cancel button does nothing.
                new IosAlertDialog(this).builder().setMsg("是否清空历史记录？").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearHistory();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
        }
    }

    private void clearHistory() {
        final String auth = (String) SPUtils.get(MyHistoryActivity.this, "token", "");
        // A loading dialog is shown here. onError or onNext hides it.
        LoadingDialogShow.loading(this,R.string.clearing);
        Api.getInstance(this).deleteHistory(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object info) {
                LoadingDialogShow.hideLoading();
                // Only a non-null response counts as success, which triggers the toast and a
                // reload through rereshData.
                if (info != null) {
                    //显示刷新数据
                    ToastUtil.getInstance().showToast(MyHistoryActivity.this, "清空成功");
                    rereshData();

                }
            }
        }, auth);
    }

    @Override
    protected void loadDataForNet() {
        final String auth = (String) SPUtils.get(MyHistoryActivity.this, "token", "");
        // startPage from the base picks the page. The "1" argument is passed through unchanged.
        Api.getInstance(this).getMyHistory(new Subscriber<MyHistoryInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(MyHistoryInfo info) {
                stopLoading(loadedTip);
                if (info != null) {
                    // info.getItem() must be non-null, and its news_list becomes this page's rows.
                    returnData(info.getItem().getNews_list());
                }

            }

        }, auth, "1", startPage);
    }


    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyHistoryActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
        // Videos are released after super.onPause, so no player keeps running while the screen is
        // hidden.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // The player library gets first chance at the back press. When it reports true, the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // Otherwise the activity finishes with the reverse slide instead of calling
        // super.onBackPressed.
        this.finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }
}
