/*
 * Shows a screen of four tabs, each backed by its own fragment, with a tab strip at the top and a
 * single fragment container below. initView builds the four fragments in tab order, wires a
 * CommonNavigator whose title views report clicks, and then selects tab 0. A click both moves the
 * indicator through the FragmentContainerHelper and calls switchPages, which hides the other
 * fragments and shows or adds the chosen one in a single transaction. The labels in mDataList and
 * the fragments in mFragments are matched by index, so both lists must keep the same length and
 * order.
 */
package com.ralroro.shop.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Fragment.TiXianFragment1;
import com.ralroro.shop.Fragment.TiXianFragment2;
import com.ralroro.shop.Fragment.TiXianFragment3;
import com.ralroro.shop.Fragment.TiXianFragment4;
import com.ralroro.shop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyTiXianListActivity extends BaseDarkActivity {
    /**
     * Tab labels, read by the adapter for both the tab count and each tab's text; the static array
     * is initialized before this instance field, so its later position in the source does not
     * matter.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private static final String[] CHANNELS = new String[]{"全部", "提现审核中", "提现成功", "提现失败"};
    private MagicIndicator magicIndicator;
    /**
     * Keeps the indicator's selection in step with manual fragment switching, since no ViewPager
     * drives it here.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Fragments in tab order; the fragment at position i is shown when tab i is selected.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ti_xian_list);
        initView();
    }

    private void initView() {
        initTitle("提现明细");

        TiXianFragment1 t1=new TiXianFragment1();
        Bundle bundle1 = new Bundle();
        // Each fragment receives a label through its arguments bundle under the key extra_text.
        bundle1.putString("extra_text", CHANNELS[0]);
        t1.setArguments(bundle1);
        mFragments.add(t1);
        TiXianFragment2 t2=new TiXianFragment2();
        Bundle bundle2 = new Bundle();
        bundle2.putString("extra_text", CHANNELS[1]);
        t2.setArguments(bundle2);
        mFragments.add(t2);
        TiXianFragment3 t3=new TiXianFragment3();
        Bundle bundle3 = new Bundle();
        bundle3.putString("extra_text", CHANNELS[2]);
        t3.setArguments(bundle3);
        mFragments.add(t3);
        TiXianFragment4 t4=new TiXianFragment4();
        Bundle bundle4 = new Bundle();
        bundle4.putString("extra_text", CHANNELS[0]);
        t4.setArguments(bundle4);
        mFragments.add(t4);
        magicIndicator = findViewById(R.id.magicindicator);
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.back_color));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Every title view reads the screen width in pixels and sets its own width to a
                // quarter of that plus 10; on a 1080-pixel-wide screen that is 1080 / 4 + 10 = 280
                // pixels per tab, 1120 for all four.
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.tab_normal));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.tab_select1));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setWidth(width / 4 + 10);
                simplePagerTitleView.setTextSize(12);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final, so each listener selects its own tab; the
                        // helper moves the indicator and switchPages swaps the visible fragment,
                        // and both calls are needed because neither triggers the other.
                        mFragmentContainerHelper.handlePageSelected(index);
                        switchPages(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title's content rather than to the
                // full tab width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.line_bottom1));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // From here on, handlePageSelected calls on the helper update this indicator.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
        // Selects tab 0 without animation for the initial state; switchPages then shows its
        // fragment.
        mFragmentContainerHelper.handlePageSelected(0, false);

        switchPages(0);
    }
    /**
     * Precondition: index lies between 0 and mFragments.size() - 1, otherwise get throws.
     */
    private void switchPages(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int currentIndex = index;
        for (int i = 0, j = mFragments.size(); i < j; i++) {
            if (i == currentIndex) {
                continue;
            }
            Fragment fragment = mFragments.get(i);
            // Only fragments already added can be hidden; a fragment that has never been selected
            // is not yet in the manager.
            if (fragment.isAdded()) {
                fragmentTransaction.hide(fragment);
            }
        }
        Fragment fragment = mFragments.get(currentIndex);
        // Fragments are added on first selection and kept afterwards, so switching back shows the
        // existing instance instead of adding a second one.
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fragment_container, fragment);
        }
        // Commits even after the activity's state has been saved, where a plain commit would
        // throw; in that case the switch may be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
