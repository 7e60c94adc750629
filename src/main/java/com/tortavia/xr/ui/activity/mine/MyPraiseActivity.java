/*
 * Lists the entries that the getMyComment request returns for the stored token, and shows each
 * with avatar, name, friendly time, like count and text. Tapping an entry opens a detail screen
 * picked by its news_type. initAdapter builds commonAdapter and initListener attaches the click
 * handler to it, so initAdapter has to run first. loadDataForNet fetches the page named by
 * startPage and passes the entry list to returnData. commonAdapter, startPage, returnData,
 * stopLoading and showErrorTip come from BaseNormalRefreshActivity.
 */
package com.tortavia.xr.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.MyCommentInfo;
import com.tortavia.xr.ui.activity.news.LiveDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsPhotoDetailActivity;
import com.tortavia.xr.widget.BaseNormalRefreshActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 *     内容：我的点赞
 *
 */
public class MyPraiseActivity extends BaseNormalRefreshActivity {

    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from the current layout; they are null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        // This layout must hold all four bound ids, or binding fails.
        return R.layout.activity_my_share;
    }

    /**
     * Left empty because the data is requested directly in loadDataForNet.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void init() {
        commonTitleTvTittle.setText("我的点赞");
    }

    @Override
    protected void initAdapter() {
        // Each row is inflated from item_news_detail_comment and filled by convert with one list
        // entry.
        commonAdapter = new CommonRecycleViewAdapter<MyCommentInfo.CommentListEntity>(this,
                R.layout.item_news_detail_comment) {
            @Override
            public void convert(ViewHolderHelper helper, MyCommentInfo.CommentListEntity item) {
                ImageView ivHead = helper.getView(R.id.iv_head);
                ImageLoaderUtils.displayCircle(MyPraiseActivity.this, ivHead, item.getMember_icon());
                // nc_addtime is in seconds, and TimeUtil takes milliseconds, so 1500000000 becomes
                // 1500000000000 before formatting.
                helper.setText(R.id.tv_name, item.getNc_memberName())
                        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(item.getNc_addtime()) * 1000))
                        .setText(R.id.tv_like_num, item.getNc_dings())
                        .setText(R.id.tv_content, item.getNc_content());
            }
        };
    }

    @Override
    protected void initListener() {
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // the list position is offset by the two header rows of the IRecyclerView
                String news_type = ((MyCommentInfo.CommentListEntity) commonAdapter.get(position-2)).getNews_type();
                // For example, the row at position 3 reads entry 1 of the adapter.
                String nc_newsId = ((MyCommentInfo.CommentListEntity) commonAdapter.get(position-2)).getNc_newsId();
                // Type "2" opens the photo detail, "5" and "8" both open the live detail, and any
                // other value opens the news detail.
                if (news_type.equals("2")) {
                    NewsPhotoDetailActivity.startAction(MyPraiseActivity.this, nc_newsId);
                }else if (news_type.equals("5")) {
                    LiveDetailActivity.startAction(MyPraiseActivity.this, nc_newsId);
                }else if (news_type.equals("8")) {
                    LiveDetailActivity.startAction(MyPraiseActivity.this, nc_newsId);
                }else {
                    NewsDetailActivity.startAction(MyPraiseActivity.this, nc_newsId);
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // The token comes from shared preferences; when none is stored, the empty default is sent.
        String token = (String) SPUtils.get(this, "token","");

        // startPage, held by the base class, selects which page of results is requested.
        Api.getInstance(this).getMyComment(new Subscriber<MyCommentInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Both the error and the success path stop the loading tip, so it never keeps
                // spinning after a reply.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(MyCommentInfo myCommentInfo) {
                stopLoading(loadedTip);
                // A null result skips returnData, so the list stays as it was.
                if (myCommentInfo != null) {
                    returnData(myCommentInfo.getComment_list());
                }
            }
        }, token,"2",startPage);

    }

    @OnClick(R.id.commonTitle_iv_back)
    public void onClick() {
        this.finish();
        // The slide animations run opposite to the ones used in startAction.
        this.overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyPraiseActivity.class));
        // This is called after startActivity, so the slide applies to this launch.
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        // MobclickAgent gets onPause and onResume in pairs so it can track how long this screen is
        // shown.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

}
