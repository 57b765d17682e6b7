// Stand-in for the unserved SmartRefreshLayout 1.x library: its own small version, only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A footer the layout puts below its content and shows while loading or when there is no more data. */
public interface RefreshFooter {

    View getView();

    /** Switches between the "loading" and the "no more data" look. */
    void setNoMoreData(boolean noMoreData);
}
