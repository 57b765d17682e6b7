/*
 * Binds one goods line of an order into a row: name, price, quantity after a multiplication sign,
 * thumbnail and first spec attribute. MyOrderAdapter5 builds one of these for each order card's
 * nested list.
 */
package com.ralroro.shop.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.MyOrderModel;
import com.ralroro.shop.R;

import java.util.List;

public class OrderGoodsAdapter extends BaseQuickAdapter<MyOrderModel.DetailsBean, BaseViewHolder> {


    private MyOrderModel model;
    public OrderGoodsAdapter(int layoutResId, @Nullable List<MyOrderModel.DetailsBean> data) {
        super(layoutResId, data);
        this.model=model;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyOrderModel.DetailsBean item) {

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, item.getPrice()+"");
        // The count comes from getNums, shown after a multiplication sign, so 3 becomes "×3".
        helper.setText(R.id.tv_count, "×"+item.getNums()+"");

        ImageView iv_photo = helper.getView(R.id.iv_photo);

        // Glide shows icon_no_photo while the thumbnail loads, replacing any image left over from
        // a recycled row.
        Glide.with(mContext).load(item.getThumb()).placeholder(R.drawable.icon_no_photo).into(iv_photo);


        // Only the first attribute is shown; a null or empty list leaves the recycled view's old
        // spec text in place.
        if(item.getAttr()!=null&&item.getAttr().size()>0){
            helper.setText(R.id.tv_guige,"规格："+item.getAttr().get(0).getName()+" "+item.getAttr().get(0).getValue());
        }
    }

}
