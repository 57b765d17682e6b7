/*
 * Builds a vertical list of product specs from a GuigeModel: for each spec, a title TextView
 * followed by a FlowLayout of tappable value TextViews. A tap restyles only that spec's FlowLayout
 * so that one value there looks selected. It then reports the spec name, the value name, the value
 * id and the spec's whole value list to the listener. setData rebuilds every view, so any earlier
 * selection is lost.
 */
package com.ralroro.shop.Tools.guige;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralroro.shop.Model.GuigeModel;
import com.ralroro.shop.R;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格选择：每个规格一行标题，下面是它的规格值按钮。同一规格里只有一个值被选中，点选后通知
 * OnSelectedListener。
 */
public class ShoppingSelectView extends LinearLayout {

    /**
     * May be null; taps still update the selection styling but report nothing. It is read at tap
     * time, so a listener set after setData still receives taps.
     */
    private OnSelectedListener onSelectedListener;

    public ShoppingSelectView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Shows every spec of the model with its values; a spec without values shows its title only.
     */
    public void setData(GuigeModel model) {
        // Clears the views from any earlier call first, so calling setData again replaces the rows
        // instead of appending to them. A null model or a null spec list leaves the view empty.
        removeAllViews();
        if (model == null || model.getSku_info() == null) {
            return;
        }
        for (final GuigeModel.SkuInfoBean sku : model.getSku_info()) {
            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(sku.getSku_name());
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text1));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvTitle.setPadding(dp(4), dp(8), dp(4), dp(4));
            addView(tvTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final FlowLayout flowLayout = new FlowLayout(getContext());
            addView(flowLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null value list becomes an empty one, so the spec still gets its title and an
            // empty row. The same list object is captured by every value's click handler and
            // passed to the listener.
            final List<GuigeModel.SkuInfoBean.ValueListBean> values = sku.getValue_list() == null
                    ? new ArrayList<GuigeModel.SkuInfoBean.ValueListBean>() : sku.getValue_list();
            for (final GuigeModel.SkuInfoBean.ValueListBean value : values) {
                final TextView tvValue = new TextView(getContext());
                tvValue.setText(value.getValue_name());
                tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvValue.setPadding(dp(12), dp(6), dp(12), dp(6));
                // Every value starts unselected; nothing is preselected after setData.
                showSelected(tvValue, false);
                tvValue.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 同一规格内单选
                        for (int i = 0; i < flowLayout.getChildCount(); i++) {
                            // Walks only this spec's FlowLayout. For example, with the values 红, 蓝
                            // and 绿 and 蓝 tapped, 红 and 绿 become unselected and 蓝 selected, while
                            // other specs' rows are untouched. The cast holds because setData only
                            // ever adds TextViews to this row.
                            showSelected((TextView) flowLayout.getChildAt(i), flowLayout.getChildAt(i) == tvValue);
                        }
                        if (onSelectedListener != null) {
                            onSelectedListener.onSelected(sku.getSku_name(), value.getValue_name(), value.getValue_id(), values);
                        }
                    }
                });
                // Gives each value button a 4 dp gap on every side inside the flow layout.
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(dp(4), dp(4), dp(4), dp(4));
                flowLayout.addView(tvValue, lp);
            }
        }
    }

    private void showSelected(TextView tv, boolean selected) {
        tv.setSelected(selected);
        // Selection is shown both by the selected state and by explicit colours: tab_select behind
        // white text when selected, back_color behind text1 otherwise.
        tv.setBackgroundColor(ContextCompat.getColor(getContext(), selected ? R.color.tab_select : R.color.back_color));
        tv.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.text1));
    }

    private int dp(int value) {
        // Converts dp to pixels for the current display and truncates the result. For example, 12
        // dp is 24 px at density 2.0 and 18 px at density 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
