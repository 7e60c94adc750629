package com.tortavia.xr.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The disc of the floating music window: a round picture with a hole in the middle that keeps
 * turning while the view is on screen.
 */
public class RotateCDView extends ImageView {

    /**
     * 2° every 40 ms is 50° a second, one turn in 7.2 s.
     */
    private static final float ROLL_STEP_DEGREES = 2f;
    private static final long ROLL_INTERVAL_MS = 40;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the rotation below 360 instead of growing without end.
            setRotation((getRotation() + ROLL_STEP_DEGREES) % 360f);
            // Reposts itself until removeCallbacks stops it.
            postDelayed(this, ROLL_INTERVAL_MS);
        }
    };

    public RotateCDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows image cut to a disc; holeRatio is the radius of the middle hole as a fraction of the
     * disc radius.
     */
    public void setCdImage(Bitmap image, double holeRatio) {
        // The shader is not offset, so a non-square image keeps its top-left square. Its right or
        // bottom part is cut.
        int size = Math.min(image.getWidth(), image.getHeight());
        Bitmap disc = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        Path path = new Path();
        // EVEN_ODD turns the inner circle into a hole. holeRatio 0.2 on a 200 px square gives a 20
        // px hole radius.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addCircle(radius, radius, radius, Path.Direction.CW);
        path.addCircle(radius, radius, (float) (radius * holeRatio), Path.Direction.CW);
        new Canvas(disc).drawPath(path, paint);
        setImageBitmap(disc);
    }

    /**
     * Turns the disc to angle degrees; rolling goes on from there.
     */
    public void rotate(int angle) {
        setRotation(angle % 360);
    }

    /**
     * Starts turning (again); if the view is not attached yet it starts once it is.
     */
    public void startRoll() {
        // Removing first keeps repeated calls from queuing two loops and doubling the speed.
        removeCallbacks(rollTask);
        post(rollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop does not restart on re-attach. Call startRoll again.
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }
}
