/*
 * Lets the user pick one of four body-text sizes (small, mid, big, large) and stores the choice in
 * shared preferences under the key "textsize". initView reads the stored value, defaulting to
 * "mid", and calls the matching change method. Tapping a row first writes the new value and then
 * calls the same method. Each change method restyles all four rows so that exactly one appears
 * selected, then posts an event on the RxBus channel "CHANNEL_TEXT_SIZE". The change methods use
 * the ButterKnife-bound fields, so they need those fields to be bound first.
 */
package com.tortavia.xr.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortavia.xr.R;
import com.tortavia.xr.bean.Event;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.SPUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * @action 设置界面字体大小
 */
public class TextSizeActivity extends BaseActivity {
    /**
     * The bound fields are package-private rather than private, so the generated binder in the
     * same package can assign them directly.
     */
    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.tv_small)
    TextView tvSmall;
    @Bind(R.id.tv_mid)
    TextView tvMid;
    @Bind(R.id.tv_big)
    TextView tvBig;
    @Bind(R.id.tv_large)
    TextView tvLarge;
    @Bind(R.id.tv_small_circle)
    TextView tvSmallCircle;
    @Bind(R.id.rl_small)
    RelativeLayout rlSmall;
    @Bind(R.id.tv_mid_circle)
    TextView tvMidCircle;
    @Bind(R.id.rl_mid)
    RelativeLayout rlMid;
    @Bind(R.id.tv_big_circle)
    TextView tvBigCircle;
    @Bind(R.id.rl_big)
    RelativeLayout rlBig;
    @Bind(R.id.tv_large_circle)
    TextView tvLargeCircle;
    @Bind(R.id.rl_large)
    RelativeLayout rlLarge;


    /**
     * Opens this screen sliding in from the right; onClick() plays the reverse animation when the
     * screen closes.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, TextSizeActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public int getLayoutId() {
        // Returns the layout that holds every ID bound below; if an ID is removed from it, binding
        // fails.
        return R.layout.activity_text_size;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and @OnClick handlers to this activity's views through the
        // generated ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("正文字号");

        // The cast assumes the stored value is a String, and "mid" is used when nothing is stored.
        // A string that matches none of the branches leaves every row unstyled and posts no event.
        String textSize = (String)SPUtils.get(this, "textsize", "mid");
        // For example, a stored "big" reaches bigChange, which selects the big row and grays the
        // other labels. Restoring the saved size this way also posts the size event each time the
        // screen opens.
        if (textSize.equals("small")){
            smallChange();
        } else if (textSize.equals("mid")){
            midChange();
        } else if (textSize.equals("big")){
            bigChange();
        } else if (textSize.equals("large")){
            largeChange();
        }

    }

    @OnClick(R.id.commonTitle_iv_back)
    public void onClick() {
        this.finish();
        this.overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @OnClick({R.id.rl_small, R.id.rl_mid, R.id.rl_big, R.id.rl_large})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_small:
                SPUtils.put(TextSizeActivity.this, "textsize", "small");
                smallChange();
                break;
            case R.id.rl_mid:
                SPUtils.put(TextSizeActivity.this, "textsize", "mid");
                midChange();
                break;
            case R.id.rl_big:
                SPUtils.put(TextSizeActivity.this, "textsize", "big");
                bigChange();
                break;
            case R.id.rl_large:
                SPUtils.put(TextSizeActivity.this, "textsize", "large");
                largeChange();
                break;
        }

    }

    /**
     * All four change methods share one pattern. The chosen row gets the font_circle_selecte
     * background with white circle text, the others get font_circle_normal with red text, and the
     * chosen label is text_gray while the rest are the lighter text_gray_littlest_alpha. Every
     * view is set each time, so the result does not depend on which size was shown before.
     */
    private void largeChange() {
        rlSmall.setBackgroundResource(R.mipmap.font_circle_normal);
        tvSmallCircle.setTextColor(getResources().getColor(R.color.text_red));

        rlMid.setBackgroundResource(R.mipmap.font_circle_normal);
        tvMidCircle.setTextColor(getResources().getColor(R.color.text_red));

        rlBig.setBackgroundResource(R.mipmap.font_circle_normal);
        tvBigCircle.setTextColor(getResources().getColor(R.color.text_red));

        rlLarge.setBackgroundResource(R.mipmap.font_circle_selecte);
        tvLargeCircle.setTextColor(getResources().getColor(R.color.bg_white));

        tvSmall.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));
        tvMid.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));
        tvBig.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));
        tvLarge.setTextColor(getResources().getColor(R.color.text_gray));

        // The event carries only the channel name and not the size, so a receiver must find the
        // chosen size elsewhere, such as the "textsize" preference.
        RxBus.getInstance().post("CHANNEL_TEXT_SIZE", new Event("CHANNEL_TEXT_SIZE"));
    }

    /**
     * Selects the big row and its label using the shared styling pattern.
     */
    private void bigChange() {
        rlSmall.setBackgroundResource(R.mipmap.font_circle_normal);
        tvSmallCircle.setTextColor(getResources().getColor(R.color.text_red));

        rlMid.setBackgroundResource(R.mipmap.font_circle_normal);
        tvMidCircle.setTextColor(getResources().getColor(R.color.text_red));

        rlBig.setBackgroundResource(R.mipmap.font_circle_selecte);
        tvBigCircle.setTextColor(getResources().getColor(R.color.bg_white));

        rlLarge.setBackgroundResource(R.mipmap.font_circle_normal);
        tvLargeCircle.setTextColor(getResources().getColor(R.color.text_red));

        tvSmall.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));
        tvMid.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));
        tvBig.setTextColor(getResources().getColor(R.color.text_gray));
        tvLarge.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));

        RxBus.getInstance().post("CHANNEL_TEXT_SIZE", new Event("CHANNEL_TEXT_SIZE"));
    }

    /**
     * Selects the mid row, which is also what initView shows when no size has been stored.
     */
    private void midChange() {
        rlSmall.setBackgroundResource(R.mipmap.font_circle_normal);
        tvSmallCircle.setTextColor(getResources().getColor(R.color.text_red));

        rlMid.setBackgroundResource(R.mipmap.font_circle_selecte);
        tvMidCircle.setTextColor(getResources().getColor(R.color.bg_white));

        rlBig.setBackgroundResource(R.mipmap.font_circle_normal);
        tvBigCircle.setTextColor(getResources().getColor(R.color.text_red));

        rlLarge.setBackgroundResource(R.mipmap.font_circle_normal);
        tvLargeCircle.setTextColor(getResources().getColor(R.color.text_red));

        tvSmall.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));
        tvMid.setTextColor(getResources().getColor(R.color.text_gray));
        tvBig.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));
        tvLarge.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));

        RxBus.getInstance().post("CHANNEL_TEXT_SIZE", new Event("CHANNEL_TEXT_SIZE"));
    }

    /**
     * Selects the small row and its label using the shared styling pattern.
     */
    private void smallChange() {
        rlSmall.setBackgroundResource(R.mipmap.font_circle_selecte);
        tvSmallCircle.setTextColor(getResources().getColor(R.color.bg_white));

        rlMid.setBackgroundResource(R.mipmap.font_circle_normal);
        tvMidCircle.setTextColor(getResources().getColor(R.color.text_red));

        rlBig.setBackgroundResource(R.mipmap.font_circle_normal);
        tvBigCircle.setTextColor(getResources().getColor(R.color.text_red));

        rlLarge.setBackgroundResource(R.mipmap.font_circle_normal);
        tvLargeCircle.setTextColor(getResources().getColor(R.color.text_red));

        tvSmall.setTextColor(getResources().getColor(R.color.text_gray));
        tvMid.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));
        tvBig.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));
        tvLarge.setTextColor(getResources().getColor(R.color.text_gray_littlest_alpha));

        RxBus.getInstance().post("CHANNEL_TEXT_SIZE", new Event("CHANNEL_TEXT_SIZE"));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
