/**
 * Stand-in for the IRecyclerView library's PageBean (not served by any registry), written from the
 * app's callers: whether the next result replaces the list (refresh) or is appended (load more).
 * A new list starts in refresh mode, so its first result replaces the empty list.
 */
package com.aspsine.irecyclerview.bean;

public class PageBean {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
