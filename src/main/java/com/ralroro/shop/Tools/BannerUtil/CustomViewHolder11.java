/*
 * Builds a banner page as a full-size ImageView created in code. Glide loads the picture from the
 * item's URL, stretched by FIT_XY and passed through a GlideRoundTransform with all four corner
 * flags set.
 */
package com.ralroro.shop.Tools.BannerUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralroro.shop.Tools.GlideRoundTransform;
import com.ms.banner.holder.BannerViewHolder;

public class CustomViewHolder11 implements BannerViewHolder<CustomData> {
    @SuppressLint("InflateParams")
    @Override
    public View createView(final Context context, int position, CustomData data) {

        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideRoundTransform transform = new  GlideRoundTransform(context,20);
        transform.setNeedCorner(true,true,true,true);
        // position is unused, so each page depends only on data.getUrl(). Glide loads
        // asynchronously, so the view is returned before the picture appears.
        Glide.with(context).load(data.getUrl()).transform(transform).into(imageView);

        // 返回itemView
        return imageView;
    }



}
