/*
 * Binds the views of the GoodsBuyActivity layout to that activity's fields and later clears them.
 * A constructor looks up each view by resource ID inside a source view, checks its class, and
 * assigns it to the matching field on the activity. unbind then nulls those same fields and drops
 * the held activity. Binding must come first, and unbind may run only once per binding object,
 * because both depend on the held target.
 */
package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class GoodsBuyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, which treats null as a sign that the
   * bindings were already cleared.
   */
  private GoodsBuyActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public GoodsBuyActivity_ViewBinding(GoodsBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call searches source for the ID and throws IllegalStateException
   * if no view has it or the view is not an instance of the given class. The quoted text only
   * names the field in that message.
   */
  @UiThread
  public GoodsBuyActivity_ViewBinding(GoodsBuyActivity target, View source) {
    // Stored before the lookups, so if one throws, the target stays held and the fields assigned
    // before the failing line keep their views.
    this.target = target;

    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
    target.ivYuan = Utils.findRequiredViewAsType(source, R.id.iv_yuan, "field 'ivYuan'", ImageView.class);
    target.rlNoAddress = Utils.findRequiredViewAsType(source, R.id.rl_no_address, "field 'rlNoAddress'", RelativeLayout.class);
    target.ivDw = Utils.findRequiredViewAsType(source, R.id.iv_dw, "field 'ivDw'", ImageView.class);
    target.ivRJ = Utils.findRequiredViewAsType(source, R.id.iv_r_j, "field 'ivRJ'", ImageView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_1, "field 'recyclerview1'", RecyclerView.class);
    target.llTuan = Utils.findRequiredViewAsType(source, R.id.ll_tuan, "field 'llTuan'", LinearLayout.class);
    target.tvGPrice = Utils.findRequiredViewAsType(source, R.id.tv_g_price, "field 'tvGPrice'", TextView.class);
    target.tvYPrice = Utils.findRequiredViewAsType(source, R.id.tv_y_price, "field 'tvYPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvZPrice = Utils.findRequiredViewAsType(source, R.id.tv_z_price, "field 'tvZPrice'", TextView.class);
    target.btPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'btPay'", Button.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Bound as a RelativeLayout, so the view with ID ll_back must be a RelativeLayout or a
    // subclass for the class check to pass.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    // The fields with the 2 suffix are bound from their own IDs, independently of tvName, tvPhone,
    // ivDw, tvAddress, ivRJ and llAddress above.
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
    target.ivDw2 = Utils.findRequiredViewAsType(source, R.id.iv_dw2, "field 'ivDw2'", ImageView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    target.ivRJ2 = Utils.findRequiredViewAsType(source, R.id.iv_r_j2, "field 'ivRJ2'", ImageView.class);
    target.llAddress2 = Utils.findRequiredViewAsType(source, R.id.ll_address2, "field 'llAddress2'", LinearLayout.class);
    target.zitiselect1 = Utils.findRequiredViewAsType(source, R.id.zitiselect1, "field 'zitiselect1'", ImageView.class);
    target.zitiselect2 = Utils.findRequiredViewAsType(source, R.id.zitiselect2, "field 'zitiselect2'", ImageView.class);
  }

  /**
   * Subclasses that override this must call this version, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsBuyActivity target = this.target;
    // A second call finds target already null and fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared so that the check above rejects any later call. The
    // local copy keeps the activity reachable for the nulling below.
    this.target = null;

    // Nulls every field the constructor assigned, in the same order, so the activity no longer
    // references the views.
    target.ivBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.ivYuan = null;
    target.rlNoAddress = null;
    target.ivDw = null;
    target.ivRJ = null;
    target.llAddress = null;
    target.recyclerview1 = null;
    target.llTuan = null;
    target.tvGPrice = null;
    target.tvYPrice = null;
    target.tvCount = null;
    target.tvAllMoney = null;
    target.tvMoney1 = null;
    target.tvZPrice = null;
    target.btPay = null;
    target.rlBottom = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.llBack = null;
    target.etNote = null;
    target.rlBackLeft = null;
    target.btShare = null;
    target.tvName2 = null;
    target.tvPhone2 = null;
    target.ivDw2 = null;
    target.tvAddress2 = null;
    target.ivRJ2 = null;
    target.llAddress2 = null;
    target.zitiselect1 = null;
    target.zitiselect2 = null;
  }
}
