/**
 * Stand-in for the EasyRecyclerView library's EasyRecylerView (not served by any registry),
 * written from the app's callers: a RecyclerView that shows a foot view as the last row after the
 * rows of the adapter it is given.
 */
package com.hellosliu.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EasyRecylerView extends RecyclerView {
    private static final int TYPE_FOOT = Integer.MIN_VALUE;

    private View mFootView;
    private Adapter mAdapter;
    private FootAdapter mFootAdapter;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mFootAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mFootAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mFootAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mFootAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mFootAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mFootAdapter.notifyDataSetChanged();
        }
    };

    public EasyRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the view shown as the last row (it replaces an earlier foot view). */
    public void addFootView(View footView) {
        footView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFootView = footView;
        if (mFootAdapter != null) {
            mFootAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter == null) {
            mFootAdapter = null;
            super.setAdapter(null);
            return;
        }
        adapter.registerAdapterDataObserver(mObserver);
        mFootAdapter = new FootAdapter();
        super.setAdapter(mFootAdapter);
    }

    private static class FootViewHolder extends ViewHolder {
        FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings("unchecked")
    private class FootAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + (mFootView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == mAdapter.getItemCount()) {
                return TYPE_FOOT;
            }
            return mAdapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOT) {
                return new FootViewHolder(mFootView);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FootViewHolder)) {
                mAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof FootViewHolder)) {
                mAdapter.onBindViewHolder(holder, position, payloads);
            }
        }
    }
}
