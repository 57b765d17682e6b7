/*
 * Shows the same four-tab record layout as the searchable record screen, but with a different set
 * of four fragments and no search handling. Fragments and titles are added in matching order. On
 * every page switch the listener calls the no-argument invalidate of the fragment at the new
 * position. No position is stored between switches.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.TabFragmentAdapter;
import com.ralroro.shop.Fragment.FragmentJifenjilv5;
import com.ralroro.shop.Fragment.FragmentJifenjilv6;
import com.ralroro.shop.Fragment.FragmentJifenjilv7;
import com.ralroro.shop.Fragment.FragmentJifenjilv8;
import com.ralroro.shop.R;

import java.util.ArrayList;
import java.util.List;

public class JIFenduijilvActivity2 extends BaseDarkActivity {


    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    Button btTitleSave;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.tl_tabs)
    XTabLayout tlTabs;
    @BindView(R.id.wu)
    LinearLayout wu;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    private FragmentJifenjilv5 fragmentJifenjilv5;
    private FragmentJifenjilv6 fragmentJifenjilv6;
    private FragmentJifenjilv7 fragmentJifenjilv7;
    private FragmentJifenjilv8 fragmentJifenjilv8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taizhangdes_detail);
        // Runs after setContentView so the ids resolve. This class binds no search views, so the
        // layout's search box, if present, is left unused here.
        ButterKnife.bind(this);
        initTitle("兑换记录");
        // The fragments are held in fields as well as in the list, so the listener can reach each
        // one's invalidate directly.
        fragmentJifenjilv5 = new FragmentJifenjilv5();
        fragmentJifenjilv6 = new FragmentJifenjilv6();
        fragmentJifenjilv7 = new FragmentJifenjilv7();
        fragmentJifenjilv8 = new FragmentJifenjilv8();

        fragments.add(fragmentJifenjilv5);
        fragments.add(fragmentJifenjilv6);
        fragments.add(fragmentJifenjilv7);
        fragments.add(fragmentJifenjilv8);

        // Title i labels fragment i, so these four must keep the fragment order.
        titles.add("申请中");
        titles.add("兑换成功");
        titles.add("兑换失败");
        titles.add("兑换取消");

        vpContent.setCurrentItem(0);//设置默认显示
        // With four pages and a limit of two, starting on page 0 keeps pages 1 and 2 loaded; page
        // 3 is created only when the user moves toward it.
        vpContent.setOffscreenPageLimit(2);//预加载
        //设置适配器
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles, titles);
        vpContent.setAdapter(tabFragmentAdapter);
        tlTabs.setupWithViewPager(vpContent);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 3 follow the order in which fragments were added. The first page
                // gets no call when the screen opens, because ViewPager does not fire
                // onPageSelected for the initial item.
                if (position == 0) {
                    fragmentJifenjilv5.invalidate();
                }
                if (position == 1) {
                    fragmentJifenjilv6.invalidate();
                }
                if (position == 2) {
                    fragmentJifenjilv7.invalidate();
                }
                if (position == 3) {
                    fragmentJifenjilv8.invalidate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
