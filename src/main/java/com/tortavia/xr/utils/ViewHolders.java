package com.tortavia.xr.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

/**
 * Listview条目的ViewHolder
 *
 */
public class ViewHolders {
    /** 上下文对象 */
    private Context mContext;
    /** 保存控件的容器 */
    private SparseArray<View> mViews;
    /** 当前条目视图 */
    private View mConvertView;
    /** 当前条目的位置 */
    private int mPosition;
    /** 当前布局layoutId */
    private int mLayoutId;

    /**
     * Inflates with attachToRoot false so the list can add the row itself. The tag links the row
     * view back to this holder for reuse.
     */
    public ViewHolders(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        this.mConvertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // setTag
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个 ViewHolder 对象
     *
     * @param context     上下文对象
     * @param convertView 当前条目视图
     * @param parent      父容器
     * @param layoutId    当前条目的布局id
     * @param position    当前条目的位置
     * @return
     */
    public static ViewHolders get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A null convertView means the list has no recycled row, so a new one is inflated. A
        // recycled row keeps its views and only the position changes.
        if (convertView == null) {
            return new ViewHolders(context, parent, layoutId, position);
        }

        // The cast assumes every recycled row was inflated here. A row whose tag is something else
        // fails the cast, and a row with no tag gives a null holder. The layoutId passed for a
        // recycled row is not checked against mLayoutId.
        ViewHolders holder = (ViewHolders) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /**
     * 获取当前条目的位置
     *
     * @return
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * 拿到当前条目的布局id
     *
     * @return
     */
    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * 通过控件的Id获取对应的控件, 如果mViews中没有, 则从convertView中查找，并将查找到的控件放到mViews中
     *
     * @param viewId 控件的id, 放到mViews中，当做键名
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // Caches lookups so findViewById runs once per id for each row. A missing id is stored as
        // null and is looked up again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast to the caller's target type. A wrong id or view type throws
        // ClassCastException at the caller, not here.
        return (T) view;
    }

    /**
     * 获取当前视图的convertView
     *
     * @return
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 设置文字
     *
     * @param viewId      控件的id
     * @param text        要设置的文字
     * @return            ViewHolders本身,以便链式编程
     */
    public ViewHolders setText(int viewId, String text) {
        // Throws NullPointerException if the id is not in this row's layout. The same holds for
        // every setter that uses getView.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置图像, 通过图片路径的方式设置
     *
     * @param viewId     控件的id
     * @param imageUrl   imageView 的图像路径
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setImageByUrl(int viewId, String imageUrl) {
        ImageView view = getView(viewId);
        ImageLoaderUtils.display(mContext, view, imageUrl);
        return this;
    }
    public ViewHolders setMidImageByUrl(int viewId, String imageUrl) {
        ImageView view = getView(viewId);
        ImageLoaderUtils.displayMidPhoto(mContext, view, imageUrl);
        return this;
    }

    /**
     * 设置图像, 通过图片本地资源id的方式设置
     *
     * @param viewId     控件的id
     * @param resourceId imageView 的图像本地资源id
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setImageResource(int viewId, int resourceId) {
        ImageView view = getView(viewId);
        view.setImageResource(resourceId);
        return this;
    }

    /**
     * 设置圆形图像, 通过图片路径的方式设置
     * @param viewId     控件的id
     * @param resourceId imageView 的图像路径
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setImageCircle(int viewId, String resourceId) {
        ImageView view = getView(viewId);
        ImageLoaderUtils.displayCircle(mContext, view, resourceId);
        return this;
    }

    /**
     * 设置图像,通过 Bitmap 的方式
     *
     * @param viewId 控件的id
     * @param bm     bitmap对象
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 设置图像,通过 Drawable 的方式
     *
     * @param viewId   控件的id
     * @param drawable Drawable对象
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置大图   网络图片路径   最新资讯等图片等
     *
     * @param viewId 图片id
     * @param url    网络图片路径
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setBigImageUrl(int viewId, String url) {
        ImageView imageView = (ImageView) getView(viewId);
        ImageLoaderUtils.displayBigPhoto(mContext, imageView, url);
        return this;
    }

    /**
     * 设置小图 网络图片路径 头像等小图
     *
     * @param viewId 图片id
     * @param url    网络图片路径
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setSmallImageUrl(int viewId, String url) {
        ImageView imageView = (ImageView) getView(viewId);
        ImageLoaderUtils.displaySmallPhoto(mContext, imageView, url);
        return this;
    }

    /**
     * 为指定控件设置背景颜色
     *
     * @param viewId 控件id
     * @param color  颜色值
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }



    /**
     * 为指定控件设置背景资源
     *
     * @param viewId      控件id
     * @param backgroundRes 资源id
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 为指定 TextView 控件设置字体颜色
     *
     * @param viewId 控件id
     * @param color  颜色值
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setTextColor(int viewId, int color) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * 为指定 TextView 控件设置字体颜色
     *
     * @param viewId   控件id
     * @param colorRes 颜色resId
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setTextColorRes(int viewId, int colorRes) {
        TextView view = (TextView) getView(viewId);
        // Resources.getColor(int) without a theme is deprecated from API 23 but still returns the
        // color.
        view.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }


    /**
     * 为指定 控件设置透明度
     *
     * @param viewId 控件id
     * @param alpha  透明度
     * @return ViewHolders本身,以便链式编程
     */
    @SuppressLint("NewApi")
    public ViewHolders setAlpha(int viewId, float alpha) {
        // View.setAlpha exists only from API 11. On older versions a zero-length AlphaAnimation
        // with fillAfter keeps the alpha visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getView(viewId).setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            getView(viewId).startAnimation(alphaAnimation);
        }
        return this;
    }

    /**
     * 为指定 控件设置可见状态
     *
     * @param viewId  控件id
     * @param visible 可见状态
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // False gives GONE, not INVISIBLE, so the view gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 为指定 控件设置链接状态
     *
     * @param viewId 控件id
     * @return
     */
    public ViewHolders linkify(int viewId) {
        TextView view = getView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 为指定 TextView 控件设置字体
     *
     * @param typeface face资源
     * @param viewIds  控件的Id集合
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // Adds subpixel text positioning and keeps the flags that are already set.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 设置指定控件的进度
     *
     * @param viewId   控件的id
     * @param progress 进度
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置指定控件的进度
     *
     * @param viewId   控件的id
     * @param progress 进度
     * @param max      进度上限
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // The max is set before the progress so the progress is clamped against the new range, not
        // the old one.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置指定控件的进度上限
     *
     * @param viewId 控件的id
     * @param max    进度上限
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * 设置评分框的评分
     *
     * @param viewId 评分框控件的id
     * @param rating 评分
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置评分框的评分及进度上限
     *
     * @param viewId   评分框控件的id
     * @param rating   评分
     * @param maxCount 进度上限
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setRating(int viewId, float rating, int maxCount) {
        RatingBar view = getView(viewId);
        // For RatingBar setMax is the rating range, not the star count. The max is set before the
        // rating for the same clamping reason as setProgress.
        view.setMax(maxCount);
        view.setRating(rating);
        return this;
    }

    /**
     * 给 View 控件添加一个 Tag
     *
     * @param viewId 控件的id
     * @param tag    tag内容
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * 给 View 控件添加一个 Tag
     *
     * @param viewId 控件的id
     * @param key    tag标示
     * @param tag    tag内容
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * 为指定控件设置选中或非选中
     *
     * @param viewId  控件的id
     * @param checked 选中状态，是否选中
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setChecked(int viewId, boolean checked) {
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 为指定控件设置 OnClick 事件
     *
     * @param viewId        控件的id
     * @param listener OnClick 事件
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setOnClickListener(int viewId,
                                          View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 为指定控件设置 OnTouch 事件
     *
     * @param viewId        控件的id
     * @param listener OnTouch 事件
     * @return ViewHolders本身,以便链式编程
     */
    public ViewHolders setOnTouchListener(int viewId,
                                          View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * 为指定控件设置长按事件
     *
     * @param viewId        控件的id
     * @param listener 长按事件
     * @return
     */
    public ViewHolders setOnLongClickListener(int viewId,
                                              View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
}
