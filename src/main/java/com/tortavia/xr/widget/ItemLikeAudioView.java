/*
 * Binds one news audio entry into a list row that shows a title, a relative time, a thumbnail and
 * a view count, and keeps a private AudioEntity that mirrors the row for the player. setEntity
 * fills the views and sets that entity's state to 700, or to 200 when PlayerPresenter reports the
 * same id as current. It then broadcasts the entity under ACTION_XMPLAYER_AUDIO, tagged
 * "audioPlay". While the view is attached, MyReceiver listens for that same action, so every
 * attached row, this one included, hears each such broadcast and switches its voice icon between
 * the animated and the static image. setEntity uses the child views found in init, so init must
 * have run first.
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

public class ItemLikeAudioView extends BaseFramelayout {

    private TextView tvTitle, tvTime, tvNum;
    private ImageView ivVoice, ivBg;
    private NewsInfo.ListEntity info;
    private View.OnClickListener listener;
    private MyReceiver myReceiver;
    /**
     * This row's own player record. setEntity rewrites its id, source and curState, and each
     * received broadcast is compared against it.
     */
    private AudioEntity entity = new AudioEntity();


    public ItemLikeAudioView(Context context) {
        super(context);
    }

    public ItemLikeAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {
        View v = inflate(context, R.layout.item_news_home_audio, this);
        tvTitle = (TextView) v.findViewById(R.id.tv_tittle);
        tvTime = (TextView) v.findViewById(R.id.tv_time);
        ivBg = (ImageView) v.findViewById(R.id.iv_bg);
        tvNum = (TextView) v.findViewById(R.id.tv_num);
        ivVoice = (ImageView) v.findViewById(R.id.iv_photo);
        android.graphics.Point screenSize = DensityUtil.getScreenMetrics(context);
        // The thumbnail is a third of the screen width less 48dp wide, and three quarters of that
        // high. On a 1080 px screen where 48dp is 144 px, width is 936, giving 312 x 234 px
        // (integer division: 312*3/4 = 234).
        int width = screenSize.x - DensityUtil.dip2px(context,48);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width / 3, width / 3 * 3 / 4);
        ivBg.setLayoutParams(layoutParams);

    }

    private void setPlayImg() {
        Glide.with(context)
                .load(R.mipmap.open)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(ivVoice);
    }

    private void setNormalImg() {
        Glide.with(context)
                .load(R.mipmap.icon_voice)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(ivVoice);
    }

    public void setEntity(NewsInfo.ListEntity entity) {
        this.info = entity;
        if (entity != null) {
            tvTitle.setText(entity.getNews_title());
            // The add time holds seconds and is scaled to milliseconds for TimeUtil, so 1500000000
            // becomes 1500000000000.
            tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(entity.getNews_addtime()) * 1000));
            ImageLoaderUtils.display(context, ivBg, entity.getNews_thumb());
            tvNum.setText("浏览" + entity.getViews());

            this.entity.id = entity.getNews_id();
            this.entity.source = entity.getPlayurl();
            // Resetting to 700 with the static icon first keeps a reused row from showing the
            // previous item's animation. Only a match with the presenter's current id raises the
            // state to 200.
            this.entity.curState = 700;
            setNormalImg();
            this.entity.mediumFrom = "audioPlay";
            if (PlayerPresenter.getPlayerPresenter().checkNowState() != null &&
                    PlayerPresenter.getPlayerPresenter().checkNowState().id.equals(this.entity.id)
                    ) {
                this.entity.curState = 200;
                setPlayImg();
            }

            //向播放器Bar发送提醒
            Intent atIntent = new Intent();
            atIntent.setAction(PlayerPresenter.ACTION_XMPLAYER_AUDIO);
            // The entity goes in as a Serializable extra keyed by the AudioEntity class name, the
            // same key MyReceiver reads back. setPackage limits delivery to receivers in this app.
            atIntent.putExtra(AudioEntity.class.getName(), this.entity);
            atIntent.putExtra("SEND_BROADCAST_FROM", "audioPlay");
            atIntent.setPackage(context.getPackageName());
            context.sendBroadcast(atIntent);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh receiver is registered on each attach and removed on detach, so only rows on
        // screen react to player broadcasts.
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
     * Only intents whose action is ACTION_XMPLAYER_AUDIO and whose SEND_BROADCAST_FROM extra
     * equals "audioPlay", ignoring case, get past the first check.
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

                AudioEntity audioEntityPause = null;
                try{
                    // Any failure reading the cached "audio" entity is logged and leaves it null,
                    // which the last branch treats as nothing cached.
                    audioEntityPause = (AudioEntity) ACache.get(context).getAsObject("audio");
                }catch (Exception e){
                    Log.d("audioEntityCach", "获取音频audio异常" + e.getMessage());
                }

                // 状态码：99准备 100开始播放 200正在播放 300暂停 500播放结束 700无任何操作
                if (ItemLikeAudioView.this.entity.id.equals(entity.id)
                        && !TextUtils.isEmpty(entity.mediumFrom)
                        && "audioPlay".toUpperCase().equals(entity.mediumFrom.toUpperCase())) { // 确定为选中
                    // States 100 and 200 show the animation, and 300, 500, STATEERROR and 700 show
                    // the static icon, each copied into this row's curState. State 99 and any
                    // unlisted code change nothing.
                    if (entity.curState == 700) {
                        setNormalImg();
                        ItemLikeAudioView.this.entity.curState = 700;
                    } else if (entity.curState == 99) {
                    } else if (entity.curState == 200) {
                        setPlayImg();
                        ItemLikeAudioView.this.entity.curState = 200;
                    } else if (entity.curState == 100) {
                        setPlayImg();
                        ItemLikeAudioView.this.entity.curState = 100;
                    } else if (entity.curState == 500) {
                        setNormalImg();
                        ItemLikeAudioView.this.entity.curState = 500;
                    } else if (entity.curState == PlayerPresenter.STATEERROR) {
                        setNormalImg();
                        ItemLikeAudioView.this.entity.curState = PlayerPresenter.STATEERROR;
                    } else if (entity.curState == 300) {
                        setNormalImg();
                        ItemLikeAudioView.this.entity.curState = 300;
                    }
                } else if (audioEntityPause == null || !ItemLikeAudioView.this.entity.id.equals(audioEntityPause.id)
                        || TextUtils.isEmpty(entity.id)) {
                    // For another item's broadcast, the row resets only if nothing is cached under
                    // "audio", if it is not the cached item, or if the broadcast id is empty. With
                    // cached id 12, this row 12 and broadcast id 15, the icon stays as it is.
                    setNormalImg();
                    ItemLikeAudioView.this.entity.curState = 700;
                }
            }
        }
    }

}
