/*
 * Binds only the name of each MainGoodsModel into tv_name of the row layout passed in; no prices,
 * images or stock are shown, and no views are hidden and no click handlers are set.
 */
package com.ralroro.shop.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.MainGoodsModel;
import com.ralroro.shop.R;

import java.util.List;

/**
 * 首页商品分类List
 */
public class MainGoodsTypeAdapter extends BaseQuickAdapter<MainGoodsModel, BaseViewHolder> {

    public MainGoodsTypeAdapter(int layoutResId, @Nullable List<MainGoodsModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainGoodsModel item) {


        helper.setText(R.id.tv_name, item.getName());
    }
}
