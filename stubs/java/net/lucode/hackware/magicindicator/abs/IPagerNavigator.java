// Stand-in for the unserved MagicIndicator library: only the members this app calls.
package net.lucode.hackware.magicindicator.abs;

/** The view a MagicIndicator hosts; told which page is selected. */
public interface IPagerNavigator {

    void onPageSelected(int position);

    void notifyDataSetChanged();
}
