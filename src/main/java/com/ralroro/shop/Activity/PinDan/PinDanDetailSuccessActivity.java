/*
 * Shows the details of one group order. On creation it binds the views, sets up a five-column grid
 * of member avatars, then sends a signed request for the order named by the intent's pin_id extra.
 * The goods fields in the response fill the name, price, photo and member count. Each user's
 * avatar is appended to list_1, which the grid adapter already holds, and then the adapter is told
 * to redraw. Server errors show as a toast, while parse and other exceptions are only printed.
 */
package com.ralroro.shop.Activity.PinDan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Adapter.PinDanPersonAdapter;
import com.ralroro.shop.Model.MainGoodsModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.GridSpacingItemDecoration;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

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

public class PinDanDetailSuccessActivity extends BaseDarkActivity {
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
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_pin_count)
    TextView tvPinCount;
    @BindView(R.id.tv_pin_t)
    TextView tvPinT;
    @BindView(R.id.tv_qian_t)
    TextView tvQianT;
    @BindView(R.id.tv_pin_price)
    TextView tvPinPrice;
    @BindView(R.id.recyclerview_1)
    RecyclerView recyclerview1;
    @BindView(R.id.bt_bottom)
    Button btBottom;
    @BindView(R.id.ll_back)
    RelativeLayout llBack;

    private PinDanPersonAdapter adapter_1;
    /**
     * Shared with adapter_1 by reference: the response callback adds to this same list and then
     * notifies the adapter, rather than handing it a new list.
     */
    private List<MainGoodsModel> list_1 = new ArrayList<>();
    JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_dan_detail_success);
        // Binding must come before initView, which uses the views. initView must come before
        // getData, whose callback fills list_1 and notifies adapter_1.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        initTitle("拼单详情");
        rlBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Five avatars per row; the decoration below is given the same span count of 5, with 0
        // spacing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerview1.setLayoutManager(gridLayoutManager);
        recyclerview1.addItemDecoration(new GridSpacingItemDecoration(5, 0, false));
        adapter_1 = new PinDanPersonAdapter(R.layout.item_pin_dan_person, list_1);
        recyclerview1.setAdapter(adapter_1);
    }

    private void getData() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            params.put("sendtime", TimeDateUtils.getSecondTimestampTwo() + "");
            // The intent extra is named pin_id but is sent as order_id; if the extra is absent,
            // the value put is null.
            params.put("order_id", getIntent().getStringExtra("pin_id"));
            // RequestDataUtil builds both the request data and its sign from the same params map,
            // so every key must be added before this call. The call runs asynchronously, and its
            // result arrives in the callback.
            APIUtil.RetrofitDataRequest(getApplicationContext()).PinDanDetail(RequestDataUtil.RequestData(params), RequestDataUtil.RequsetSign(params)).enqueue(new Callback<ResultData>() {
                @Override
                public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                    try {
                        // An errcode of "0" marks success. A null body or null errcode throws here
                        // and ends in the catch below, leaving the screen unchanged.
                        if (response.body().getErrcode().equals("0")) {
                            try {
                                // The message arrives as a generic object, so Gson writes it back
                                // to JSON and it is parsed again to read the nested goods object
                                // and user array.
                                jsonObject = new JSONObject(new Gson().toJson(response.body().getMsg()));
                                final JSONObject goods = jsonObject.getJSONObject("goods");
                                final JSONArray users = jsonObject.getJSONArray("user");
                                // The count is the size of the user array, so three users give
                                // "3人已团".
                                tvPinCount.setText(users.length() + "人已团");
                                tvPinPrice.setText(goods.getString("price"));
                                tvName.setText(goods.getString("goods_name"));
                                Glide.with(PinDanDetailSuccessActivity.this).load(goods.getString("thumb")).placeholder(R.drawable.icon_no_photo).into(ivPhoto);
                                // With an empty user array, nothing is added and the adapter is
                                // not notified.
                                if (users.length() != 0) {
                                    for (int i = 0; i < users.length(); i++) {
                                        MainGoodsModel mainGoodsModel = new MainGoodsModel();
                                        mainGoodsModel.setThumb(users.getJSONObject(i).getString("avatar"));
                                        list_1.add(mainGoodsModel);
                                    }
                                    adapter_1.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On any other errcode, the msg value is shown as-is through toString.
                            Toast.makeText(PinDanDetailSuccessActivity.this, response.body().getMsg().toString(), Toast.LENGTH_SHORT).show();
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
