package com.tortavia.xr.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tortavia.xr.R;

import java.util.List;

/**
 * One-line news ticker: each title is a TextView in a ViewFlipper, shown in turn with the given
 * in/out animations. A tap on a title reports its position in the list.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Each title stays 3 s before the next one flips in.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int TEXT_SIZE_SP = 13;

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    /**
     * Replaces the shown titles with list. Flipping is started separately by startFlipping().
     */
    public void startWithList(List<String> list, int inAnimResId, int outAnimResId) {
        // Drops the old titles and their listeners. An empty list leaves the flipper with no
        // children.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Final copy of the index for the click listener to capture.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(list.get(i));
            // setTextSize(float) takes sp.
            textView.setTextSize(TEXT_SIZE_SP);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_deep));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after the list.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            // Each title fills the flipper, so only one is visible at a time.
            addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The animations are set after the children and apply from the next flip.
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
    }

    /**
     * A single title stays put instead of animating in over itself.
     */
    @Override
    public void startFlipping() {
        // With zero or one child nothing flips. After loading a longer list, call this again.
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
