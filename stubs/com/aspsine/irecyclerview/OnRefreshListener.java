/**
 * Stand-in for the IRecyclerView library's OnRefreshListener (not served by any registry), written
 * from the app's callers: called when the list starts refreshing.
 */
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
