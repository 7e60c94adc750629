/*
 * Shows one person's profile header (photo, place and intro) above a paged news list, plus a row
 * that opens that person's timeline screen. init reads the "id" and "name" extras and builds the
 * header. initAdapter supplies a NewListAdapter over the base activity's datas. loadDataForNet
 * requests page startPage and hands the news to returnData. JCVideoPlayer playback is released
 * when a playing item's view is detached and when the activity pauses. Back first gives the player
 * a chance to consume the press.
 */
package com.tortavia.xr.ui.activity.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.PolicianDeatail;
import com.tortavia.xr.ui.adapter.NewListAdapter;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.widget.BaseNormalRefreshActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PoliticiansDeatilActivity extends BaseNormalRefreshActivity {

    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    /**
     * Sent with each page request and passed on to the timeline screen.
     */
    private String id;
    private TextView tvJob;
    private TextView tvContent;
    private ImageView ivPhoto;
    /**
     * Empty-state block inside the header, shown when the news list is empty.
     */
    private View llEmpty;
    private View tvEmptyTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void init() {
        // The base empty tip is switched off; the header's own llEmpty block reports an empty list
        // instead.
        showEmpty = false;
        id = getIntent().getStringExtra("id");
        commonTitleTvTittle.setText(getIntent().getStringExtra("name"));
        initHeadView();
    }

    @Override
    protected void initAdapter() {
        // Built over the base activity's datas list.
        commonAdapter=new NewListAdapter(this,datas);
    }

    @Override
    protected void initListener() {
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // When a detached child directly contains the current player and that player is in
            // state 2, every video is released.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer videoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();
                    // The cast assumes each detached child is a ViewGroup; indexOfChild matches
                    // only direct children, so a player nested deeper is not found.
                    ViewGroup viewGroup = (ViewGroup) view;
                    int index = viewGroup.indexOfChild(videoPlayer);
                    if (index != -1) {
                        if (videoPlayer.currentState == 2) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        Api.getInstance(this).getPolicianDetail(new Subscriber<PolicianDeatail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(PolicianDeatail detail) {
                stopLoading(loadedTip);
                if (detail!=null){
                    // The header is filled only for page 1; later pages only add news items.
                    if(startPage==1){
                        ImageLoaderUtils.displayRound(mContext,ivPhoto,detail.getItem().getInfo().getP_image());
                        tvJob.setText(detail.getItem().getInfo().getPlace_name());
                        tvContent.setText(detail.getItem().getInfo().getP_intro());
                    }
                    // returnData hands this page's news to the base activity.
                    returnData(detail.getItem().getNews_list());
                    // On an empty adapter the empty block is shown and scroll-triggered load-more
                    // is turned off; the else branch only hides the block.
                    if (commonAdapter.getSize()==0){
                        llEmpty.setVisibility(View.VISIBLE);
                        rvContent.setLoadMoreScrollEnabled(false);
                    }else {
                        llEmpty.setVisibility(View.GONE);
                    }
                }
            }
        },id,startPage);
    }


    @Override
    public void initPresenter() {

    }



    /**
     * Launching through here keeps the extra keys in step with init and plays the right-in,
     * left-out slide.
     */
    public static void startAction(Activity activity, String id, String name) {
        Intent intent=new Intent(activity, PoliticiansDeatilActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in,R.anim.anim_slider_left_out);
    }

    @OnClick(R.id.commonTitle_iv_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in,
                R.anim.anim_slider_right_out);
    }

    /**
     * When JCVideoPlayer.backPress returns true, the player has used the press and the activity
     * stays open; otherwise it closes with the same slide as the back arrow.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in,
                R.anim.anim_slider_right_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing every video on pause stops playback while the screen is hidden.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public int getLayoutId() {
        // Shares activity_my_share with the timeline screen; the header is added to its list in
        // code.
        return R.layout.activity_my_share;
    }

    private void initHeadView() {
        // Inflated with a null parent, so layout_* attributes on the header's root are not
        // applied.
        View headView = getLayoutInflater().inflate(R.layout.view_politicians_detail_head_view, null);
        llEmpty = headView.findViewById(R.id.ll_empty);
        tvEmptyTips=headView.findViewById(R.id.tv_tips);
        ivPhoto = (ImageView) headView.findViewById(R.id.iv_photo);
        // Example: a 1080-pixel-wide screen at density 3 gives dip2px(52) = 156, so 924 / 3 = 308
        // wide and 308 * 3 / 2 = 462 high, a 2:3 portrait box.
        int screenWidth=DensityUtil.getScreenMetrics(this).x- DensityUtil.dip2px(this,52);
        int itemWidth=screenWidth/3;
        int itemHigh=itemWidth*3/2;
        // RelativeLayout params require ivPhoto's parent in the header layout to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHigh);
        ivPhoto.setLayoutParams(params);
        tvJob = (TextView) headView.findViewById(R.id.tv_job);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        // Tapping the bottom row opens the timeline screen for the same id and name.
        headView.findViewById(R.id.ll_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoliticianInfoActivity.startAction(PoliticiansDeatilActivity.this,id,getIntent().getStringExtra("name"));
            }
        });
        // addHeaderView places the header before the news items, so it scrolls with them.
        rvContent.addHeaderView(headView);
    }
}
