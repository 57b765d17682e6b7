/*
 * Fills one goods row from a DataBeanX item each time the list binds it. The row shows the name,
 * formatted price, struck-through retail price, stock, sales, up to two tags and a thumbnail. Tag
 * views are reset on every bind before being shown.
 */
package com.ralroro.shop.Adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralroro.shop.Activity.PinDan.Bgan;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.SetPriceText;

import java.util.List;

/**
 * 首页商品List
 */
public class MainGoodsAdapter2 extends BaseQuickAdapter<Bgan.MsgBean.FULIBean.DataBeanX, BaseViewHolder> {

    public MainGoodsAdapter2(int layoutResId, @Nullable List<Bgan.MsgBean.FULIBean.DataBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Bgan.MsgBean.FULIBean.DataBeanX item) {
        helper.setText(R.id.tv_name, item.getName());
        // The price goes through SetPriceText, while the retail price below only gets a literal
        // "¥" prefix, so the two texts are built differently.
        helper.setText(R.id.tv_price, SetPriceText.SetPriceText(item.getPrice()));
        helper.setText(R.id.tv_market_money, "¥" + item.getRetail_price());

        TextView tv = helper.getView(R.id.tv_market_money);
        // setFlags replaces the paint's flags with strike-through alone, so the retail price is
        // drawn crossed out.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_stock, item.getStock());
        helper.setText(R.id.tv_sale, item.getSales());
        // Both tag views start hidden, so a recycled row shows only this item's tags; only tag lists
        // of exactly one or two entries show them. A null tag list throws.
        helper.setVisible(R.id.tv_tag_1, false);
        helper.setVisible(R.id.tv_tag_2, false);
        if (item.getTags().size() == 1) {
            helper.setVisible(R.id.tv_tag_1, true);
            helper.setText(R.id.tv_tag_1, item.getTags().get(0));

        }
        if (item.getTags().size() == 2) {
            helper.setVisible(R.id.tv_tag_1, true);
            helper.setText(R.id.tv_tag_1, item.getTags().get(0));
            helper.setVisible(R.id.tv_tag_2, true);
            helper.setText(R.id.tv_tag_2, item.getTags().get(1));

        }

        ImageView iv = helper.getView(R.id.iv_photo);
        // Unlike MainGoodsAdapter1, no corner transform is applied here; icon_no_photo shows until
        // the thumbnail loads.
        Glide.with(mContext)
                .load(item.getThumb())
                .placeholder(R.drawable.icon_no_photo)
                .into(iv);
    }
}
