/*
 * Shows one paper article. initView reads the content id from the intent extra "sID", applies the
 * stored text size, shows the loading tip, builds the share address and calls getDetail. On
 * success getDetail hands the response to returnData, which fills the titles, date and HTML body
 * and adds one Glide-loaded ImageView per image URL. On error the tip switches to an error state
 * whose reload calls getDetail again. The back and share icons route through onClick, and the
 * share popup's copy button puts share_url on the clipboard.
 */
package com.tortavia.xr.ui.activity.paper;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tortavia.xr.R;
import com.tortavia.xr.api.PaperNewApi;
import com.tortavia.xr.bean.PaperContentBeanNew;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PaperDetailNewActivity extends BaseActivity {

    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.tv_headTitle)
    TextView tvHeadTitle;
    @Bind(R.id.tv_mainTitle)
    TextView tvMainTitle;
    @Bind(R.id.tv_sideTitle)
    TextView tvSideTitle;
    @Bind(R.id.ll_pic)
    LinearLayout llPic;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.commonTitle_iv_setting)
    ImageView commonTitleIvSetting;
    /**
     * The content id drives both the detail request and the share address.
     */
    private String sContentID;
    /**
     * Holds the latest share popup so its own click listeners can dismiss it; each showSharePop
     * call replaces it.
     */
    private PopupWindow popWnd;
    /**
     * Filled by returnData; each image's click handler passes this whole list plus its own index
     * to the pager.
     */
    private ArrayList<String> imgUrl;
    private ShareAction shareAction;
    UMImage image;

    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    /**
     * initView replaces this default with an address built from sContentID, and the copy button
     * reads whatever value it holds at that moment.
     */
    private String share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tortavia.xr";
    /**
     * product_name and desc are replaced by the main title whenever returnData receives a
     * non-empty one.
     */
    private String product_name = "晨光资讯";
    private String desc = "晨光资讯";

    /**
     * On success, failure and cancel, the listener logs the event and shows a long toast; start
     * does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
            Toast.makeText(PaperDetailNewActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(PaperDetailNewActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(PaperDetailNewActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_paper_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        shareAction = new ShareAction(this);
        sContentID = getIntent().getStringExtra("sID");
        image = new UMImage(PaperDetailNewActivity.this, R.drawable.sahreogo);//资源文件
        commonTitleTvTittle.setText("");
        commonTitleIvSetting.setImageResource(R.mipmap.icon_share);
        commonTitleIvSetting.setVisibility(View.VISIBLE);
        imgUrl = new ArrayList<>();
        // The preference defaults to "mid". The values small, mid, big and large map to 14, 18, 22
        // and 27 sp, and any other value leaves the layout's own size.
        String s = (String) SPUtils.get(this, "textsize", "mid");
        if (s.equals("small")) {
            tvContent.setTextSize(14);
        } else if (s.equals("mid")) {
            tvContent.setTextSize(18);
        } else if (s.equals("big")) {
            tvContent.setTextSize(22);
        } else if (s.equals("large")) {
            tvContent.setTextSize(27);
        }
        // The tip stays up until getDetail's subscriber stops it on either outcome.
        showLoading(loadedTip);

        // The address embeds the content id, so an id of 123 gives a path ending in
        // /paper/123.html.
        share_url = "https://paper-api.example/paper/" + sContentID+".html";
        getDetail();

    }

    /**
     * Reload from the error tip calls this again, so it can run several times for one activity.
     */
    private void getDetail() {
        PaperNewApi.getInstance(this).getPaperDetail(new Subscriber<PaperContentBeanNew>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            // A null result only stops the tip: no views are filled and no error tip appears.
            @Override
            public void onNext(PaperContentBeanNew lfb) {
                stopLoading(loadedTip);
                if (lfb != null) {

                    returnData(lfb);
                }

            }
        }, sContentID);
    }

    /**
     * Does nothing when the tip was never bound; otherwise the tip's reload action repeats
     * getDetail.
     */
    public void showErrorTip() {
        if (null != loadedTip) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    getDetail();
                }
            });
        }
    }


    /**
     * Each of the three titles is rendered as HTML when non-empty and hidden otherwise. The date
     * and HTML body are set on every call.
     */
    private void returnData(final PaperContentBeanNew lfb) {
        if (!TextUtils.isEmpty(lfb.getHead_title())) {
            tvHeadTitle.setVisibility(View.VISIBLE);
            tvHeadTitle.setText(Html.fromHtml(lfb.getHead_title()));
        }else {
            tvHeadTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(lfb.getMain_title())) {
            tvMainTitle.setVisibility(View.VISIBLE);
            tvMainTitle.setText(Html.fromHtml(lfb.getMain_title()));
            // The main title also becomes the share name and description.
            product_name = lfb.getMain_title();
            desc = lfb.getMain_title();
        }else {
            tvMainTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lfb.getSide_title())) {
            tvSideTitle.setVisibility(View.VISIBLE);
            tvSideTitle.setText(Html.fromHtml(lfb.getSide_title()));
        }else {
            tvSideTitle.setVisibility(View.GONE);
        }

        tvTime.setText(lfb.getPage_day());
        tvContent.setText(Html.fromHtml(lfb.getContent()));

        if (!TextUtils.isEmpty(lfb.getImages())) {
            // entries are separated by "||", each entry's URL is the part before "%%"
            String[] images = lfb.getImages().split("\\|\\|");
            if (images.length > 0) {
                for (int i = 0; i < images.length; i++) {
                    // Example: "a.jpg%%one||%%two||b.jpg" yields entries whose first parts are
                    // a.jpg, an empty string and b.jpg. The empty one is skipped, so imgUrl gains
                    // a.jpg and b.jpg.
                    String[] img = images[i].split("%%");
                    if (img.length > 0 && !TextUtils.isEmpty(img[0])) {
                        imgUrl.add(img[0]);
                    }
                }
            }
            // Each URL gets a full-width ImageView with a 6dp bottom margin, added in list order
            // before its bitmap arrives.
            for (int i = 0; i < imgUrl.size(); i++) {
                final ImageView iv = new ImageView(PaperDetailNewActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, DensityUtil.dip2px(PaperDetailNewActivity.this, 6));
                iv.setLayoutParams(params);
                llPic.addView(iv);
                // pos copies the index because the loop variable is not effectively final and so
                // can't be read inside the anonymous listener.
                final int pos = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigImagePagerActivity.startImagePagerActivity(PaperDetailNewActivity.this, imgUrl, pos);

                    }
                });

                // The default picture serves as both placeholder and error image. Because the
                // target sets the bitmap itself, the view is resized only when a bitmap is
                // delivered.
                Glide.with(this)
                        .load(imgUrl.get(i))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.defaultpic)
                        .error(R.drawable.defaultpic)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (bitmap != null) {
                                    iv.setImageBitmap(bitmap);

                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();
                                    ViewGroup.LayoutParams para;
                                    para = iv.getLayoutParams();
                                    // Width is the screen width less 44dp, and height keeps the
                                    // bitmap's aspect ratio. On a 1080px screen where 44dp is
                                    // 132px, width is 948, and a 600x400 bitmap gets 948*400/600 =
                                    // 632. Multiplying before dividing keeps the integer rounding
                                    // to a single step.
                                    int jianju = DensityUtil.dip2px(PaperDetailNewActivity.this, 44);
                                    para.width = DensityUtil.getScreenMetrics(PaperDetailNewActivity.this).x - jianju;
                                    para.height = para.width * height / width;
                                    iv.setLayoutParams(para);
                                }
                            }
                        });

            }
        }
    }


    /**
     * Back closes the screen and the share icon opens the share popup.
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.commonTitle_iv_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                // Called right after finish so the closing transition uses these slide animations.
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.commonTitle_iv_setting:
                showSharePop();
                break;
        }
    }

    /**
     * Builds a new full-screen popup on every call. The blank area and the cancel button dismiss
     * it, and the copy button copies share_url, dismisses it and shows a toast.
     */
    private void showSharePop() {
        popWnd = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        view.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        view.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setText(share_url);
                }
                popWnd.dismiss();
                ToastUtil.getInstance().showToast(PaperDetailNewActivity.this, " 链接复制成功");
            }
        });


        // Being focusable and outside-touchable lets outside taps close the popup. With clipping
        // disabled, the full-size window may extend past the screen bounds.
        popWnd.setFocusable(true);
        popWnd.setClippingEnabled(false);
        popWnd.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(view);
        popWnd.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。
        popWnd.setOutsideTouchable(true);
        // Anchored at the bottom of the activity_live_theme view and lifted by the navigation bar
        // height.
        popWnd.showAtLocation((View) findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, DensityUtil.getNavigationBarHeight(mContext));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share SDK is released for this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also passed to UMShareAPI after the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its font handling to the views
        // inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
