/**
 * Stand-in for the AndroidFire "common" library's ImageLoaderUtils (not served by any registry),
 * written from the app's callers: loads image urls into ImageViews with Glide 3, centre-cropped,
 * as is, as a circle or with rounded corners. Without a placeholder resource a light grey one is
 * shown while loading and on failure.
 */
package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageLoaderUtils {
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;
    private static final int CORNER_DP = 6;

    private static DrawableRequestBuilder<String> load(Context context, String url) {
        Drawable placeholder = new ColorDrawable(PLACEHOLDER_COLOR);
        return Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .error(placeholder)
                .crossFade();
    }

    public static void display(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null) {
            return;
        }
        load(context, url).centerCrop().into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder) {
        if (context == null || imageView == null) {
            return;
        }
        load(context, url).placeholder(placeholder).error(placeholder).centerCrop().into(imageView);
    }

    public static void displaySmallPhoto(Context context, ImageView imageView, String url) {
        display(context, imageView, url);
    }

    public static void displayMidPhoto(Context context, ImageView imageView, String url) {
        display(context, imageView, url);
    }

    public static void displayBigPhoto(Context context, ImageView imageView, String url) {
        display(context, imageView, url);
    }

    /**
     * 圆形图片
     */
    public static void displayCircle(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null) {
            return;
        }
        load(context, url).transform(new CenterCrop(context), new CircleTransform(context)).into(imageView);
    }

    /**
     * 圆角图片
     */
    public static void displayRound(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null) {
            return;
        }
        load(context, url).transform(new CenterCrop(context), new RoundTransform(context)).into(imageView);
    }

    /**
     * 圆角图片, with its own placeholder
     */
    public static void displayCorner(Context context, ImageView imageView, String url, int placeholder) {
        if (context == null || imageView == null) {
            return;
        }
        load(context, url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(context), new RoundTransform(context)).into(imageView);
    }

    private static Paint shaderPaint(Bitmap source) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        return paint;
    }

    private static Bitmap target(BitmapPool pool, int width, int height) {
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        return result != null ? result : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            Bitmap result = target(pool, size, size);
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, shaderPaint(squared));
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName();
        }
    }

    private static class RoundTransform extends BitmapTransformation {
        private final float radius;

        RoundTransform(Context context) {
            super(context);
            radius = context.getResources().getDisplayMetrics().density * CORNER_DP;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            Bitmap result = target(pool, source.getWidth(), source.getHeight());
            RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            new Canvas(result).drawRoundRect(rect, radius, radius, shaderPaint(source));
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + radius;
        }
    }
}
