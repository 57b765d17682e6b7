/*
 * Renders each review attachment either as a video player or as an image, choosing by its type.
 */
package com.ralroro.shop.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.ReviewModel;
import com.ralroro.shop.R;

import java.util.List;

public class ReviewImageListAdapter extends BaseQuickAdapter<ReviewModel.ImagesBean, BaseViewHolder> {

    public ReviewImageListAdapter(int layoutResId, @Nullable List<ReviewModel.ImagesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ReviewModel.ImagesBean item) {
        ImageView iv = helper.getView(R.id.iv_image);
        JzvdStd jzvdStd = helper.getView(R.id.iv_image2);

        // Only the exact type "VIDEO" selects the player; every other type falls through to the
        // image view. Each branch hides the other view, so a recycled cell never shows both.
        if (item.getType().equals("VIDEO")) {
            jzvdStd.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);

            jzvdStd.setUp(item.getVideo_url(), "");
        } else {
            jzvdStd.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);

            // Images load the thumb with a placeholder that stays until the image is ready.
            Glide.with(mContext)
                    .load(item.getThumb())
                    .placeholder(R.drawable.icon_review_add_image)
                    .into(iv);
        }
    }
}
