/*
 * Lays out the picker grid for review photos, where the last entry in the list stands for the add
 * slot. With more than one entry, earlier rows show their photo with a delete control and the last
 * row shows the add icon plus a count of photos out of 9. With zero or one entry the single row is
 * just the add prompt.
 */
package com.ralroro.shop.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.MainGoodsModel;
import com.ralroro.shop.R;

import java.util.List;

public class ReviewImageAdapter extends BaseQuickAdapter<MainGoodsModel, BaseViewHolder> {

    /**
     * Kept so the entry count can be read at bind time.
     */
    private List<MainGoodsModel> data;

    public ReviewImageAdapter(int layoutResId, @Nullable List<MainGoodsModel> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainGoodsModel item) {
        if (data.size() > 1) {
            if (helper.getPosition() == data.size() - 1) {
                helper.setVisible(R.id.tv_add_image, false);
                helper.setVisible(R.id.rl_delete, false);
                helper.setVisible(R.id.tv_count,true);
                // The add slot is not a photo, so the count is the size minus one: four entries
                // show "3/9".
                helper.setText(R.id.tv_count, String.valueOf(data.size()-1) + "/9");
                ImageView iv = helper.getView(R.id.iv_image);
                Glide.with(mContext)
                        .load(R.drawable.icon_review_add_image)
                        .placeholder(R.drawable.icon_review_add_image)
                        .into(iv);
            } else {
                helper.setVisible(R.id.tv_add_image, false);
                helper.setVisible(R.id.rl_delete, true);
                helper.setVisible(R.id.tv_count,false);

                ImageView iv = helper.getView(R.id.iv_image);
                Glide.with(mContext)
                        .load(item.getThumb())
                        .placeholder(R.drawable.icon_review_add_image)
                        .into(iv);
            }
        } else {
            // With zero or one entry the row shows only the add text and icon, with no delete
            // control and no count.
            helper.setVisible(R.id.rl_delete, false);
            helper.setVisible(R.id.tv_add_image, true);
            helper.setVisible(R.id.tv_count,false);

            ImageView iv = helper.getView(R.id.iv_image);
            Glide.with(mContext)
                    .load(R.drawable.icon_review_add_image)
                    .placeholder(R.drawable.icon_review_add_image)
                    .into(iv);
        }
    }
}
