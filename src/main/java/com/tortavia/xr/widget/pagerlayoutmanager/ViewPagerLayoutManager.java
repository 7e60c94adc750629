/*
 * Wraps LinearLayoutManager with a PagerSnapHelper and turns RecyclerView callbacks into page
 * events. onLayoutCompleted fires onInitComplete once: the first time a layout produces children
 * while a listener and the RecyclerView are both set. onScrollStateChanged reports onPageSelected
 * when scrolling goes idle on a snapped page that differs from the last one reported. A child
 * attach-state listener reports onPageRelease for each page view detached from the window. Its
 * direction comes from the sign of the last delta recorded by scrollVerticallyBy or
 * scrollHorizontallyBy.
 */
package com.tortavia.xr.widget.pagerlayoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager that snaps one full page at a time, like a ViewPager, and reports to an
 * OnViewPagerListener when the first page is ready, when the list settles on a page and when a
 * page leaves the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    private RecyclerView recyclerView;
    /**
     * Last requested dy or dx. Positive means moving toward higher positions, and 0 also counts as
     * forward for isNext.
     */
    private int lastScrollDelta;
    /**
     * Last page reported, or the page found at init, so onPageSelected fires only on a change.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Set once and never cleared, so onInitComplete fires at most once for each instance.
     */
    private boolean initNotified;

    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (onViewPagerListener != null) {
                        // isNext is lastScrollDelta >= 0. For example, swiping up in a vertical
                        // list gives dy > 0, so the page leaving off the top is released with
                        // isNext true.
                        onViewPagerListener.onPageRelease(lastScrollDelta >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        onViewPagerListener = listener;
    }

    /** Position of the page that is (or is snapping) on screen, or NO_POSITION (-1). */
    public int findSnapPosition() {
        // PagerSnapHelper picks the child closest to the centre, so during a scroll this can be
        // the page that is about to settle.
        View snapView = snapHelper.findSnapView(this);
        return snapView == null ? RecyclerView.NO_POSITION : getPosition(snapView);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // Attaching sets the RecyclerView's OnFlingListener; SnapHelper throws if a different one
        // is already set.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (!initNotified && getChildCount() > 0 && onViewPagerListener != null && recyclerView != null) {
            initNotified = true;
            // Seeding with the first page stops the first idle state on that page from reporting
            // it again as selected.
            selectedPosition = findSnapPosition();
            // Posted so the listener runs after this layout pass and can look up view holders.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    onViewPagerListener.onInitComplete();
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the settled state counts; dragging and settling states are ignored.
        if (state != RecyclerView.SCROLL_STATE_IDLE || onViewPagerListener == null) {
            return;
        }
        int position = findSnapPosition();
        if (position != RecyclerView.NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            // isBottom compares against the current item count: with 10 items, position 9 gives
            // true. Once more items load, the same page is no longer the bottom.
            onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Records the full requested delta, before the scroll and not the amount consumed.
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
