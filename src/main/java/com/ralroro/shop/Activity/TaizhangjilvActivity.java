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
import com.ralroro.shop.Fragment.ChukuFragment;
import com.ralroro.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock log of one goods item, opened from the ledger with the extra "goodsid": a stock-in tab and
 * a stock-out tab, each a ChukuFragment that reads the goods id from this activity's intent.
 */
public class TaizhangjilvActivity extends BaseDarkActivity {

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
    /**
     * Parallel lists: page i shows fragments[i] under titles[i].
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taizhangdes_detail);
        ButterKnife.bind(this);
        initTitle("库存记录");

        // The log type each page asks for: "0" stock in, "1" stock out.
        fragments.add(logPage("0"));
        fragments.add(logPage("1"));
        titles.add("入库记录");
        titles.add("出库记录");

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles, titles);
        vpContent.setAdapter(tabFragmentAdapter);
        tlTabs.setupWithViewPager(vpContent);
    }

    private ChukuFragment logPage(String type) {
        ChukuFragment fragment = new ChukuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
