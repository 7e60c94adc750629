package com.tortavia.xr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.tortavia.xr.R;

/**
 * Countdown ring of the splash advertisement: a faint full circle with an arc over it that grows
 * clockwise from the top as the progress goes from 0 to 100.
 */
public class PercentCircleView extends View {

    /**
     * Progress is clamped to 0..100 only when drawn. The stored value is kept as given.
     */
    private static final float MAX_PROGRESS = 100f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float mProgress;

    public PercentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.text_gray_littlest_alpha));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * Sets the progress in percent; values above 100 draw a full ring.
     */
    public void setmProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the shorter side. Example: a 120×96 px view gives an 8 px
        // stroke.
        float stroke = size / 12f;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        // Centres the square in the longer side and insets it by half the stroke so the stroke
        // stays inside. For 120×96: left 16, top 4, oval 16..104 × 4..92.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(oval, ringPaint);
        // Negative progress draws no arc. 25 gives a 90° sweep.
        float sweep = 360f * Math.max(0f, Math.min(mProgress, MAX_PROGRESS)) / MAX_PROGRESS;
        // -90° is the top. A positive sweep runs clockwise.
        canvas.drawArc(oval, -90f, sweep, false, arcPaint);
    }
}
