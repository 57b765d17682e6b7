/*
 * Shows each purchased goods entry of a group-buy order as a row with name, price, a "×" quantity
 * and a thumbnail with a placeholder shown while it loads.
 */
package com.ralroro.shop.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.PinDanOrderModel;
import com.ralroro.shop.R;

import java.util.List;

/*
 * 已购商品
 */

public class PinDanOrderGoodsAdapter extends BaseQuickAdapter<PinDanOrderModel.GoodsBean, BaseViewHolder> {

    private PinDanOrderModel model;


    public PinDanOrderGoodsAdapter(int layoutResId, @Nullable List<PinDanOrderModel.GoodsBean> data) {
        super(layoutResId, data);
        this.model = model;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PinDanOrderModel.GoodsBean item) {
        helper.setText(R.id.tv_name, item.getGoods_name());
        helper.setText(R.id.tv_price, String.valueOf(item.getGoods_price()));
        // The quantity gets a "×" prefix, so 3 items read "×3".
        helper.setText(R.id.tv_count, "×" + item.getGoods_nums());

        ImageView iv = helper.getView(R.id.iv_photo);
        // The placeholder stays until Glide finishes loading the thumbnail URL.
        Glide.with(mContext)
                .load(item.getThumb())
                .placeholder(R.drawable.icon_no_photo)
                .into(iv);
    }
}
