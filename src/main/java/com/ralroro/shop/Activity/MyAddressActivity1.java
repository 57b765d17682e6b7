/*
 * Lets the user pick one of the stored user's saved addresses and hands it back to the screen that
 * started this one. onResume and pull-to-refresh both clear addressList, notify AddressAdapter and
 * then call getData, which appends the server's result. Tapping a row puts that address into a
 * result intent with result code 2002 and closes the screen. The add button opens
 * MyAddressAddActivity, and the new entry shows once onResume reloads.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.AddressAdapter;
import com.ralroro.shop.Model.AddressModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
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

public class MyAddressActivity1 extends BaseDarkActivity {
    @BindView(R.id.iv_back_left)
    ImageView ivBackLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bt_add)
    Button btAdd;

    private AddressAdapter addressAdapter;
    /**
     * Shared with the adapter and read by position in the item click handler, so it must match the
     * rows on screen.
     */
    private List<AddressModel> addressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);
        // initView sets up addressAdapter, which onResume uses right after creation.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No request is made in onCreate; this call loads the list the first time and again on
        // each return to the screen.
        addressList.clear();
        addressAdapter.notifyDataSetChanged();
        getData();
    }


    private void initView() {
        initTitle("地址管理");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                addressList.clear();
                addressAdapter.notifyDataSetChanged();
                getData();
                // The header closes after 1000 ms regardless of whether the response has arrived.
                refreshLayout.finishRefresh(1000);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);
        addressAdapter = new AddressAdapter(R.layout.item_my_address, addressList);
        recyclerview1.setAdapter(addressAdapter);
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list picks up a newly added address in onResume after the add screen closes.
                Intent intent = new Intent(MyAddressActivity1.this, MyAddressAddActivity.class);
                startActivity(intent);
            }
        });
        // The position indexes addressList, the same list the adapter was given.
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("id", addressList.get(position).getId());
                intent.putExtra("name", addressList.get(position).getName());
                intent.putExtra("phone", addressList.get(position).getPhone());
                // District and address are joined with no separator, so district "A" with address
                // "B 1" gives "AB 1".
                intent.putExtra("address", addressList.get(position).getDistrict() + addressList.get(position).getAddress());
                // The caller receives this only if it started the screen for a result, and it has
                // to check for code 2002 to read the four extras.
                setResult(2002, intent);
                // Closing right away returns the pick; the list is not kept.
                finish();
            }
        });
    }

    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(MyAddressActivity1.this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // Both arguments come from the same map of user_id and sendtime: one converted by
            // RequestDataUtil.RequestData, the other its sign.
            Call<ResultData> call = APIUtil.RetrofitDataRequest(getApplicationContext()).AddressList(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map));
            call.enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {

                    try {
                        // errcode is compared as the string "0". A null body throws here, and the
                        // outer catch prints it and leaves the list unchanged.
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                JSONArray array = null;
                                // msg is serialized back to JSON and read as an array, then each
                                // element is converted into an AddressModel. If msg is not an
                                // array, a JSONException is thrown and printed.
                                array = new JSONArray(new Gson().toJson(response.body().getMsg()));
                                // Nothing is added or notified for an empty array; the list was
                                // already emptied before the request.
                                if (array.length() != 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        AddressModel bean = new Gson().fromJson(array.getString(i), new TypeToken<AddressModel>() {
                                        }.getType());
                                        addressList.add(bean);
                                    }
                                    addressAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other errcode shows msg as a short toast.
                            Toast.makeText(MyAddressActivity1.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
            // A failure while building or enqueueing the request is printed, and the list is left
            // as it was.
            e.printStackTrace();
        }

    }

}
