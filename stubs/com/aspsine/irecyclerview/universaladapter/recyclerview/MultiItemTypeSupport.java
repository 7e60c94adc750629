/**
 * Stand-in for the IRecyclerView library's MultiItemTypeSupport (not served by any registry),
 * written from the app's callers: maps an item to its view type and a view type to its layout.
 */
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
