package com.tortavia.xr.bean;

/**
 * Posted on "CHANNEL_SWAP" when a channel is dragged from one position to another.
 */
public class ChannelItemMoveEvent {

    private int fromPosition;
    private int toPosition;

    /**
     * Both positions are list indexes. No range check is made here, so from and to may be equal.
     */
    public ChannelItemMoveEvent(int fromPosition, int toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    public int getFromPosition() {
        return fromPosition;
    }

    public int getToPosition() {
        return toPosition;
    }
}
