/*
 * Shows videos as frame thumbnails and lets the user either open one for sharing or toggle it as
 * selected. The name field picks the mode: "0" hides the selection marker and a tap opens
 * ShareActivty; any other value shows the marker, and a tap flips the item's select value between
 * "1" and "2" and then notifies the registered listener. Selection lives in the model items
 * themselves, so a full refresh redraws every marker from them.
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
import com.ralroro.shop.Activity.ShareActivty;
import com.ralroro.shop.Model.TaizhanMoudle2;
import com.ralroro.shop.R;
import com.ralroro.shop.view.OnStickerOperateListener;

import java.util.List;

public class MyVideoAdapter extends BaseQuickAdapter<TaizhanMoudle2.MsgBean,BaseViewHolder> {

    /**
     * Called after each selection toggle; it may stay null, and then toggling only updates the
     * items.
     */
    public OnStickerOperateListener onStickerOperateListener;

    public void setOnStickerOperateListener(OnStickerOperateListener onStickerOperateListener) {
        this.onStickerOperateListener = onStickerOperateListener;
    }

    public MyVideoAdapter(int layoutResId, @Nullable List<TaizhanMoudle2.MsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaizhanMoudle2.MsgBean item) {

        ImageView iv_select = helper.getView(R.id.select_item);

        ImageView iv_photo = helper.getView(R.id.iv_photo);
        iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // frame takes microseconds, so the thumbnail is the frame 4 seconds into the video,
            // center-cropped.
            Glide.with(mContext).
                    setDefaultRequestOptions(new RequestOptions()
                            .frame(4000000).centerCrop())
                    .load(item.video_url)
                    .into(iv_photo);


        if(item.getName().equals("0")){
            iv_select.setVisibility(View.GONE);
        }else {
            iv_select.setVisibility(View.VISIBLE);
        }

        // Select "1" draws the marker unselected; any other value, including "2", draws it
        // selected.
        if(item.getSelect().equals("1")){
            iv_select.setSelected(false);
        }else {
            iv_select.setSelected(true);
        }


        //点击选中视频
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getName().equals("0")){
                    // The store id is concatenated into a String, so the receiving screen gets a
                    // String extra.
                    mContext.startActivity(new Intent(mContext,ShareActivty.class)
                            .putExtra("path",item.getVideo_url())
                            .putExtra("id",item.getVideo_id())
                            .putExtra("atorid",""+item.getStore_id())
                    );
                }else {
                    if (item.getSelect().equals("1")){//选中 显示已选中
                        item.setSelect("2");
                        iv_select.setSelected(true);
                    }else {
                        item.setSelect("1");
                        iv_select.setSelected(false);
                    }
                    // The marker was already updated directly; notifyDataSetChanged rebinds every
                    // row so all markers match their items' select values.
                    notifyDataSetChanged();

                    if (onStickerOperateListener != null) {
                        onStickerOperateListener.onDeleteClicked();
                    }
                }

            }
        });
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

    }







}
