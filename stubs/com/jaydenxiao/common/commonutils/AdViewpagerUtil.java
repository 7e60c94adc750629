/**
 * Stand-in for the AndroidFire "common" library's AdViewpagerUtil (not served by any registry),
 * written from the app's callers: a banner over the caller's ViewPager. Each page shows one image
 * url; on every page change the caller's text views show that item's title, view count ("浏览N"),
 * friendly time and media label, and the dots row marks the current page. The 6-argument form
 * (no titles) shows "position/count" in its number view instead. The banner turns to the next
 * page every few seconds from construction until stopLoopViewPager().
 */
package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdViewpagerUtil {
    private static final long LOOP_DELAY_MS = 4000;
    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 3;

    private final Context context;
    private final ViewPager viewPager;
    private final String[] urls;
    private final TextView tvContent;
    private final String[] titles;
    private final TextView tvNum;
    private final TextView tvTime;
    private final String[] nums;
    private final String[] times;
    private final TextView tvLabel;
    private final String[] labels;
    private final int placeholderRes;
    /** 1: pictures with rounded corners (the service banner), 0: plain pictures (the news banners) */
    private final int imageStyle;
    private final LinearLayout dotsLayout;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (urls.length > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.length, true);
            }
            handler.postDelayed(this, LOOP_DELAY_MS);
        }
    };
    private OnAdItemClickListener onAdItemClickListener;

    /**
     * 11 参数: titles, view counts and add times (seconds) per item, with a dots row
     */
    public AdViewpagerUtil(Context context, ViewPager viewPager, String[] urls, TextView tvContent, String[] titles,
                           TextView tvNum, TextView tvTime, String[] nums, String[] times, int imageStyle,
                           LinearLayout dotsLayout) {
        this(context, viewPager, urls, tvContent, titles, tvNum, tvTime, nums, times, null, null, 0, imageStyle,
                dotsLayout);
    }

    /**
     * 13 参数: as the 11-argument form, plus a label view showing each item's media name
     */
    public AdViewpagerUtil(Context context, ViewPager viewPager, String[] urls, TextView tvContent, String[] titles,
                           TextView tvNum, TextView tvTime, String[] nums, String[] times, TextView tvLabel,
                           String[] labels, int imageStyle, LinearLayout dotsLayout) {
        this(context, viewPager, urls, tvContent, titles, tvNum, tvTime, nums, times, tvLabel, labels, 0, imageStyle,
                dotsLayout);
    }

    /**
     * 6 参数: pictures only, tvNum shows "position/count"
     */
    public AdViewpagerUtil(Context context, ViewPager viewPager, String[] urls, TextView tvNum, int placeholderRes,
                           int imageStyle) {
        this(context, viewPager, urls, null, null, tvNum, null, null, null, null, null, placeholderRes, imageStyle,
                null);
    }

    private AdViewpagerUtil(Context context, ViewPager viewPager, String[] urls, TextView tvContent, String[] titles,
                            TextView tvNum, TextView tvTime, String[] nums, String[] times, TextView tvLabel,
                            String[] labels, int placeholderRes, int imageStyle, LinearLayout dotsLayout) {
        this.context = context;
        this.viewPager = viewPager;
        this.urls = urls;
        this.tvContent = tvContent;
        this.titles = titles;
        this.tvNum = tvNum;
        this.tvTime = tvTime;
        this.nums = nums;
        this.times = times;
        this.tvLabel = tvLabel;
        this.labels = labels;
        this.placeholderRes = placeholderRes;
        this.imageStyle = imageStyle;
        this.dotsLayout = dotsLayout;
        initDots();
        viewPager.setAdapter(new AdAdapter());
        // a refreshed banner replaces the previous one on the same ViewPager: drop its listener
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showItem(position);
            }
        });
        viewPager.setCurrentItem(0, false);
        showItem(0);
        startLoopViewPager();
    }

    public void setOnAdItemClickListener(OnAdItemClickListener onAdItemClickListener) {
        this.onAdItemClickListener = onAdItemClickListener;
    }

    /**
     * 开始自动轮播
     */
    public void startLoopViewPager() {
        handler.removeCallbacks(loopTask);
        handler.postDelayed(loopTask, LOOP_DELAY_MS);
    }

    /**
     * 停止自动轮播
     */
    public void stopLoopViewPager() {
        handler.removeCallbacks(loopTask);
    }

    private void initDots() {
        if (dotsLayout == null) {
            return;
        }
        dotsLayout.removeAllViews();
        int size = DisplayUtil.dip2px(context, DOT_SIZE_DP);
        int margin = DisplayUtil.dip2px(context, DOT_MARGIN_DP);
        for (int i = 0; i < urls.length; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            dotsLayout.addView(dot);
        }
    }

    private void showItem(int position) {
        if (position < 0 || position >= urls.length) {
            return;
        }
        if (tvContent != null && titles != null) {
            tvContent.setText(titles[position]);
        }
        if (tvNum != null) {
            if (nums != null) {
                tvNum.setText("浏览" + (TextUtils.isEmpty(nums[position]) ? "0" : nums[position]));
            } else if (titles == null) {
                tvNum.setText((position + 1) + "/" + urls.length);
            }
        }
        if (tvTime != null && times != null && !TextUtils.isEmpty(times[position])) {
            tvTime.setText(TimeUtil.getfriendlyTime(Long.parseLong(times[position]) * 1000L));
        }
        if (tvLabel != null && labels != null) {
            boolean hasLabel = !TextUtils.isEmpty(labels[position]);
            tvLabel.setVisibility(hasLabel ? View.VISIBLE : View.GONE);
            tvLabel.setText(hasLabel ? labels[position] : "");
        }
        if (dotsLayout != null) {
            for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
                dotsLayout.getChildAt(i).setBackground(dot);
            }
        }
    }

    private class AdAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageStyle == 1) {
                ImageLoaderUtils.displayCorner(context, imageView, urls[position], placeholderRes);
            } else if (placeholderRes != 0) {
                ImageLoaderUtils.display(context, imageView, urls[position], placeholderRes);
            } else {
                ImageLoaderUtils.display(context, imageView, urls[position]);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdItemClickListener != null) {
                        onAdItemClickListener.onItemClick(v, position, urls[position]);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnAdItemClickListener {
        /**
         * @param position 第几张
         * @param url      该张的图片地址
         */
        void onItemClick(View v, int position, String url);
    }
}
