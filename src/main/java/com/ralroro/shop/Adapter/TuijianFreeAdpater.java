/*
 * Binds each goods entry's thumbnail, name and point value into the fragment_home_feeview layout,
 * using the datas list and context held by BaseRecycleAdapter. bindData reads the item at the
 * given position directly, so that position must lie within datas.
 */
package com.ralroro.shop.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralroro.shop.Model.JiFenShopBean;
import com.ralroro.shop.R;

import java.text.ParseException;
import java.util.List;

/**
 * 首页精选展示适配器
 */

public class TuijianFreeAdpater extends BaseRecycleAdapter<JiFenShopBean.MsgBean> {


    public TuijianFreeAdpater(List<JiFenShopBean.MsgBean> datas, Context context) {
        super(datas, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_feeview;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) throws ParseException {
        ImageView img = holder.getView(R.id.img);
        TextView name= holder.getView(R.id.name);
        TextView jifen= holder.getView(R.id.jifen);
        Glide.with(context).load(datas.get(position).getGoods_thumb()).into(img);
        name.setText(datas.get(position).getGoods_name());
        jifen.setText(datas.get(position).getPoint());
    }
}
