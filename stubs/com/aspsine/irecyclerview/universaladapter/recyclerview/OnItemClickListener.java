/**
 * Stand-in for the IRecyclerView library's OnItemClickListener (not served by any registry),
 * written from the app's callers. position is the row's position in the RecyclerView's adapter,
 * so inside an IRecyclerView it counts the two leading header rows.
 */
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
