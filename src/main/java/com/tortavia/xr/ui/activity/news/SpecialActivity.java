/*
 * Shows the news list for one special topic, with a header photo, paged loading, an empty state
 * and a share popup. startAction packs the topic id, news id, title, image and url into intent
 * extras. init reads these into the fields used for the title bar and for sharing. loadDataForNet
 * fetches the first page (with header photos) or a later page chosen by startPage, and hands the
 * entries to returnData. A share reported as successful by umShareListener is sent on to the
 * server by shareSuccess. Playing video is released when its row scrolls away, when the activity
 * pauses, or when back is pressed during playback.
 */
package com.tortavia.xr.ui.activity.news;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.adapter.NewListAdapter;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.widget.BaseNormalRefreshActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.List;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The overridden hooks below supply the layout, adapter, listener and network loading, while
 * startPage, datas, commonAdapter and returnData are inherited rather than declared here.
 */
public class SpecialActivity extends BaseNormalRefreshActivity {

    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    private View llEmpty;
    private View tvEmptyTips;
    private ImageView ivPhoto;
    /**
     * Topic id from the launch intent, sent with both the first-page request and the load-more
     * request.
     */
    private String id;
    /**
     * News id sent with the share report in shareSuccess, separate from the topic id used for
     * loading.
     */
    private String newId;
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.commonTitle_iv_setting)
    ImageView commonTitleIvSetting;
    /**
     * Share thumbnail built in init from the img extra.
     */
    UMImage image;
    private PopupWindow popWnd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and hooks the @OnClick method through
        // SpecialActivity$$ViewBinder.
        ButterKnife.bind(this);
    }


    @Override
    protected void init() {

        // This screen shows its own empty view, llEmpty in the list header, from loadDataForNet.
        showEmpty = false;
        shareAction = new ShareAction(this);
        id = getIntent().getStringExtra("id");
        newId = getIntent().getStringExtra("newId");
        commonTitleIvSetting.setImageResource(R.mipmap.icon_share_special);

        commonTitleIvSetting.setVisibility(View.VISIBLE);
        commonTitleTvTittle.setText(getIntent().getStringExtra("tittle"));
        // TextUtils.isEmpty treats null and "" alike, so a missing img extra also falls back to
        // the bundled drawable.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("img"))) {
            image = new UMImage(this, getIntent().getStringExtra("img"));
        } else {
            image = new UMImage(this, R.drawable.sahreogo);
        }
        // The title is used as both the share title and the share description.
        product_name = getIntent().getStringExtra("tittle");
        desc = getIntent().getStringExtra("tittle");
       // Without a url extra, share_url keeps its field default and gets no county_id appended.
       if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
          share_url = getIntent().getStringExtra("url");

            share_url += "?county_id="+"191";

        }

        // This needs rvContent already bound, since initHeadView adds the header to it.
        initHeadView();
    }

    @Override
    protected void initAdapter() {
        commonAdapter = new NewListAdapter(this, datas);
    }

    @Override
    protected void initListener() {
        // Stops playback when a list row holding the current player is detached, for example by
        // scrolling out.
        rvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // There is nothing to check when no player is registered with the manager.
                if (JCVideoPlayerManager.listener() != null) {
                    JCVideoPlayer jcVideoPlayer = (JCVideoPlayer) JCVideoPlayerManager.listener();

                    // The row is cast to ViewGroup, and indexOfChild looks only at its direct
                    // children, so a player nested deeper in the row does not match.
                    if (((ViewGroup) view).indexOfChild(jcVideoPlayer) != -1) {
                        // Only a player in the playing state triggers the release; a paused or
                        // idle one is left alone.
                        if (jcVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {

                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // Page 1 uses the refresh endpoint, which also returns the header photo list (getHdp).
        // Later pages use the load-more endpoint with startPage and return only list entries.
        if (startPage == 1) {

            Api.getInstance(SpecialActivity.this).getSpecialRefreshList(new Subscriber<NewsInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    stopLoading(loadedTip);
                    showErrorTip();

                }

                @Override
                public void onNext(NewsInfo newsInfo) {
                    stopLoading(loadedTip);
                    if (newsInfo != null) {

                        // Only the thumbnail of the first hdp entry is shown; an empty hdp list
                        // hides the photo.
                        if (newsInfo.getHdp().size() > 0) {
                            ivPhoto.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.displayBigPhoto(mContext, ivPhoto, newsInfo.getHdp().get(0).getNews_thumb());
                        } else {
                            ivPhoto.setVisibility(View.GONE);
                        }
                        returnData(newsInfo.getList());

                        // This runs after returnData, so it sees the adapter's updated size. When
                        // the list is empty, the empty view shows and load-more scrolling is
                        // turned off.
                        if (commonAdapter.getSize() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            rvContent.setLoadMoreScrollEnabled(false);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                    }
                }
            }, id);
        } else {
            Api.getInstance(SpecialActivity.this).getSpecailMoreList(new Subscriber<List<NewsInfo.ListEntity>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    stopLoading(loadedTip);
                    showErrorTip();
                }

                @Override
                public void onNext(List<NewsInfo.ListEntity> listEntities) {
                    stopLoading(loadedTip);

                    // A null page is skipped, so returnData is not called for it.
                    if (listEntities != null) {
                        returnData(listEntities);
                    }
                }
            }, id, startPage);

        }
    }

    /**
     * activity跳转
     *
     * @param activity
     */
    public static void startAction(Activity activity, String id, String tittle, String img, String url, String newId) {
        // The keys set here are read back in init under the same spellings, including "tittle".
        Intent intent = new Intent(activity, SpecialActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("newId", newId);
        intent.putExtra("tittle", tittle);
        intent.putExtra("img", img);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        // Slide-in transition; the back paths in onClick and onBackPressed use the reverse pair.
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    private void initHeadView() {
        View header = getLayoutInflater().inflate(R.layout.view_special_head_view, null);
        llEmpty = header.findViewById(R.id.ll_empty);
        tvEmptyTips = header.findViewById(R.id.tv_tips);
        ivPhoto = (ImageView) header.findViewById(R.id.iv_photo);
       int screenWidth = DensityUtil.getScreenMetrics(this).x;
       // The height is screenWidth * 9 / 16, giving a 16:9 box. For example, a width of 1080 px
       // gives 9720 / 16 = 607 px after integer division.
       LinearLayout. LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 9 / 16);
        ivPhoto.setLayoutParams(linearParams);


        // The photo stays hidden until a first-page response has at least one hdp entry.
        ivPhoto.setVisibility(View.GONE);
        rvContent.addHeaderView(header);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    public void initPresenter() {

    }


    @OnClick({R.id.commonTitle_iv_back, R.id.commonTitle_iv_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                // If MainActivity is not in the AppManager stack it is started first, so finishing
                // here still leaves it to return to.
                if (!AppManager.getAppManager().isAddActivity(MainActivity.class))
                    MainActivity.startAction(this);
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.commonTitle_iv_setting://分享
                showSharePop();
                break;
            default:
                break;
        }
    }

    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    private ShareAction shareAction;
    /**
     * Default share link, kept unless init receives a url extra.
     */
    private String share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tortavia.xr";
    private String product_name = "示例新闻";
    private String desc = "示例新闻";
    /**
     * Only onResult contacts the server, through shareSuccess; onError and onCancel just log and
     * show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.loge("分享成功");
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.loge("分享失败：" + throwable.toString());
            Toast.makeText(SpecialActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.loge("分享取消");
            Toast.makeText(SpecialActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    private void showSharePop() {
        // A new PopupWindow is built on every tap and stored in popWnd, so the inner listeners can
        // dismiss it.
        popWnd = new PopupWindow(this);
        View v = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        // Tapping the blank area or the cancel text only dismisses the popup.
        v.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        v.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });

        v.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // If getSystemService returns null the copy is skipped, but the popup still closes
                // and the success toast still shows.
                if (cm != null) {
                    cm.setText(share_url);
                }
                popWnd.dismiss();
                ToastUtil.getInstance().showToast(SpecialActivity.this, " 链接复制成功");
            }
        });
        // Focus together with a background drawable lets back presses and outside taps dismiss the
        // window. Full size with clipping off lets it cover the screen.
        popWnd.setFocusable(true);
        popWnd.setClippingEnabled(false);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(v);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        // The popup is placed at the bottom of the view with id activity_live_theme, shifted up by
        // the navigation bar height.
        popWnd.showAtLocation((View) findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, DensityUtil.getNavigationBarHeight(mContext));
    }

    private void shareSuccess() {
        // A missing token falls back to an empty string, and the request is still sent with newId.
        String token = (String) SPUtils.get(SpecialActivity.this, "token", "");
        Api.getInstance(SpecialActivity.this).share(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();

            }

            @Override
            public void onNext(Object str) {

                // The toast text comes from the stored "msg" preference, with a fixed default; the
                // response itself is only checked for null.
                if (str != null) {
                    ToastUtil.getInstance().showToast(SpecialActivity.this, (String) SPUtils.get(SpecialActivity.this, "msg", "分享成功"));
                }
            }
        }, token, newId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the back press itself, and the activity
        // then stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class))
            MainActivity.startAction(this);
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }


    @Override
    public void onPause() {
        super.onPause();

        // Any video stops whenever the activity pauses, including when a share app or another
        // screen comes to the front.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which then reports to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
