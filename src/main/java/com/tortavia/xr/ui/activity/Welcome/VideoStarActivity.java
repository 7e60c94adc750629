package com.tortavia.xr.ui.activity.Welcome;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.jaydenxiao.common.base.BaseActivity;
import com.tortavia.xr.R;
import com.tortavia.xr.bean.AdvertiseBean;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Video splash advertisement: plays the first ad of extra "ads_list" (apd_filepath is the video)
 * full screen, then goes on to the main screen when it ends, fails or is skipped. Tapping the
 * video opens the ad's link (apd_linkUrl) in WebActivity; coming back from it goes to the main
 * screen.
 */
public class VideoStarActivity extends BaseActivity {

    private VideoView videoView;
    private AdvertiseBean.AdsListBean ad;
    /**
     * Becomes true once the ad link has been opened. onResume then continues to the main screen.
     */
    private boolean back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_star;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The extra must be a serializable list of AdsListBean. Only the first ad is used. A
        // missing or empty list, or an empty video path, goes straight to the main screen.
        List<AdvertiseBean.AdsListBean> adsList = (List<AdvertiseBean.AdsListBean>) getIntent().getSerializableExtra("ads_list");
        if (adsList == null || adsList.isEmpty() || TextUtils.isEmpty(adsList.get(0).getApd_filepath())) {
            goToMain();
            return;
        }
        ad = adsList.get(0);

        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                goToMain();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                goToMain();
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not also call the completion listener.
                return true;
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdLink();
            }
        });
        videoView.setVideoURI(Uri.parse(ad.getApd_filepath()));
        videoView.start();
    }

    /** An ad without a link does nothing when tapped. */
    private void openAdLink() {
        if (TextUtils.isEmpty(ad.getApd_linkUrl())) {
            return;
        }
        back = true;
        // Stopped so the video does not keep playing behind the web page.
        videoView.stopPlayback();
        // Leaves full screen so that the web page shows the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", ad.getApd_name());
        intent.putExtra("url", ad.getApd_linkUrl());
        startActivity(intent);
    }

    private void goToMain() {
        // Skip, completion, error and onResume can all reach this method. The check keeps
        // MainActivity from being started twice.
        if (isFinishing()) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set only after opening the ad link, so coming back continues to the main screen.
        if (back) {
            goToMain();
        }
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
