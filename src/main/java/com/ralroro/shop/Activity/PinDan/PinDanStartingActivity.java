/*
 * Shows a paged list of PinDan entries fetched with state "0" for the signed-in user, and opens
 * PinDanDetailActivity for a tapped row. getData posts the user id, a seconds timestamp, page,
 * state and a limit of 20, then maps the array in the response msg to PinDanStartingModel rows
 * appended to list, which the adapter renders by reference. The first page loads straight from
 * onCreate. Pull-to-refresh goes through RefreshData to clear the list and restart at page 1, and
 * load-more raises page before fetching. After each response rlNoData and the list swap visibility
 * according to whether list is empty.
 */
package com.ralroro.shop.Activity.PinDan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.PinDanStartingAdapter;
import com.ralroro.shop.Model.PinDanStartingModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.GridSpacingItemDecoration;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinDanStartingActivity extends BaseDarkActivity {


    /**
     * These views are injected by ButterKnife.bind in onCreate. The back handler is attached to
     * ivBackLeft; rlBackLeft is bound but given no listener here.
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
    @BindView(R.id.iv_no)
    ImageView ivNo;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    /**
     * This 1-based page number is sent with each request. RefreshData resets it, and each
     * load-more raises it by one.
     */
    private int page = 1;
    /**
     * The adapter shares this list by reference, and item clicks index into it. It must stay the
     * same object and match what the adapter shows.
     */
    private List<PinDanStartingModel> list = new ArrayList<>();
    private PinDanStartingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_dan_starting);
        ButterKnife.bind(this);
        initView();
        // onCreate calls getData rather than RefreshData because list is still empty and page is
        // already 1, so no reset is needed.
        getData();
    }

    private void initView() {
        initTitle("拼单");
        ivBackLeft.setOnClickListener(new View.OnClickListener() {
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
                // The header closes after 500 ms regardless of when the asynchronous request
                // finishes.
                refreshLayout.finishRefresh(500);
            }
        });

        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the fetch, so after the first page the next request asks
                // for page 2.
                ++page;
                getData();
                refreshLayout.finishLoadMore(500);
            }
        });


        // A grid with one span lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerview1.setLayoutManager(layoutManager);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(1, 0, false);
        recyclerview1.addItemDecoration(gridSpacingItemDecoration);

        // The adapter is built over the same list field, so later add and clear calls followed by
        // notifyDataSetChanged show up here.
        adapter = new PinDanStartingAdapter(R.layout.item_pin_dan_starting, list);
        recyclerview1.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly, which works because the adapter renders that
                // same list in order. The extras are taken from the tapped row's model.
                Intent intent = new Intent();
                intent.setClass(PinDanStartingActivity.this, PinDanDetailActivity.class);
                intent.putExtra("pin_id",list.get(position).getGoods_id());
                intent.putExtra("goods_id",list.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    public void RefreshData() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        // This clears any no-more-data state left by an empty later page, so the footer can load
        // again.
        refreshLayout.resetNoMoreData();
        getData();
    }

    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            // Both RequestData and RequsetSign are computed from this map, so every field,
            // including state "0", must be in it before the call is built. The limit field caps a
            // page at 20 rows.
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("page", String.valueOf(page));
            map.put("state", "0");
            map.put("limit", "20");

            Call<ResultData> call = APIUtil.RetrofitDataRequest(this).PinreDanList(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map));
            call.enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // Only errcode "0" is handled as data. Any other code shows msg in a toast
                        // and adds nothing to list.
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                // Here msg is itself the array, so Gson serializes it back and it
                                // is parsed straight into a JSONArray. Each element is then mapped
                                // to a PinDanStartingModel.
                                JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body().getMsg()));
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        PinDanStartingModel bean = new Gson().fromJson(jsonArray.getString(i), new TypeToken<PinDanStartingModel>() {
                                        }.getType());
                                        list.add(bean);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page leaves list empty. An empty later page
                                    // marks the footer as having no more data and shows a toast.
                                    if (page != 1) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                        Toast.makeText(PinDanStartingActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(PinDanStartingActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                        // This checks the whole accumulated list, so an error on a later page
                        // keeps earlier rows visible. rlNoData appears only when the list is
                        // entirely empty.
                        if (list.size() == 0) {
                            rlNoData.setVisibility(View.VISIBLE);
                            recyclerview1.setVisibility(View.GONE);
                        } else {
                            rlNoData.setVisibility(View.GONE);
                            recyclerview1.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    // On network failure nothing is added. Visibility is only reset from the rows
                    // already held.
                    if (list.size() == 0) {
                        rlNoData.setVisibility(View.VISIBLE);
                        recyclerview1.setVisibility(View.GONE);
                    } else {
                        rlNoData.setVisibility(View.GONE);
                        recyclerview1.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
