/*
 * Binds group-buy goods (Bgan.MsgBean.TUANBean.DataBean) into product cards through
 * BaseQuickAdapter. Each card shows the name, a price formatted by SetPriceText, the retail price
 * prefixed with "¥" and struck through, the stock, the sales count and a thumbnail loaded with
 * Glide.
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

public class MainGoodsAdapter extends BaseQuickAdapter<Bgan.MsgBean.TUANBean.DataBean, BaseViewHolder> {


    public MainGoodsAdapter(int layoutResId, @Nullable List<Bgan.MsgBean.TUANBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Bgan.MsgBean.TUANBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The main price is formatted by SetPriceText, while the retail price below is only given
        // a plain "¥" prefix.
        helper.setText(R.id.tv_price, SetPriceText.SetPriceText(item.getPrice()));
        helper.setText(R.id.tv_market_money, "¥"+item.getRetail_price());
        TextView tv = helper.getView(R.id.tv_market_money);
        // setFlags replaces all of the paint's flags with strike-through alone instead of adding
        // it to the existing ones. It runs on every bind, so reused cards keep the line.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_stock, item.getStock());
        helper.setText(R.id.tv_sale, item.getSales());
        ImageView view = helper.getView(R.id.iv_photo);
        // Glide shows icon_no_photo while the thumbnail loads.
        Glide.with(mContext).load(item.getThumb()).placeholder(R.drawable.icon_no_photo).into(view);

    }
}
