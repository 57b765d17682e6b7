// Stand-in for the unserved SmartRefreshLayout 1.x library: its own small version, only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header the layout puts above its content and shows while refreshing. */
public interface RefreshHeader {

    View getView();
}
