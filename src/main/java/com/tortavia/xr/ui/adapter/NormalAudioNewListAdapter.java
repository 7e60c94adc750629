/*
 * Shows audio news items in one of two row layouts, keeps one highlighted row, and sends row taps
 * either to built-in navigation or to a caller-supplied callback. The constructor fixes the
 * layout: the two-argument one always uses the normal layout, and the others use the one-line
 * layout unless isShowMarkNumLl is true. convert fills the matching item view, then
 * setPublicAudioValuesDeal wires the tap and colors the title. isClicks is rebuilt as all-false on
 * every bind, so the title color follows changTvcolorPosition, which a tap or selectedPosition
 * sets before calling notifyDataSetChanged to rebind every row.
 */
package com.tortavia.xr.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortavia.xr.R;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.ui.activity.news.TyAudioContentActivity;
import com.tortavia.xr.widget.ItemNormalAudioView;
import com.tortavia.xr.widget.ItemNormalOnlyLineAudioView;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多Item的Rv的Adapter
 */
public class NormalAudioNewListAdapter extends MultiItemRecycleViewAdapter<NewsInfo.ListEntity> {
    /**
     * 上下文
     */
    private Context context;

    /**
     * When true a tap opens a web page or the content screen; when false it is handed to
     * onItemAudioViewClick.
     */
    boolean isUsedDefaultItemClickFun = true;

    /**
     * False maps rows to type 98, the one-line layout; true maps them to type 99, the normal
     * layout.
     */
    boolean isShowMarkNumLl = false;

    /**
     * Set only by the five-argument constructor; empty otherwise.
     */
    String isPlayingId = "";
    /**
     * Index of the highlighted row, with -1 meaning none; compared with each row's bind position
     * to choose the title color.
     */
    int changTvcolorPosition = -1;
    /**
     * 选中状态的集合
     */
    private List<Boolean> isClicks = new ArrayList<>();

    /**
     * Every row gets view type 0, which maps to the normal audio layout.
     */
    public NormalAudioNewListAdapter(Context context, List<NewsInfo.ListEntity> datas) {
        super(context, datas, new MultiItemTypeSupport<NewsInfo.ListEntity>() {
            @Override
            public int getItemViewType(int position, NewsInfo.ListEntity item) {
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_news_normal_audio;
            }
        });
        this.context = context;
        isClicks = new ArrayList<>();
        // One false flag per item in the initial data.
        for (int i = 0; i < datas.size(); i++) {
            isClicks.add(false);
        }
        this.isUsedDefaultItemClickFun = true;
        this.isShowMarkNumLl = false;
    }

    public NormalAudioNewListAdapter(Context context, List<NewsInfo.ListEntity> datas, final boolean isShowMarkNumLl, boolean isUsedDefaultItemClickFun) {
        super(context, datas, new MultiItemTypeSupport<NewsInfo.ListEntity>() {
            @Override
            public int getItemViewType(int position, NewsInfo.ListEntity item) {
                // The final parameter is read here rather than the field, because the field is not
                // yet assigned while super runs.
                if (!isShowMarkNumLl) {
                    return 98;
                }
                return 99;
            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    // Type 98 gives the one-line layout; anything else, including 99, gives the
                    // normal layout.
                    case 98:
                        return R.layout.item_news_normal_only_audio;
                    default:
                        return R.layout.item_news_normal_audio;
                }
            }
        });
        this.context = context;
        this.isShowMarkNumLl = isShowMarkNumLl;
        this.isUsedDefaultItemClickFun = isUsedDefaultItemClickFun;
        isClicks = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            isClicks.add(false);
        }
    }


    public NormalAudioNewListAdapter(Context context, List<NewsInfo.ListEntity> datas, final String isPlayingId, final boolean isShowMarkNumLl, boolean isUsedDefaultItemClickFun) {
        super(context, datas, new MultiItemTypeSupport<NewsInfo.ListEntity>() {
            @Override
            public int getItemViewType(int position, NewsInfo.ListEntity item) {
                if (!isShowMarkNumLl) {
                    return 98;
                }
                return 99;
            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 98:
                        return R.layout.item_news_normal_only_audio;
                    default:
                        return R.layout.item_news_normal_audio;
                }
            }
        });
        this.context = context;
        this.isShowMarkNumLl = isShowMarkNumLl;
        this.isPlayingId = isPlayingId;
        this.isUsedDefaultItemClickFun = isUsedDefaultItemClickFun;
        isClicks = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            isClicks.add(false);
        }
    }



    @Override
    public void convert(final ViewHolderHelper helper, final NewsInfo.ListEntity
            item) {
        // Runs first so isClicks matches the current data size before the click handler uses it.
        initSelectItemData(helper, item, getPosition(helper));
        // Both layouts use the id itemAudioView but hold different view classes, so the layout id
        // decides which class to cast to.
        switch (helper.getLayoutId()) {
            case R.layout.item_news_normal_audio:
                setAudioValues(helper, item, getPosition(helper));
                break;
            case R.layout.item_news_normal_only_audio:
                setOnyLineAudioValues(helper, item, getPosition(helper));
                break;
            default:
                break;
        }
    }

    private void initSelectItemData(final ViewHolderHelper helper, final NewsInfo.ListEntity item, final int position) {
        // With null or empty data the flag list is left as it is.
        if (mDatas != null && mDatas.size() > 0) {
            setIsClicks(mDatas.size());
        }
    }


    private void setOnyLineAudioValues(final ViewHolderHelper helper, final NewsInfo.ListEntity item, final int position) {
        ItemNormalOnlyLineAudioView itemAudioView = helper.getView(R.id.itemAudioView);
        itemAudioView.setEntity(item);
        setPublicAudioValuesDeal(helper, item, position);
    }

    private void setAudioValues(final ViewHolderHelper helper, final NewsInfo.ListEntity item, final int position) {
        ItemNormalAudioView itemAudioView = helper.getView(R.id.itemAudioView);
        itemAudioView.setEntity(item);
        setPublicAudioValuesDeal(helper, item, position);
    }




    private void setPublicAudioValuesDeal(final ViewHolderHelper helper, final NewsInfo.ListEntity item, final int position) {
        helper.setOnClickListener(R.id.ll_item, new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The position is read at tap time instead of using the bound position, which can
                // be stale once rows have moved.
                int pos = helper.getLayoutPosition();
                if (isClicks != null && isClicks.size() > 0) {
                    // Clearing all flags and then setting one keeps a single selection; tapping
                    // row 2 of five gives [false, false, true, false, false] and
                    // changTvcolorPosition 2.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    changTvcolorPosition = pos;
                    isClicks.set(pos, true);
                    // Rebinding every row turns the previously highlighted title back to black.
                    notifyDataSetChanged();
                }
                if (isUsedDefaultItemClickFun) {
                    //外链
                    if (!TextUtils.isEmpty(item.getAdurl())) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", item.getAdurl());
                        intent.putExtra("title", item.getNews_title());
                        intent.putExtra("image", item.getNews_thumb());
                        intent.putExtra("shar_url", item.getShareurl());
                        // Both this transition and the content-screen launch cast context to
                        // Activity, so this path needs an Activity context.
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                    } else {
                        //跳转新闻内容页面tyAudioContentActivity
                        TyAudioContentActivity.startAction((Activity) context, item.getNews_id(), 1, pos);
                    }

                } else {
                    // Without a registered callback, a tap in this mode only changes the
                    // highlight.
                    if (onItemAudioViewClick != null) {
                        onItemAudioViewClick.onItemAudioViewClick(helper, v, item, pos);
                    }

                }
            }
        });
        if (isClicks != null && isClicks.size() > 0) {
            // With changTvcolorPosition 2, the row bound at position 2 gets the playing color and
            // every other row gets black text and the play icon.
            if (changTvcolorPosition != -1 && changTvcolorPosition <= isClicks.size() && changTvcolorPosition == position) {
                // The title view is looked up inside the item view and may be absent, so its color
                // is set only when it is found.
                if (helper.getView(R.id.itemAudioView).findViewById(R.id.tv_tittle) != null) {
                    ((TextView) helper.getView(R.id.itemAudioView).findViewById(R.id.tv_tittle)).setTextColor(context.getResources().getColor(R.color.tv_audio_playing_color));
                }
            } else {
                if (helper.getView(R.id.itemAudioView).findViewById(R.id.tv_tittle) != null) {
                    ((TextView) helper.getView(R.id.itemAudioView).findViewById(R.id.tv_tittle)).setTextColor(context.getResources().getColor(R.color.bg_black));
                    // Only rows that are not highlighted get their photo reset to the static play
                    // icon; the highlighted row's image is left as it is.
                    Glide.with(context) .load(R.mipmap.radio_icon_play).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into((ImageView) helper.getView(R.id.itemAudioView).findViewById(R.id.iv_photo));
                }
            }
        }
    }

    /**
     * Replaces every flag with false, including the selected one, but leaves changTvcolorPosition
     * unchanged.
     */
    public void setIsClicks(int size) {
        isClicks = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            isClicks.add(false);
        }
    }

    /**
     * Rebuilds the flags and marks pos; with pos 1 and three items this gives [false, true, false]
     * and changTvcolorPosition 1.
     */
    public void selectedPosition(int pos) {
        if(mDatas!=null){
            isClicks = new ArrayList<>();
            changTvcolorPosition=-1;
            for (int i = 0; i <mDatas.size(); i++) {
                // When pos exceeds the data size no flags are added, so nothing is marked and
                // changTvcolorPosition stays -1.
                if (pos <=mDatas.size()){
                    isClicks.add(false);
                }
            }

            if (isClicks != null && isClicks.size() > 0) {
                changTvcolorPosition = pos;
                isClicks.set(pos, true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 选中第pos个
     * @param pos
     * @param isPlaying
     */
    public void selectedPosition(int pos, boolean isPlaying) {
        // Applies the same steps as selectedPosition(int); isPlaying does not change the result.
        if(mDatas!=null){
            isClicks = new ArrayList<>();
            changTvcolorPosition=-1;
            for (int i = 0; i <mDatas.size(); i++) {
                if (pos <=mDatas.size()){
                    isClicks.add(false);
                }
            }

            if (isClicks != null && isClicks.size() > 0) {
                changTvcolorPosition = pos;
                isClicks.set(pos, true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads the animated playing image into the row's photo view inside the item view.
     */
    private void setPauselImg(final ViewHolderHelper helper) {
        Glide.with(context).load(R.mipmap.autio_gif_playing)
               .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into((ImageView) helper.getView(R.id.itemAudioView).findViewById(R.id.iv_photo));
    }


    /**
     * 选中状态的集合
     */
    public List<Boolean> getIsClicks() {
        // Returns the live list, whose reference is replaced on every bind.
        return isClicks;
    }

    /**
     * Consulted only when isUsedDefaultItemClickFun is false.
     */
    public void setOnItemAudioViewClick(OnItemAudioViewClick onItemAudioViewClick) {
        this.onItemAudioViewClick = onItemAudioViewClick;
    }

    private OnItemAudioViewClick onItemAudioViewClick;

    /**
     * onItemAudioViewClick receives the row's layout position read at tap time.
     */
    public interface OnItemAudioViewClick {
        /**
         * 点击回调
         *
         * @param helper
         * @param v
         * @param item
         * @param position
         */
        void onItemAudioViewClick(ViewHolderHelper helper, View v, NewsInfo.ListEntity item, int position);

        /**
         * 播放按钮 点击回调
         *
         * @param helper
         * @param v
         * @param item
         * @param position
         */
        void onItemAudioPlayIconClick(ViewHolderHelper helper, View v, NewsInfo.ListEntity item, int position);
    }
}
