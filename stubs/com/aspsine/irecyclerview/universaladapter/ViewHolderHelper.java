/**
 * Stand-in for the IRecyclerView library's ViewHolderHelper (not served by any registry), written
 * from the app's callers: a RecyclerView holder for one inflated row layout that caches view
 * lookups and offers chainable setters. Images are loaded with Glide.
 */
package com.aspsine.irecyclerview.universaladapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ViewHolderHelper extends RecyclerView.ViewHolder {
    private final Context mContext;
    private final int mLayoutId;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolderHelper(Context context, View itemView, int layoutId) {
        super(itemView);
        mContext = context;
        mLayoutId = layoutId;
    }

    /** Inflates layoutId into a new row for parent (not attached) and wraps it. */
    public static ViewHolderHelper createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolderHelper(context, itemView, layoutId);
    }

    /** The layout this row was inflated from; multi-type adapters switch on it. */
    public int getLayoutId() {
        return mLayoutId;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolderHelper setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolderHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** true shows the view, false hides it and gives up its space (GONE). */
    public ViewHolderHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolderHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolderHelper setImageUrl(int viewId, String url) {
        loadImage(viewId, url);
        return this;
    }

    /** Medium picture of a list row (the single large picture of a "big picture" item). */
    public ViewHolderHelper setMidImageUrl(int viewId, String url) {
        loadImage(viewId, url);
        return this;
    }

    /** Full-width picture, e.g. a video cover. */
    public ViewHolderHelper setBigImageUrl(int viewId, String url) {
        loadImage(viewId, url);
        return this;
    }

    /** Loads the picture at url cropped to a circle. */
    public ViewHolderHelper setImageCircleUrl(int viewId, String url) {
        loadCircle(viewId, url);
        return this;
    }

    /** Shows the drawable resId cropped to a circle. */
    public ViewHolderHelper setImageCircleUrl(int viewId, int resId) {
        loadCircle(viewId, resId);
        return this;
    }

    private void loadImage(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(view);
    }

    private <M> void loadCircle(int viewId, M model) {
        final ImageView view = getView(viewId);
        Glide.with(mContext).load(model).asBitmap().centerCrop().into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circle.setCircular(true);
                view.setImageDrawable(circle);
            }
        });
    }
}
