/*
 * Shows the user's commission balance and a paged list of commission records, and opens the
 * withdrawal screen. Each onResume runs RefreshData, which empties the list, resets paging and
 * requests both the balance and the first page. Pulling down repeats that, and pulling up asks for
 * the next page. The two request callbacks write into shared state. zong and min are filled by the
 * balance reply and read by the withdraw button. yongJinList is the list the adapter was built
 * with; the list reply appends to it, then notifies the adapter.
 */
package com.ralroro.shop.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.MyYongJinAdapter;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.Model.YongJinModel;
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
 * 我的佣金: the balance and minimum withdrawal from GetYongJin, the commission records from
 * MyYongJinList (20 a page), and the way to MyTiXianActivity, which gets the balance as "zong" and
 * the minimum as "min".
 */
public class MyYongJinActivity extends BaseDarkActivity {

    private TextView tvYongJin;
    private TextView tvMinYongJin;
    private Button btTiXian;
    private ImageView ivNo;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview1;

    private MyYongJinAdapter adapter;
    /**
     * Handed to the adapter in initView and only changed in place (clear, add) followed by
     * notifyDataSetChanged.
     */
    private List<YongJinModel> yongJinList = new ArrayList<>();
    /**
     * One-based page number sent as "page". RefreshData sets it to 1, and each pull-up adds one
     * before requesting; with "limit" 20, page 3 asks for records 41 to 60.
     */
    private int page = 1;
    /**
     * Balance and minimum as the server sent them; null until GetYongJin answers.
     */
    private String zong;
    private String min;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_yong_jin);
        // initView has to finish here, before onResume, because RefreshData uses adapter and
        // refreshLayout, which initView creates.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first start; coming back from a withdrawal shows the new balance and
        // its record.
        RefreshData();
    }

    private void initView() {
        initTitle("我的佣金");
        tvYongJin = findViewById(R.id.tv_yong_jin);
        tvMinYongJin = findViewById(R.id.tv_min_yong_jin);
        btTiXian = findViewById(R.id.bt_ti_xian);
        ivNo = findViewById(R.id.iv_no);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview1 = findViewById(R.id.recyclerview_1);

        btTiXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zong stays null until a GetYongJin reply with errcode "0" arrives, so a tap
                // before then only shows a toast and opens nothing.
                if (zong == null) {
                    Toast.makeText(MyYongJinActivity.this, "正在加载，请稍后", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(MyYongJinActivity.this, MyTiXianActivity.class);
                // The balance and minimum go on as the strings the server sent; the withdrawal
                // screen gets no numbers.
                intent.putExtra("zong", zong);
                intent.putExtra("min", min);
                startActivity(intent);
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                RefreshData();
                // Ends the header animation after 500 ms, without waiting for either request to
                // answer.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request is sent, so getList reads the new value.
                page++;
                getList();
                refreshLayout.finishLoadMore(500);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);
        adapter = new MyYongJinAdapter(R.layout.item_yong_jin, yongJinList);
        recyclerview1.setAdapter(adapter);
    }

    private void RefreshData() {
        // Clearing the list and notifying the adapter before the new requests keeps old rows from
        // mixing with the first page again. resetNoMoreData re-enables pull-up after an earlier
        // "no more data" stop.
        page = 1;
        yongJinList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        getYongJin();
        getList();
    }

    private void getYongJin() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            // sendtime is the current time in seconds from TimeDateUtils. RequestData and
            // RequsetSign are both built from this one map, so every key must be added before
            // those calls.
            params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));

            APIUtil.RetrofitDataRequest(getApplicationContext()).GetYongJin(
                    RequestDataUtil.RequestData(params),
                    RequestDataUtil.RequsetSign(params)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // The error code is compared as the string "0". A null body throws here,
                        // and the outer catch only prints the trace, leaving zong, min and the
                        // labels as they were.
                        if (response.body().getErrcode().equals("0")) {
                            // msg comes back as a generic object, so it is turned back into JSON
                            // text with Gson and read with org.json. getString throws if "money"
                            // or "min_money" is missing, which again lands in the catch.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                            zong = jsonObject.getString("money");
                            min = jsonObject.getString("min_money");
                            tvYongJin.setText(zong);
                            // With min_money "10", the label reads 最低提现金额10元.
                            tvMinYongJin.setText("最低提现金额" + min + "元");
                        } else {
                            // On a non-zero error code, msg is shown as the toast text.
                            Toast.makeText(MyYongJinActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    Toast.makeText(MyYongJinActivity.this, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One page of commission records, appended to yongJinList; the empty image shows while the list is
     * empty.
     */
    private void getList() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            params.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // Only the page number changes between calls; user_id, sendtime and the fixed limit of
            // 20 go with every page.
            params.put("page", String.valueOf(page));
            params.put("limit", "20");

            APIUtil.RetrofitDataRequest(getApplicationContext()).MyYongJinList(
                    RequestDataUtil.RequestData(params),
                    RequestDataUtil.RequsetSign(params)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            // msg is expected to be an array of record objects; each element is
                            // turned back into a string and parsed into a YongJinModel, then
                            // appended in reply order.
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body().getMsg()));
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    YongJinModel model = new Gson().fromJson(jsonArray.getString(i), new TypeToken<YongJinModel>() {}.getType());
                                    yongJinList.add(model);
                                }
                                adapter.notifyDataSetChanged();
                            } else if (page != 1) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                Toast.makeText(MyYongJinActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyYongJinActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both a success and an error code, but not from onFailure, so
                        // a failed request leaves visibility as it was. Example: an empty first
                        // reply shows ivNo and hides the list; a later page with rows swaps them
                        // back.
                        if (yongJinList.size() == 0) {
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
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
