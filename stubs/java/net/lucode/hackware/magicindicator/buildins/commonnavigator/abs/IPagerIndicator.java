// Stand-in for the unserved MagicIndicator library: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/** Marks the selected title; given the title views so it can follow their positions. */
public interface IPagerIndicator {

    void onPositionDataProvide(List<View> titleViews);

    void onPageSelected(int position);
}
