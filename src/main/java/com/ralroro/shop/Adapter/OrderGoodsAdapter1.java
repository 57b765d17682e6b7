/*
 * Binds each goods line of one order into a row showing name, price, quantity, thumbnail and first
 * spec, and lets the user start a review for that line. The whole order given to the constructor
 * is kept, and each review tap sends it together with that row's goods line to the review screen,
 * so every row carries the same order plus its own goods.
 */
package com.ralroro.shop.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Activity.MyOrderReviewActivity1;
import com.ralroro.shop.Model.MyOrderModel;
import com.ralroro.shop.R;

import java.util.List;

public class OrderGoodsAdapter1 extends BaseQuickAdapter<MyOrderModel.DetailsBean, BaseViewHolder> {

    /**
     * Whole order shared by all rows; it is passed as the "data" extra on each review tap.
     */
    private MyOrderModel model;

    public OrderGoodsAdapter1(int layoutResId, @Nullable List<MyOrderModel.DetailsBean> data, MyOrderModel model) {
        super(layoutResId, data);
        this.model = model;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyOrderModel.DetailsBean item) {
        final MyOrderModel.DetailsBean goods = item;
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, String.valueOf(item.getPrice()));
        helper.setText(R.id.tv_count, "×" + item.getNums());

        ImageView iv = helper.getView(R.id.iv_photo);
        Glide.with(mContext)
                .load(item.getThumb())
                .placeholder(R.drawable.icon_no_photo)
                .into(iv);

        // Only the first attribute is shown; with a null or empty attribute list the spec label is
        // left as it is.
        if (item.getAttr() != null && !item.getAttr().isEmpty()) {
            helper.setText(R.id.tv_guige, "规格：" + item.getAttr().get(0).getName() + " " + item.getAttr().get(0).getValue());
        }

        //点击评价
        helper.setOnClickListener(R.id.bt_pj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyOrderReviewActivity1.class);
                intent.putExtra("data", model);
                intent.putExtra("goods", goods);
                mContext.startActivity(intent);
            }
        });
    }
}
