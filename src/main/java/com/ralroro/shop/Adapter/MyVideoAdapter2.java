/*
 * Shows each public video as a grid cell whose picture Glide takes as a frame from the video URL.
 * A tap on the cell opens ShareActivty for that video, and the host activity is kept to start that
 * screen.
 */
package com.ralroro.shop.Adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Activity.MyVideoActivity;
import com.ralroro.shop.Activity.ShareActivty;
import com.ralroro.shop.Model.TaizhanMoudle2;
import com.ralroro.shop.R;
import com.ralroro.shop.view.OnStickerOperateListener;

import java.util.List;

/**
 * Grid of the public videos on MyVideoActivity. A tap plays the video and leads on to sharing it,
 * as a tap on one of the store's own videos does.
 */
public class MyVideoAdapter2 extends BaseQuickAdapter<TaizhanMoudle2.MsgBean, BaseViewHolder> {

    public OnStickerOperateListener onStickerOperateListener;
    private MyVideoActivity activity;

    public void setOnStickerOperateListener(OnStickerOperateListener onStickerOperateListener) {
        this.onStickerOperateListener = onStickerOperateListener;
    }

    /**
     * The list passed here is the one the base adapter shows. activity must be non-null, since
     * each tap starts the next screen through it.
     */
    public MyVideoAdapter2(int layoutResId, @Nullable List<TaizhanMoudle2.MsgBean> data, MyVideoActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaizhanMoudle2.MsgBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        // Centre-crop is set both on the view and in the request options, so the chosen frame
        // fills the cell.
        iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The frame at 4 seconds is the thumbnail, as in MyVideoAdapter.
        Glide.with(mContext).
                setDefaultRequestOptions(new RequestOptions()
                        .frame(4000000).centerCrop())
                .load(item.getVideo_url())
                .into(iv_photo);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShareActivty gets the video URL as path, the video id as id, and the store id as
                // atorid. The empty-string prefix makes atorid a String extra whatever type
                // getStore_id returns.
                activity.startActivity(new Intent(activity, ShareActivty.class)
                        .putExtra("path", item.getVideo_url())
                        .putExtra("id", item.getVideo_id())
                        .putExtra("atorid", "" + item.getStore_id())
                );
            }
        });
    }
}
