/*
 * Shows one audio track as a list row with a title and an icon that switches between playing,
 * paused and idle as player broadcasts arrive. setEntity copies the track's id, AMR play URL,
 * cover and a fixed source tag into a local AudioEntity, which is the key that broadcasts are
 * matched against. While the view is attached to a window, an inner receiver listens for the
 * player action. On attach, the view also announces itself as playing if the presenter's current
 * item has the same id. Detaching unregisters the receiver.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortavia.xr.R;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.jaydenxiao.common.commonutils.ACache;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class ItemXmPlayerOnlyLineAudioView extends BaseFramelayout {

    private ImageView ivVoice;
    /** 音频标题 */
    private TextView tvTitle;
    private RelativeLayout rlBg;
    private MyReceiver myReceiver;
    /**
     * Holds the matching id and source tag, plus the last state this view applied, which the
     * receiver updates.
     */
    private AudioEntity entity = new AudioEntity();
    private OnClickListener listener;
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public ItemXmPlayerOnlyLineAudioView(Context context) {
        super(context);
    }

    public ItemXmPlayerOnlyLineAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // Passing this as the root attaches the inflated layout directly to this view.
        View view = inflate(context, R.layout.item_news_xmplayer_only_lines_audio,
                this);
        tvTitle = (TextView) view.findViewById(R.id.tv_tittle);
        ivVoice = (ImageView) view.findViewById(R.id.iv_photo);
        rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
    }

    public void setPlayImg(){
        // The animated GIF is used for both the 200 and 100 states in the receiver.
        Glide.with(context).load(R.mipmap.autio_gif_playing).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(ivVoice);
    }

    public void setPauseImg(){
        Glide.with(context).load(R.mipmap.radio_ablum_pause_icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(ivVoice);
    }

    public void setNormalImg(){
        Glide.with(context).load(R.mipmap.radio_icon_play).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(ivVoice);
    }

    public void setTvTitleColor(@ColorInt int color){
        tvTitle.setTextColor(color);
    }



    private Track info;
    /**
     * A null track clears info but leaves the earlier entity fields and title unchanged.
     */
    public void setEntity(Track nowTrackList) {
        info = nowTrackList;
        if(nowTrackList!=null) {
            tvTitle.setText(nowTrackList.getTrackTitle());
            // Concatenating with an empty string turns the numeric id into text, for example 12345
            // into "12345", so it can be compared with the string ids in broadcasts.
            entity.id = nowTrackList.getDataId() + "";
            entity.source = nowTrackList.getPlayUrlAmr();
            entity.audioBgImg = nowTrackList.getCoverUrlMiddle();
            // The receiver compares this tag with the broadcast's mediumFrom, ignoring case.
            entity.mediumFrom = "XmPlayer";
        }

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new receiver is created on each attach and paired with the unregister call in
        // onDetachedFromWindow.
        myReceiver = new MyReceiver();
        context.registerReceiver(myReceiver, new IntentFilter(PlayerPresenter.ACTION_XMPLAYER_AUDIO));
        // The receiver is already registered at this point, so this view's own broadcast reaches
        // it and takes the 200 branch, showing the playing GIF.
        if(PlayerPresenter.getPlayerPresenter().checkNowState()!=null&&PlayerPresenter.getPlayerPresenter().checkNowState().id.equals(entity.id)){
            entity.curState = 200;
            Intent intent = new Intent();
            intent.setAction(PlayerPresenter.ACTION_XMPLAYER_AUDIO);
            intent.putExtra(AudioEntity.class.getName(), entity);
            intent.putExtra("SEND_BROADCAST_FROM", "XmPlayer");
            context.sendBroadcast(intent);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skips unregistering when no receiver was ever created.
        if (myReceiver != null) {
            context.unregisterReceiver(myReceiver);
        }

    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String tag = intent.getStringExtra("SEND_BROADCAST_FROM");
            // Upper-casing both sides makes the sender check ignore case, so "xmplayer" also
            // matches.
            if (PlayerPresenter.ACTION_XMPLAYER_AUDIO.equals(action)
                    && !TextUtils.isEmpty(tag) && "XmPlayer".toUpperCase().equals(tag.toUpperCase())) {
                AudioEntity info = (AudioEntity) intent.getSerializableExtra(AudioEntity.class.getName());
                if (info == null)
                    return;
                // Only broadcasts for this item's id with the same source tag change the view.
                if (entity.id.equals(info.id) && !TextUtils.isEmpty(info.mediumFrom) && "XmPlayer".toUpperCase().equals(info.mediumFrom.toUpperCase())) {
                    String markPauseAudioInfoId;
                    // The id of the cached paused item ends up as its id, as "" when nothing
                    // usable is cached, or as null when reading the cache throws.
                    try{
                        AudioEntity cacheAudioInfo =
                                (AudioEntity) ACache.get(context).getAsObject("NOW_PAUSE_AUDION_INFO");
                        markPauseAudioInfoId = cacheAudioInfo!=null&&!TextUtils.isEmpty(cacheAudioInfo.id) ? cacheAudioInfo.id : "";
                    }catch (Exception e){
                        markPauseAudioInfoId = null;
                        Log.e("markPauseAudioInfoId",e.getMessage());
                    }
                    // For state 700, the item whose id equals the cached paused id keeps the
                    // paused look and records 300; every other item goes back to the idle icon.
                    if (info.curState == 700) {
                        if(markPauseAudioInfoId == null || "".equals(markPauseAudioInfoId) ||(!entity.id.equals(markPauseAudioInfoId))) {
                            setNormalImg();
                            entity.curState = 700;
                        }else{
                            // this item is the cached paused audio
                            setPauseImg();
                            tvTitle.setTextColor(context.getResources().getColor(R.color.tv_audio_playing_color));
                            entity.curState = 300;
                        }
                    } else if (info.curState == 99) {
                        // nothing to update for this state
                    } else if (info.curState == 200) {
                        setPlayImg();
                        entity.curState = 200;
                    } else if (info.curState == 100) {
                        setPlayImg();
                        entity.curState = 100;
                    } else if (info.curState == 500) {
                        setNormalImg();
                        entity.curState = 500;
                    } else if (info.curState == PlayerPresenter.STATEERROR) {
                        setNormalImg();
                        entity.curState = PlayerPresenter.STATEERROR;
                    } else if (info.curState == 300) {
                        // The highlight color set here stays after later state changes, because
                        // the other branches change only the icon.
                        setPauseImg();
                        tvTitle.setTextColor(context.getResources().getColor(R.color.tv_audio_playing_color));
                        entity.curState = 300;
                    }
                }
            }
        }
    }

}
