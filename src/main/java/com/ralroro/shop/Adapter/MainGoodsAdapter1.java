/*
 * Fills one goods row from a MainGoodsModel each time the list binds it. A group-buy price and an
 * activity price panel appear only when their price strings parse to a nonzero number. The row
 * also shows the name, description, formatted sale price, struck-through retail price, stock,
 * sales and a thumbnail. Each optional view is set visible or hidden on every bind, so a recycled
 * row never keeps the previous item's state.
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
import com.ralroro.shop.Model.MainGoodsModel;
import com.ralroro.shop.R;
import com.ralroro.shop.Tools.GlideRoundTransform;
import com.ralroro.shop.Tools.SetPriceText;

import java.util.List;

/**
 * 首页商品List
 */
public class MainGoodsAdapter1 extends BaseQuickAdapter<MainGoodsModel, BaseViewHolder> {



    public MainGoodsAdapter1(int layoutResId, @Nullable List<MainGoodsModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MainGoodsModel item) {

        //拼单处理
        String pinjia = item.getJoin_price();
        if (pinjia == null || pinjia.equals("")) {
            helper.setVisible(R.id.tv_market_tt, false);
            helper.setVisible(R.id.tv_tuan_gou_jia, false);

        } else {
            // A non-empty join price must be numeric, since Double.valueOf throws on other text;
            // "0.00" parses to 0.0 and hides both views, while "12.5" shows them with the raw
            // string "12.5".
            Double pinjiaprice =Double.valueOf(pinjia);
            if(pinjiaprice==0){
                helper.setVisible(R.id.tv_market_tt,false);
                helper.setVisible(R.id.tv_tuan_gou_jia,false);
            }else{
                helper.setVisible(R.id.tv_market_tt, true);
                helper.setVisible(R.id.tv_tuan_gou_jia, true);
                helper.setText(R.id.tv_tuan_gou_jia,item.getJoin_price());
            }
        }
        //活动处理
        String huodong = item.getActivity_title();
        String huodongjia= item.getActivity_price();
        // The title is compared without a null check, so it must be non-null; an empty title hides
        // the panel whatever the activity price is.
        if (huodong.equals("")) {
            helper.setVisible(R.id.rl_huodong, false);

        } else {
            if(huodongjia == null || huodongjia.equals("")){
                helper.setVisible(R.id.rl_huodong,false);
            }else{
                Double huojia=Double.valueOf(huodongjia);
                if(huojia==0){
                    helper.setVisible(R.id.rl_huodong,false);
                }else{
                    helper.setVisible(R.id.rl_huodong,true);
                    // For a title "X" and price "9.9", the panel reads "X: ¥" followed by "9.9" in
                    // its own view.
                    helper.setText(R.id.tv_huodong,item.getActivity_title()+": ¥");
                    helper.setText(R.id.tv_huodong_price, item.getActivity_price());
                }
            }
        }


        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_descreb, item.getDescription());
        helper.setText(R.id.tv_sale_price, SetPriceText.SetPriceText(item.getPrice()));
        helper.setText(R.id.tv_market_price, "¥" + item.getRetail_price());

        TextView tv = helper.getView(R.id.tv_market_price);
        // setFlags replaces the paint's whole flag set with strike-through, so the retail price is
        // drawn crossed out next to the sale price.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_stock, item.getStock());
        helper.setText(R.id.tv_sale_cout, item.getSales());

        ImageView iv = helper.getView(R.id.iv_photo);
        // The transform is built with 5.0f and all four corner flags set to true, and Glide shows
        // icon_no_photo until the thumbnail loads.
        GlideRoundTransform transform = new GlideRoundTransform(mContext, 5.0f);
        transform.setNeedCorner(true, true, true, true);
        Glide.with(mContext)
                .load(item.getThumb())
                .placeholder(R.drawable.icon_no_photo)
                .transform(transform)
                .into(iv);
    }
}
