/*
 * Connects BuyCarFragment's annotated fields to views in its layout. The constructor finds each
 * view by id inside the given root view and stores it, cast to the field's type, in the matching
 * field. unbind sets each of those fields back to null and can run only once per binding.
 */
package com.ralroro.shop.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuyCarFragment_ViewBinding implements Unbinder {
  private BuyCarFragment target;

  /**
   * Annotated to run on the UI thread. Every lookup below searches only within source, the root
   * view passed in.
   */
  @UiThread
  public BuyCarFragment_ViewBinding(BuyCarFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from source or has the wrong view type,
    // and its message uses the description string passed here.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.ivNoGoods = Utils.findRequiredViewAsType(source, R.id.iv_no_goods, "field 'ivNoGoods'", ImageView.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'ivNo'", RelativeLayout.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_1, "field 'recyclerview1'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.checkAll = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'checkAll'", CheckBox.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvZPrice = Utils.findRequiredViewAsType(source, R.id.tv_z_price, "field 'tvZPrice'", TextView.class);
    target.btPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'btPay'", Button.class);
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'btDelete'", Button.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvNoGoods = Utils.findRequiredViewAsType(source, R.id.tv_no_goods, "field 'tvNoGoods'", TextView.class);
    target.btGuang = Utils.findRequiredViewAsType(source, R.id.bt_guang, "field 'btGuang'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCarFragment target = this.target;
    // A second call throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes any later unbind fail at once
    // instead of clearing the fields again.
    this.target = null;

    target.llTitle = null;
    target.ivNoGoods = null;
    target.ivNo = null;
    target.recyclerview1 = null;
    target.refreshLayout = null;
    target.checkAll = null;
    target.tvAll = null;
    target.tvAllMoney = null;
    target.tvMoney1 = null;
    target.tvZPrice = null;
    target.btPay = null;
    target.btDelete = null;
    target.rlBottom = null;
    target.tvNoGoods = null;
    target.btGuang = null;
  }
}
