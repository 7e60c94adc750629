/*
 * Binds a list of news entries to a RecyclerView, choosing one of six row layouts from each
 * entry's news_type string and filling that layout's views. The anonymous MultiItemTypeSupport
 * maps the type string to a view-type constant and the constant to a layout. convert then switches
 * on the holder's layout id to call the matching set*Values method, so all three mappings must
 * stay in step. Most row binders share the same steps: title, view count (defaulting to "0"), a
 * relative time, labels, and a tap listener that opens a web page, a special topic or a detail
 * screen. The stored context is cast to Activity when a row is tapped, so the adapter must be
 * built with an Activity.
 */
package com.tortavia.xr.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortavia.xr.R;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.activity.news.LiveDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsPhotoDetailActivity;
import com.tortavia.xr.ui.activity.news.SpecialActivity;
import com.tortavia.xr.utils.AppStatusUtils;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.widget.ItemLikeAudioView;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.TimeUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class PoliticainsListAdapter extends MultiItemRecycleViewAdapter<NewsInfo.ListEntity> {

    /**
     * Used to build intents and cast to Activity in tap handlers; it holds the same object that
     * the constructor passes to super.
     */
    private Context context;
    /**
     * View-type constants returned by getItemViewType; getLayoutId maps each one to exactly one
     * layout.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;
    public static final int TYPE_BIG_PHOTO_ITEM = 2;
    public static final int TYPE_VIDEO_ITEM = 3;
    public static final int TYPE_LIVE_ITEM = 4;
    public static final int TYPE_AUDIO_ITEM = 5;

    /**
     * The type callback is created inside the super call, so it can only read the static
     * constants, not instance state; context is stored only after super returns.
     */
    public PoliticainsListAdapter(Context context, List<NewsInfo.ListEntity> datas) {
        super(context, datas, new MultiItemTypeSupport<NewsInfo.ListEntity>() {

            @Override
            public int getItemViewType(int position, NewsInfo.ListEntity nseList) {
                // Mapping: "1" gives normal, "3" three pictures, "2" or "4" big picture, "5"
                // video, "8" live, and "6" audio; any other string, e.g. "7", renders as a normal
                // row. A null news_type throws here, because equals is called on it.
                if (nseList.getNews_type().equals("1")) {
                    return TYPE_ITEM;
                } else if (nseList.getNews_type().equals("3")) {
                    return TYPE_PHOTO_ITEM;
                } else if (nseList.getNews_type().equals("2") || nseList.getNews_type().equals("4")) {
                    return TYPE_BIG_PHOTO_ITEM;
                } else if (nseList.getNews_type().equals("5")) {
                    return TYPE_VIDEO_ITEM;
                } else if (nseList.getNews_type().equals("8")) {
                    return TYPE_LIVE_ITEM;
                }else if (nseList.getNews_type().equals("6")) {
                    return TYPE_AUDIO_ITEM;
                }else {
                    return TYPE_ITEM;
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                // Any view type other than the six constants falls back to the normal layout.
                if (viewType == TYPE_ITEM) {
                    return R.layout.item_news_normals;
                } else if (viewType == TYPE_PHOTO_ITEM) {
                    return R.layout.item_news_multipics;
                } else if (viewType == TYPE_BIG_PHOTO_ITEM) {
                    return R.layout.item_news_bigpics;
                } else if (viewType == TYPE_VIDEO_ITEM) {
                    return R.layout.item_news_videos;
                } else if (viewType == TYPE_LIVE_ITEM) {
                    return R.layout.item_news_lives;
                }else if (viewType == TYPE_AUDIO_ITEM) {
                    return R.layout.item_news_like_audio;
                }else {
                    return R.layout.item_news_normals;
                }
            }
        });
        this.context = context;
    }


    @Override
    public void convert(ViewHolderHelper helper, NewsInfo.ListEntity item) {
        // Dispatch uses the layout id rather than the view type, so a new row type needs a case
        // here as well as in both mappings above; a layout with no case is left unbound.
        switch (helper.getLayoutId()) {
            case R.layout.item_news_normals:
                setNormalValues(helper, item, getPosition(helper));
                break;
            case R.layout.item_news_multipics:
                setMultpicValues(helper, item, getPosition(helper));
                break;
            case R.layout.item_news_bigpics:
                setBigpicValues(helper, item, getPosition(helper));
                break;
            case R.layout.item_news_videos:
                setVideoItemValues(helper, item, getPosition(helper));
                break;
            case R.layout.item_news_lives:
                setLiveValues(helper, item, getPosition(helper));
                break;
            case R.layout.item_news_like_audio:
                setAudioValues(helper, item, getPosition(helper));
                break;

        }
    }

    private void setNormalValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, int position) {
        helper.setImageUrl(R.id.iv_photo, info.getNews_thumb());
        // news_addtime is a seconds timestamp string, and multiplying by 1000 gives milliseconds,
        // e.g. "1500000000" becomes 1500000000000; a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        helper.setText(R.id.tv_tittle, info.getNews_title()).setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews()).setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNews_addtime()) * 1000));
        // setLable runs before the special check, so the block below has the final say on the
        // special label's visibility, even when setLable just hid it for an empty label string.
        setLable(helper, info.getLabel_names());
        // Special-topic rows show the special label in place of the time.
        if (info.getIs_special().equals("1")) {
            helper.setVisible(R.id.tv_lable_special, true);
            helper.setVisible(R.id.tv_time, false);
        } else {
            helper.setVisible(R.id.tv_lable_special, false);
            helper.setVisible(R.id.tv_time, true);
        }
        // Tap routing: a non-empty ad URL wins and opens WebActivity; otherwise special rows open
        // SpecialActivity and all others open NewsDetailActivity.
        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getAdurl());
                    intent.putExtra("title", info.getNews_title());
                    intent.putExtra("image", info.getNews_thumb());
                    intent.putExtra("shar_url", info.getShareurl());
                    // The slide transition is applied right after startActivity by casting context
                    // to Activity, so a non-Activity context throws ClassCastException on tap.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    if (info.getIs_special().equals("1")) {
                        SpecialActivity.startAction((Activity) context, info.getSpecial_id(), info.getNews_title(), info.getNews_thumb(), info.getShareurl(),info.getNews_id());
                    } else {
                        // The title is passed as both of the last two arguments.
                        NewsDetailActivity.startAction((Activity) context, info.getNews_id(), info.getNews_thumb(), info.getShareurl(), info.getNews_title(), info.getNews_title());
                    }
                }
            }
        });

    }

    /**
     * The label string only drives the ad label, which shows when the string contains the fixed
     * marker text. With a non-empty string the picture, hot and special labels are not touched, so
     * a recycled row keeps their earlier state unless the caller sets them. With an empty or null
     * string all four labels are hidden.
     */
    private void setLable(ViewHolderHelper helper, String lable_names) {

        if (!TextUtils.isEmpty(lable_names)) {
            if (lable_names.contains("广告")) {
                helper.setVisible(R.id.tv_lable_ad, true);
            } else {
                helper.setVisible(R.id.tv_lable_ad, false);
            }
        } else {
            helper.setVisible(R.id.tv_lable_ad,
                    false);
            helper.setVisible(R.id.tv_lable_pic,
                    false);
            helper.setVisible(R.id.tv_lable_hot,
                    false);
            helper.setVisible(R.id.tv_lable_special,
                    false);
        }

    }

    private void setMultpicValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, int position) {
        helper.setText(R.id.tv_tittle, info.getNews_title()).setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews()).setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNews_addtime()) * 1000));
        setLable(helper, info.getLabel_names());
        final ImageView iv_photoLeft = helper.getView(R.id.iv_photoLeft);
        ImageView iv_photoCenter = helper.getView(R.id.iv_photoCenter);
        ImageView iv_photoRight = helper.getView(R.id.iv_photoRight);

        RelativeLayout.LayoutParams params_left;
        RelativeLayout.LayoutParams params_center;
        RelativeLayout.LayoutParams params_right;
        // Each of the three thumbnails gets a third of the screen width minus 58dp, in a 4:3
        // shape. Example: on a 1080px screen where dip2px(58) gives 174, 906px remain, so each
        // image is 302 by 226 (302*3/4 rounded down by integer division).
        int width1 = DensityUtil.getScreenMetrics(context).x;
        int width2 = DensityUtil.dip2px(context,58);
        int width = width1 - width2;
        int item_width = (width / 3);
        int item_heigth = item_width * 3 / 4;
        // Left, centre and right rules spread the three equal images across the row; the params
        // are rebuilt on every bind.
        params_left = new RelativeLayout.LayoutParams(item_width, item_heigth);
        params_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params_center = new RelativeLayout.LayoutParams(item_width, item_heigth);
        params_center.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_right = new RelativeLayout.LayoutParams(item_width, item_heigth);
        params_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        iv_photoLeft.setLayoutParams(params_left);
        iv_photoCenter.setLayoutParams(params_center);
        iv_photoRight.setLayoutParams(params_right);
        // Images are set only when at least three thumbnails exist; with fewer, the image views
        // keep whatever a recycled row showed before.
        if (info.getNews_thumb2().size() >= 3) {
            helper.setImageUrl(R.id.iv_photoLeft, info.getNews_thumb2().get(0));
            helper.setImageUrl(R.id.iv_photoCenter, info.getNews_thumb2().get(1));
            helper.setImageUrl(R.id.iv_photoRight, info.getNews_thumb2().get(2));
        }


        if (info.getIs_special().equals("1")) {
            helper.setVisible(R.id.tv_lable_special, true);
            helper.setVisible(R.id.tv_time, false);
        } else {
            helper.setVisible(R.id.tv_lable_special, false);
            helper.setVisible(R.id.tv_time, true);
        }
        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getAdurl());
                    intent.putExtra("title", info.getNews_title());
                    intent.putExtra("image", info.getNews_thumb());
                    intent.putExtra("shar_url", info.getShareurl());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    if (info.getIs_special().equals("1")) {
                        SpecialActivity.startAction((Activity) context, info.getSpecial_id(), info.getNews_title(), info.getNews_thumb(), info.getShareurl(),info.getNews_id());
                    } else {
                        NewsDetailActivity.startAction((Activity) context, info.getNews_id(), info.getNews_thumb(), info.getShareurl(), info.getNews_title(), info.getNews_title());
                    }
                }
            }
        });

    }

    private void setBigpicValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, int position) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        // The big image fills the parent width and is half of the screen width minus 44dp tall: on
        // a 1080px screen where dip2px(44) gives 132, the height is 948/2 = 474px.
        int width1 = DensityUtil.getScreenMetrics(context).x;
        int width2 = DensityUtil.dip2px(context, 44);
        int width = width1 - width2;
        iv_photo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 2));
        helper.setMidImageUrl(R.id.iv_photo, info.getNews_thumb());
        helper.setText(R.id.tv_tittle, info.getNews_title()).setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews()).setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNews_addtime()) * 1000));
        setLable(helper, info.getLabel_names());
        if (info.getIs_special().equals("1")) {
            helper.setVisible(R.id.tv_lable_special, true);
            helper.setVisible(R.id.tv_time, false);
        } else {
            helper.setVisible(R.id.tv_lable_special, false);
            helper.setVisible(R.id.tv_time, true);
            // Only type "2" shows the picture label; type "4" hides it. Special rows skip this, so
            // their picture label keeps its earlier state.
            if (info.getNews_type().equals("2")) {
                helper.setVisible(R.id.tv_lable_pic,
                        true);
            } else {
                helper.setVisible(R.id.tv_lable_pic,
                        false);
            }

        }
        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(info.getAdurl())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", info.getAdurl());
                    intent.putExtra("title", info.getNews_title());
                    intent.putExtra("image", info.getNews_thumb());
                    intent.putExtra("shar_url", info.getShareurl());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                } else {
                    if (info.getIs_special().equals("1")) {
                        SpecialActivity.startAction((Activity) context, info.getSpecial_id(), info.getNews_title(), info.getNews_thumb(), info.getShareurl(),info.getNews_id());
                    } else {
                        // Type "2" opens NewsPhotoDetailActivity with just the id; type "4" goes
                        // to NewsDetailActivity like a normal row.
                        if (info.getNews_type().equals("2")) {
                            NewsPhotoDetailActivity.startAction((Activity) context, info.getNews_id());
                        } else {
                            NewsDetailActivity.startAction((Activity) context, info.getNews_id(), info.getNews_thumb(), info.getShareurl(), info.getNews_title(), info.getNews_title());
                        }
                    }
                }
            }
        });
    }

    private void setAudioValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, int position) {
        // Audio rows hand the whole entry to the custom view; nothing else is bound here.
        ItemLikeAudioView itemView = helper.getView(R.id.itemView);
               itemView.setEntity(info);
    }

    private void setLiveValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, int position) {
        ImageView videoplayer = helper.getView(R.id.videoplayer);

        // 16:9 frame: on a 1080px screen where dip2px(44) gives 132, width 948 gives a height of
        // 948*9/16 = 533 after integer division.
        int width1 = DensityUtil.getScreenMetrics(context).x;
        int width2 = DensityUtil.dip2px(context, 44);
        int width = width1 - width2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16);
        videoplayer.setLayoutParams(params);

        helper.setBigImageUrl(R.id.videoplayer, info.getNews_thumb());
        helper.setText(R.id.tv_title, info.getNews_title()).setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews()).setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNews_addtime()) * 1000));

        // Play states "1", "2" and "3" each set their own fixed state text; any other value leaves
        // tv_state as it was.
        if (info.getPlaystate().equals("1")) {
            helper.setText(R.id.tv_state, "直播");
        } else if (info.getPlaystate().equals("2")) {
            helper.setText(R.id.tv_state, "回播");
        } else if (info.getPlaystate().equals("3")) {
            helper.setText(R.id.tv_state, "预告");
        }
        // Every tap opens LiveDetailActivity with the news id, whatever the play state.
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveDetailActivity.startAction((Activity) context, info.getNews_id() );
            }
        });

    }

    private void setVideoItemValues(ViewHolderHelper helper, final NewsInfo.ListEntity info, int position) {

        // No title text view is set for video rows; the title goes to the player through setUp.
        helper.setText(R.id.tv_num, TextUtils.isEmpty(info.getViews()) ? "0" : info.getViews());
        helper.setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNews_addtime()) * 1000));
        // No special-topic block follows, so with a non-empty label string tv_lable_special keeps
        // its previous state.
        setLable(helper, info.getLabel_names());
        JCVideoPlayerStandard jcVideoPlayerStandard = helper.getView(R.id.videoplayer);

        int width1 = DensityUtil.getScreenMetrics(context).x;
        int width2 = DensityUtil.dip2px(context, 44);
        int width = width1 - width2;
        // Same 16:9 sizing as live rows.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16);
        jcVideoPlayerStandard.setLayoutParams(params);

        // setUp receives the play URL, mode 0 and the title; the thumbnail and the item-click hook
        // are attached only when it returns true.
        boolean isPrepare = jcVideoPlayerStandard.setUp(info.getPlayurl(), 0, info.getNews_title());

        if (isPrepare) {
            // The cover image is loaded into the player's thumbnail view, center-cropped, with
            // default9_16 shown on error.
            Glide.with(mContext).load(info.getNews_thumb())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//让Glide既缓存全尺寸图片，下次在任何ImageView中加载图片的时候，全尺寸的图片将从缓存中取出，重新调整大小，然后缓存
                    .centerCrop()
                    .error(R.drawable.default9_16)
                    .crossFade()
                    .into(jcVideoPlayerStandard.thumbImageView);

            jcVideoPlayerStandard.setOnItemClickListener(new JCVideoPlayer.OnItemClickListener() {
                @Override
                public void onItemClick(View v) {
                    // A click on the player shuts down other audio in three steps: it stops
                    // PlayerPresenter playback if it is playing, resets the cached "audio" entry,
                    // and stops FloatMusicService if it is running.
                    if (PlayerPresenter.getPlayerPresenter().checkNowXmPlayerIsPlaying()) {
                        PlayerPresenter.getPlayerPresenter().stop();
                    }

                    AudioEntity saveAudio = (AudioEntity) ACache.get(context).getAsObject("audio");
                    // The cached entry is overwritten with an empty AudioEntity only when it holds
                    // a non-empty id, so an already-empty cache is left as it is.
                    if (saveAudio != null && !TextUtils.isEmpty(saveAudio.id)) {
                        ACache.get(context).put("audio", new AudioEntity());
                    }

                    // The service is looked up by this fully qualified name string, which must
                    // still match FloatMusicService if that class is moved or renamed.
                    if (AppStatusUtils.isServiceRunning(AppApplication.getAppContext(), "com.tortavia.xr.service.FloatMusicService")) {
                        Intent stopServiceIntent = new Intent(AppApplication.getAppContext(), FloatMusicService.class);
                        AppApplication.getAppContext().stopService(stopServiceIntent);
                    }
                }
            });
        }

        // Tapping the bottom bar opens LiveDetailActivity, the same screen live rows use, with the
        // news id.
        helper.setOnClickListener(R.id.rl_bottom, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveDetailActivity.startAction((Activity) context, info.getNews_id());
            }
        });
    }

}
