package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.WuLiuAdapter;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.Model.WuLiuModel;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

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
 * Logistics of the order in the "order_id" extra: carrier, waybill number and the tracking steps,
 * latest first.
 */
public class WuLiuSearchActivity extends BaseDarkActivity {

    private TextView tvWlName;
    private TextView tvWlNo;
    private RecyclerView recyclerview1;
    private RelativeLayout ivNo;

    private WuLiuAdapter adapter_1;
    private List<WuLiuModel> list_1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_liu_search);
        tvWlName = findViewById(R.id.tv_wl_name);
        tvWlNo = findViewById(R.id.tv_wl_no);
        recyclerview1 = findViewById(R.id.recyclerview_1);
        ivNo = findViewById(R.id.iv_no);
        initTitle("物流信息");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);
        adapter_1 = new WuLiuAdapter(R.layout.item_wu_liu, list_1);
        recyclerview1.setAdapter(adapter_1);
        getData();
    }

    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            map.put("order_id", getIntent().getStringExtra("order_id"));
            APIUtil.RetrofitDataRequest(this).SearchWuLiu(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        if (response.body().getErrcode().equals("0")) {
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                            tvWlName.setText("物流公司：" + jsonObject.getString("delivery_type"));
                            tvWlNo.setText("运单号：" + jsonObject.getString("delivery_no"));
                            // Traces come oldest first; the list shows the latest on top.
                            JSONArray jsonArray = jsonObject.getJSONArray("Traces");
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                WuLiuModel bean = new Gson().fromJson(jsonArray.getString(i), new TypeToken<WuLiuModel>() {
                                }.getType());
                                list_1.add(bean);
                            }
                            adapter_1.notifyDataSetChanged();
                        } else {
                            Toast.makeText(WuLiuSearchActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showEmpty();
                }

                @Override
                public void onFailure(Call<ResultData> call, Throwable t) {
                    showEmpty();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmpty() {
        if (list_1.size() == 0) {
            ivNo.setVisibility(View.VISIBLE);
            recyclerview1.setVisibility(View.GONE);
        } else {
            ivNo.setVisibility(View.GONE);
            recyclerview1.setVisibility(View.VISIBLE);
        }
    }
}
