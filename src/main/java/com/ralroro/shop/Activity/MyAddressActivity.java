/*
 * Shows the saved addresses for the stored user in a vertical list and lets the user add a new
 * one. The list is rebuilt from AddressList in onResume, on first start and on every return such
 * as after MyAddressAddActivity closes, and again on pull-to-refresh. Each time, addressList is
 * cleared and the adapter notified before getData appends the fresh result. addressList is the one
 * list shared by AddressAdapter and the response callback.
 */
package com.ralroro.shop.Activity;

import android.annotation.SuppressLint;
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

public class MyAddressActivity extends BaseDarkActivity {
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
     * Same instance the adapter was built with, so clear or add followed by notifyDataSetChanged
     * keeps the view in step.
     */
    private List<AddressModel> addressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);
        // initView creates addressAdapter here. onResume, which always follows onCreate, depends
        // on it already being set.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate makes no request, so the first load comes from here, and each later resume
        // reloads into an emptied list.
        addressList.clear();
        addressAdapter.notifyDataSetChanged();
        getData();
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        initTitle("地址管理");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                addressList.clear();
                addressAdapter.notifyDataSetChanged();
                getData();
                // The header closes after a fixed 1000 ms, whether or not the request has
                // answered.
                refreshLayout.finishRefresh(1000);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);
        addressAdapter = new AddressAdapter(R.layout.item_my_address, addressList);
        recyclerview1.setAdapter(addressAdapter);
        // The new address is entered on another screen; this list catches up in onResume when this
        // screen is shown again.
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAddressActivity.this, MyAddressAddActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(MyAddressActivity.this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // Both arguments are built from the same two-entry map: one converted by
            // RequestDataUtil.RequestData, the other the sign computed over it.
            Call<ResultData> call = APIUtil.RetrofitDataRequest(getApplicationContext()).AddressList(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map));
            call.enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {

                    try {
                        // errcode is compared as a string. A null body makes this line throw, and
                        // the outer catch only prints it, so the list stays as it is.
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                JSONArray array = null;
                                // msg arrives as a generic object, so it is turned back into JSON
                                // text and parsed as an array, and each element is then mapped to
                                // an AddressModel. A msg that is not an array raises a
                                // JSONException, which is caught below.
                                array = new JSONArray(new Gson().toJson(response.body().getMsg()));
                                // An empty array adds and notifies nothing; the list was already
                                // cleared and the adapter notified before the request.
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
                            // For any other errcode, msg is shown as a short toast.
                            Toast.makeText(MyAddressActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
            // Errors while building or enqueueing the request are only printed.
            e.printStackTrace();
        }

    }

}
