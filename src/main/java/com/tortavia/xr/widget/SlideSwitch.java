/*
 * Draws a pill-shaped switch whose look depends only on isOpen, which picks the track colour and
 * the side of the knob. Touches are consumed whenever the view is enabled. Each ACTION_UP goes
 * through performClick, which flips isOpen, redraws, and then calls open or close on the listener
 * to match the new state. setState changes isOpen with no callback.
 */
package com.tortavia.xr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tortavia.xr.R;

/**
 * On/off switch: a rounded track with a round knob at the right (on, accent colour) or at the
 * left (off, grey). A tap flips it and tells the SlideListener.
 */
public class SlideSwitch extends View {

    /**
     * Default size in dp, used unless the parent fixes a size; onMeasure turns it into px, so 50dp
     * at density 3 is 150px.
     */
    private static final int DEFAULT_WIDTH_DP = 50;
    private static final int DEFAULT_HEIGHT_DP = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean isOpen;
    private SlideListener slideListener;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Sets the shown state without calling the listener. */
    public void setState(boolean open) {
        isOpen = open;
        invalidate();
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the spec is EXACTLY, or is AT_MOST and smaller than
        // the default.
        setMeasuredDimension(resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // The track's ends are half circles of radius height/2. The knob is centred in one of
        // those end circles at 85% of its radius, so a rim of track shows around it.
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        paint.setColor(ContextCompat.getColor(getContext(),
                isOpen ? R.color.colorAccent : R.color.text_gray_littlest));
        canvas.drawRoundRect(track, radius, radius, paint);
        float knobRadius = radius * 0.85f;
        float knobX = isOpen ? getWidth() - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, radius, knobRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch doesn't consume the touch, so there is no click and no flip.
        if (!isEnabled()) {
            return false;
        }
        // Returning true from ACTION_DOWN is what makes the later events, UP included, arrive
        // here. Any UP counts as a tap, even one that slid off the view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // The flip and redraw happen before the listener runs, so a listener that calls setState
        // overrides the tap.
        isOpen = !isOpen;
        invalidate();
        if (slideListener != null) {
            if (isOpen) {
                slideListener.open();
            } else {
                slideListener.close();
            }
        }
        return true;
    }

    public interface SlideListener {
        void open();

        void close();
    }
}
