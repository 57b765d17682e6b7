/*
 * Lists the user's orders, page by page, for the selected tab. onCreate binds the tab views and
 * their underlines, registers the refresh_list receiver, and picks the starting tab from the
 * extra. selectTab sets type, swaps the adapter and calls RefreshData, which resets page and
 * orderList and then calls getData. getData posts user_id, sendtime, type, page and a limit of 10
 * to MyOrderList and appends the returned rows to the list that every adapter shares. showEmpty
 * then switches between the list and the empty view. Pull-to-refresh restarts at page 1, while
 * load-more advances page and appends.
 */
package com.ralroro.shop.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.MyOrderAdapter1;
import com.ralroro.shop.Adapter.MyOrderAdapter2;
import com.ralroro.shop.Adapter.MyOrderAdapter3;
import com.ralroro.shop.Adapter.MyOrderAdapter4;
import com.ralroro.shop.Adapter.MyOrderAdapter5;
import com.ralroro.shop.Model.MyOrderModel;
import com.ralroro.shop.Model.ResultData;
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My orders, in five tabs: 全部, 待付款, 待发货, 待收货, 待评价. The "type" extra ("0", "1", "3", "4"
 * or "5", as the me tab sends it) picks the tab, and each tab lists its orders with its own
 * MyOrderAdapter. The "refresh_list" broadcast, sent by the order rows, the detail and the review
 * screens, reloads the list.
 */
public class MyOrderActivity extends BaseDarkActivity {

    /**
     * The type of each tab, in tab order; it is sent to MyOrderList.
     */
    private static final String[] TYPES = {"0", "1", "3", "4", "5"};

    /**
     * tabs, lines and adapters all run in TYPES order, so index i means the same tab in each
     * array; selectTab depends on that.
     */
    private TextView[] tabs;
    private View[] lines;
    private RecyclerView recyclerview1;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout ivNo;

    /**
     * The adapters are built over this list, which is only cleared and appended, never reassigned;
     * notifyDataSetChanged on the current adapter follows each change.
     */
    private List<MyOrderModel> orderList = new ArrayList<>();
    private BaseQuickAdapter[] adapters;
    /**
     * The current tab's TYPES value. getData reads it when sending and again when the answer
     * arrives.
     */
    private String type = "0";
    /**
     * The page numbers sent start at 1.
     */
    private int page = 1;
    /**
     * Kept so that onDestroy can unregister the same receiver.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        tabs = new TextView[]{findViewById(R.id.tv_tab_0), findViewById(R.id.tv_tab_1), findViewById(R.id.tv_tab_3),
                findViewById(R.id.tv_tab_4), findViewById(R.id.tv_tab_5)};
        lines = new View[]{findViewById(R.id.view_tab_0), findViewById(R.id.view_tab_1), findViewById(R.id.view_tab_3),
                findViewById(R.id.view_tab_4), findViewById(R.id.view_tab_5)};
        recyclerview1 = findViewById(R.id.recyclerview_1);
        refreshLayout = findViewById(R.id.refreshLayout);
        ivNo = findViewById(R.id.iv_no);
        // initView must run before selectTab, because selectTab uses the adapters it creates.
        initView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_list");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("refresh_list".equals(intent.getAction())) {
                    RefreshData();
                }
            }
        };
        // RECEIVER_NOT_EXPORTED means only broadcasts from inside this app reach the receiver.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // For example, an extra of "3" matches TYPES[2] and opens 待发货. A null or unknown value
        // such as "2" matches nothing, so index stays 0 (全部).
        String start = getIntent().getStringExtra("type");
        int index = 0;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(start)) {
                index = i;
            }
        }
        selectTab(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(receiver);
    }

    private void initView() {
        initTitle("我的订单");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);
        // One adapter per tab, all over the same list.
        adapters = new BaseQuickAdapter[]{
                new MyOrderAdapter1(R.layout.item_my_order, orderList),
                new MyOrderAdapter2(R.layout.item_my_order, orderList),
                new MyOrderAdapter3(R.layout.item_my_order, orderList),
                new MyOrderAdapter4(R.layout.item_my_order, orderList),
                new MyOrderAdapter5(R.layout.item_my_order, orderList)};

        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i, so each listener keeps its own tab index.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                RefreshData();
                // The refresh animation stops after 500 ms whether or not the request has
                // finished.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before getData so the request asks for the next page; after the
                // first load, 1 becomes 2.
                ++page;
                getData();
                refreshLayout.finishLoadMore(500);
            }
        });
    }

    /**
     * Marks the tab, puts its adapter on the list and loads its orders.
     */
    private void selectTab(int index) {
        type = TYPES[index];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.tab_select : R.color.tab_normal));
            lines[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
        // The adapter is set before RefreshData, so the notifyDataSetChanged call there reaches
        // this tab's adapter.
        recyclerview1.setAdapter(adapters[index]);
        RefreshData();
    }

    /**
     * Reloads the current tab from page 1.
     */
    public void RefreshData() {
        page = 1;
        orderList.clear();
        // Old rows disappear at once, before the new request returns.
        recyclerview1.getAdapter().notifyDataSetChanged();
        // Turns load-more back on after an earlier finishLoadMoreWithNoMoreData.
        refreshLayout.resetNoMoreData();
        getData();
    }

    private void getData() {
        try {
            // The tab and page the request is for; an answer for another tab is dropped.
            final String requestType = type;
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("type", type);
            map.put("page", String.valueOf(page));
            // Each page holds at most 10 orders.
            map.put("limit", "10");
            APIUtil.RetrofitDataRequest(this).MyOrderList(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    if (!requestType.equals(type)) {
                        return;
                    }
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // An empty array on page 1 leaves the list empty, so showEmpty shows
                            // ivNo. On a later page it stops load-more until RefreshData resets
                            // it.
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is read back as JSON text and parsed by Gson
                                    // into a MyOrderModel.
                                    MyOrderModel bean = new Gson().fromJson(jsonArray.getString(i), new TypeToken<MyOrderModel>() {
                                    }.getType());
                                    orderList.add(bean);
                                }
                                recyclerview1.getAdapter().notifyDataSetChanged();
                            } else if (page != 1) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                Toast.makeText(MyOrderActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyOrderActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after success, a server error and a parse exception alike, so the empty
                    // view always matches orderList.
                    showEmpty();
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    // On failure the list keeps what it had; only the empty view is updated.
                    showEmpty();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmpty() {
        // With no rows, the empty view replaces the list; with any rows, the list is shown
        // instead.
        if (orderList.size() == 0) {
            ivNo.setVisibility(View.VISIBLE);
            recyclerview1.setVisibility(View.GONE);
        } else {
            ivNo.setVisibility(View.GONE);
            recyclerview1.setVisibility(View.VISIBLE);
        }
    }
}
