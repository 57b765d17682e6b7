/*
 * Shows the signed-in user's PinDan orders as a paged list. getData sends the user id, a seconds
 * timestamp, the page number and a limit of 20 through APIUtil. Its callback turns each returned
 * item into a PinDanOrderModel and appends it to list, which the adapter renders by reference.
 * RefreshData clears the list and restarts at page 1; it runs on create, on pull-to-refresh and
 * when a "refresh_pin_dan_list" broadcast arrives, while load-more raises page and fetches again.
 * After each response the empty-state image and the list swap visibility according to whether list
 * holds any rows.
 */
package com.ralroro.shop.Activity.PinDan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.PinDanOrderAdapter;
import com.ralroro.shop.Model.PinDanOrderModel;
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
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinDanOrderListActivity extends BaseDarkActivity {


    /**
     * These views are injected by ButterKnife.bind in onCreate and are null until then, so
     * initView and RefreshData must run after the bind.
     */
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
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.iv_no)
    ImageView ivNo;

    /**
     * This 1-based page index is sent as the page parameter. RefreshData sets it back to 1 and
     * each load-more raises it by one before fetching, so the request after the first page asks
     * for page 2.
     */
    private int page = 1;
    /**
     * The adapter is handed this same list object, so rows are added and cleared here and then
     * announced with notifyDataSetChanged. Assigning a new list to the field would leave the
     * adapter showing the old one.
     */
    private List<PinDanOrderModel> list = new ArrayList<>();
    private PinDanOrderAdapter adapter;
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_dan_order_list);
        ButterKnife.bind(this);
        // initView must come before RefreshData, because RefreshData calls notifyDataSetChanged
        // and refreshLayout methods, and the adapter only exists once initView has built it.
        initView();
        RefreshData();


        //刷新拼单列表的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_pin_dan_list");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("refresh_pin_dan_list")) {
                    RefreshData();
                }
            }
        };
        // onDestroy unregisters this receiver.
        registerReceiver(broadcastReceiver, intentFilter);


    }

    private void initView() {
        initTitle("拼单");
        rlBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                RefreshData();
                // getData is asynchronous, so the header closes after 500 ms whether or not the
                // response has arrived; the load-more footer below works the same way.
                refreshLayout.finishRefresh(500);
            }
        });

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ++page;
                getData();
                refreshLayout.finishLoadMore(500);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);

        adapter = new PinDanOrderAdapter(R.layout.item_pin_dan_order, list);
        recyclerview1.setAdapter(adapter);
    }

    public void RefreshData() {
        // Rows disappear until page 1 comes back, because the list is cleared before fetching.
        // resetNoMoreData re-enables load-more after an earlier empty page called
        // finishLoadMoreWithNoMoreData.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        getData();
    }

    private void getData() {
        try {
            // Both RequestData and RequsetSign are computed from this map, so every request field
            // must be in it before the call is built. The limit field sets the page size at 20
            // rows.
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("page", String.valueOf(page));
            map.put("limit", "20");

            Call<ResultData> call = APIUtil.RetrofitDataRequest(this).PinDanOrderList(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map));
            call.enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // Only errcode "0" is handled as data. Any other code shows msg as a toast
                        // and adds nothing to list.
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                // msg arrives as an already deserialized object, so Gson turns it
                                // back into JSON and org.json reparses it to reach its "data"
                                // array. Each element is then read as a string and mapped to a
                                // PinDanOrderModel.
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        PinDanOrderModel bean = new Gson().fromJson(jsonArray.getString(i), new TypeToken<PinDanOrderModel>() {
                                        }.getType());
                                        list.add(bean);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty array on page 1 just leaves the list empty. On a
                                    // later page, for example page 3 after two full pages, it
                                    // marks the footer as having no more data and shows a toast.
                                    if (page != 1) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                        Toast.makeText(PinDanOrderListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(PinDanOrderListActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                        // This runs after success and error alike and checks the accumulated list,
                        // not just this page, so an error on page 2 keeps the earlier rows
                        // showing.
                        if (list.size() == 0) {
                            ivNo.setVisibility(View.VISIBLE);
                            recyclerview1.setVisibility(View.GONE);
                        } else {
                            ivNo.setVisibility(View.GONE);
                            recyclerview1.setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {

                    // A network failure adds no rows. It only sets the same empty-or-list
                    // visibility from the rows already held.
                    if (list.size() == 0) {
                        ivNo.setVisibility(View.VISIBLE);
                        recyclerview1.setVisibility(View.GONE);
                    } else {
                        ivNo.setVisibility(View.GONE);
                        recyclerview1.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This takes the instance stored in broadcastReceiver, which is the one that was
        // registered. After this, a refresh broadcast no longer reaches the destroyed activity.
        unregisterReceiver(broadcastReceiver);
    }
}
