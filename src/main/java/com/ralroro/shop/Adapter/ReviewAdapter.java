/*
 * Binds each review into a row with author name, time, text and avatar, plus a three-column grid
 * of its attached media that ReviewImageListAdapter renders.
 */
package com.ralroro.shop.Adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Model.ReviewModel;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends BaseQuickAdapter<ReviewModel, BaseViewHolder> {

    public ReviewAdapter(int layoutResId, @Nullable List<ReviewModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ReviewModel item) {
        helper.setText(R.id.tv_name, item.getRealname());
        helper.setText(R.id.tv_time, item.getGmt_create());
        helper.setText(R.id.tv_content, item.getContent());

        //头像
        ImageView iv = helper.getView(R.id.iv_header);
        // The placeholder covers the avatar until it loads.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.drawable.icon_no_photo).into(iv);  //评论的头像

        //评论图片
        RecyclerView recyclerview2 = helper.getView(R.id.recyclerview_2);
        // A new grid layout manager is set on every bind, so a recycled row always lays out three
        // columns.
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 3); //每行3列
        recyclerview2.setLayoutManager(layoutManager2);
        recyclerview2.addItemDecoration(new GridSpacingItemDecoration(3, 0, false));
        // With attachments, a copy of the image list backs a new child adapter; with none, the
        // adapter is cleared so a recycled row shows no media from an earlier review.
        if (item.getImages().size() != 0) {
            List<ReviewModel.ImagesBean> list_1 = new ArrayList<>();
            list_1.addAll(item.getImages());
            ReviewImageListAdapter adapter = new ReviewImageListAdapter(R.layout.item_review_image1, list_1);
            recyclerview2.setAdapter(adapter);
        } else {
            recyclerview2.setAdapter(null);
        }
    }
}
