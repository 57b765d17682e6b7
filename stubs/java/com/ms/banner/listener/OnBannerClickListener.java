// Stand-in for the unserved com.ms.banner library: only the members this app calls.
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {
    void onBannerClick(List datas, int position);
}
