/*
 * Builder gathers the settings, and build() turns them into a ready tooltip. The constructor
 * inflates the content into a vertical container, puts the arrow on the side facing the anchor,
 * and sets up the PopupWindow with its touch rules. show() posts to the anchor; the posted task
 * measures the container, works out the screen position and arrow offset, adds the overlay when
 * modal, and opens the popup. dismiss() and the popup's dismiss listener both remove the overlay,
 * and the dismissed flag lets a dismiss made before the posted task runs cancel that show.
 */
package com.tortavia.xr.utils.plugin.popwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip in a PopupWindow next to an anchor view: the content layout with the builder's text in
 * its text view, an optional arrow pointing at the anchor, and for a modal tooltip an overlay over
 * the anchor's window that dims everything except a highlight around the anchor. Gravity TOP puts
 * the tooltip above the anchor, any other gravity below it; marginTop is the gap between them.
 * The content is inflated by build(), so its views can be looked up before show().
 */
public class SimpleTooltip {
    /**
     * ARGB colour of the dimmed overlay. The arrow colour below is used when the content
     * background is not a plain colour.
     */
    private static final int OVERLAY_COLOR = 0x99000000;
    private static final int DEFAULT_ARROW_COLOR = 0xFF333333;

    private final View anchorView;
    private final boolean above;
    private final int margin;
    private final int arrowWidth;
    private final boolean dismissOnInsideTouch;
    private final boolean dismissOnOutsideTouch;
    private final boolean modal;
    private final boolean transparentOverlay;
    private final float overlayOffset;
    private final int width;
    private final int height;

    private final LinearLayout container;
    private final View contentView;
    private final View arrowView;
    private final PopupWindow popupWindow;
    private View overlayView;
    private boolean dismissed;

    private SimpleTooltip(Builder builder) {
        Context context = builder.context;
        anchorView = builder.anchorView;
        // Only the vertical bits are compared. Gravity.TOP | Gravity.CENTER_HORIZONTAL still
        // places the tooltip above, while CENTER or BOTTOM place it below.
        above = (builder.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
        margin = builder.marginTop;
        arrowWidth = builder.arrowWidth;
        dismissOnInsideTouch = builder.dismissOnInsideTouch;
        dismissOnOutsideTouch = builder.dismissOnOutsideTouch;
        modal = builder.modal;
        transparentOverlay = builder.transparentOverlay;
        overlayOffset = builder.overlayOffset;
        width = builder.width;
        height = builder.height;

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // Inflating with the container as parent, but not attached, gives the content
        // LinearLayout.LayoutParams, which the cast below relies on. The text view must exist in
        // this layout, or the setText that follows throws a NullPointerException.
        contentView = LayoutInflater.from(context).inflate(builder.contentLayoutId, container, false);
        ((TextView) contentView.findViewById(builder.textViewId)).setText(builder.text);
        // With a fixed popup width, the content fills that width instead of wrapping its text.
        if (width > 0) {
            contentView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (height > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // With a fixed height, zero height plus weight 1 gives the content whatever the arrow
            // leaves. A 200 px popup with a 6 px arrow gets 194 px of content.
            params.height = 0;
            params.weight = 1;
        }

        if (builder.showArrow) {
            // !above makes the arrow point up when the tooltip hangs below the anchor. Its colour
            // follows the content background.
            arrowView = new ArrowView(context, !above, arrowColor(contentView));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(builder.arrowWidth, builder.arrowHeight);
            // The order within the vertical container keeps the arrow between content and anchor:
            // last when the tooltip is above, first when it is below.
            if (above) {
                container.addView(contentView);
                container.addView(arrowView, params);
            } else {
                container.addView(arrowView, params);
                container.addView(contentView);
            }
        } else {
            arrowView = null;
            container.addView(contentView);
        }

        // A width or height of 0 or less falls back to WRAP_CONTENT. focusable decides whether the
        // popup takes key input.
        popupWindow = new PopupWindow(container,
                width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT,
                builder.focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches reach the interceptor as ACTION_OUTSIDE only when this is set.
        popupWindow.setOutsideTouchable(dismissOnOutsideTouch);
        // 0 means no animation.
        popupWindow.setAnimationStyle(builder.animated ? android.R.style.Animation_Dialog : 0);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // A down event also counts as outside when it lands beyond the container's bounds.
                // In a 300 px wide popup, x = -5 or x = 300 counts, while x = 299 does not.
                boolean outside = action == MotionEvent.ACTION_OUTSIDE
                        || (action == MotionEvent.ACTION_DOWN && (event.getX() < 0 || event.getX() >= v.getWidth()
                        || event.getY() < 0 || event.getY() >= v.getHeight()));
                if (outside) {
                    // Consumed either way, so the popup itself never dismisses on its own.
                    if (dismissOnOutsideTouch) {
                        dismiss();
                    }
                    return true;
                }
                // An inside tap closes the tooltip when the finger lifts, and returning false
                // still lets the content handle the touch.
                if (dismissOnInsideTouch && action == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This also runs when the popup closes without dismiss(), so the overlay is
                // removed along with the popup.
                removeOverlay();
            }
        });
    }

    private static int arrowColor(View content) {
        // The arrow copies a plain colour background. Any other drawable, or no background, gives
        // DEFAULT_ARROW_COLOR.
        Drawable background = content.getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : DEFAULT_ARROW_COLOR;
    }

    public View findViewById(int id) {
        // Searches the content view only, not the arrow or the overlay.
        return contentView.findViewById(id);
    }

    /**
     * Shows the tooltip once the anchor has been laid out (posted to the anchor), so isShowing
     * is still false right after this call.
     */
    public void show() {
        // Resetting the flag lets a tooltip that was dismissed earlier be shown again.
        dismissed = false;
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                // Skips the show if dismiss() ran in between, if the anchor has left its window,
                // or if an earlier show() already opened the popup.
                if (!dismissed && anchorView.getWindowToken() != null && !popupWindow.isShowing()) {
                    showAtAnchor();
                }
            }
        });
    }

    private void showAtAnchor() {
        DisplayMetrics dm = anchorView.getResources().getDisplayMetrics();
        // A fixed size is measured exactly; otherwise the container may grow up to the screen
        // size.
        container.measure(
                width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int popupWidth = container.getMeasuredWidth();
        int popupHeight = container.getMeasuredHeight();

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorCenterX = location[0] + anchorView.getWidth() / 2;
        // Centres the popup on the anchor, clamped to the screen. On a 1080 px screen, a 400 px
        // popup under an anchor centred at 1000 gets x = 800, clamped to 680. An anchor centred at
        // 100 gives x = -100, which becomes 0.
        int x = Math.max(0, Math.min(anchorCenterX - popupWidth / 2, dm.widthPixels - popupWidth));
        // Above: an anchor top of 500, a 200 px popup and a margin of 10 give y = 290. Below: with
        // the anchor 100 px tall, the same numbers give y = 610.
        int y = above ? location[1] - popupHeight - margin : location[1] + anchorView.getHeight() + margin;

        if (arrowView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
            // The arrow's left margin points it at the anchor centre inside the popup. With x =
            // 680, centre 1000 and a 36 px arrow, the margin is 1000 - 680 - 18 = 302. It is
            // clamped to 0 .. popupWidth - arrowWidth so the arrow stays within the popup.
            params.leftMargin = Math.max(0, Math.min(anchorCenterX - x - arrowWidth / 2, popupWidth - arrowWidth));
            arrowView.setLayoutParams(params);
        }
        if (modal) {
            showOverlay();
        }
        // x and y are screen coordinates from getLocationOnScreen, and NO_GRAVITY measures them
        // from the top-left corner.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Covers the anchor's window; the overlay also keeps touches from reaching the screen below.
     */
    private void showOverlay() {
        int[] location = new int[2];
        // Window coordinates are used because the overlay is drawn in the anchor's window. The
        // hole grows by overlayOffset on each side: an anchor at (100, 200), 50 x 40 px, with
        // offset 8 gives (92, 192) to (158, 248).
        anchorView.getLocationInWindow(location);
        RectF highlight = new RectF(location[0] - overlayOffset, location[1] - overlayOffset,
                location[0] + anchorView.getWidth() + overlayOffset, location[1] + anchorView.getHeight() + overlayOffset);
        // With the default transparentOverlay, the overlay draws nothing but, being clickable,
        // still takes the touches.
        overlayView = new OverlayView(anchorView.getContext(), highlight, transparentOverlay);
        overlayView.setClickable(true);
        ((ViewGroup) anchorView.getRootView()).addView(overlayView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called from both dismiss() and the dismiss listener. The second call finds overlayView null
     * and does nothing.
     */
    private void removeOverlay() {
        if (overlayView != null) {
            ViewGroup parent = (ViewGroup) overlayView.getParent();
            if (parent != null) {
                parent.removeView(overlayView);
            }
            overlayView = null;
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // Set before closing, so that a show() task still waiting on the anchor does nothing.
        dismissed = true;
        popupWindow.dismiss();
        removeOverlay();
    }

    /**
     * Triangle pointing up (tooltip below the anchor) or down (tooltip above it).
     */
    private static class ArrowView extends View {
        private final boolean pointsUp;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context, boolean pointsUp, int color) {
            super(context);
            this.pointsUp = pointsUp;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            path.reset();
            // Pointing up: the base runs along the bottom edge and the tip sits at the top centre.
            // Pointing down mirrors it.
            if (pointsUp) {
                path.moveTo(0, h);
                path.lineTo(w / 2f, 0);
                path.lineTo(w, h);
            } else {
                path.moveTo(0, 0);
                path.lineTo(w / 2f, h);
                path.lineTo(w, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Dims the window except a rounded-rectangle hole around the anchor. A transparent overlay
     * draws nothing.
     */
    private static class OverlayView extends View {
        private final RectF highlight;
        private final boolean transparent;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        OverlayView(Context context, RectF highlight, boolean transparent) {
            super(context);
            this.highlight = highlight;
            this.transparent = transparent;
            // CLEAR erases to transparent pixels wherever the rounded rectangle is drawn, cutting
            // the hole in the dim colour.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Clearing the hole needs a layer of its own.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (transparent) {
                return;
            }
            canvas.drawColor(OVERLAY_COLOR);
            // The corner radius is a quarter of the shorter side, so a 66 x 56 px highlight gets
            // 14 px corners.
            float radius = Math.min(highlight.width(), highlight.height()) / 4;
            canvas.drawRoundRect(highlight, radius, radius, clearPaint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Needed by show(), which posts to this view and places the tooltip against it.
         */
        private View anchorView;
        private String text = "";
        /**
         * contentView() must be called before build(), since the constructor inflates this layout
         * and sets the text on the view found by textViewId.
         */
        private int contentLayoutId;
        private int textViewId;
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private boolean showArrow = true;
        private int arrowWidth = (int) SimpleTooltipUtils.pxFromDp(12);
        private int arrowHeight = (int) SimpleTooltipUtils.pxFromDp(6);
        private int marginTop;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean modal;
        private boolean transparentOverlay = true;
        /**
         * Pixels added on each side of the anchor for the overlay hole.
         */
        private float overlayOffset;
        private boolean focusable;
        private int width;
        private int height;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * The tooltip's layout and the id of the TextView in it that shows the text.
         */
        public Builder contentView(int layoutId, int textViewId) {
            this.contentLayoutId = layoutId;
            this.textViewId = textViewId;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public Builder arrowWidth(int arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder arrowHeight(int arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder marginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        /** The app's tooltips ask for shape 2, the rounded rectangle, which is the only one drawn. */
        public Builder highlightShape(int highlightShape) {
            return this;
        }

        public Builder overlayOffset(float overlayOffset) {
            this.overlayOffset = overlayOffset;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /**
         * Popup width in pixels; 0, the default, wraps the content.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Popup height in pixels; 0, the default, wraps the content.
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Each call inflates a new content view and creates a new PopupWindow.
         */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
