/*
 * List item view for one audio news entry. It shows title, friendly time, thumbnail and view
 * count, and a voice icon that switches between an animated GIF and a static image by a numeric
 * state. setEntity fills the views, derives the state from PlayerPresenter and broadcasts it on
 * ACTION_XMPLAYER_AUDIO. While the view is attached, its receiver listens for that action and
 * updates the icon and the shared entity state. It does this for broadcasts about its own id, and
 * resets itself for broadcasts about other items.
 */
package com.tortavia.xr.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.tortavia.xr.utils.DensityUtil;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

/**
 * 音频自定义View
 */
public class ItemHomeAudioView extends BaseFramelayout {
    private TextView tvTitle, tvTime, tvNum;
    private ImageView ivBg;
    private ImageView ivVoice;
    /**
     * Holds the bound item's id, source and last known state. setEntity writes it, and the
     * receiver reads and updates it.
     */
    private  AudioEntity entity=new AudioEntity();
    private MyReceiver myReceiver;
    private NewsInfo.ListEntity info;
    private View.OnClickListener listener;

    public ItemHomeAudioView(Context context) {
        super(context);
    }

    public ItemHomeAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setListener(View.OnClickListener listener){
        this.listener=listener;
    }
    @Override
    public void init() {
        View view = inflate(context, R.layout.item_news_home_audio, this);
        tvTitle = (TextView) view.findViewById(R.id.tv_tittle);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        ivBg = (ImageView) view.findViewById(R.id.iv_bg);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        ivVoice = (ImageView) view.findViewById(R.id.iv_photo);
        RelativeLayout.LayoutParams params;
        // The image box is a third of the screen width minus 48dp, at a 4:3 ratio. Example: on a
        // 1080px screen where 48dp is 144px, 936 gives a box of 312 by 234 px.
        int width = DensityUtil.getScreenMetrics(context).x-DensityUtil.dip2px(context,48);
        params = new RelativeLayout.LayoutParams(
                width / 3, width / 3 * 3 / 4);
        ivBg.setLayoutParams(params);
    }
    private  void setPlayImg(){
        Glide.with(context).load(R.mipmap.open).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(ivVoice);
    }
    private  void setNormalImg(){
        Glide.with(context).load(R.mipmap.icon_voice).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(ivVoice);
    }

    public void setEntity(NewsInfo.ListEntity info) {
        this.info=info;
        if (info!=null){
            tvTitle.setText(info.getNews_title());
            // The add time is multiplied by 1000 before formatting, treating it as seconds. A
            // non-numeric value makes Long.valueOf throw NumberFormatException.
            tvTime.setText(TimeUtil.getfriendlyTime(1000*Long.valueOf(Long.valueOf(info.getNews_addtime()))));
            ImageLoaderUtils.display(context, ivBg, info.getNews_thumb());
            tvNum.setText("浏览" + info.getViews());
            entity.id=info.getNews_id();
            entity.source=info.getPlayurl();
            // Starts at 700 and switches to 200 when the presenter's current entry has this id.
            // State 200 picks the animated icon; any other state picks the static one.
            entity.curState =700;
            entity.mediumFrom="audioPlay";
            if (PlayerPresenter.getPlayerPresenter().checkNowState()!=null&&PlayerPresenter.getPlayerPresenter().checkNowState().id.equals(entity.id)){
                entity.curState=200;
            }
            if (entity.curState==200){
                setPlayImg();
            }else {
                setNormalImg();
            }
            // Announces this item's state to every registered receiver, including those of other
            // items of this type.
            Intent intent=new Intent();
            intent.setAction(PlayerPresenter.ACTION_XMPLAYER_AUDIO);
            intent.putExtra(AudioEntity.class.getName(),entity);
            intent.putExtra("SEND_BROADCAST_FROM","audioPlay");
            // This view's own receiver may not be registered yet, so the icon is set directly
            // above as well as through onReceive.
            context.sendBroadcast(intent);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A receiver is registered on each attach and unregistered on detach, so the view reacts
        // only while it is attached to a window.
        myReceiver = new MyReceiver();
        context.registerReceiver(myReceiver, new IntentFilter(PlayerPresenter.ACTION_XMPLAYER_AUDIO));
        entity.mediumFrom="audioPlay";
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
            String action = intent.getAction();
            String sendBroadcastFrom = intent.getStringExtra("SEND_BROADCAST_FROM");
            if (PlayerPresenter.ACTION_XMPLAYER_AUDIO.equals(action)) {
                // Broadcasts without a sender tag are ignored entirely.
                if (!TextUtils.isEmpty(sendBroadcastFrom)) {
                    AudioEntity _entity = (AudioEntity) intent.getSerializableExtra(AudioEntity.class.getName());
                    // The sender tag, and below the entity's mediumFrom, are compared without
                    // regard to case by upper-casing both sides.
                    if (_entity!=null&& "audioPlay".toUpperCase().equals(sendBroadcastFrom.toUpperCase())) {
                        AudioEntity audioEntity=null;
                        try{
                            // A failed cache read is logged and leaves audioEntity null, which in
                            // the mismatch branch below leads to a reset.
                            audioEntity= (AudioEntity) ACache.get(context).getAsObject("audio");
                        }catch (Exception exception){
                            Log.d("audioEntityCach","获取音频audio异常"+exception.getMessage());
                        }
                        /**
                         * 判断与当前播放信息相同
                         */
                        if (entity.id.equals(_entity.id)&&!TextUtils.isEmpty(_entity.mediumFrom)&&"audioPlay".toUpperCase().equals(_entity.mediumFrom.toUpperCase())){
                            // Reached only for a broadcast about this view's id from audioPlay.
                            // States 200 and 100 show the animated icon; 700, 500, 300 and
                            // STATEERROR show the static one. State 99 and any other value leave
                            // both the icon and the state unchanged. Each handled state is copied
                            // into entity so later checks see it.
                            if (_entity.curState== 700){
                                setNormalImg();
                                entity.curState =700;
                            }else if (_entity.curState== 99){

                            }else if (_entity.curState== 200){
                                setPlayImg();
                                entity.curState =200;
                            }else if (_entity.curState== 100){
                                setPlayImg();
                                entity.curState =100;
                            }else if (_entity.curState== 500){
                                setNormalImg();
                                entity.curState =500;
                            }else if (_entity.curState== PlayerPresenter.STATEERROR){
                                setNormalImg();
                                entity.curState =PlayerPresenter.STATEERROR;
                            }else if (_entity.curState== 300){
                                setNormalImg();
                                entity.curState =300;
                            }
                        }else{
                            // A broadcast about another item leaves this icon alone only if this
                            // view's id matches the cached "audio" entry and the sender has an id.
                            // Otherwise the item resets to the static icon and state 700, so
                            // binding one item resets the other attached items.
                            if (audioEntity!=null&&entity.id.equals(audioEntity.id)&&!TextUtils.isEmpty(_entity.id)){
                            }else {
                                /**
                                 *不是当前播放信息
                                 */
                                setNormalImg();
                                entity.curState =700;
                            }
                        }
                    }else {
                        /**
                        //来自其他媒体
                        */
                        setNormalImg();
                        // A broadcast with no entity, or from another sender, also resets this
                        // item to the static icon and state 700.
                        entity.curState = 700;

                    }
                }

            }
        }
    }
}
