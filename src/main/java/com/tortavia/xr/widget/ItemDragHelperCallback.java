/*
 * Turns ItemTouchHelper drag callbacks into live reordering of a ChannelAdapter: each onMove step
 * moves one item in the adapter at once. The dragFrom and dragTo fields remember where the whole
 * drag began and where it last moved. clearView runs when the drag ends, turns that pair into a
 * single event, and resets both fields so the next drag starts fresh. Swiping is off, so onSwiped
 * is never used.
 */
package com.tortavia.xr.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.jaydenxiao.common.baserx.RxBus;
import com.tortavia.xr.bean.ChannelItemMoveEvent;
import com.tortavia.xr.ui.adapter.ChannelAdapter;

/**
 * Drag sorting of the "my channels" grid: a long press picks a channel up, moving it over others
 * reorders the ChannelAdapter, and dropping it posts one ChannelItemMoveEvent (first and last
 * position of the drag) on "CHANNEL_SWAP".
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    private final ChannelAdapter adapter;
    private boolean longPressEnabled = true;
    /**
     * NO_POSITION means no drag is in progress. The first accepted onMove of a drag sets it, and
     * clearView clears it.
     */
    private int dragFrom = RecyclerView.NO_POSITION;
    private int dragTo = RecyclerView.NO_POSITION;

    public ItemDragHelperCallback(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    public void setLongPressEnabled(boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A holder that is being removed or is not yet bound reports NO_POSITION; such a step is
        // refused, so the adapter never gets -1.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        // Only the first step of a drag sets dragFrom, while later steps start from the item's
        // current position. For example, moves 2→3 then 3→4 leave dragFrom 2 and dragTo 4.
        if (dragFrom == RecyclerView.NO_POSITION) {
            dragFrom = from;
        }
        dragTo = to;
        adapter.onItemMove(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A drag that ends where it began (2→3→2) posts nothing, and neither does a long press
        // with no move.
        if (dragFrom != RecyclerView.NO_POSITION && dragFrom != dragTo) {
            RxBus.getInstance().post("CHANNEL_SWAP", new ChannelItemMoveEvent(dragFrom, dragTo));
        }
        dragFrom = RecyclerView.NO_POSITION;
        dragTo = RecyclerView.NO_POSITION;
    }
}
