/*
 * Binds each cart item on the purchase confirmation list to a row with its name, price, "×" plus
 * its package count, a Glide thumbnail with a placeholder and, when present, its first
 * specification.
 */
package com.ralroro.shop.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.BuyCarModel;
import com.ralroro.shop.R;

import java.util.List;

public class SureBuyAdapter extends BaseQuickAdapter<BuyCarModel, BaseViewHolder> {


    public SureBuyAdapter(int layoutResId, @Nullable List<BuyCarModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BuyCarModel item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, String.valueOf(item.getPrice()));
        helper.setText(R.id.tv_count, "×"+item.getPackageX());

        ImageView iv = helper.getView(R.id.iv_photo);
        Glide.with(mContext).load(item.getThumb()).placeholder(R.drawable.icon_no_photo).into(iv);

        // Only the first attribute's name and value are shown; with a null or empty list, tv_guige
        // is not set on this bind.
        if (item.getAttr()!=null && !item.getAttr().isEmpty()){
            helper.setText(R.id.tv_guige, "规格："+item.getAttr().get(0).getName()+" "+item.getAttr().get(0).getValue());
        }

    }
}
