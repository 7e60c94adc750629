/*
 * Binds a one-line audio row that shows only a title and a play-state icon, and mirrors the row in
 * a private AudioEntity for the player. init saves the title's layout colours so setNormalImg can
 * restore them, while the pause states set the highlight colour directly. setEntity sets the
 * title, chooses state 200 or 700 from PlayerPresenter and broadcasts the entity under
 * ACTION_XMPLAYER_AUDIO. MyReceiver, registered while the view is attached, hears that broadcast
 * and every other "audioPlay" one and swaps the icon. On state 700 it checks the cached
 * NOW_PAUSE_AUDION_INFO record, so a paused item keeps its pause look. checkedStatus2Name turns a
 * state code into a label.
 */
package com.tortavia.xr.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortavia.xr.R;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.jaydenxiao.common.commonutils.ACache;

public class ItemNormalOnlyLineAudioView extends BaseFramelayout {

    private TextView tvTitle;
    private ImageView ivVoice;
    private RelativeLayout rlBg;
    private NewsInfo.ListEntity info;
    private View.OnClickListener listener;
    private MyReceiver myReceiver;
    /**
     * This row's own player record. setEntity refreshes it, and each received broadcast is
     * compared against it.
     */
    private AudioEntity entity = new AudioEntity();
    /**
     * The layout-defined title colours, captured in init. As a ColorStateList it keeps the
     * per-state colours that a single setTextColor(int) would flatten.
     */
    private ColorStateList titleDefaultColors;


    public ItemNormalOnlyLineAudioView(Context context) {
        super(context);
    }

    public ItemNormalOnlyLineAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {
        View v = inflate(context, R.layout.item_news_only_lines_audio, this);
        tvTitle = (TextView) v.findViewById(R.id.tv_tittle);
        // Captured before anything recolours the title, so it holds the layout's colours.
        titleDefaultColors = tvTitle.getTextColors();
        ivVoice = (ImageView) v.findViewById(R.id.iv_photo);
        rlBg = (RelativeLayout) v.findViewById(R.id.rl_bg);
    }

    /**
     * Unlike ItemNormalAudioView, only setNormalImg touches the title colour (restoring the
     * layout's colour), so the receiver sets the highlight colour itself for paused states.
     */
    public void setPlayImg() {
        Glide.with(context)
                .load(R.mipmap.autio_gif_playing)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(ivVoice);
    }

    public void setPauseImg() {
        Glide.with(context)
                .load(R.mipmap.radio_ablum_pause_icon)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(ivVoice);
    }

    public void setNormalImg() {
        Glide.with(context)
                .load(R.mipmap.radio_icon_play)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(ivVoice);
        // The field is null before init runs, and in that case the title keeps its current colour.
        if (titleDefaultColors != null) {
            tvTitle.setTextColor(titleDefaultColors);
        }
    }

    /**
     * 设置textview字体颜色
     * @param color
     */
    public void setTvTitleColor(@ColorInt int color){
        // setNormalImg and the receiver's pause branches replace this colour at the next state
        // change.
        tvTitle.setTextColor(color);
    }

    public void setEntity(NewsInfo.ListEntity entity) {
        this.info = entity;
        if (entity != null) {
            // Only the title is shown. id, source and mediumFrom are refreshed for the player,
            // and, as in ItemNormalAudioView, the icon is left for this row's receiver to set when
            // the broadcast below arrives.
            tvTitle.setText(entity.getNews_title());

            this.entity.id = entity.getNews_id();
            this.entity.source = entity.getPlayurl();
            this.entity.mediumFrom = "audioPlay";
            // curState is raised to 200 for the playing item and reset to 700 otherwise on rebind.
            if (PlayerPresenter.getPlayerPresenter().checkNowState() != null &&
                    PlayerPresenter.getPlayerPresenter().checkNowState().id.equals(this.entity.id)
                    ) {
                this.entity.curState = 200;
            } else {
                this.entity.curState = 700;
            }

            //向播放器Bar发送提醒
            Intent atIntent = new Intent();
            atIntent.setAction(PlayerPresenter.ACTION_XMPLAYER_AUDIO);
            // A Serializable extra under the AudioEntity class name, the key MyReceiver reads
            // back. setPackage confines delivery to this app.
            atIntent.putExtra(AudioEntity.class.getName(), this.entity);
            atIntent.putExtra("SEND_BROADCAST_FROM", "audioPlay");
            atIntent.setPackage(context.getPackageName());
            context.sendBroadcast(atIntent);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One receiver is created per attach and dropped on detach, so only attached rows follow
        // player broadcasts.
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

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Accepts only ACTION_XMPLAYER_AUDIO intents whose SEND_BROADCAST_FROM is "audioPlay"
            // (ignoring case), then updates this row from the carried AudioEntity.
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
                    // A read failure is logged and leaves markAudioEntity null, so the last branch
                    // treats nothing as cached.
                    markAudioEntity = (AudioEntity) ACache.get(context).getAsObject("audio");
                }catch (Exception e){
                    Log.d("audioEntityCach", "获取音频audio异常" + e.getMessage());
                }

                // 状态码：99准备 100开始播放 200正在播放 300暂停 500播放结束 700无任何操作
                if (!TextUtils.isEmpty(entity.id)&&ItemNormalOnlyLineAudioView.this.entity.id.equals(entity.id)) { // 确定为选中
                    String markPauseAudioInfoId = null;
                    try {
                        AudioEntity markPauseAudioInfo = (AudioEntity) ACache.get(context).getAsObject("NOW_PAUSE_AUDION_INFO");
                        // Unlike in ItemNormalAudioView, the pause record counts whatever its
                        // mediumFrom. The id stays null only if the cache read throws, and is ""
                        // when there is no usable record.
                        if(markPauseAudioInfo != null && !TextUtils.isEmpty(markPauseAudioInfo.id) ) {
                            markPauseAudioInfoId = markPauseAudioInfo.id;
                        }else{
                            markPauseAudioInfoId = "";
                        }
                    }catch (Exception e){
                        Log.e("markPauseAudioInfoId",e.getMessage());
                    }
                    if (entity.curState == 700) {

                        // With paused id 8 and this row 8, a 700 broadcast gives the pause icon,
                        // the highlight colour and state 300. A value of "" or null gives the play
                        // icon, the default colour and 700.
                        if(markPauseAudioInfoId != null && !"".equals(markPauseAudioInfoId) && ItemNormalOnlyLineAudioView.this.entity.id.equals(markPauseAudioInfoId)){
                            setPauseImg();
                            tvTitle.setTextColor(context.getResources().getColor(R.color.tv_audio_playing_color));
                            ItemNormalOnlyLineAudioView.this.entity.curState=300;
                        }else{
                            setNormalImg();
                            ItemNormalOnlyLineAudioView.this.entity.curState = 700;
                        }

                    } else if (entity.curState == 99) {
                    } else if (entity.curState == 200) {
                        // States 100 and 200 show the animation, and 500 and STATEERROR restore
                        // the default colour with the play icon. State 99 and unlisted codes
                        // change nothing.
                        setPlayImg();
                        ItemNormalOnlyLineAudioView.this.entity.curState = 200;
                    } else if (entity.curState == 100) {
                        setPlayImg();
                        ItemNormalOnlyLineAudioView.this.entity.curState = 100;
                    } else if (entity.curState == 500) {
                        setNormalImg();
                        ItemNormalOnlyLineAudioView.this.entity.curState = 500;
                    } else if (entity.curState == PlayerPresenter.STATEERROR) {
                        setNormalImg();
                        ItemNormalOnlyLineAudioView.this.entity.curState = PlayerPresenter.STATEERROR;
                    } else if (entity.curState == 300) {
                        setPauseImg();
                        tvTitle.setTextColor(context.getResources().getColor(R.color.tv_audio_playing_color));
                        ItemNormalOnlyLineAudioView.this.entity.curState = 300;
                    }
                } else if (markAudioEntity == null || !ItemNormalOnlyLineAudioView.this.entity.id.equals(markAudioEntity.id)
                        || TextUtils.isEmpty(entity.id)) {
                    // Another item's broadcast resets this row unless the row is the one cached
                    // under "audio". A missing cache entry or an empty broadcast id resets it in
                    // every case.
                    setNormalImg();
                    ItemNormalOnlyLineAudioView.this.entity.curState = 700;
                }
            }
        }
    }

    /**
     * 将当前播放器状态编码转换成文本说明
     * @param state 编码
     * @return  文本说明
     */
    private String checkedStatus2Name(int state) {
        // Any code other than the seven listed cases returns this default label.
        String type = "未知";
        switch (state) {
            case 700:
                type = "无任何操作";
                break;
            case 99:
                type = "准备";
                break;
            case 200:
                type = "正在播放状态";
                break;
            case 100:
                type = "开始播放";
                break;
            case 500:
                type = "播放结束状态";
                break;
            case 600:
                type = "出现错误❎";
                break;
            case 300:
                type = "暂停状态";
                break;
        }
        return type;
    }



}
