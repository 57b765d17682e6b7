/*
 * Loads all of the store's goods in one request and shows them with name, price and picture.
 * Tapping a row stores that item's price, thumb URL, goods id and name in preferences and closes
 * the screen. getData runs once from onCreate and replaces list with the response's msg on errcode
 * 0. The adapter renders list, and the click handler reads from it.
 */
package com.ralroro.shop.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Activity.BaseActivity.BaseDarkActivity;
import com.ralroro.shop.Model.Chanbean;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the goods linked to a shared video from the store's goods. The pick goes back to
 * FenxaingVideoActivity through the preferences price, img, goodsid and name, read in its onResume.
 */
public class AddShopActvity extends BaseDarkActivity {

    private RecyclerView recyclerview1;
    private BaseQuickAdapter<Chanbean.MsgBean, BaseViewHolder> adapter;
    /**
     * Shared with the adapter. It is cleared and refilled on every successful response.
     */
    private List<Chanbean.MsgBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop);
        initTitle("选择商品");
        recyclerview1 = findViewById(R.id.recyclerview_1);
        recyclerview1.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<Chanbean.MsgBean, BaseViewHolder>(R.layout.item_add_shop, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, Chanbean.MsgBean item) {
                helper.setText(R.id.tv_name, item.getGoods_name());
                // The price string is shown as received, prefixed with ￥.
                helper.setText(R.id.tv_price, "￥" + item.getPrice());
                ImageView iv = helper.getView(R.id.iv_photo);
                Glide.with(mContext).load(item.getThumb()).into(iv);
            }
        };
        recyclerview1.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Chanbean.MsgBean item = list.get(position);
                // The values are stored as received. img here is the remote thumb URL, not a
                // downloaded file.
                SharePreferenceUtil.putStringValue(AddShopActvity.this, "price", item.getPrice());
                SharePreferenceUtil.putStringValue(AddShopActvity.this, "img", item.getThumb());
                SharePreferenceUtil.putStringValue(AddShopActvity.this, "goodsid", item.getGoods_id());
                SharePreferenceUtil.putStringValue(AddShopActvity.this, "name", item.getGoods_name());
                finish();
            }
        });
        // Called once. There is no paging or refresh afterwards.
        getData();
    }

    private void getData() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", SharePreferenceUtil.getStringValue(this, "user_id"));
            map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
            // Page 1 with a limit of 18000 asks for the whole list in a single response, which is
            // why the screen has no load-more.
            map.put("page", "1");
            map.put("limit", "18000");
            // The signature covers the four fields above and is added after it is computed.
            String sign = RequestDataUtil.RequsetSign(map);
            map.put("sign", sign);
            APIUtil.RetrofitDataRequest(this).GetdingdanInfo2(map).enqueue(new Callback<Chanbean>() {
                @Override
                public void onResponse(Call<Chanbean> call, Response<Chanbean> response) {
                    // Chanbean's errcode is an int, unlike ResultData's string. Any other code
                    // leaves the list as it was and shows nothing.
                    if (response.body().getErrcode() == 0) {
                        // Clearing before addAll makes a repeated call replace the rows instead of
                        // duplicating them.
                        list.clear();
                        list.addAll(response.body().getMsg());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<Chanbean> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Catches errors raised while building and signing the request. Network errors arrive
            // in onFailure instead.
            e.printStackTrace();
        }
    }
}
