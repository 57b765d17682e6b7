/*
 * Shows exchange records without any buttons. Each row of activity_layout_jifen2 gets the record's
 * time, point and title straight from the list.
 */
package com.ralroro.shop.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralroro.shop.Model.FenjiBean;
import com.ralroro.shop.R;

import java.text.ParseException;
import java.util.List;

public class JiFenJiLvAdpater2 extends BaseRecycleAdapter<FenjiBean.MsgBean> {
    public JiFenJiLvAdpater2(List<FenjiBean.MsgBean> datas, Context context) {
        super(datas, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_jifen2;
    }


    @Override
    protected void bindData(BaseViewHolder holder, int position) throws ParseException {
        TextView time = holder.getView(R.id.time);
        TextView jifen = holder.getView(R.id.jifen);
        TextView name = holder.getView(R.id.name);

        time.setText(datas.get(position).getTime());
        jifen.setText(datas.get(position).getPoint());
        name.setText(datas.get(position).getTitle());


    }
}
