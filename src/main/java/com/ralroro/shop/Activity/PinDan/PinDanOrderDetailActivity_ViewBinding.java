/*
 * Connects PinDanOrderDetailActivity's bound view fields to their views and clears them again. The
 * two-argument constructor looks up each id under a source view and stores the typed view in the
 * matching field. The one-argument form uses the activity window's decor view as that source.
 * unbind clears the saved target and then nulls every field, and target is the only state kept.
 */
package com.ralroro.shop.Activity.PinDan;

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
 * Implements ButterKnife's Unbinder; a non-null target marks the bindings as live.
 */
public class PinDanOrderDetailActivity_ViewBinding implements Unbinder {
  private PinDanOrderDetailActivity target;

  @UiThread
  public PinDanOrderDetailActivity_ViewBinding(PinDanOrderDetailActivity target) {
    // The decor view is the root of the activity's window, so every id in the content layout lies
    // under it. setContentView must already have run, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinDanOrderDetailActivity_ViewBinding(PinDanOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view is not of the given class,
    // and the quoted field name goes into that message. All 30 fields are required, so removing
    // any of these ids from the layout makes binding fail.
    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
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
    target.tvPinSucess = Utils.findRequiredViewAsType(source, R.id.tv_pin_sucess, "field 'tvPinSucess'", TextView.class);
    target.tvJinSheng = Utils.findRequiredViewAsType(source, R.id.tv_jin_sheng, "field 'tvJinSheng'", TextView.class);
    target.tvShengTime = Utils.findRequiredViewAsType(source, R.id.tv_sheng_time, "field 'tvShengTime'", TextView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    // jsonObject sits between these fields in the activity but has no binding; it is filled from
    // the network reply instead.
    target.tvPsType = Utils.findRequiredViewAsType(source, R.id.tv_ps_type, "field 'tvPsType'", TextView.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    target.tvGPrice = Utils.findRequiredViewAsType(source, R.id.tv_g_price, "field 'tvGPrice'", TextView.class);
    target.tvYPrice = Utils.findRequiredViewAsType(source, R.id.tv_y_price, "field 'tvYPrice'", TextView.class);
    target.btPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'btPay'", Button.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
    target.btStatus = Utils.findRequiredViewAsType(source, R.id.bt_status, "field 'btStatus'", Button.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    target.llPinDetail = Utils.findRequiredViewAsType(source, R.id.ll_pin_detail, "field 'llPinDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinDanOrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, and any later read of a
    // bound field returns null.
    target.ivBackLeft = null;
    target.rlBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.btShare = null;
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
    target.tvPinSucess = null;
    target.tvJinSheng = null;
    target.tvShengTime = null;
    target.ivRightArrow = null;
    target.tvPsType = null;
    target.tvOrderRemark = null;
    target.tvGPrice = null;
    target.tvYPrice = null;
    target.btPay = null;
    target.btCancel = null;
    target.btStatus = null;
    target.rlBottom = null;
    target.llBack = null;
    target.llPinDetail = null;
  }
}
