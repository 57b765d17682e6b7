package com.ralroro.shop.Tools.guige;

import com.ralroro.shop.Model.GuigeModel;

import java.util.List;

/**
 * Told when a spec value is tapped in ShoppingSelectView.
 */
public interface OnSelectedListener {

    /**
     * title is the spec's name, smallTitle the tapped value's name and id its value_id; list holds
     * all values of that spec.
     */
    void onSelected(String title, String smallTitle, int id, List<GuigeModel.SkuInfoBean.ValueListBean> list);
}
