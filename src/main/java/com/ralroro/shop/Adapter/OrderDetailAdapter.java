package com.ralroro.shop.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.OrderDetailModel;
import com.ralroro.shop.R;

import java.util.List;

/**
 * Goods line in the order detail screen.
 */
public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailModel.DetailsBean, BaseViewHolder> {

    public OrderDetailAdapter(int layoutResId, @Nullable List<OrderDetailModel.DetailsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderDetailModel.DetailsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getPrice() + "");
        // Quantity comes from getPackageX, shown as for example "×3".
        helper.setText(R.id.tv_count, "×" + item.getPackageX());

        ImageView iv_photo = helper.getView(R.id.iv_photo);

        Glide.with(mContext).load(item.getThumb()).placeholder(R.drawable.icon_no_photo).into(iv_photo);
        // Only the first attribute is shown. When attr is null or empty the spec text is left
        // unchanged, so a recycled view may show the previous row's spec.
        if (item.getAttr() != null && item.getAttr().size() > 0) {
            helper.setText(R.id.tv_guige, "规格：" + item.getAttr().get(0).getName() + " " + item.getAttr().get(0).getValue());
        }

    }

}
