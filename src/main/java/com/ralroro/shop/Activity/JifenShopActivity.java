/*
 * Lists points-shop goods in a two-column staggered grid, loaded page by page with ten items per
 * request. getData appends each successful reply to goodsList, which the adapter shows directly.
 * Pull-to-refresh and onResume reset page to 1 and clear the list before reloading; pull-up raises
 * page and appends the next page. Tapping an item opens JIfenShopDesActivity with that item's
 * goods id.
 */
package com.ralroro.shop.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.TuijianFreeAdpater;
import com.ralroro.shop.Model.JiFenShopBean;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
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

public class JifenShopActivity extends BaseDarkActivity {

    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;

    @BindView(R.id.rl_back_left)
    RelativeLayout rlBackLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_title_save)
    TextView btTitleSave;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private TuijianFreeAdpater tuijianFreeAdpater;
    /**
     * Backs the adapter directly, and getData only appends, so every reload must clear it first or
     * rows repeat.
     */
    List<JiFenShopBean.MsgBean> goodsList = new ArrayList<>();
    @BindView(R.id.tianjia)
    ImageView tianjia;
    /**
     * Page number for the next request, starting at 1. Refresh and onResume reset it to 1;
     * load-more raises it.
     */
    public int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifen_shop_view);
        ButterKnife.bind(this);
        initTitle("积分设置");

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears any no-more-data state on the footer so pull-up works again after a
                // refresh.
                refreshLayout.resetNoMoreData();
                // Ends the refresh animation after 500 ms whether or not the request has answered.
                refreshLayout.finishRefresh(500);
                page = 1;
                goodsList.clear();
                // Notifying right after the clear makes the grid empty until the new reply
                // arrives.
                tuijianFreeAdpater.notifyDataSetChanged();
                getData();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                // Raised before the request: after the first load with page 1, a pull-up asks for
                // page 2 and appends it.
                page++;
                getData();
            }
        });

        tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(),EditShopDesActivty2.class));
            }
        });
        btTitleSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(),JIFenduijilvActivity.class));
            }
        });
        // goodsList is handed over by reference, so addAll plus notifyDataSetChanged is enough to
        // update the grid.
        tuijianFreeAdpater = new TuijianFreeAdpater(goodsList,getBaseContext());
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerview2.setLayoutManager(layoutManager);
        recyclerview2.setAdapter(tuijianFreeAdpater);

        tuijianFreeAdpater.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodsList, the list the adapter shows; the goods id goes under
                // the extra key "gooedid".
                startActivity(new Intent(getBaseContext(),JIfenShopDesActivity.class).putExtra("gooedid",goodsList.get(position).getGoods_id()));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate never calls getData, so the first load happens here, since onResume follows
        // onCreate. Returning from another screen reloads from page 1.
        if (tuijianFreeAdpater!=null){
            page = 1;
            goodsList.clear();
            tuijianFreeAdpater.notifyDataSetChanged();
        }
        getData();
    }

    private void getData () {
        try {

            Map<String,String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this,"user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // Each request asks for ten items of the current page.
            map.put("limit","10");
            map.put("page",""+page);
            // Signed before "sign" is added, so the signature covers user_id, sendtime, limit and
            // page.
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign",sign);
            APIUtil.RetrofitDataRequest(this)
                    .GetShoplistInfo(map)
                    .enqueue(new Callback<JiFenShopBean>() {
                        @Override
                        public void onResponse(Call<JiFenShopBean> call, Response<JiFenShopBean> response) {
                            if (response.body() != null && response.body().getErrcode()==0){
                                // Only errcode 0 with a body appends; other replies leave the list
                                // as it was.
                                goodsList.addAll(response.body().getMsg());
                                tuijianFreeAdpater.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<JiFenShopBean> call, Throwable t) {

                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
