/*
 * Builds preconfigured modal SimpleTooltip instances anchored to a view, with the text placed into
 * a caller-supplied layout and text view id. Every overload uses the same base options: no arrow,
 * no dismissal on inside touch, a non-transparent overlay at offset 0, a top margin taken from
 * SimpleTooltipUtils.pxFromDp(10) cast to int, and focus enabled. The three overloads differ only
 * in how the highlight shape and the width are chosen. Each returns the built tooltip without
 * showing it, so the caller decides when to display it.
 */
package com.tortavia.xr.utils.plugin.popwindow;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;

public class MyPopwindowUtil {
    /**
     * Fixes the highlight shape at 2 and leaves the width to the builder's default, while the
     * caller decides whether a touch outside the tooltip dismisses it.
     */
    public static SimpleTooltip initSimpleTooltipModal(Context mContext, View view, int gravity, String text,
                                                       @LayoutRes int layoutResId, @IdRes int textViewId,
                                                       boolean dismissOnOutsideTouch) {
        final SimpleTooltip tooltip = new SimpleTooltip.Builder(mContext)
                .anchorView(view)
                .text(text)
                .showArrow(false)
                .contentView(layoutResId, textViewId)
                .gravity(gravity)
                .dismissOnOutsideTouch(dismissOnOutsideTouch)
                .dismissOnInsideTouch(false)
                .modal(true)
                .transparentOverlay(false)
                .highlightShape(2)
                .overlayOffset(0)
                .marginTop((int) SimpleTooltipUtils.pxFromDp(10))
                .focusable(true)
                .build();
        return tooltip;
    }
    /**
     * Works like the first overload but lets the caller pick the highlight shape; values other
     * than 0, 1 and 2 fall back to 2, so shape 5 builds the same tooltip as the first overload.
     */
    public static SimpleTooltip initSimpleTooltipModal(Context mContext, View view, int gravity, String text,
                                                       @LayoutRes int layoutResId, @IdRes int textViewId,
                                                       boolean dismissOnOutsideTouch,int shape) {
        final SimpleTooltip tooltip = new SimpleTooltip.Builder(mContext)
                .anchorView(view)
                .text(text)
                .showArrow(false)
                .contentView(layoutResId, textViewId)
                .gravity(gravity)
                .dismissOnOutsideTouch(dismissOnOutsideTouch)
                .dismissOnInsideTouch(false)
                .modal(true)
                .transparentOverlay(false)
                // 只接受 0、1、2 三种高亮形状，其余一律按 2 处理
                .highlightShape((shape==2||shape==0||shape==1) ? shape : 2)
                .overlayOffset(0)
                .marginTop((int) SimpleTooltipUtils.pxFromDp(10))
                .focusable(true)
                .build();
        return tooltip;
    }
    /**
     * Adds an explicit width in pixels, where a width of zero or less means three quarters of the
     * screen width.
     */
    public static SimpleTooltip initSimpleTooltipModal(Context mContext, View view, int gravity, String text,int width,
                                                       @LayoutRes int layoutResId, @IdRes int textViewId,
                                                       boolean dismissOnOutsideTouch) {
        SimpleTooltip tooltip;
        if (width<=0){
            // Multiplying before dividing keeps integer division from losing more than a fraction
            // of a pixel; a 1080-pixel-wide display gives 1080 * 3 / 4 = 810.
            int w= mContext.getResources().getDisplayMetrics().widthPixels * 3 / 4;
            tooltip = new SimpleTooltip.Builder(mContext)
                    .anchorView(view)
                    .text(text)
                    .showArrow(false)
                    .contentView(layoutResId, textViewId)
                    .gravity(gravity)
                    .setWidth(w)
                    .dismissOnOutsideTouch(dismissOnOutsideTouch)
                    .dismissOnInsideTouch(false)
                    .modal(true)
                    .transparentOverlay(false)
                    .highlightShape(2)
                    .overlayOffset(0)
                    .marginTop((int) SimpleTooltipUtils.pxFromDp(10))
                    .focusable(true)
                    .build();
        }else{
            // A positive width goes to setWidth unchanged, and every other option matches the
            // branch above.
            tooltip = new SimpleTooltip.Builder(mContext)
                    .anchorView(view)
                    .text(text)
                    .showArrow(false)
                    .contentView(layoutResId, textViewId)
                    .gravity(gravity)
                    .dismissOnOutsideTouch(dismissOnOutsideTouch)
                    .dismissOnInsideTouch(false)
                    .setWidth(width)
                    .modal(true)
                    .transparentOverlay(false)
                    .highlightShape(2)
                    .overlayOffset(0)
                    .marginTop((int) SimpleTooltipUtils.pxFromDp(10))
                    .focusable(true)
                    .build();
        }
        return tooltip;
    }
}
