/*
 * Binds each YongJinModel record into a row of title, creation time and amount, each shown as the
 * text the model returns, with no formatting or colouring.
 */
package com.ralroro.shop.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.YongJinModel;
import com.ralroro.shop.R;

import java.util.List;

public class MyTiXianAdapter extends BaseQuickAdapter<YongJinModel, BaseViewHolder> {

    public MyTiXianAdapter(int layoutResId, @Nullable List<YongJinModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, YongJinModel item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getGmt_create());
        // The amount goes to setText unchanged, so getMoney must already yield display text.
        helper.setText(R.id.tv_price, item.getMoney());
    }

}
