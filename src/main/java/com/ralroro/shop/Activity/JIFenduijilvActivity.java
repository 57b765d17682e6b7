/*
 * Shows four tabbed pages of records in a ViewPager, each backed by its own fragment, with a
 * search box above them. Fragments and tab titles are added in the same order, so list index, tab
 * position and currentPage all name the same page. Tapping the search label hands the box text to
 * the invalidate method of the fragment on currentPage. Switching tabs updates currentPage and
 * hands the current box text to the newly shown fragment. Every listener reads bound view fields,
 * so onCreate binds the views before it attaches them.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.TabFragmentAdapter;
import com.ralroro.shop.Fragment.FragmentJifenjilv1;
import com.ralroro.shop.Fragment.FragmentJifenjilv2;
import com.ralroro.shop.Fragment.FragmentJifenjilv3;
import com.ralroro.shop.Fragment.FragmentJifenjilv4;
import com.ralroro.shop.R;

import java.util.ArrayList;
import java.util.List;

public class JIFenduijilvActivity extends BaseDarkActivity {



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
    private FragmentJifenjilv1 fragmentJifenjilv1;
    private FragmentJifenjilv2 fragmentJifenjilv2;
    private FragmentJifenjilv3 fragmentJifenjilv3;
    private FragmentJifenjilv4 fragmentJifenjilv4;

    @BindView(R.id.shuru)
    EditText shuru;
    @BindView(R.id.sousuo)
    TextView sousuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taizhangdes_detail);
        // Must follow setContentView so the ids resolve in the layout just set; a required view
        // that is missing makes the bind call throw.
        ButterKnife.bind(this);
        initTitle("兑换记录");
        // Each fragment is kept in its own field as well as in the list, so the listeners can call
        // its invalidate method directly without a cast.
        fragmentJifenjilv1 = new FragmentJifenjilv1();
        fragmentJifenjilv2 = new FragmentJifenjilv2();
        fragmentJifenjilv3 = new FragmentJifenjilv3();
        fragmentJifenjilv4 = new FragmentJifenjilv4();

        fragments.add(fragmentJifenjilv1);
        fragments.add(fragmentJifenjilv2);
        fragments.add(fragmentJifenjilv3);
        fragments.add(fragmentJifenjilv4);

        // Title index i labels fragment index i, so these four must stay in the same order as the
        // fragments above.
        titles.add("申请中");
        titles.add("兑换成功");
        titles.add("兑换失败");
        titles.add("兑换取消");

        vpContent.setCurrentItem(0);//设置默认显示
        // Keeps up to two pages on each side of the current one alive: from page 0, pages 1 and 2
        // stay loaded, and page 3 is created only when the user moves toward it.
        vpContent.setOffscreenPageLimit(2);//预加载
        //设置适配器
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles, titles);
        vpContent.setAdapter(tabFragmentAdapter);
        // Builds one tab per adapter page and links tab taps to pager moves, so it needs the
        // adapter set first.
        tlTabs.setupWithViewPager(vpContent);

        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim, input of only spaces counts as empty and shows the prompt;
                // otherwise the untrimmed text is passed on.
                if (shuru.getText().toString().trim().equals("")) {
                    Toast.makeText(getBaseContext(), "请输入您要搜索的用户", Toast.LENGTH_LONG).show();
                } else {
                    // The search goes to the fragment of the page last reported by onPageSelected,
                    // held in currentPage.
                    if (currentPage==0){
                        fragmentJifenjilv1.invalidate(shuru.getText().toString());
                    }if (currentPage==1){
                        fragmentJifenjilv2.invalidate(shuru.getText().toString());
                    }if (currentPage==2){
                        fragmentJifenjilv3.invalidate(shuru.getText().toString());
                    }if (currentPage==3){
                        fragmentJifenjilv4.invalidate(shuru.getText().toString());
                    }
                }

            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the position first lets a later search tap reach this page. Unlike the
                // search button, there is no empty check here, so a blank box is passed to the
                // fragment as it is.
                currentPage = position;
                if (currentPage == 0) {
                    fragmentJifenjilv1.invalidate(shuru.getText().toString());
                }
                if (currentPage==1){
                    fragmentJifenjilv2.invalidate(shuru.getText().toString());
                }if (currentPage==2){
                    fragmentJifenjilv3.invalidate(shuru.getText().toString());
                }if (currentPage==3){
                    fragmentJifenjilv4.invalidate(shuru.getText().toString());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * The default of 0 matches the first page. ViewPager does not fire onPageSelected for the
     * initial item, so this value stays 0 until the first tab switch.
     */
    private int currentPage = 0;
}
