/**
 * Stand-in for the IRecyclerView library's OnLoadMoreListener (not served by any registry), written
 * from the app's callers: called when the list is scrolled to its end, with the load-more footer.
 */
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
