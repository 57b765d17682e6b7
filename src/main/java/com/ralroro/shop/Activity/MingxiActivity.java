/*
 * Lists the detail records for the stored user_id in a vertical list, fetched from
 * getGoodsJifenjlv and appended to detailList, which JiLvAdpater displays. page and detailList are
 * shared by the refresh and load-more handlers and by getPointsDetail. Refresh restarts from page
 * 1 on an empty list, load-more moves on to the next page, and each successful response adds its
 * records at the end.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.JiLvAdpater;
import com.ralroro.shop.Model.MinxiBean;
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

public class MingxiActivity extends BaseDarkActivity {

    @BindView(R.id.recyclerview_2)
    RecyclerView recyclerview2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private JiLvAdpater adapter;
    /**
     * Every record loaded since the last refresh, in the order the pages arrived.
     */
    public List<MinxiBean.MsgBean> detailList = new ArrayList<>();
    /**
     * Page number sent with the next request: 1 after creation or refresh, and one higher after
     * each load-more.
     */
    public int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mignxi_view);
        ButterKnife.bind(this);
        // The title text goes to the base activity's initTitle.
        initTitle("积分明细");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.resetNoMoreData();//恢复上拉状态
                // The header stops after 500 ms, independent of how the request ends.
                refreshLayout.finishRefresh(500);
                // The page is reset and the list cleared before the request, because getPointsDetail
                // appends. The adapter is told at once, so it never counts rows the list lost.
                page = 1;
                detailList.clear();
                adapter.notifyDataSetChanged();
                getPointsDetail();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the call so the request asks for the next page.
                // finishLoadMore afterwards only schedules the footer to close in 500 ms and does
                // not wait for the response.
                page++;
                getPointsDetail();
                refreshLayout.finishLoadMore(500);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview2.setLayoutManager(layoutManager);
        // The adapter holds detailList itself, so addAll on it plus notify is enough to update the
        // view.
        adapter = new JiLvAdpater(detailList, this);
        recyclerview2.setAdapter(adapter);
        // Initial request, sent with page 1.
        getPointsDetail();

    }

    private void getPointsDetail() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("limit", "10");
            map.put("page", page + "");
            // The signature is computed over user_id, sendtime, limit and page before sign is put
            // into the map, so the sign field is not part of it.
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);
            Call<MinxiBean> call = APIUtil.RetrofitDataRequest(this).getGoodsJifenjlv(map);
            call.enqueue(new Callback<MinxiBean>() {
                @Override
                public void onResponse(Call<MinxiBean> call, Response<MinxiBean> response) {
                    // Results are appended only on errcode 0. Any other code, an empty body or a
                    // failed call leaves the list as it is.
                    if (response.body() != null && response.body().getErrcode() == 0) {
                        detailList.addAll(response.body().getMsg());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<MinxiBean> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // Failures while building or enqueueing the request are only printed, and the list is
            // left unchanged.
            e.printStackTrace();
        }
    }


}
