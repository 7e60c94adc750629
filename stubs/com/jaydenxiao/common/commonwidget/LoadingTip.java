/**
 * Stand-in for the AndroidFire "common" library's LoadingTip (not served by any registry),
 * written from the app's callers: the loading / error / empty cover of a list or page.
 * loading shows a spinner, error and empty show the picture (R.id.im_earth) and a text that
 * setTips can replace, finish hides the view. Tapping it in the error or empty state calls the
 * onReloadListener.
 */
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortavia.xr.R;

public class LoadingTip extends LinearLayout {

    public enum LoadStatus {
        error, empty, loading, finish
    }

    public interface onReloadListener {
        void reload();
    }

    private ProgressBar progress;
    private ImageView image;
    private TextView tips;
    private LoadStatus status = LoadStatus.finish;
    private onReloadListener onReloadListener;

    public LoadingTip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.common_loading_tip, this, true);
        progress = (ProgressBar) findViewById(R.id.common_tip_progress);
        image = (ImageView) findViewById(R.id.im_earth);
        tips = (TextView) findViewById(R.id.common_tip_text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((status == LoadStatus.error || status == LoadStatus.empty) && onReloadListener != null) {
                    onReloadListener.reload();
                }
            }
        });
        setLoadingTip(LoadStatus.finish);
    }

    /**
     * 根据状态显示不同的提示
     */
    public void setLoadingTip(LoadStatus loadStatus) {
        status = loadStatus;
        switch (loadStatus) {
            case loading:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                image.setVisibility(GONE);
                tips.setText("加载中…");
                break;
            case error:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                image.setVisibility(VISIBLE);
                tips.setText("加载失败，请点击屏幕重新加载");
                break;
            case empty:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                image.setVisibility(VISIBLE);
                tips.setText("还没有数据哦~");
                break;
            case finish:
            default:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * 设置提示文字
     */
    public void setTips(String tip) {
        tips.setText(tip);
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroud(int color) {
        setBackgroundColor(color);
    }

    public void setOnReloadListener(onReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }
}
