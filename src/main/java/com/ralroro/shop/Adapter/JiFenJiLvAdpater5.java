/*
 * Binds time, point and title into the same activity_layout_jifen4 layout as JiFenJiLvAdpater4. It
 * also hides that layout's R.id.mine view on every row.
 */
package com.ralroro.shop.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralroro.shop.Model.FenjiBean;
import com.ralroro.shop.R;

import java.text.ParseException;
import java.util.List;

public class JiFenJiLvAdpater5 extends BaseRecycleAdapter<FenjiBean.MsgBean> {
    public JiFenJiLvAdpater5(List<FenjiBean.MsgBean> datas, Context context) {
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

        // GONE removes the view from the layout instead of leaving blank space. It is set on each
        // bind, so a reused row can never show it.
        TextView biaoshi = holder.getView(R.id.mine);
        biaoshi.setVisibility(View.GONE);



    }
}
