/*
 * Lists comments fetched with the stored login token as a paged, refreshable list, and lets the
 * user open the commented item or delete a comment. The class overrides the refresh base's hooks
 * for layout, adapter, listeners and loading, and hands fetched rows to returnData. Every network
 * call reads the token from SPUtils and passes it to the Api singleton. A tap routes by news type
 * to one of three detail screens. A long press asks for confirmation, deletes the comment and then
 * reloads the list.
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
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.widget.BaseNormalRefreshActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyCommentActivity extends BaseNormalRefreshActivity{


    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate. Every bound id is required, so each must already be in
        // the view hierarchy, or binding throws.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_share;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void init() {
        // The title view used here was set by the binding done in onCreate.
        commonTitleTvTittle.setText("我的评论");
    }

    @Override
    protected void initAdapter() {
        // Each row uses item_news_detail_comment, and convert fills the avatar, name, time, like
        // count and text from one CommentListEntity.
        commonAdapter = new CommonRecycleViewAdapter<MyCommentInfo.CommentListEntity>(this, R.layout.item_news_detail_comment) {
            @Override
            public void convert(ViewHolderHelper helper, MyCommentInfo.CommentListEntity commentListEntity) {

                ImageView iv_head= (ImageView) helper.getView(R.id.iv_head);
                ImageLoaderUtils.displayCircle(MyCommentActivity.this,iv_head,commentListEntity.getMember_icon());
                // nc_addtime must parse as a long. It is multiplied by 1000 before formatting, so
                // a stored 90 reaches getfriendlyTime as 90000.
                helper.setText(R.id.tv_name, commentListEntity.getNc_memberName())
                        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(commentListEntity.getNc_addtime())*1000))
                        .setText(R.id.tv_like_num, commentListEntity.getNc_dings())
                        .setText(R.id.tv_content, commentListEntity.getNc_content());
            }

        };
    }

    @Override
    protected void initListener() {
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, Object o,
                                    int position) {
                //跳转至相应的新闻详情
                String newsType=((MyCommentInfo.CommentListEntity) commonAdapter.get(position-2)).getNews_type();
                String newsId=((MyCommentInfo.CommentListEntity) commonAdapter.get(position-2)).getNc_newsId();
                // newsType must not be null. Type 2 opens the photo detail, types 5 and 8 both
                // open the live detail, and any other value opens the plain news detail.
                if(newsType.equals("2")){
                    NewsPhotoDetailActivity.startAction(MyCommentActivity.this,newsId);
                }else if(newsType.equals("5")){
                    //跳转到直播详情
                    LiveDetailActivity.startAction(MyCommentActivity.this,newsId);
                }else if(newsType.equals("8")){
                    //跳转到直播详情
                    LiveDetailActivity.startAction(MyCommentActivity.this,newsId);
                }else{
                    NewsDetailActivity.startAction(MyCommentActivity.this,newsId);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o,
                                           int position) {
                //长按删除该条评论
                String nc_id=((MyCommentInfo.CommentListEntity) commonAdapter.get(position-2)).getNc_id();
                delete(nc_id);
                return true;
            }

        });
    }


    @Override
    protected void loadDataForNet() {
        // SPUtils returns the supplied default when no token is stored, so the request is still
        // sent.
        final String auth = (String) SPUtils.get(MyCommentActivity.this,"token","");
        // startPage comes from the base and selects the page. The "1" argument is passed through
        // unchanged.
        Api.getInstance(this).getMyComment(new Subscriber<MyCommentInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The loading tip is stopped on both the error path and the data path before
                // anything else is shown.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(MyCommentInfo info) {
                stopLoading(loadedTip);
                // A null response leaves the list untouched. Only a non-null info hands its
                // comment_list to returnData.
                if(info!=null){
                    returnData(info.getComment_list());
                }

            }
        },auth,"1",startPage);
    }

    /**
     * overridePendingTransition is called right after startActivity so the slide pair applies to
     * this launch.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MyCommentActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in,R.anim.anim_slider_left_out);
    }

        //删除评论
    private void delete(final String item_id){
        // The comment is deleted only after the user confirms. The token is read at confirm time,
        // not when the dialog opens.
        new IosAlertDialog(this).builder().setMsg("是否删除此条评论？").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String auth = (String) SPUtils.get(MyCommentActivity.this,"token","");
                Api.getInstance(MyCommentActivity.this).deleteComment(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object info) {
                        // Success is judged only by a non-null onNext value. After that the list
                        // is reloaded through rereshData.
                        if(info!=null){
                            //显示刷新数据
                            ToastUtil.getInstance().showToast(MyCommentActivity.this,"删除成功");
                            rereshData();

                        }
                    }
                },auth, item_id);

            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }




    @OnClick(R.id.commonTitle_iv_back)
    public void onViewClicked() {
        // Reached through the binder's debounced back-icon listener.
        normalFinish();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context before the activity uses it, so its font handling
        // applies to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        // Reports the pause to Umeng analytics before the super call. onResume mirrors this pair.
        MobclickAgent.onPause(this);
        super.onPause();
    }
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
