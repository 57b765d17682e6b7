package com.ralroro.shop.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments: page i shows fragments[i] under titles[i], the
 * title a tab layout reads through getPageTitle. The callers pass their title list twice; the
 * second list is not needed for paging.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Titles must have at least as many entries as fragments, since getPageTitle reads titles at
     * each page index. Tabs is not kept.
     */
    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, List<String> tabs) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
