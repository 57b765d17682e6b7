/*
 * Binds YongJinModel records into rows of title, creation time and amount, and colours the amount
 * by the sign written in its text.
 */
package com.ralroro.shop.Adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.YongJinModel;
import com.ralroro.shop.R;

import java.util.List;

public class MyYongJinAdapter extends BaseQuickAdapter<YongJinModel, BaseViewHolder> {

    public MyYongJinAdapter(int layoutResId, @Nullable List<YongJinModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, YongJinModel item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getGmt_create());
        helper.setText(R.id.tv_price, item.getMoney());

        // Only a literal plus sign selects the first colour: "+12.00" gets #F53402, while "-5.00"
        // or an unsigned "5.00" gets #0274F5.
        if (item.getMoney().contains("+")) {
            helper.setTextColor(R.id.tv_price, Color.parseColor("#F53402"));
        } else {
            helper.setTextColor(R.id.tv_price, Color.parseColor("#0274F5"));
        }
    }

}
