package com.tortavia.xr.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortavia.xr.R;
import com.tortavia.xr.bean.NewsChannelInfo;
import com.tortavia.xr.widget.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the user's channels on the channel screen. Each adapter keeps its own copy of the list.
 * In mode 1 a long press drags a channel to a new place; in mode 0 it does not.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    private final Context context;
    private final int layoutId;
    private final int mode;
    /**
     * A separate list from the caller's: replaceAll copies the entries, so later changes to the
     * caller's list are not shown.
     */
    private final ArrayList<NewsChannelInfo.CategoryListEntity> channels = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ChannelAdapter(Context context, int layoutId, int mode) {
        this.context = context;
        this.layoutId = layoutId;
        this.mode = mode;
    }

    /**
     * Passing the list returned by getAll() empties the adapter, because it is cleared before the
     * copy.
     */
    public void replaceAll(List<NewsChannelInfo.CategoryListEntity> list) {
        channels.clear();
        channels.addAll(list);
        notifyDataSetChanged();
    }

    public void add(NewsChannelInfo.CategoryListEntity channel) {
        channels.add(channel);
        // The position is the new last index: with 4 channels before the add, item 4 is reported
        // inserted.
        notifyItemInserted(channels.size() - 1);
    }

    /**
     * A position outside 0 to size - 1 throws IndexOutOfBoundsException.
     */
    public void removeAt(int position) {
        channels.remove(position);
        notifyItemRemoved(position);
    }

    public NewsChannelInfo.CategoryListEntity get(int position) {
        return channels.get(position);
    }

    /** The adapter's own list (an ArrayList), in shown order. */
    public List<NewsChannelInfo.CategoryListEntity> getAll() {
        // Changes made through the returned list reach the grid only after a notify call.
        return channels;
    }

    /** Called by the drag callback while a channel is dragged over another one. */
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove, then insert at the target: moving 0 to 2 in [A, B, C] gives [B, C, A].
        channels.add(toPosition, channels.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    /** Lets the drag callback pick channels up only when this adapter is sortable. */
    public void setItemDragHelperCallback(ItemDragHelperCallback callback) {
        callback.setLongPressEnabled(mode == 1);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChannelViewHolder holder, int position) {
        holder.tvName.setText(channels.get(position).getCate_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since drags and removals shift items after
                // binding. It is NO_POSITION while the item is being removed.
                int current = holder.getAdapterPosition();
                if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ChannelViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.news_channel_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
