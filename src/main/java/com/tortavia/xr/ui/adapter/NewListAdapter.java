/*
 * Binds a mixed list of news entries to a RecyclerView, picking one of six row layouts from each
 * entry's news_type string and filling the row in convert. Each per-layout setter sizes images
 * from the screen width, fills title, view count and a relative time, toggles labels and installs
 * click handlers: ad entries open a web page, others open the matching detail screen.
 * setTianyanNoMark then runs for every row and decides last on the source label and on whether the
 * view count shows. Video rows also stop other audio before a video takes over, can open a
 * small-video pager, and offer share and like actions. Share and like clicks store the clicked
 * item's id in the shared newId field, which later popup and API calls read, and every click path
 * casts context to Activity.
 */
package com.tortavia.xr.ui.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.activity.news.LiveDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsPhotoDetailActivity;
import com.tortavia.xr.ui.activity.news.SmallVideoActivity;
import com.tortavia.xr.ui.activity.news.SpecialActivity;
import com.tortavia.xr.ui.activity.news.TyAudioContentActivity;
import com.tortavia.xr.utils.AppStatusUtils;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.TTSUtils;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.widget.ItemHomeAudioView;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.math.BigDecimal;
import java.util.List;

import rx.Subscriber;

public class NewListAdapter extends MultiItemRecycleViewAdapter<NewsInfo.ListEntity> {

    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    private ShareAction shareAction;
    /**
     * Replaced on each share click by the item's share URL plus a county_id query, and copied to
     * the clipboard by the share popup's copy button.
     */
    private String share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tortavia.xr";
    /**
     * Both this and desc are overwritten with the clicked item's title on each share click.
     */
    private String product_name = "兴仁融媒";
    private String desc = "兴仁融媒";
    /**
     * Id of the item whose share or like button was clicked most recently; one field serves every
     * row, so newsLike and shareSuccess act on the latest click.
     */
    private String newId;//新闻id
    /**
     * Must be an Activity: every click path casts it to start screens with a transition, and the
     * share popup anchors to its window.
     */
    private Context context;
    private PopupWindow popWnd;
    private boolean isLike = true;
    int likeCount = 0;
    //天眼新闻
    private boolean isTyhMainPageFlag = false;
    /**
     * Set only by the four-argument constructor; the small-video click slices this list from the
     * clicked item to the end, so that path depends on datas being given together with isFlag 1.
     */
    private List<NewsInfo.ListEntity> datas;
    /**
     * Recreated on every video-row bind and shared by all rows through this field, so a like click
     * animates with whichever instance was built last.
     */
    private ScaleAnimation scaleAnimation;
    /**
     * A value of 1 puts video rows into small-video mode in setVideoItemValues; any other value,
     * including the default 0, sets the player up for inline playback.
     */
    private Integer isFlag = 0;
    /**
     * Category id passed through to SmallVideoActivity; stays empty unless given to the
     * four-argument constructor.
     */
    private String cateId = "";

    /**
     * View-type ids returned by getItemViewType; each one equals the news_type code it comes from,
     * except that codes 2 and 4 both map to TYPE_BIG_PHOTO_ITEM.
     */
    public static final int TYPE_ITEM = 1;//普通item
    public static final int TYPE_PHOTO_ITEM = 3;//组图
    public static final int TYPE_BIG_PHOTO_ITEM = 2;//大图
    public static final int TYPE_VIDEO_ITEM = 5;//视频
    public static final int TYPE_LIVE_ITEM = 8;//直播
    public static final int TYPE_AUDIO_ITEM = 6;//音频

    /**
     * Plain list: isFlag stays 0, datas and cateId stay unset, and isTyhMainPageFlag is false, so
     * setTianyanNoMark shows source labels.
     */
    public NewListAdapter(Context context, List<NewsInfo.ListEntity> datas) {
        super(context, datas, new MultiItemTypeSupport<NewsInfo.ListEntity>() {

            @Override
            public int getLayoutId(int itemType) {
                // Maps each view type to its row layout; any unlisted type falls back to the
                // normal text-and-thumbnail layout.
                if (itemType == TYPE_ITEM) {
                    return R.layout.item_news_normal;
                } else if (itemType == TYPE_PHOTO_ITEM) {
                    return R.layout.item_news_multipic;
                } else if (itemType == TYPE_BIG_PHOTO_ITEM) {
                    return R.layout.item_news_bigpic;
                } else if (itemType == TYPE_VIDEO_ITEM) {
                    return R.layout.item_news_home_video;
                } else if (itemType == TYPE_LIVE_ITEM) {
                    return R.layout.item_news_home_live;
                } else if (itemType == TYPE_AUDIO_ITEM) {
                    return R.layout.item_news_home_audio1;
                } else {
                    return R.layout.item_news_normal;
                }
            }

            @Override
            public int getItemViewType(int position, NewsInfo.ListEntity entity) {
                // news_type is a string code, and equals is called on the literal, so a null code
                // is handled: both "7" and null fall through to TYPE_ITEM.
                String type = entity.getNews_type();
                if ("1".equals(type)) {
                    return TYPE_ITEM;
                }
                if ("3".equals(type)) {
                    return TYPE_PHOTO_ITEM;
                }
                if ("2".equals(type)||"4".equals(type)) {
                    return TYPE_BIG_PHOTO_ITEM;
                }
                if ("5".equals(type)) {
                    return TYPE_VIDEO_ITEM;
                }
                if ("8".equals(type)) {
                    return TYPE_LIVE_ITEM;
                }
                if ("6".equals(type)) {
                    return TYPE_AUDIO_ITEM;
                }
                return TYPE_ITEM;
            }
        });
        this.context = context;
        isTyhMainPageFlag = false;
    }
    /**
     * Same type-to-layout mapping as the first constructor; this one also keeps the list, the
     * isFlag mode and the category id that the small-video click needs.
     */
    public NewListAdapter(Context context, List<NewsInfo.ListEntity> datas,Integer isFlag,String cateId) {
        super(context, datas, new MultiItemTypeSupport<NewsInfo.ListEntity>() {

            @Override
            public int getLayoutId(int itemType) {
                if (itemType == TYPE_ITEM) {
                    return R.layout.item_news_normal;
                } else if (itemType == TYPE_PHOTO_ITEM) {
                    return R.layout.item_news_multipic;
                } else if (itemType == TYPE_BIG_PHOTO_ITEM) {
                    return R.layout.item_news_bigpic;
                } else if (itemType == TYPE_VIDEO_ITEM) {
                    return R.layout.item_news_home_video;
                } else if (itemType == TYPE_LIVE_ITEM) {
                    return R.layout.item_news_home_live;
                } else if (itemType == TYPE_AUDIO_ITEM) {
                    return R.layout.item_news_home_audio1;
                } else {
                    return R.layout.item_news_normal;
                }
            }

            @Override
            public int getItemViewType(int position, NewsInfo.ListEntity entity) {
                String type = entity.getNews_type();
                if ("1".equals(type)) {
                    return TYPE_ITEM;
                }
                if ("3".equals(type)) {
                    return TYPE_PHOTO_ITEM;
                }
                if ("2".equals(type)||"4".equals(type)) {
                    return TYPE_BIG_PHOTO_ITEM;
                }
                if ("5".equals(type)) {
                    return TYPE_VIDEO_ITEM;
                }
                if ("8".equals(type)) {
                    return TYPE_LIVE_ITEM;
                }
                if ("6".equals(type)) {
                    return TYPE_AUDIO_ITEM;
                }
                return TYPE_ITEM;
            }
        });
        this.context = context;
        isTyhMainPageFlag = false;
        this.isFlag = isFlag;
        this.datas = datas;
        this.cateId = cateId;
    }

    /**
     * 天眼新闻
     *
     * @param context
     * @param datas
     */
    public NewListAdapter(Context context, List<NewsInfo.ListEntity> datas, boolean isTyhMainPageFlag) {
        // Same mapping again; passing true for isTyhMainPageFlag makes setTianyanNoMark hide the
        // source label and the view count on every row.
        super(context, datas, new MultiItemTypeSupport<NewsInfo.ListEntity>() {

            @Override
            public int getLayoutId(int itemType) {
                if (itemType == TYPE_ITEM) {
                    return R.layout.item_news_normal;
                } else if (itemType == TYPE_PHOTO_ITEM) {
                    return R.layout.item_news_multipic;
                } else if (itemType == TYPE_BIG_PHOTO_ITEM) {
                    return R.layout.item_news_bigpic;
                } else if (itemType == TYPE_VIDEO_ITEM) {
                    return R.layout.item_news_home_video;
                } else if (itemType == TYPE_LIVE_ITEM) {
                    return R.layout.item_news_home_live;
                } else if (itemType == TYPE_AUDIO_ITEM) {
                    return R.layout.item_news_home_audio1;
                } else {
                    return R.layout.item_news_normal;
                }
            }

            @Override
            public int getItemViewType(int position, NewsInfo.ListEntity entity) {
                String type = entity.getNews_type();
                if ("1".equals(type)) {
                    return TYPE_ITEM;
                }
                if ("3".equals(type)) {
                    return TYPE_PHOTO_ITEM;
                }
                if ("2".equals(type)||"4".equals(type)) {
                    return TYPE_BIG_PHOTO_ITEM;
                }
                if ("5".equals(type)) {
                    return TYPE_VIDEO_ITEM;
                }
                if ("8".equals(type)) {
                    return TYPE_LIVE_ITEM;
                }
                if ("6".equals(type)) {
                    return TYPE_AUDIO_ITEM;
                }
                return TYPE_ITEM;
            }
        });
        this.context = context;
        this.isTyhMainPageFlag = isTyhMainPageFlag;
    }

    @Override
    public void convert(ViewHolderHelper helper, NewsInfo.ListEntity item) {
        // Dispatches on the layout id, which already encodes the view type; TYPE_ITEM and any
        // unknown type both arrive here as item_news_normal.
        switch (helper.getLayoutId()) {
            case R.layout.item_news_normal:
                setNormalValues(helper, item, getPosition(helper));
                break;
            case R.layout.item_news_multipic:
                setMultpicValues(helper, item, getPosition(helper));
                break;
            case R.layout.item_news_bigpic:
                setBigpicValues(helper, item, getPosition(helper));
                break;
            case R.layout.item_news_home_video:
                setVideoItemValues(helper, item, getPosition(helper));
                break;
            case R.layout.item_news_home_live:
                setLiveValues(helper, item, getPosition(helper));
                break;
            case R.layout.item_news_home_audio1:
                setAudioValues(helper, item, getPosition(helper));
                break;
        }

        // Runs after the per-layout setter so that it can override the tv_num visibility and text
        // the setter has just filled in.
        setTianyanNoMark(helper, item);
    }

    private void setNormalValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, final int position) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        // The thumbnail is one third of the screen width minus 48 dp, at a 4:3 ratio; e.g. on a
        // 1080 px screen where 48 dp is 144 px, 936 / 3 gives 312 px wide and 312 * 3 / 4 gives
        // 234 px high.
        int screenWidth = DensityUtil.getScreenMetrics(context).x - DensityUtil.dip2px(context, 48);
        int imageWidth = screenWidth / 3;
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageWidth * 3 / 4));
        helper.setImageUrl(R.id.iv_photo, info.getNews_thumb());
        // news_addtime holds seconds and is multiplied by 1000 into milliseconds for the
        // relative-time text; an empty view count is shown as zero.
        helper.setText(R.id.tv_tittle, info.getNews_title())
                .setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "浏览 0" : "浏览" + info.getViews())
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNews_addtime()) * 1000));
        // The title colour is reset on every bind because a click greys it as a read marker and
        // the same row view is reused for other items.
        helper.setTextColor(R.id.tv_tittle, 0xff333333);
        // setLable can hide the special label, so the is_special toggle below has to come after it
        // to decide that label's final state.
        setLable(helper, info.getLabel_names());
        // Special topics show the special label in place of the time.
        if ("1".equals(info.getIs_special())) {
            helper.setVisible(R.id.tv_lable_special, true);
            helper.setVisible(R.id.tv_time, false);
        } else {
            helper.setVisible(R.id.tv_lable_special, false);
            helper.setVisible(R.id.tv_time, true);
        }
        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty adurl marks an ad; it opens in the web screen with a slide
                // transition and takes precedence over the special-topic and article routes.
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getAdurl());
                    intent.putExtra("title", info.getNews_title());
                    intent.putExtra("image", info.getNews_thumb());
                    intent.putExtra("shar_url", info.getShareurl());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    if ("1".equals(info.getIs_special())) {
                        SpecialActivity.startAction((Activity) context, info.getSpecial_id(), info.getNews_title(), info.getNews_thumb(), info.getShareurl(), info.getNews_id());
                    } else {
                        ((TextView) helper.getView(R.id.tv_tittle)).setTextColor(0xff999999);
                        // The title was greyed just before this as a read marker, and it stays
                        // grey until the row is bound again.
                        NewsDetailActivity.startAction((Activity) context, info.getNews_id(), info.getNews_thumb(), info.getShareurl(), info.getNews_title(), info.getNews_title());
                    }
                }
            }
        });
    }

    /**
     * Shows the ad label only when label_names contains 广告. With no labels at all it hides the ad,
     * picture, hot and special labels; a non-empty list without 广告 hides only the ad label and
     * leaves the other three as they were.
     */
    private void setLable(ViewHolderHelper helper, String label_names) {
        if (!TextUtils.isEmpty(label_names)) {
            if (label_names.contains("广告")) {
                helper.setVisible(R.id.tv_lable_ad, true);
            } else {
                helper.setVisible(R.id.tv_lable_ad, false);
            }
        } else {
            helper.setVisible(R.id.tv_lable_ad, false);
            helper.setVisible(R.id.tv_lable_pic, false);
            helper.setVisible(R.id.tv_lable_hot, false);
            helper.setVisible(R.id.tv_lable_special, false);
        }
    }

    /**
     * Same text, label and click handling as the normal row, but with three equal thumbnails
     * pinned left, centre and right.
     */
    private void setMultpicValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, final int position) {

        helper.setText(R.id.tv_tittle, info.getNews_title())
                .setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "浏览 0" : "浏览" + info.getViews())
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNews_addtime()) * 1000));

        helper.setTextColor(R.id.tv_tittle, 0xff333333);
        setLable(helper, info.getLabel_names());
        ImageView iv_LeftPhoto = helper.getView(R.id.iv_photoLeft);
        ImageView iv_CenterPhoto = helper.getView(R.id.iv_photoCenter);
        ImageView iv_RightPhoto = helper.getView(R.id.iv_photoRight);
        // Each of the three images gets the normal row's one-third width and 4:3 height; with the
        // 936 px example above, each is 312 by 234 px.
        int screenWidth = DensityUtil.getScreenMetrics(context).x - DensityUtil.dip2px(context, 48);
        int imageWidth = screenWidth / 3;
        RelativeLayout.LayoutParams mlLParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth * 3 / 4);
        mlLParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams mlCParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth * 3 / 4);
        mlCParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams mlRParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth * 3 / 4);
        mlRParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_LeftPhoto.setLayoutParams(mlLParams);
        iv_CenterPhoto.setLayoutParams(mlCParams);
        iv_RightPhoto.setLayoutParams(mlRParams);
        // The three URLs are loaded only when the list holds at least three entries; any entries
        // past the third are ignored.
        if (info.getNews_thumb2() != null && info.getNews_thumb2().size() >= 3) {
            helper.setImageUrl(R.id.iv_photoLeft, info.getNews_thumb2().get(0));
            helper.setImageUrl(R.id.iv_photoCenter, info.getNews_thumb2().get(1));
            helper.setImageUrl(R.id.iv_photoRight, info.getNews_thumb2().get(2));
        }
        if ("1".equals(info.getIs_special())) {
            helper.setVisible(R.id.tv_lable_special, true);
            helper.setVisible(R.id.tv_time, false);
        } else {
            helper.setVisible(R.id.tv_lable_special, false);
            helper.setVisible(R.id.tv_time, true);
        }
        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getAdurl());
                    intent.putExtra("title", info.getNews_title());
                    intent.putExtra("image", info.getNews_thumb());
                    intent.putExtra("shar_url", info.getShareurl());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    if ("1".equals(info.getIs_special())) {
                        SpecialActivity.startAction((Activity) context, info.getSpecial_id(), info.getNews_title(), info.getNews_thumb(), info.getShareurl(), info.getNews_id());
                    } else {
                        ((TextView) helper.getView(R.id.tv_tittle)).setTextColor(0xff999999);
                        NewsDetailActivity.startAction((Activity) context, info.getNews_id(), info.getNews_thumb(), info.getShareurl(), info.getNews_title(), info.getNews_title());
                    }
                }
            }
        });

    }

    private void setBigpicValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, final int position) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        // Full-width image whose height is half of the screen width minus 32 dp; e.g. 1080 px with
        // 32 dp at 96 px gives 984 / 2 = 492 px high.
        int screenWidth = DensityUtil.getScreenMetrics(context).x - DensityUtil.dip2px(context, 32);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 2));
        helper.setMidImageUrl(R.id.iv_photo, info.getNews_thumb());
        helper.setText(R.id.tv_tittle, info.getNews_title())
                .setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "浏览 0" : "浏览" + info.getViews())
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNews_addtime()) * 1000));
        helper.setTextColor(R.id.tv_tittle, 0xff333333);
        setLable(helper, info.getLabel_names());
        if ("1".equals(info.getIs_special())) {
            helper.setVisible(R.id.tv_lable_special, true);
            helper.setVisible(R.id.tv_time, false);
        } else {
            helper.setVisible(R.id.tv_lable_special, false);
            helper.setVisible(R.id.tv_time, true);
            // news_type 2 is the photo-gallery variant and gets the picture label; type 4 shares
            // this layout without it.
            if ("2".equals(info.getNews_type())) {
                helper.setVisible(R.id.tv_lable_pic, true);
            } else {
                helper.setVisible(R.id.tv_lable_pic, false);
            }
        }
        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getAdurl());
                    intent.putExtra("title", info.getNews_title());
                    intent.putExtra("image", info.getNews_thumb());
                    intent.putExtra("shar_url", info.getShareurl());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    if ("1".equals(info.getIs_special())) {
                        SpecialActivity.startAction((Activity) context, info.getSpecial_id(), info.getNews_title(), info.getNews_thumb(), info.getShareurl(), info.getNews_id());
                    } else if("2".equals(info.getNews_type())){
                        NewsPhotoDetailActivity.startAction((Activity) context, info.getNews_id());
                    }else {
                        ((TextView) helper.getView(R.id.tv_tittle)).setTextColor(0xff999999);
                        NewsDetailActivity.startAction((Activity) context, info.getNews_id(), info.getNews_thumb(), info.getShareurl(), info.getNews_title(), info.getNews_title());
                    }
                }
            }
        });
    }

    /**
     * ItemHomeAudioView fills its own contents from the entry; this method only resets the title
     * colour and installs the row click.
     */
    private void setAudioValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, int position) {
        ItemHomeAudioView view = helper.getView(R.id.itemView);
        view.setEntity(info);
        helper.setTextColor(R.id.tv_tittle, 0xff333333);
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) helper.getView(R.id.tv_tittle)).setTextColor(0xff999999);
                // The title is greyed for every click, ads included; non-ad entries open the audio
                // content screen by news id with both extra arguments 0.
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getAdurl());
                    intent.putExtra("title", info.getNews_title());
                    intent.putExtra("image", info.getNews_thumb());
                    intent.putExtra("shar_url", info.getShareurl());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    TyAudioContentActivity.startAction((Activity) context, info.getNews_id(), 0, 0);
                }
            }
        });
    }

    /**
     * Hides the divider, sizes the cover to 16:9, labels the broadcast state and routes clicks to
     * the web screen or the live detail screen.
     */
    private void setLiveValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, int position) {
        helper.getView(R.id.item_bottom_line).setVisibility(View.GONE);
        ImageView videoplayer = helper.getView(R.id.videoplayer);
        int screenWidth = DensityUtil.getScreenMetrics(context).x - DensityUtil.dip2px(context, 32);
        // The height is 9/16 of the screen width minus 32 dp, with integer division; e.g. 984 * 9
        // / 16 = 553.5, stored as 553 px.
        videoplayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 9 / 16));
        helper.setBigImageUrl(R.id.videoplayer, info.getNews_thumb());
        // This row shows the bare view count without the 浏览 prefix that the other rows use.
        helper.setText(R.id.tv_title, info.getNews_title())
                .setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews())
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNews_addtime()) * 1000));
        // playstate 1, 2 and 3 map to live, replay and preview; any other value leaves tv_state
        // with the text it already had.
        if ("1".equals(info.getPlaystate())) {
            helper.setText(R.id.tv_state, "直播");
        } else if ("2".equals(info.getPlaystate())) {
            helper.setText(R.id.tv_state, "回播");
        } else if ("3".equals(info.getPlaystate())) {
            helper.setText(R.id.tv_state, "预告");
        }
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = (String) SPUtils.get(context, "token", "");
                // Ad entries open the web screen without the share-URL extra that other rows pass;
                // all others open the live detail screen by news id.
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getAdurl());
                    intent.putExtra("title", info.getNews_title());
                    intent.putExtra("image", info.getNews_thumb());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    LiveDetailActivity.startAction((Activity) context, info.getNews_id());
                }
            }
        });
    }

    /**
     * Fills a video row in one of two modes chosen by isFlag, then wires the caption, share and
     * like actions that both modes share.
     */
    private void setVideoItemValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, int position) {
        // Scales from 1 to 1.5 times about the view's centre over 200 ms; the like icon plays it
        // on bind and again on a successful like tap.
        scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        helper.getView(R.id.item_bottom_line).setVisibility(View.GONE);
        helper.setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "浏览 0" : "浏览" + info.getViews())
                .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNews_addtime()) * 1000));
        setLable(helper, info.getLabel_names());

        final JCVideoPlayerStandard videoPlayer = helper.getView(R.id.videoplayer);
        int screenWidth = DensityUtil.getScreenMetrics(context).x - DensityUtil.dip2px(context, 32);
        // Same 16:9 sizing as the live row, based on the screen width minus 32 dp.
        videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 9 / 16));

        TextView small_title = helper.getView(R.id.small_title);
        small_title.setText(info.getNews_title());
        // With isFlag 1 the player gets no play URL here: only the cover is loaded, and tapping
        // the player opens the small-video pager instead of playing inline.
        if(isFlag == 1){
            small_title.setVisibility(View.VISIBLE);
            videoPlayer.setFlig(1);
            Glide.with(mContext)
                    .load(info.getNews_thumb())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(R.drawable.default9_16)
                    .crossFade()
                    .into(videoPlayer.thumbImageView);

            videoPlayer.setOnItemClickListener(new JCVideoPlayer.OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    // A stored IS_REFRESH_TV_NO_ONCLICK flag suppresses the tap entirely, before
                    // any audio is stopped.
                    boolean isVideo = (boolean)SPUtils.get(context,"IS_REFRESH_TV_NO_ONCLICK",false);
                    if(isVideo){
                        return;
                    }
                    // Before handing over to video, every other audio source is stopped: the
                    // player presenter if it is playing, the cached audio entry (replaced by an
                    // empty AudioEntity when it held an id), text-to-speech when it has a current
                    // entity with a non-empty id and payStatus 1 or 2, and the floating music
                    // service if it is running.
                    if (PlayerPresenter.getPlayerPresenter().checkNowXmPlayerIsPlaying()) {
                        PlayerPresenter.getPlayerPresenter().stop();
                    }
                    AudioEntity oldEntity = (AudioEntity) ACache.get(context).getAsObject("audio");
                    if(oldEntity != null && !TextUtils.isEmpty(oldEntity.id)){
                        ACache.get(context).put("audio", new AudioEntity());
                    }
                    if (TTSUtils.getInstance().getAudioEntity()!=null&&TTSUtils.getInstance().getAudioEntity().id!=null&&
                            !"".equals(TTSUtils.getInstance().getAudioEntity().id)&&(TTSUtils.getInstance().payStatus==1
                            ||TTSUtils.getInstance().payStatus==2)) {
                        SPUtils.put(AppApplication.getAppContext(), "firstNewsId", "");
                        TTSUtils.getInstance().release();
                    }
                    if (AppStatusUtils.isServiceRunning(AppApplication.getAppContext(), "com.tortavia.xr.service.FloatMusicService"))
                        AppApplication.getAppContext().stopService(new Intent(AppApplication.getAppContext(), FloatMusicService.class));
                    //从当前条目起进入小视频列表
                    Integer page = datas.size() / 10 > 0 ? datas.size() / 10 + 1 : datas.size() / 10 + 2;
                    // page comes from the list size in steps of ten: 25 items give 25 / 10 = 2,
                    // which is above 0, so page 3; 7 items give 0, so 0 + 2 = 2; 10 items give 1 +
                    // 1 = 2. The pager then gets the items from this one to the end of the list.
                    int index = datas.indexOf(info);
                    if (index <= datas.size() - 1) {
                        SmallVideoActivity.startAction((Activity) context, datas.subList(index, datas.size()), page, cateId);
                    }
                }
            });
        }else{

            small_title.setVisibility(View.GONE);
            // setUp receives the play URL and title; the cover and the tap hook are attached only
            // when setUp reports success.
            boolean setUpRes = videoPlayer.setUp(info.getPlayurl(), 0, info.getNews_title());
            if (setUpRes) {
                Glide.with(mContext)
                        .load(info.getNews_thumb())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .error(R.drawable.default9_16)
                        .crossFade()
                        .into(videoPlayer.thumbImageView);
                // This hook does no navigation; it only stops the same competing audio sources as
                // the small-video path, without checking IS_REFRESH_TV_NO_ONCLICK.
                videoPlayer.setOnItemClickListener(new JCVideoPlayer.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        if (PlayerPresenter.getPlayerPresenter().checkNowXmPlayerIsPlaying()) {
                            PlayerPresenter.getPlayerPresenter().stop();
                        }
                        if (AppStatusUtils.isServiceRunning(AppApplication.getAppContext(), "com.tortavia.xr.service.FloatMusicService"))
                            AppApplication.getAppContext().stopService(new Intent(AppApplication.getAppContext(), FloatMusicService.class));
                        String token = (String) SPUtils.get(context, "token", "");
                        if (PlayerPresenter.getPlayerPresenter().checkNowXmPlayerIsPlaying()) {
                            PlayerPresenter.getPlayerPresenter().stop();
                        }
                        AudioEntity oldEntity = (AudioEntity) ACache.get(context).getAsObject("audio");
                        if(oldEntity != null && !TextUtils.isEmpty(oldEntity.id)){
                            ACache.get(context).put("audio", new AudioEntity());
                        }
                        if (TTSUtils.getInstance().getAudioEntity()!=null&&TTSUtils.getInstance().getAudioEntity().id!=null&&
                                !"".equals(TTSUtils.getInstance().getAudioEntity().id)&&(TTSUtils.getInstance().payStatus==1
                                ||TTSUtils.getInstance().payStatus==2)) {
                            SPUtils.put(AppApplication.getAppContext(), "firstNewsId", "");
                            TTSUtils.getInstance().release();
                        }
                        if (AppStatusUtils.isServiceRunning(AppApplication.getAppContext(), "com.tortavia.xr.service.FloatMusicService"))
                            AppApplication.getAppContext().stopService(new Intent(AppApplication.getAppContext(), FloatMusicService.class));
                    }

                });
            }

        }


        // The caption area opens ad URLs in the web screen; otherwise it reports a view when a
        // login token exists and opens LiveDetailActivity either way.
        helper.setOnClickListener(R.id.rl_bottom, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getAdurl());
                    intent.putExtra("title", info.getNews_title());
                    intent.putExtra("image", info.getNews_thumb());
                    intent.putExtra("shar_url", info.getShareurl());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    //统计浏览
                    String token = (String) SPUtils.get(context, "token", "");
                    if (!TextUtils.isEmpty(token)) {
                        // Fire-and-forget view report of type "video" for this news id: successful
                        // results are ignored, and an error only hides any loading dialog.
                        Api.getInstance(context).getVideoParameters(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LoadingDialogShow.hideLoading();
                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        }, token, info.getNews_id(), "video");
                    }
                    // Navigation does not wait for the report and also runs without a token.
                    LiveDetailActivity.startAction((Activity) context, info.getNews_id());
                }
            }
        });

        shareAction = new ShareAction((Activity) context);
        helper.setOnClickListener(R.id.iv_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores this item's id, then builds share_url from its share URL with
                // "?county_id=" and "191" appended; the title becomes the share text and the
                // thumbnail the share image before the popup opens.
                newId = info.getNews_id();
                share_url = info.getShareurl();
                StringBuffer url = new StringBuffer();
                url.append(share_url);
                url.append("?county_id=");
                url.append("191");
                share_url = url.toString();
                product_name = info.getNews_title();
                desc = info.getNews_title();
                image = new UMImage(context, info.getNews_thumb());
                showSharePop();
            }
        });
        final ImageView iv_like = helper.getView(R.id.iv_like);
        // The icon starts as the unliked image, with the scale animation, on every bind.
        iv_like.setImageResource(R.mipmap.icon_like);
        iv_like.startAnimation(scaleAnimation);

        helper.setOnClickListener(R.id.iv_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user, meaning a non-empty stored token, gets the liked icon, the
                // animation and a like request for this item; anyone else is sent to the login
                // screen.
                String token = (String) SPUtils.get(context, "token", "");
                ImageView iv_like = helper.getView(R.id.iv_like);
                if (!TextUtils.isEmpty(token)) {
                    iv_like.setImageResource(R.mipmap.icon_likes_click);
                    iv_like.startAnimation(scaleAnimation);
                    newId = info.getNews_id();
                    newsLike();
                } else {
                    LoginActivity.startAction((Activity) context);
                }
            }
        });

    }


    /**
     * This field and tvLikeNum are set only through NewListAdapter$$ViewBinder.bind and cleared by
     * its unbind; newsLike checks ivLike for null before touching it.
     */
    @Bind(R.id.iv_like)
    ImageView ivLike;
    @Bind(R.id.tv_like_num)
    TextView tvLikeNum;

    /**
     * Builds a new full-screen popup on every call: the blank area and the cancel button dismiss
     * it, and the copy button puts the current share_url on the clipboard.
     */
    private void showSharePop() {
        popWnd = new PopupWindow(this.context);
        final View popView = LayoutInflater.from(context).inflate(R.layout.popwin_share, null);
        popView.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        popView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        popView.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // getSystemService may return null, in which case copying is skipped, but the
                // popup still closes and the success toast still shows.
                if (clipboardManager != null) {
                    clipboardManager.setText(share_url);
                }
                popWnd.dismiss();
                ToastUtil.getInstance().showToast(context, " 链接复制成功");
            }
        });
        Activity activity = ((Activity) context);
        // Focusable, with a background and outside touches enabled, so the popup can be dismissed
        // from outside or with the back key; with clipping off it may extend past the screen
        // edges.
        popWnd.setFocusable(true);
        popWnd.setClippingEnabled(false);
        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(popView);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        // Anchored to the bottom of the activity's decor view and lifted by the navigation bar
        // height so it sits above that bar.
        popWnd.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, DensityUtil.getNavigationBarHeight(context));

    }

    /**
     * Share image, replaced on each share click with the item's thumbnail.
     */
    UMImage image;
    /**
     * Share callbacks: success logs and then reports the share through shareSuccess, error and
     * cancel log and show a long toast, and start does nothing.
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
            Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.loge("分享取消");
            Toast.makeText(context, "分享取消了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * 分享成功
     */
    private void shareSuccess() {
        String token = (String) SPUtils.get(context, "token", "");
        // Reports a share of newId, the id saved by the last share click, with the stored token; a
        // non-null response shows the message stored under "msg", or the default text when none is
        // stored.
        Api.getInstance(context).share(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    ToastUtil.getInstance().showToast(context, (String) SPUtils.get(context, "msg", "分享成功"));
                }
            }
        }, token, newId);
    }

    /**
     * 点赞
     */
    private void newsLike() {
        // The like button is disabled while the request runs and enabled again once a response
        // arrives; the null checks cover the case where the binder never set ivLike.
        if (ivLike != null) ivLike.setEnabled(false);
        String token = (String) SPUtils.get(context, "token", "");
        Api.getInstance(context).newsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                if (ivLike != null) ivLike.setEnabled(true);
            }
        }, token, newId);
    }

    /**
     * 取消点赞
     */
    private void cancleNewsLike() {
        String token = (String) SPUtils.get(context, "token", "");
        Api.getInstance(context).cancleNewsLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(context, "点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    isLike = false;
                    ivLike.setImageResource(R.mipmap.icon_like);
                    likeCount--;
                    if (likeCount == 0) {
                        tvLikeNum.setText("");
                    } else {
                        tvLikeNum.setText("" + likeCount);
                    }
                    ToastUtil.getInstance().showToast(context, (String) SPUtils.get(context, "msg", "取消点赞"));
                }
            }
        }, token, newId);
    }

    //天眼号来源
    private void setTianyanNoMark(ViewHolderHelper helper, NewsInfo.ListEntity item) {
        // On pages built with isTyhMainPageFlag true, the source label and the view count are
        // hidden on every row, overriding what the row setter showed.
        if (isTyhMainPageFlag) {
            helper.setVisible(R.id.tv_lable_tianyan_no, false);
            helper.setVisible(R.id.tv_num, false);
            return;
        }
        TextView tv_lable_tianyan_no = helper.getView(R.id.tv_lable_tianyan_no);
        // Only rows whose layout returns a view for tv_lable_tianyan_no are adjusted; the rest
        // keep what their setter wrote.
        if (tv_lable_tianyan_no != null) {
            // With a media source name present, the name is shown as a label and the view count
            // shows only when it is notable: any value containing 万, or a number of at least 100.
            if (!TextUtils.isEmpty(item.getNews_mediaName())) {
                helper.setVisible(R.id.tv_lable_tianyan_no, true);
                helper.setText(R.id.tv_lable_tianyan_no, item.getNews_mediaName());

                // Threshold of 100 views: "120" shows 浏览120, "85" hides and clears the count, and
                // "1.2万" is shown without being parsed.
                BigDecimal bigDecimalScore = new BigDecimal("100");
                if(item.getViews() != null && !"".equals(item.getViews())){
                    if(item.getViews().contains("万")){
                        helper.setVisible(R.id.tv_num, true);
                        helper.setText(R.id.tv_num, TextUtils.isEmpty(item.getViews()) ? "浏览 0" : "浏览" + item.getViews());
                    }else{

                        // Counts without 万 are parsed as BigDecimal here, so they are expected to
                        // be plain numeric text.
                        BigDecimal bigDecimalDisplayer = new BigDecimal(item.getViews());
                        // BigDecimal.compareTo returns -1, 0 or 1, so a result of 0 or 1 means the
                        // count is at least 100.
                        if(bigDecimalDisplayer.compareTo(bigDecimalScore) ==0 || bigDecimalDisplayer.compareTo(bigDecimalScore) == 1){
                            helper.setVisible(R.id.tv_num, true);
                            helper.setText(R.id.tv_num, TextUtils.isEmpty(item.getViews()) ? "浏览 0" : "浏览" + item.getViews());
                        }else{
                            helper.setVisible(R.id.tv_num, false);
                            helper.setText(R.id.tv_num, "");
                        }
                    }
                }else{
                    // A null or empty count is hidden and cleared.
                    helper.setVisible(R.id.tv_num, false);
                    helper.setText(R.id.tv_num, "");
                }
            } else {
                // Rows without a source name hide and clear the label and show tv_num again,
                // keeping the text the row setter wrote into it.
                helper.setVisible(R.id.tv_lable_tianyan_no, false);
                helper.setText(R.id.tv_lable_tianyan_no, "");
                helper.setVisible(R.id.tv_num, true);
            }
        }
    }
}
