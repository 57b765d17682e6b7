/*
 * Lists MinxiBean.MsgBean entries in activity_layout_jifen10 rows, showing each entry's title,
 * time and point.
 */
package com.ralroro.shop.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralroro.shop.Model.MinxiBean;
import com.ralroro.shop.R;

import java.text.ParseException;
import java.util.List;

public class JiLvAdpater extends BaseRecycleAdapter<MinxiBean.MsgBean> {
    public JiLvAdpater(List<MinxiBean.MsgBean> datas, Context context) {
        super(datas, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_jifen10;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) throws ParseException {
        TextView name = holder.getView(R.id.name);
        TextView time = holder.getView(R.id.time);
        TextView jia = holder.getView(R.id.jia);

        name.setText(datas.get(position).getTitle());
        time.setText(datas.get(position).getTime());
        // Both branches set the same point text, so the row shows getPoint whatever shouzhi_type
        // holds. Calling equals on getShouzhi_type means that value must not be null.
        if (datas.get(position).getShouzhi_type().equals("1")){
            jia.setText(datas.get(position).getPoint());
        }else {
            jia.setText(datas.get(position).getPoint());
        }

    }
}
