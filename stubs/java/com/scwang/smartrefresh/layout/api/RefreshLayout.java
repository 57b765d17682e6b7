// Stand-in for the unserved SmartRefreshLayout 1.x library: its own small version, only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout type handed to the refresh and load-more callbacks.
 */
public interface RefreshLayout {

    /** Ends the refreshing state after {@code delayed} ms, hides the header and leaves "no more data". */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the loading state after {@code delayed} ms and hides the footer. */
    RefreshLayout finishLoadMore(int delayed);

    /** Leaves the "no more data" state, so load-more works again. */
    RefreshLayout resetNoMoreData();
}
