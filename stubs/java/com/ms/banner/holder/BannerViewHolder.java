// Stand-in for the unserved com.ms.banner library: only the members this app calls.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/** Builds the view of one banner page from its data. */
public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}
