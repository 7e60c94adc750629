/*
 * Draws text onto mutable copies of Bitmaps; the source pixels are never drawn on. The first
 * addTextWatermark overload writes text at a caller-chosen size, colour and position in the app
 * typeface, and it can recycle the source. The second stamps 100 px white shadowed text in the
 * bottom-right corner and skips it when the text would be too large. textAsBitmap lays out bold,
 * wrapping text at an offset, and resizes it to the bitmap width when it is longer than two
 * characters.
 */
package com.tortavia.xr.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.tortavia.xr.app.AppApplication;

/**
 * 水印工具类
 *
 */
public class WaterMarkUtil {


    /**
     * Add text watermark to given bitmap
     */
    public static Bitmap addTextWatermark(Bitmap src, String content, int textSize, int color,
                                          float paddingLeft, float paddingTop, boolean recycle){

        // Returns null for a missing or zero-sized bitmap or null content; an empty string still
        // produces an unmarked copy.
        if (isEmptyBitmap(src) || content == null) {
            return null;
        }

        // The mutable flag lets the Canvas draw into the copy; the source config is kept.
        Bitmap ret = src.copy(src.getConfig(), true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(ret);
        paint.setColor(color);
        paint.setTypeface(AppApplication.typeface);
        paint.setTextSize(textSize);

        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);
        // paddingTop is the text baseline, so a value of 0 puts the glyphs mostly above the top
        // edge.
        canvas.drawText(content, paddingLeft, paddingTop, paint);

        // The source is recycled only after the copy is drawn, so callers passing true must not
        // use src again.
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return ret;
    }

    public static boolean isEmptyBitmap(Bitmap src){
        // Zero width or zero height is treated the same as a null bitmap.
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    public static Bitmap addTextWatermark(Bitmap src, String txt) {
        if (isEmptyBitmap(src)) {
            return null;
        }

        //复制原始图片
        Bitmap srcBitmap = src.copy(src.getConfig(), true);
        // Empty text returns the plain copy, not null.
        if (TextUtils.isEmpty(txt)) {
            return srcBitmap;
        } else {
            int w = srcBitmap.getWidth();
            int h = srcBitmap.getHeight();
            //创建画布
            Bitmap dstBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//创建一个底板
            // The result is ARGB_8888 whatever the source config, with the copy drawn at the
            // origin beneath the text.
            Canvas canvas = new Canvas(dstBitmap);//将底板作为画布
            canvas.drawBitmap(srcBitmap, 0, 0, null);//在 0，0坐标开始画入原图片

            //绘制文字
            if (!TextUtils.isEmpty(txt)) {
                //初始化画笔
                Paint mPaint = new Paint();
                //设置矩阵
                Rect mRect = new Rect();
                //字体画笔的大小
                mPaint.setTextSize(100);
                mPaint.setShadowLayer(0.5f, 0, 1, Color.BLACK);//字体阴影
                mPaint.setAntiAlias(true);// 取消锯齿
                mPaint.getTextBounds(txt, 0, txt.length(), mRect);//计算出文字的边界
                mPaint.setColor(Color.WHITE);  //设置水印文字的颜色

                int textW = mRect.width();  //水印字符的宽度
                int textH = mRect.height();           //水印字符的高度
                // Gives up on the watermark when the text exceeds a third of either side: on a
                // 900×600 image, text 350 px wide returns the plain copy.
                if (textW > w / 3 || textH > h / 3) return srcBitmap;
                int paddingH = 10;
                // Puts the text's right edge 10 px from the right side and the baseline textH − 6
                // px above the bottom: with h 600 and textH 70 the baseline is at y 536.
                int paddingV = textH - 6;
                canvas.drawText(txt, w - textW - paddingH, h - paddingV, mPaint);//写入文字
            }

            canvas.save();
            canvas.restore();
            return dstBitmap;

        }
    }

    public static Bitmap textAsBitmap(Context context, String text, Bitmap bitmap, @ColorInt int textColor
            , int textSize, int x, int y, boolean isSmall) {
        if(TextUtils.isEmpty(text)){
            return bitmap;
        }
        // For more than two characters the textSize argument is replaced by (width − minus) /
        // length: a 200 px bitmap, four characters, API 26 or later and isSmall give minus 5 and
        // size 195 / 4 = 48.
        if(text.length() > 2) {
            int minus = 40;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                minus = 20;
                if(isSmall){
                    minus = text.length() > 3 ? 5 : 10;
                }
            }else{
                // Below API 26, small text uses minus 10 for more than three characters and 25
                // otherwise, while other text keeps 40.
                if(isSmall){
                    minus = 25;
                    minus = text.length() > 3 ? 10 : minus;
                }
            }
            textSize = (bitmap.getWidth() - minus) / text.length();
        }
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Resources r = context.getResources();
        float scale = r.getDisplayMetrics().density;
        textPaint.density = scale;
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(AppApplication.typeface);
        // Bold comes both from fake-bold on the paint and from the StyleSpan set over the whole
        // string.
        textPaint.setFakeBoldText(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        SpannableString ss = new SpannableString(text);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        ss.setSpan(bss, 0, 0 + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Bitmap topBit = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(topBit);
        // Wraps the text at the bitmap width with single line spacing and font padding included.
        StaticLayout staticLayout = new StaticLayout(ss, textPaint, topBit.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        Paint p1 = new Paint();
        p1.setStyle(Paint.Style.STROKE);
        p1.setColor(Color.TRANSPARENT);
        p1.setAlpha(256);
        // Unlike drawText, (x, y) here is the top-left of the laid-out text block.
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.drawRect(0F, 0F,(float)staticLayout.getWidth(),(float)staticLayout.getHeight(),p1);
        return topBit;
    }
}
