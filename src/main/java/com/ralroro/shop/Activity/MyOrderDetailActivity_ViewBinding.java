/*
 * Copies view references from the inflated layout into the fields of MyOrderDetailActivity and
 * later clears them again. The constructors look up each id under a source view with ButterKnife's
 * Utils helpers, which throw when a required view is absent or of another type, so every id listed
 * here must exist in the layout the activity shows. The binding keeps the activity as its target
 * until unbind, which nulls every field it set and may run only once.
 */
package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.Button;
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

/**
 * Holds the one activity whose fields were assigned, so unbind knows what to clear; each instance
 * serves a single bind and unbind cycle.
 */
public class MyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private MyOrderDetailActivity target;

  @UiThread
  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs, or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target, View source) {
    // The target is stored before any lookup, so if a lookup throws midway the fields assigned so
    // far stay set on the activity.
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class; the quoted text
    // names the field in the error message when the view is missing or of the wrong type.
    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
    target.ivWl = Utils.findRequiredViewAsType(source, R.id.iv_wl, "field 'ivWl'", ImageView.class);
    target.tvWlInfo = Utils.findRequiredViewAsType(source, R.id.tv_wl_info, "field 'tvWlInfo'", TextView.class);
    target.ivRJ = Utils.findRequiredViewAsType(source, R.id.iv_r_j, "field 'ivRJ'", ImageView.class);
    target.llWl = Utils.findRequiredViewAsType(source, R.id.ll_wl, "field 'llWl'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivDw = Utils.findRequiredViewAsType(source, R.id.iv_dw, "field 'ivDw'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_1, "field 'recyclerview1'", RecyclerView.class);
    target.llTuan = Utils.findRequiredViewAsType(source, R.id.ll_tuan, "field 'llTuan'", LinearLayout.class);
    target.tvPsType = Utils.findRequiredViewAsType(source, R.id.tv_ps_type, "field 'tvPsType'", TextView.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    target.tvGPrice = Utils.findRequiredViewAsType(source, R.id.tv_g_price, "field 'tvGPrice'", TextView.class);
    target.tvYPrice = Utils.findRequiredViewAsType(source, R.id.tv_y_price, "field 'tvYPrice'", TextView.class);
    target.btPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'btPay'", Button.class);
    target.btWl = Utils.findRequiredViewAsType(source, R.id.bt_wl, "field 'btWl'", Button.class);
    target.btPj = Utils.findRequiredViewAsType(source, R.id.bt_pj, "field 'btPj'", Button.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // ll_back and rl_back_left must both be RelativeLayouts in the layout, since the cast is
    // checked against that class.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
    target.btDaifa = Utils.findRequiredViewAsType(source, R.id.bt_daifa, "field 'btDaifa'", Button.class);
    target.btDaishou = Utils.findRequiredViewAsType(source, R.id.bt_daishou, "field 'btDaishou'", Button.class);
    target.btBuyNext = Utils.findRequiredViewAsType(source, R.id.bt_buy_next, "field 'btBuyNext'", Button.class);
    target.peisongLin = Utils.findRequiredViewAsType(source, R.id.peisong_lin, "field 'peisongLin'", LinearLayout.class);
    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.linView = Utils.findRequiredView(source, R.id.lin_view, "field 'linView'");
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
    target.ivDw2 = Utils.findRequiredViewAsType(source, R.id.iv_dw2, "field 'ivDw2'", ImageView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    target.ivRJ2 = Utils.findRequiredViewAsType(source, R.id.iv_r_j2, "field 'ivRJ2'", ImageView.class);
    target.llAddress2 = Utils.findRequiredViewAsType(source, R.id.ll_address2, "field 'llAddress2'", LinearLayout.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the rest of the method still
    // reaches the activity.
    MyOrderDetailActivity target = this.target;
    // A second call finds the field already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor assigned, so the activity stops holding these views; a
    // field added to the constructor needs a matching line here.
    target.ivBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.ivWl = null;
    target.tvWlInfo = null;
    target.ivRJ = null;
    target.llWl = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ivDw = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.recyclerview1 = null;
    target.llTuan = null;
    target.tvPsType = null;
    target.tvOrderRemark = null;
    target.tvGPrice = null;
    target.tvYPrice = null;
    target.btPay = null;
    target.btWl = null;
    target.btPj = null;
    target.rlBottom = null;
    target.llBack = null;
    target.rlBackLeft = null;
    target.btShare = null;
    target.btCancel = null;
    target.btDaifa = null;
    target.btDaishou = null;
    target.btBuyNext = null;
    target.peisongLin = null;
    target.linView = null;
    target.tvName2 = null;
    target.tvPhone2 = null;
    target.ivDw2 = null;
    target.tvAddress2 = null;
    target.ivRJ2 = null;
    target.llAddress2 = null;
    target.dizhi = null;
  }
}
