/*
 * Binds one album audio entry into a list row with a title, an mm:ss duration, view and like
 * counts and a play-state icon, and mirrors the row in a private AudioEntity used to talk to the
 * player. setEntity fills the text, picks state 200 or 700 from PlayerPresenter and broadcasts the
 * entity under ACTION_XMPLAYER_AUDIO, but sets no icon itself. The icon and title colour change in
 * MyReceiver: while the view is attached, it hears that broadcast and every other "audioPlay" one,
 * and calls setPlayImg, setPauseImg or setNormalImg. For state 700 it also consults the cached
 * NOW_PAUSE_AUDION_INFO record, so a paused item keeps its pause icon.
 */
package com.tortavia.xr.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortavia.xr.R;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.TimeUtil;

public class ItemNormalAudioView extends BaseFramelayout {

    private TextView tvTitle, tvTime, tvNum,tvikeum;
    private LinearLayout markNumLl;
    private ImageView ivVoice;
    private RelativeLayout rlBg;
    private NewsInfo.ListEntity info;
    private View.OnClickListener listener;
    private MyReceiver myReceiver;
    /**
     * This row's own player record. setEntity sets its id, source, mediumFrom and curState, and
     * each received broadcast is matched against it.
     */
    private AudioEntity entity = new AudioEntity();


    public ItemNormalAudioView(Context context) {
        super(context);
    }

    public ItemNormalAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {
        View v = inflate(context, R.layout.item_news_album_audio, this);
        tvTitle = (TextView) v.findViewById(R.id.tv_tittle);
        tvTime = (TextView) v.findViewById(R.id.tv_time);
        tvNum = (TextView) v.findViewById(R.id.tv_num);
        tvikeum=(TextView) v.findViewById(R.id.tv_like_num);
        markNumLl=(LinearLayout)v.findViewById(R.id.mark_num_ll);
        ivVoice = (ImageView) v.findViewById(R.id.iv_photo);
        rlBg = (RelativeLayout) v.findViewById(R.id.rl_bg);

    }

    /**
     * Shows the animated icon with the highlight title colour. Each of the three icon methods also
     * sets the title colour, so a colour from setTvTitleColor lasts only until the next state
     * change.
     */
    public void setPlayImg() {
        Glide.with(context)
                .load(R.mipmap.autio_gif_playing)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(ivVoice);
        tvTitle.setTextColor(context.getResources().getColor(R.color.tv_audio_playing_color));
    }

    /**
     * Shows the static pause icon with the same highlight colour as playing.
     */
    public void setPauseImg() {
        Glide.with(context)
                .load(R.mipmap.radio_ablum_pause_icon)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(ivVoice);
        tvTitle.setTextColor(context.getResources().getColor(R.color.tv_audio_playing_color));
    }

    /**
     * Shows the static play icon and returns the title to R.color.bg_black.
     */
    public void setNormalImg() {
        Glide.with(context)
                .load(R.mipmap.radio_icon_play)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(ivVoice);
        tvTitle.setTextColor(context.getResources().getColor(R.color.bg_black));
    }

    /**
     * 设置textview字体颜色
     * @param color
     */
    public void setTvTitleColor(@ColorInt int color){
        // The next call to setPlayImg, setPauseImg or setNormalImg replaces this colour.
        tvTitle.setTextColor(color);
    }

    public void setEntity(NewsInfo.ListEntity entity) {
        this.info = entity;
        if (entity != null) {
            String play_time = "00:00";
            if (!TextUtils.isEmpty(entity.getPlaytime()))
                play_time = TimeUtil.formatData("mm:ss", Long.valueOf(entity.getPlaytime()));
            tvTitle.setText(entity.getNews_title());
            tvTime.setText(play_time);
            tvNum.setText(TextUtils.isEmpty("" + entity.getViews()) ? "0" : "" + entity.getViews());
            tvikeum.setText(!TextUtils.isEmpty(entity.getLike_count()+"0")?entity.getLike_count()+"":"");
            this.entity.id = entity.getNews_id();
            this.entity.source = entity.getPlayurl();
            this.entity.mediumFrom = "audioPlay";
            // As in ItemLikeAudioView, curState is reset here so a recycled view does not keep the
            // previous item's state; it becomes 200 only if this id is the one currently playing.
            this.entity.curState = 700;
            // No icon is set here, unlike in ItemLikeAudioView. The 200 or 700 state travels in
            // the broadcast below, and this row's own receiver draws the icon when it hears it,
            // which needs the view attached.
            if (PlayerPresenter.getPlayerPresenter().checkNowState() != null &&
                    PlayerPresenter.getPlayerPresenter().checkNowState().id.equals(this.entity.id)
                    ) {
                this.entity.curState = 200;
            }

            //向播放器Bar发送提醒
            Intent atIntent = new Intent();
            atIntent.setAction(PlayerPresenter.ACTION_XMPLAYER_AUDIO);
            // The entity goes in as a Serializable extra under the AudioEntity class name, which
            // MyReceiver reads back. setPackage keeps delivery inside this app.
            atIntent.putExtra(AudioEntity.class.getName(), this.entity);
            atIntent.putExtra("SEND_BROADCAST_FROM", "audioPlay");
            atIntent.setPackage(context.getPackageName());
            context.sendBroadcast(atIntent);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so only attached rows follow player
        // broadcasts.
        myReceiver = new MyReceiver();
        context.registerReceiver(myReceiver, new IntentFilter(PlayerPresenter.ACTION_XMPLAYER_AUDIO));
        this.entity.mediumFrom = "audioPlay";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (myReceiver != null) {
            context.unregisterReceiver(myReceiver);
        }
    }

    /**
     * Filters on the action and on a SEND_BROADCAST_FROM of "audioPlay" (ignoring case), then
     * updates this row from the AudioEntity carried in the intent.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String from = intent.getStringExtra("SEND_BROADCAST_FROM");
            if (PlayerPresenter.ACTION_XMPLAYER_AUDIO.equals(action)
                    && !TextUtils.isEmpty(from)
                    && "audioPlay".toUpperCase().equals(from.toUpperCase())
                    ) {
                AudioEntity entity = (AudioEntity) intent.getSerializableExtra(AudioEntity.class.getName());
                if (entity == null) return;

                AudioEntity markAudioEntity = null;
                try{
                    // A failed read of the "audio" cache entry is logged and leaves
                    // markAudioEntity null, which the last branch treats as nothing cached.
                    markAudioEntity = (AudioEntity) ACache.get(context).getAsObject("audio");
                }catch (Exception e){
                    Log.d("audioEntityCach", "获取音频audio异常" + e.getMessage());
                }

                // 状态码：99准备 100开始播放 200正在播放 300暂停 500播放结束 700无任何操作
                if (ItemNormalAudioView.this.entity.id.equals(entity.id)) { // 确定为选中
                    // There are three outcomes. The id is the cached pause record's id when that
                    // id is non-empty and the record came from "audioPlay". It is "" when there is
                    // no such record, and stays null when reading the cache throws.
                    String markPauseAudioInfoId = null;
                    try {
                        AudioEntity markPauseAudioInfo = (AudioEntity) ACache.get(context).getAsObject("NOW_PAUSE_AUDION_INFO");
                        if(markPauseAudioInfo != null && !TextUtils.isEmpty(markPauseAudioInfo.id) && "audioPlay".equals(markPauseAudioInfo.mediumFrom)) {
                            markPauseAudioInfoId = markPauseAudioInfo.id;
                        }else{
                            markPauseAudioInfoId = "";
                        }
                    }catch (Exception e){
                        Log.e("markPauseAudioInfoId",e.getMessage());
                    }
                    if (entity.curState == 700) {

                            // A 700 broadcast for an item recorded as paused shows the pause icon
                            // and sets state 300. With paused id 8 and this row 8, the row reads
                            // as paused; a value of "" or null falls through to the play icon and
                            // 700.
                            if(markPauseAudioInfoId != null && !"".equals(markPauseAudioInfoId) && ItemNormalAudioView.this.entity.id.equals(markPauseAudioInfoId)){
                                setPauseImg();
                                tvTitle.setTextColor(context.getResources().getColor(R.color.tv_audio_playing_color));
                                ItemNormalAudioView.this.entity.curState=300;
                            }else{
                                setNormalImg();
                                ItemNormalAudioView.this.entity.curState = 700;
                            }

                    } else if (entity.curState == 99) {
                    } else if (entity.curState == 200) {
                        // States 100 and 200 show the animation, 500 and STATEERROR the play icon,
                        // and 300 the pause icon, each copied into curState. State 99 and unlisted
                        // codes leave the row as it is.
                        setPlayImg();
                        ItemNormalAudioView.this.entity.curState = 200;
                    } else if (entity.curState == 100) {
                        setPlayImg();
                        ItemNormalAudioView.this.entity.curState = 100;
                    } else if (entity.curState == 500) {
                        setNormalImg();
                        ItemNormalAudioView.this.entity.curState = 500;
                    } else if (entity.curState == PlayerPresenter.STATEERROR) {
                        setNormalImg();
                        ItemNormalAudioView.this.entity.curState = PlayerPresenter.STATEERROR;
                    } else if (entity.curState == 300) {
                        setPauseImg();
                        tvTitle.setTextColor(context.getResources().getColor(R.color.tv_audio_playing_color));
                        ItemNormalAudioView.this.entity.curState = 300;
                    }
                } else if (markAudioEntity == null || !ItemNormalAudioView.this.entity.id.equals(markAudioEntity.id)
                        || TextUtils.isEmpty(entity.id)) {
                    // Another item's broadcast resets this row to 700 unless the row is the one
                    // cached under "audio". A missing cache entry or an empty broadcast id resets
                    // it in every case.
                    setNormalImg();
                    ItemNormalAudioView.this.entity.curState = 700;
                }
            }
        }
    }


}
