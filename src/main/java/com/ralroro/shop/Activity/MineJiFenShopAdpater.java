/*
 * Shows a two-column grid of shop goods, fetched page by page from GetShoplistInfo, together with
 * the balance stored in shared preferences under "point". goodsList is the one list shared by the
 * adapter, the network callback and the item click handler. getData appends each successful page
 * to it, pull-to-refresh empties it and sets page back to 1, and load-more raises page before
 * fetching again. Tapping a cell opens JIfenShopDesActivity2 with that goods id, and the two
 * header links open MingxiActivity and JIFenduijilvActivity2.
 */
package com.ralroro.shop.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Adapter.TuijianFreeAdpater;
import com.ralroro.shop.Model.JiFenShopBean;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.ralroro.shop.utils.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineJiFenShopAdpater extends AppCompatActivity {
    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.jifen_text)
    TextView jifenText;
    @BindView(R.id.jilv)
    LinearLayout jilv;
    @BindView(R.id.mingxi)
    LinearLayout mingxi;
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TuijianFreeAdpater tuijianFreeAdpater;
    /**
     * Holds every page loaded since the last refresh. The adapter reads this same instance, so
     * adding or clearing followed by notifyDataSetChanged is all the view needs.
     */
    List<JiFenShopBean.MsgBean> goodsList = new ArrayList<>();
    /**
     * Page number sent with the next request. It starts at 1, goes back to 1 on refresh and rises
     * by one on each load-more, so two load-mores after a refresh send page 3.
     */
    public int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this);
        setContentView(R.layout.activity_jifendes_view);
        // Binding has to happen before the listeners below, since they use the injected
        // refreshLayout, jifenText and fanhui.
        ButterKnife.bind(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the footer's no-more-data state so load-more works again after a refresh.
                refreshLayout.resetNoMoreData();
                // Ends the header animation after 200 ms, without waiting for the request started
                // below.
                refreshlayout.finishRefresh(200);
                page = 1;
                goodsList.clear();
                // The adapter learns of the emptied list before the new page arrives, so it does
                // not keep showing rows that are gone.
                tuijianFreeAdpater.notifyDataSetChanged();
                getData();
            }
        });
        // Shows the stored balance at start; onResume sets it again every time the screen comes
        // back.
        jifenText.setText(SharePreferenceUtil.getStringValue(this, "point"));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer animation ends after 500 ms whether or not the request succeeds.
                refreshLayout.finishLoadMore(500);
                page++;
                getData();
            }
        });
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取积分商城的商品列表
        tuijianFreeAdpater = new TuijianFreeAdpater(goodsList, getBaseContext());
        // Two columns scrolling vertically; cells in each column can differ in height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview2.setLayoutManager(layoutManager);
        recyclerview2.setAdapter(tuijianFreeAdpater);
        tuijianFreeAdpater.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes goodsList directly. That holds because the adapter was built on
                // this same list instance.
                startActivity(new Intent(getBaseContext(), JIfenShopDesActivity2.class).putExtra("gooedid", goodsList.get(position).getGoods_id()));

            }
        });
        // First load, sent with page 1 because no refresh or load-more has run yet.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads "point" so that a value stored while another screen was in front shows up when
        // this one resumes.
        jifenText.setText(SharePreferenceUtil.getStringValue(this, "point"));
    }

    //获取商品信息的接口
    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("limit", "3000000");
            map.put("page", page + "");
            // The sign is computed from the four entries above before it is added itself, so the
            // sign field is never part of what it covers.
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);
            Call<JiFenShopBean> call = APIUtil.RetrofitDataRequest(MineJiFenShopAdpater.this).GetShoplistInfo(map);
            // The call runs asynchronously; Retrofit on Android delivers the callbacks on the main
            // thread, so the list and adapter can be changed inside them.
            call.enqueue(new Callback<JiFenShopBean>() {
                @Override
                public void onResponse(Call<JiFenShopBean> call, Response<JiFenShopBean> response) {
                    // Only errcode 0 appends the returned items. Other codes, an empty body and
                    // network failures leave the list unchanged, with no message to the user.
                    if (response.body() != null && response.body().getErrcode() == 0) {
                        goodsList.addAll(response.body().getMsg());
                        tuijianFreeAdpater.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<JiFenShopBean> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // An exception while building or enqueueing the request is only printed, and the list
            // stays as it was.
            e.printStackTrace();
        }
    }


    @OnClick({R.id.mingxi, R.id.jilv})
    public void onViewClicked(View view) {
        // ButterKnife routes clicks on both linked views here, and the view id picks which screen
        // opens.
        switch (view.getId()) {
            case R.id.mingxi:
                startActivity(new Intent(getBaseContext(), MingxiActivity.class));
                break;
            case R.id.jilv:
                startActivity(new Intent(getBaseContext(), JIFenduijilvActivity2.class));
                break;
        }
    }
}
