/**
 * Stand-in for the IRecyclerView library's LoadMoreFooterView (not served by any registry),
 * written from the app's callers: the footer at the end of an IRecyclerView that shows the
 * load-more state. GONE shows nothing (no height), LOADING a spinner and a text, ERROR and THE_END
 * a text.
 */
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private final LinearLayout mContent;
    private final ProgressBar mProgressBar;
    private final TextView mText;
    private Status mStatus;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mText = new TextView(context);
        mText.setPadding(padding, 0, 0, 0);
        mContent.addView(mProgressBar);
        mContent.addView(mText);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * Tapping the ERROR text does nothing here. In the IRecyclerView library, tapping the footer's
     * error view calls its OnRetryListener. This stub has no such listener, so a status change
     * only swaps the views shown.
     */
    public void setStatus(Status status) {
        mStatus = status;
        mContent.setVisibility(status == Status.GONE ? View.GONE : View.VISIBLE);
        mProgressBar.setVisibility(status == Status.LOADING ? View.VISIBLE : View.GONE);
        switch (status) {
            case LOADING:
                mText.setText("正在加载...");
                break;
            case ERROR:
                mText.setText("加载失败，请重试");
                break;
            case THE_END:
                mText.setText("没有更多了");
                break;
            default:
                mText.setText("");
                break;
        }
    }
}
