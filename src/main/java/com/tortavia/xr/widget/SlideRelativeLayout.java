package com.tortavia.xr.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tortavia.xr.R;

/**
 * A collect row with an edit state. Its child with id fl_box (the checkbox frame, at the left,
 * with the rest of the row laid out to the right of it) is gone while closed; opening shows it
 * and slides the row right to make room, closing slides back and hides it.
 */
public class SlideRelativeLayout extends RelativeLayout {

    private static final long ANIMATION_DURATION = 200;

    /**
     * The running slide, or null. Every public method cancels it first, so two slides never fight
     * over translationX.
     */
    private ValueAnimator animator;

    public SlideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the checkbox frame at once. */
    public void open() {
        cancelAnimation();
        // Clears any offset left by a cancelled slide.
        setChildrenOffset(0);
        findViewById(R.id.fl_box).setVisibility(VISIBLE);
    }

    /** Hides the checkbox frame at once. */
    public void close() {
        cancelAnimation();
        setChildrenOffset(0);
        findViewById(R.id.fl_box).setVisibility(GONE);
    }

    /** Shows the checkbox frame, sliding the row in from where it is now. */
    public void openAnimation() {
        cancelAnimation();
        View box = findViewById(R.id.fl_box);
        box.setVisibility(VISIBLE);
        // Until the next layout the row still sits where it was, so it starts one box width left.
        animateOffset(-boxWidth(box), 0, null);
    }

    /** Slides the row back over the checkbox frame, then hides the frame. */
    public void closeAnimation() {
        cancelAnimation();
        final View box = findViewById(R.id.fl_box);
        if (box.getVisibility() != VISIBLE) {
            return;
        }
        // The row slides from 0 to minus the box width while the box is still visible. The layout
        // only moves back once the box is GONE at the end.
        animateOffset(0, -boxWidth(box), new AnimatorListenerAdapter() {
            // cancel() calls onAnimationCancel and then onAnimationEnd. This flag stops a
            // cancelled close from hiding a box that open() or openAnimation() has just shown.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    box.setVisibility(GONE);
                    // Hiding the box moves the row left through layout, so the offset goes back to
                    // 0 at the same moment.
                    setChildrenOffset(0);
                }
            }
        });
    }

    private void animateOffset(float from, float to, Animator.AnimatorListener listener) {
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setChildrenOffset((Float) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        // Applies the start offset now, so the row does not show at its old place until the first
        // update.
        setChildrenOffset(from);
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Moves every child, the box included, so the whole row slides as one.
     */
    private void setChildrenOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset);
        }
    }

    private int boxWidth(View box) {
        // Zero width means the box has not been laid out yet. Measuring it unbounded gives its
        // natural width.
        if (box.getWidth() > 0) {
            return box.getWidth();
        }
        box.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return box.getMeasuredWidth();
    }
}
