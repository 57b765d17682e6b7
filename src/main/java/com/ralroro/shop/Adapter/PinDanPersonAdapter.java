/*
 * Shows each group-buy participant as a circular avatar, using a bundled header image when the
 * thumbnail string is empty and the remote thumbnail otherwise.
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
import com.ralroro.shop.Model.MainGoodsModel;
import com.ralroro.shop.R;

import java.util.List;

public class PinDanPersonAdapter extends BaseQuickAdapter<MainGoodsModel, BaseViewHolder> {

    public PinDanPersonAdapter(int layoutResId,  @Nullable List<MainGoodsModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainGoodsModel item) {
        ImageView iv_photo= helper.getView(R.id.iv_photo);

        // An empty thumb means there is no avatar URL, so the local drawable is loaded instead;
        // both branches apply CircleCrop, so every avatar is round.
        if(item.getThumb().equals("")){
            Glide.with(mContext)
                    .load(R.drawable.icon_pin_tuan_header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv_photo);
        }else{
            // The placeholder shows only while the remote image loads.
            Glide.with(mContext)
                    .load(item.getThumb())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.drawable.icon_my_header)
                    .into(iv_photo);
        }
    }
}
