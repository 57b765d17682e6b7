/*
 * Binds each tracking step's station description and accept time to a row. The row at adapter
 * position 0 gets the red marker, and every other row gets the black one, so the first step stands
 * out.
 */
package com.ralroro.shop.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.WuLiuModel;
import com.ralroro.shop.R;

import java.util.List;

public class WuLiuAdapter extends BaseQuickAdapter<WuLiuModel, BaseViewHolder> {
    private List<WuLiuModel> list_data;

    public WuLiuAdapter(int layoutResId, @Nullable List<WuLiuModel> data) {
        super(layoutResId, data);
        list_data = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WuLiuModel item) {

        // Each holder is marked not recyclable; both markers' visibility is still set in each
        // branch, so no row keeps the state of another.
        helper.setIsRecyclable(false);

        helper.setText(R.id.tv_descreb, item.getAcceptStation());
        helper.setText(R.id.tv_time, item.getAcceptTime());


        if (helper.getAdapterPosition()== 0){
            helper.setVisible(R.id.iv_red, true);
            helper.setVisible(R.id.iv_black, false);

        }else {
            helper.setVisible(R.id.iv_red, false);
            helper.setVisible(R.id.iv_black, true);
        }

    }
}
