/*
 * Binds shop-list entries into rows with alternating background colours, the entry's name and
 * phone, and a circular avatar loaded through Glide.
 */
package com.ralroro.shop.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.ShopListModel;
import com.ralroro.shop.R;

import java.util.List;

public class MyShopListAdapter extends BaseQuickAdapter<ShopListModel, BaseViewHolder> {

    public MyShopListAdapter(int layoutResId, @Nullable List<ShopListModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopListModel item) {

        // Adding 2 before the modulo keeps the result non-negative: position 0 or 2 gives the
        // first colour, 1 gives the second, and NO_POSITION (-1) gives 1 % 2 = 1, the second
        // colour.
        if ((helper.getAdapterPosition() + 2) % 2 == 0) {
            helper.setBackgroundColor(R.id.ll_back_1, mContext.getResources().getColor(R.color.shop_list_back1));

        } else {
            helper.setBackgroundColor(R.id.ll_back_1, mContext.getResources().getColor(R.color.shop_list_back2));
        }

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());

        ImageView iv_person_header = helper.getView(R.id.iv_person_header);

        // The avatar is cropped to a circle, and the placeholder head icon shows while the image
        // loads.
        Glide.with(mContext).load(item.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.icon_shop_person_head)
                .into(iv_person_header);


    }

}
