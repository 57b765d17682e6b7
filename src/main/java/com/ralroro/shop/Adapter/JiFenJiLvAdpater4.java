/*
 * Shows FenjiBean.MsgBean records in activity_layout_jifen4 rows with time, point and title. The
 * adapter keeps no state of its own beyond the list and context passed to the base class.
 */
package com.ralroro.shop.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralroro.shop.Model.FenjiBean;
import com.ralroro.shop.R;

import java.text.ParseException;
import java.util.List;

public class JiFenJiLvAdpater4 extends BaseRecycleAdapter<FenjiBean.MsgBean> {
    public JiFenJiLvAdpater4(List<FenjiBean.MsgBean> datas, Context context) {
        super(datas, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_jifen4;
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
