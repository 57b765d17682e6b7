/*
 * Binds each cart line and sends count changes to the server. Selection is not stored here but
 * passed to the BuyCarFragment, which also gets CheckPrice after each confirmed count change. A
 * line's count lives in its packageX string: the plus and minus buttons parse it and send the new
 * value through ChangeCount. The new value is written back to the item only when the server
 * answers errcode "0".
 */
package com.ralroro.shop.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.Fragment.BuyCarFragment;
import com.ralroro.shop.Model.BuyCarModel;
import com.ralroro.shop.Model.ResultData;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.RequestDataUtil;
import com.ralroro.shop.Tools.SharePreferenceUtil;
import com.ralroro.shop.Tools.TimeDateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cart rows: select a line (the fragment keeps the total) and change its count on the server.
 */
public class BuyCarAdapter extends BaseQuickAdapter<BuyCarModel, BaseViewHolder> {

    /**
     * The host fragment, which receives selection changes and the price recheck.
     */
    private BuyCarFragment fragment;

    public BuyCarAdapter(int layoutResId, List<BuyCarModel> data, BuyCarFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final BuyCarModel item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        helper.setText(R.id.tv_count, item.getPackageX());
        // Only the first attribute is shown, as name and value. A null or empty list blanks the
        // label, so a recycled row loses the old spec.
        if (item.getAttr() != null && !item.getAttr().isEmpty()) {
            helper.setText(R.id.tv_guige, "规格：" + item.getAttr().get(0).getName() + " " + item.getAttr().get(0).getValue());
        } else {
            helper.setText(R.id.tv_guige, "");
        }
        ImageView iv = helper.getView(R.id.iv_photo);
        // The placeholder icon shows while the thumbnail loads.
        Glide.with(mContext).load(item.getThumb()).placeholder(R.drawable.icon_no_photo).into(iv);

        final CheckBox checkBox = helper.getView(R.id.check_item);
        // setChecked does not fire the click listener, so rebinding never reports a selection to
        // the fragment.
        checkBox.setChecked("1".equals(item.getIs_select()));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the box has already toggled, so isChecked is the new
                // state, and the position is read at tap time.
                fragment.setSelect(helper.getAdapterPosition(), checkBox.isChecked() ? "1" : "0");
            }
        });
        helper.setOnClickListener(R.id.tv_jia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From "2" this asks the server for 3, and the row keeps showing 2 until the reply
                // succeeds.
                changeCount(item, Integer.valueOf(item.getPackageX()) + 1);
            }
        });
        helper.setOnClickListener(R.id.tv_jian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.valueOf(item.getPackageX()) - 1;
                // From "1" the count would be 0, so a toast is shown and no request is sent; 1 is
                // the lowest count.
                if (count < 1) {
                    Toast.makeText(mContext, "数量不能小于1", Toast.LENGTH_SHORT).show();
                } else {
                    changeCount(item, count);
                }
            }
        });
    }

    /**
     * 修改数量
     */
    private void changeCount(final BuyCarModel item, final int count) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharePreferenceUtil.getStringValue(mContext, "user_id"));
        map.put("sendtime", String.valueOf(TimeDateUtils.getSecondTimestampTwo()));
        map.put("id", item.getId());
        // package carries the new count as text, and the map is complete before RequestData and
        // RequsetSign read it.
        map.put("package", String.valueOf(count));
        APIUtil.RetrofitDataRequest(mContext).ChangeCount(RequestDataUtil.RequestData(map), RequestDataUtil.RequsetSign(map)).enqueue(new Callback<ResultData>() {
            @Override
            public void onResponse(Call<ResultData> call, Response<ResultData> response) {
                try {
                    if (response.body().getErrcode().equals("0")) {
                        // The item changes only after success; the list is then redrawn and the
                        // fragment rechecks the price. Any other errcode shows msg and leaves the
                        // count as it was.
                        item.setPackageX(String.valueOf(count));
                        notifyDataSetChanged();
                        fragment.CheckPrice();
                    } else {
                        Toast.makeText(mContext, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure shows nothing and leaves the count unchanged.
            @Override
            public void onFailure(Call<ResultData> call, Throwable t) {
            }
        });
    }
}
