/*
 * Renders a chat between the user and a service agent with BaseQuickAdapter. An item's type of "0"
 * shows the agent's group (rl_kefu) and hides the user's group (rl_me), and "1" does the reverse.
 * Any other type changes neither group. Each bind clears the message content area and fills it
 * with a new view. That view is a white padded TextView when image is "0", or a 400×500 ImageView
 * loaded by Glide otherwise. Tapping an image opens DilogActivity3 with the content under the
 * extra "img".
 */
package com.ralroro.shop.Adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Activity.DilogActivity3;
import com.ralroro.shop.Model.KeFuMessageModel;
import com.ralroro.shop.R;

import java.util.List;

public class KeFuMessageAdapter extends BaseQuickAdapter<KeFuMessageModel, BaseViewHolder> {
    /**
     * Holds the same list reference that was given to the base adapter.
     */
    private List<KeFuMessageModel> list_data;

    public KeFuMessageAdapter(int layoutResId, @Nullable List<KeFuMessageModel> data) {
        super(layoutResId, data);
        this.list_data = data;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KeFuMessageModel item) {
        // Marks this holder as not recyclable, so RecyclerView does not put it back in its pool
        // for reuse by other items.
        helper.setIsRecyclable(false);

        if (item.getType().equals("0")) {
            helper.setVisible(R.id.rl_kefu, true);
            helper.setVisible(R.id.rl_me, false);
            helper.setText(R.id.tv_kefu_time, item.getGmt_create());
            helper.setText(R.id.tv_kefu_name, item.getName());
            // Avatars load asynchronously with Glide, which shows the launcher icon until the
            // image arrives.
            ImageView view = helper.getView(R.id.iv_kefu_header);

            Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.ic_launcher).into(view);
            RelativeLayout view_content = helper.getView(R.id.rl_kefu_bottom_content);
            // The content children are added in code, so they are removed first. Otherwise binding
            // the same holder again would stack a second message view under the first.
            view_content.removeAllViews();
            ViewGroup.LayoutParams layoutParams = view_content.getLayoutParams();
            // The height is reset to WRAP_CONTENT so the area resizes to fit the new text or the
            // fixed-size image.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view_content.setLayoutParams(layoutParams);
            // An image value of "0" means a text message. Any other value makes content an image
            // source for Glide.
            if (item.getImage().equals("0")) {
                TextView textView = new TextView(mContext);
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // setPadding takes raw pixels, so 40 px is a different physical size on different
                // screen densities.
                textView.setPadding(40, 40, 40, 40);
                textView.setGravity(4);
                view_content.addView(textView);
                textView.setText(item.getContent());
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image box has a fixed size in pixels, 400 wide and 500 tall, whatever the
                // picture's own size.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(400, 500));
                view_content.addView(imageView);
                // centerCrop scales the picture to fill the 400×500 box and trims whatever
                // overflows.
                Glide.with(mContext).load(item.getContent()).apply(new RequestOptions().centerCrop()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The content string passed on is the same source that Glide loaded into
                        // the thumbnail.
                        mContext.startActivity(new Intent(mContext, DilogActivity3.class).putExtra("img", item.getContent()));
                    }
                });
            }
        } else if (item.getType().equals("1")) {
            // Mirrors the agent branch using the rl_me views, with the default header drawable as
            // the avatar placeholder.
            helper.setVisible(R.id.rl_me, true);
            helper.setVisible(R.id.rl_kefu, false);
            helper.setText(R.id.tv_me_time, item.getGmt_create());
            helper.setText(R.id.tv_me_name, item.getName());
            ImageView view = helper.getView(R.id.iv_me_header);
            Glide.with(mContext).load(item.getAvatar()).placeholder(R.drawable.icon_my_header).into(view);
            RelativeLayout view_content = helper.getView(R.id.rl_me_bottom_content);
            view_content.removeAllViews();
            ViewGroup.LayoutParams layoutParams = view_content.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view_content.setLayoutParams(layoutParams);
            // Text and image messages from the user are built exactly like the agent's, only
            // placed in rl_me_bottom_content.
            if (item.getImage().equals("0")) {
                TextView textView = new TextView(mContext);
                textView.setBackgroundColor(Color.parseColor("#ffffff"));
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setPadding(40, 40, 40, 40);
                textView.setGravity(4);
                view_content.addView(textView);
                textView.setText(item.getContent());
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(400, 500));
                view_content.addView(imageView);
                Glide.with(mContext).load(item.getContent()).apply(new RequestOptions().centerCrop()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, DilogActivity3.class).putExtra("img", item.getContent()));
                    }
                });
            }
        }


    }
}
