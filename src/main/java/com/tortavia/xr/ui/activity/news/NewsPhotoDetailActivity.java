/*
 * Shows a multi-image news item as a swipeable gallery with one caption per image, plus like,
 * collect, comment and share actions. initView merges optional share data from the launching
 * intent and calls getDetaiInfo. That response fills the parallel imgUrls and textList lists, the
 * page counters and the like/collect state, and the page listener then reads textList by page
 * index. Like and collect taps need a stored token, otherwise they open login; each server success
 * flips the matching flag and icon, and the LOGIN_SUCCEES bus event reloads the detail. Tapping a
 * photo toggles the surrounding controls, and a long press offers to save a copy to external
 * storage.
 */
package com.tortavia.xr.ui.activity.news;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.NewsDetailInfo;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 多图新闻详情
 */

public class NewsPhotoDetailActivity extends BaseActivity {
    /**
     * The fields below are filled by the view binder when ButterKnife.bind runs in onCreate, and
     * are nulled by its unbind.
     */
    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_tittle)
    TextView tvTittle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_totalNum)
    TextView tvTotalNum;
    @Bind(R.id.rl_reply)
    RelativeLayout rlReply;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.iv_like)
    ImageView ivLike;
    @Bind(R.id.tv_like_num)
    TextView tvLikeNum;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.tv_nums)
    TextView tvNums;
    @Bind(R.id.tv_totalNums)
    TextView tvTotalNums;
    @Bind(R.id.rl_bottoms)
    RelativeLayout rlBottoms;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    /**
     * True while the title, bottom bar and caption are hidden. One flag is shared by every page,
     * so a tap on any image flips it.
     */
    private boolean isShow = false;
    /**
     * Replaced on each showSharePop call; the dismiss handlers read this field, so they close the
     * most recently created window.
     */
    private PopupWindow popWnd;
    /**
     * Share image: starts as the logo, is replaced by a non-empty newsThumb extra, and then by the
     * server thumbnail on each successful load.
     */
    UMImage image;
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    /**
     * Default share link. A non-empty intent extra or server value replaces it, and each
     * replacement gets the county_id query appended.
     */
    private String share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tortavia.xr";
    private String product_name = "兴仁融媒";
    private String desc = "兴仁融媒";

    private ShareAction shareAction;
    String newId;
    /**
     * Parallel lists: index i holds the image URL and caption of page i. Both are rebuilt from
     * scratch on every successful load.
     */
    private ArrayList<String> imgUrls;
    private ArrayList<String> textList;

    private ImageAdapter mAdapter;
    /**
     * These mirror the server's state for this user, and decide whether a tap sends the add
     * request or the cancel request.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    /**
     * Parsed from the server's count strings. likeCount is then adjusted locally on like and
     * unlike without a reload.
     */
    int likeCount = 0, commentCount = 0;
    /**
     * One animation object is shared by the like and collect icons.
     */
    private ScaleAnimation scaleAnimation;

    /**
     * Passes only the id, so the share image, link, title and description keep the defaults set in
     * the field initialisers.
     */
    public static void startAction(Activity activity, String id) {
        Intent intent = new Intent(activity, NewsPhotoDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    /**
     * Extras that are null or empty are ignored by initView, which keeps the matching default.
     */
    public static void startAction(Activity activity, String id, String newThumb, String url, String productName, String desc) {
        Intent intent = new Intent(activity, NewsPhotoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("newsThumb", newThumb);
        intent.putExtra("share_url", url);
        intent.putExtra("product_name", productName);
        intent.putExtra("desc", desc);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Reloads the detail after a login, so the like and collect icons reflect the newly
        // signed-in user. Null events are ignored.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    getDetaiInfo();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_photo_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarCompat.setStatusBarDarkFont(this, false);
        shareAction = new ShareAction(this);
        image = new UMImage(this, R.drawable.logo);
        newId = getIntent().getStringExtra("id");
        // Each extra replaces its default only when present and non-empty. "".equals(null) is
        // false, so a missing extra passes the first test and is stopped by the null check.
        if (!"".equals(getIntent().getStringExtra("newsThumb")) && getIntent().getStringExtra("newsThumb") != null) {
            image = new UMImage(this, getIntent().getStringExtra("newsThumb"));
        }
        if (!"".equals(getIntent().getStringExtra("share_url")) && getIntent().getStringExtra("share_url") != null) {
            share_url = getIntent().getStringExtra("share_url");
            // Example: an extra "X" becomes "X?county_id=191".
            share_url = share_url + "?county_id=" + "191";
        }
        if (!"".equals(getIntent().getStringExtra("product_name")) && getIntent().getStringExtra("product_name") != null) {
            product_name = getIntent().getStringExtra("product_name");
        }
        if (!"".equals(getIntent().getStringExtra("desc")) && getIntent().getStringExtra("desc") != null) {
            desc = getIntent().getStringExtra("desc");
        }
        // Scales from 100% to 150% about the view's centre over 200 ms. fillAfter is left at its
        // default, so the icon returns to normal size when the animation ends.
        scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        // Lets long captions scroll inside the TextView; onPageSelected resets the scroll so each
        // new caption starts at its top.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mAdapter = new ImageAdapter(NewsPhotoDetailActivity.this);
        // The loading view is shown before the first request; onNext and onError both stop it.
        loadedTip.setBackgroud(getResources().getColor(R.color.bg_black));
        showLoading(loadedTip);
        getDetaiInfo();
        // The listener is added before the response arrives, but the pager has no adapter until
        // onNext has filled textList, so a page cannot be selected while textList is still null.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based and the counters are 1-based: position 2 shows "3" in both
                // tvNum and tvNums.
                tvNum.setText((position + 1) + "");
                tvNums.setText((position + 1) + "");
                tvContent.scrollTo(0, 0);
                tvContent.setText(textList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The token comes from preferences and is empty when logged out. It is sent with newId so the
     * server can report this user's like and collect flags.
     */
    private void getDetaiInfo() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getNewsDetail(new Subscriber<NewsDetailInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Stops the spinner, then shows the error tip, whose reload calls this method
                // again.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(NewsDetailInfo newsDetailInfo) {
                stopLoading(loadedTip);
                // A null response only stops the spinner; the lists, labels and pager stay as they
                // were.
                if (newsDetailInfo != null) {
                    imgUrls = new ArrayList<>();
                    textList = new ArrayList<>();
                    // Example: three content entries give three pages, "/3" in both total labels,
                    // and "1" as the current page.
                    for (int i = 0; i < newsDetailInfo.getContent_info().size(); i++) {
                        imgUrls.add(newsDetailInfo.getContent_info().get(i).getImg_url());
                        textList.add(newsDetailInfo.getContent_info().get(i).getContent());
                    }
                    // Server values override the intent values, and both the share title and the
                    // description become the news title.
                    image = new UMImage(NewsPhotoDetailActivity.this, newsDetailInfo.getNews_info().getNews_thumb());
                    product_name = newsDetailInfo.getNews_info().getNews_title();
                    desc = newsDetailInfo.getNews_info().getNews_title();
                    // The link is replaced only when the server sends a non-empty one; otherwise
                    // the intent value or the default stays.
                    if (!TextUtils.isEmpty(newsDetailInfo.getNews_info().getShareurl())) {
                        share_url = newsDetailInfo.getNews_info().getShareurl();
                        share_url = share_url + "?county_id=" + "191";
                    }
                    tvTittle.setText(newsDetailInfo.getNews_info().getNews_title());
                    tvTotalNum.setText("/" + imgUrls.size() + "");
                    tvTotalNums.setText("/" + imgUrls.size() + "");
                    // The list is handed over before setAdapter, so the pager reads the new count
                    // when the adapter is attached.
                    mAdapter.setDatas(imgUrls);
                    viewPager.setAdapter(mAdapter);
                    // The labels and caption for page 0 are set directly here rather than left to
                    // onPageSelected.
                    viewPager.setCurrentItem(0);
                    tvNum.setText("1");
                    // This needs at least one content entry, because the caption of the first page
                    // is read without a size check.
                    tvContent.setText(textList.get(0));
                    tvNums.setText("1");
                    // Only 1 counts as liked; any other value shows the unliked icon. The collect
                    // flag below follows the same rule.
                    if ((newsDetailInfo.getIf_like()) == 1) {
                        isLike = true;
                        ivLike.setImageResource(R.mipmap.icon_likes_click);
                    } else {
                        isLike = false;
                        ivLike.setImageResource(R.mipmap.icon_like);
                    }
                    if ((newsDetailInfo.getIf_collect()) == 1) {
                        isCollect = true;
                        ivCollect.setImageResource(R.mipmap.icon_save_click);
                    } else {
                        isCollect = false;
                        ivCollect.setImageResource(R.mipmap.icon_save);
                    }
                    // A count of "0" is shown as a blank label. The string is then parsed with
                    // Integer.valueOf, so it must be a decimal number. Example: "12" shows "12"
                    // and sets commentCount to 12.
                    if (newsDetailInfo.getComm_count().equals("0")) {
                        tvCommentNum.setText("");
                    } else {
                        tvCommentNum.setText(newsDetailInfo.getComm_count());
                    }
                    commentCount = Integer.valueOf(newsDetailInfo.getComm_count());
                    if (newsDetailInfo.getLike_count().equals("0")) {
                        tvLikeNum.setText("");
                    } else {
                        tvLikeNum.setText(newsDetailInfo.getLike_count());
                    }
                    // Seeds the local like counter that newsLike and cancleNewsLike adjust.
                    likeCount = Integer.valueOf(newsDetailInfo.getLike_count());
                }
            }
        }, token, newId);

    }

    /**
     * 网络请求错误展示
     */
    public void showErrorTip() {
        // The null check skips the tip when the view field is not set.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    getDetaiInfo();
                }
            });
        }
    }

    //图片的适配器
    private class ImageAdapter extends PagerAdapter {
        /**
         * The context is used for image loads, and the inflater for page layouts.
         */
        private Context context;
        private LayoutInflater inflater;
        /**
         * Starts empty, so getCount is 0 before setDatas. setDatas(null) keeps the current list,
         * and a non-null list is stored by reference.
         */
        private List<String> datas = new ArrayList<>();

        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setDatas(List<String> strs) {
            if (strs != null) {
                datas = strs;
            }
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned; isViewFromObject compares
            // against that same view because it doubles as the page key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }

        /**
         * No state is saved or restored; pages are rebuilt from datas.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching so the layout parameters come from the container; the
            // view is added manually further down.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            if (imageLayout != null) {
                PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
                String imgurl = datas.get(position);
                // Example: the first tap sets isShow to true, hides the back button, the bottom
                // bar and the caption area, and shows rlBottoms. The next tap reverses all four.
                imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() { //单击图片时背景进行关闭或显示
                    @Override
                    public void onPhotoTap(View arg0, float arg1, float arg2) {
                        isShow = !isShow;
                        if (isShow) {
                            commonTitleIvBack.setVisibility(View.INVISIBLE);
                            rlBottom.setVisibility(View.INVISIBLE);
                            rlBottoms.setVisibility(View.VISIBLE);
                            rlContent.setVisibility(View.INVISIBLE);
                        } else {
                            commonTitleIvBack.setVisibility(View.VISIBLE);
                            rlBottom.setVisibility(View.VISIBLE);
                            rlBottoms.setVisibility(View.INVISIBLE);
                            rlContent.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Returning true consumes the long press after the save dialog is shown.
                imageView.setOnLongClickListener(new View.OnLongClickListener() {                     //长按图片进行保存
                    @Override
                    public boolean onLongClick(View v) {
                        savaImage(imgurl);
                        return true;
                    }
                });
                // A spinner overlay is added to each page. The cast below requires the root of
                // item_pager_image to be a FrameLayout.
                final View loading = getLayoutInflater().inflate(R.layout.view_load, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                loading.setLayoutParams(params);
                ((FrameLayout) imageLayout).addView(loading);
                loading.setVisibility(View.VISIBLE);
                // Caches both the original and resized images, shows a thumbnail at 10% size
                // first, and falls back to defaultpic on failure. The listener hides the spinner
                // either way and returns false, so the loader still sets the image or the error
                // drawable into the view.
                Glide.with(context).load(imgurl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.defaultpic).thumbnail(0.1f).listener(
                        new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                return false;
                            }
                        }
                ).into(imageView);
                // The page is added at index 0 and also returned as its own key.
                container.addView(imageLayout, 0);
            }
            return imageLayout;
        }
    }

    /**
     * Builds a new full-screen popup on each call. The blank area and the cancel button dismiss
     * it, and the copy button puts the current share_url on the clipboard before dismissing.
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
                ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this, " 链接复制成功");
            }
        });
        // Focusable and outside-touchable with a background drawable, so touches outside the
        // content and the back key can dismiss it.
        popWnd.setFocusable(true);
        popWnd.setClippingEnabled(false);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(view);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        // Anchored to the bottom of the activity_live_theme view and raised by the navigation bar
        // height, so the content sits above that bar.
        popWnd.showAtLocation((View) findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, DensityUtil.getNavigationBarHeight(mContext));
    }

    /**
     * If MainActivity is not among the tracked activities, it is started first so that leaving
     * this screen does not exit the app. super is not called; the activity finishes itself with
     * the reverse slide animation, the same as the title back button.
     */
    @Override
    public void onBackPressed() {
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @OnClick({R.id.commonTitle_iv_back, R.id.iv_like, R.id.iv_comment, R.id.rl_reply, R.id.iv_collect, R.id.iv_share})
    public void onClick(View view) {
        // The token is read once per tap; an empty token means logged out.
        String token = (String) SPUtils.get(this, "token", "");
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                    MainActivity.startAction(this);
                }
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            // The two ids fall through to the same case, and both open the comment screen for this
            // news id.
            case R.id.rl_reply:
            case R.id.iv_comment:
                PhotoDetailCommentActivity.startAction(this, newId);
                break;
            // Chooses add or cancel from isLike. That flag changes only when the server request
            // succeeds.
            case R.id.iv_like:
                if (!TextUtils.isEmpty(token)) {
                    if (isLike) {
                        cancleNewsLike();
                    } else {
                        newsLike();
                    }
                } else {
                    LoginActivity.startAction(this);
                }
                break;
            case R.id.iv_collect:
                if (!TextUtils.isEmpty(token)) {
                    if (isCollect) {
                        cancleCollect();
                    } else {
                        collect();
                    }
                } else {
                    LoginActivity.startAction(this);
                }
                break;
            case R.id.iv_share:
                showSharePop();
                break;
        }
    }

    /**
     * On success it clears the flag and icon, toasts the server message stored under "msg" (or the
     * fallback text), and posts COLLECT_SUCCESS on the bus for any subscribers.
     */
    private void cancleCollect() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleCollect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this, "取消收藏失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isCollect = false;
                    ivCollect.setImageResource(R.mipmap.icon_save);
                    ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this, (String) SPUtils.get(NewsPhotoDetailActivity.this, "msg", "取消收藏"));
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        }, token, newId);
    }

    /**
     * Mirrors cancleCollect but sets the flag, plays the scale animation and uses its own fallback
     * text.
     */
    private void collect() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).collect(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this, "收藏失败");
            }

            @Override
            public void onNext(Object collect) {
                if (collect != null) {
                    isCollect = true;
                    ivCollect.setImageResource(R.mipmap.icon_save_click);
                    ivCollect.startAnimation(scaleAnimation);
                    ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this, (String) SPUtils.get(NewsPhotoDetailActivity.this, "msg", "收藏成功"));
                    RxBus.getInstance().post("COLLECT_SUCCESS", new Event("COLLECT_SUCCESS"));
                }
            }
        }, token, newId);
    }

    /**
     * On success, likeCount is incremented locally and shown: a count of 4 becomes "5" without
     * reloading the detail.
     */
    private void newsLike() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object collect) {
                if (collect != null) {
                    isLike = true;
                    ivLike.setImageResource(R.mipmap.icon_likes_click);
                    ivLike.startAnimation(scaleAnimation);
                    likeCount++;
                    tvLikeNum.setText(likeCount + "");
                    ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this, (String) SPUtils.get(NewsPhotoDetailActivity.this, "msg", "点赞成功"));
                }
            }
        }, token, newId);
    }

    /**
     * On success, likeCount is decremented. Zero shows a blank label, matching how the initial
     * load shows "0": a count of 1 becomes an empty label.
     */
    private void cancleNewsLike() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object collect) {
                if (collect != null) {
                    isLike = false;
                    ivLike.setImageResource(R.mipmap.icon_like);
                    likeCount--;
                    if (likeCount == 0) {
                        tvLikeNum.setText("");
                    } else {
                        tvLikeNum.setText(likeCount + "");
                    }
                    ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this, (String) SPUtils.get(NewsPhotoDetailActivity.this, "msg", "取消点赞"));
                }
            }
        }, token, newId);
    }

    /**
     * Asks for confirmation first; only the positive button starts the download, and the negative
     * button does nothing.
     */
    private void savaImage(final String url) {
        new IosAlertDialog(this).builder().setMsg("是否保存该张图片到手机？")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download(url);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * Runs the fetch and copy off the main thread, then reports the outcome with a toast on the
     * main thread.
     */
    public void download(String url) {
        AsyncTask<Void, Integer, File> task = new AsyncTask<Void, Integer, File>() {

            @Override
            protected File doInBackground(Void... params) {
                File file = null;
                try {
                    // Blocks this background thread until the image file, at its original size, is
                    // in the image loader's disk cache.
                    file = Glide.with(NewsPhotoDetailActivity.this).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File dierctory = new File(rootPath, "tianyanImage");
                    if (!dierctory.exists()) {
                        dierctory.mkdirs();
                    }
                    String filename;
                    // The extension follows the URL: ".gif" URLs are saved as <millis>.gif and all
                    // others as <millis>.jpg, so two saves made within the same millisecond would
                    // share a name.
                    if (url.endsWith(".gif")) {
                        filename = System.currentTimeMillis() + ".gif";
                    } else {
                        filename = System.currentTimeMillis() + ".jpg";
                    }
                    File transferedFile = new File(dierctory, filename);
                    copyFile(file.getAbsolutePath(), transferedFile.getAbsolutePath());
                    // If the copy did not appear, null is returned and onPostExecute shows the
                    // failure toast.
                    if (!transferedFile.exists()) {
                        return null;
                    }
                    final File finalFile = transferedFile;
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    MediaScannerConnection.scanFile(NewsPhotoDetailActivity.this, new String[]{
                            finalFile.getAbsolutePath()
                    }, null, null);
                } catch (Exception e) {
                    // Any exception is logged and turned into a null result, which leads to the
                    // failure toast.
                    LogUtils.loge("保存图片失败：" + e.toString());
                    file = null;
                }
                return file;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(File file) {
                // Any non-null result counts as success.
                if (file == null) {
                    Toast.makeText(NewsPhotoDetailActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(NewsPhotoDetailActivity.this, "保存图片成功", Toast.LENGTH_SHORT).show();
            }
        };
        task.execute();
    }

    /**
     * Copies in 1 KB chunks. If the source does not exist, nothing is written and no error is
     * raised. Exceptions are printed, not rethrown, so callers detect failure only by checking
     * whether the target file exists.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                while ((byteread = inStream.read(buffer)) != -1) {
                    // Keeps a running byte total, printed after each chunk.
                    bytesum += byteread;
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Reports a completed share to the server with the token and news id. On success it toasts the
     * stored "msg" text; onError only hides the loading dialog.
     */
    private void shareSuccess() {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).share(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object loginInfo) {
                if (loginInfo != null) {
                    ToastUtil.getInstance().showToast(NewsPhotoDetailActivity.this, (String) SPUtils.get(NewsPhotoDetailActivity.this, "msg", "分享成功"));
                }
            }
        }, token, newId);
    }

    /**
     * A successful share triggers shareSuccess; errors and cancellations are logged and shown as
     * long toasts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.loge("分享成功");
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.loge("分享失败：" + t.toString());
            Toast.makeText(NewsPhotoDetailActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(NewsPhotoDetailActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity after the base teardown.
        UMShareAPI.get(this).release();
    }

    /**
     * 分享结果回调交给友盟处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the font library applies its fonts to every view inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
