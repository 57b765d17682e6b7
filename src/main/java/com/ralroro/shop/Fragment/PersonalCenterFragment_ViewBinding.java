/*
 * Connects a PersonalCenterFragment's view fields to the views in its layout, and later
 * disconnects them. The constructor looks up each view by resource ID inside the given root view
 * and stores it in the matching field of the target fragment. unbind sets the same fields back to
 * null. The instance keeps the target between those two calls, so unbind works once per
 * constructed binding and throws on any later call.
 */
package com.ralroro.shop.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private PersonalCenterFragment target;

  /**
   * Each lookup goes through ButterKnife's Utils, which throws an IllegalStateException if the ID
   * is not found under source or the view has the wrong class. The quoted string names the field
   * in that error. A layout missing any of these IDs therefore fails here, not later with a null
   * field.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(PersonalCenterFragment target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // This lookup takes no class argument, so viewCenter is stored as a plain View with no cast.
    target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivBiaozhi = Utils.findRequiredViewAsType(source, R.id.iv_biaozhi, "field 'ivBiaozhi'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llTuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'llTuijian'", LinearLayout.class);
    target.btNew = Utils.findRequiredViewAsType(source, R.id.bt_new, "field 'btNew'", Button.class);
    target.tvDianzhang = Utils.findRequiredViewAsType(source, R.id.tv_dianzhang, "field 'tvDianzhang'", TextView.class);
    target.llAllOrder = Utils.findRequiredViewAsType(source, R.id.ll_all_order, "field 'llAllOrder'", LinearLayout.class);
    target.ivOrder1 = Utils.findRequiredViewAsType(source, R.id.iv_order1, "field 'ivOrder1'", ImageView.class);
    // The RelativeLayout IDs put an underscore before the digit (rl_order_1), while the ImageView
    // IDs do not (iv_order1). Layout edits must keep both spellings for these lookups to resolve.
    target.rlOrder1 = Utils.findRequiredViewAsType(source, R.id.rl_order_1, "field 'rlOrder1'", RelativeLayout.class);
    target.ivOrder2 = Utils.findRequiredViewAsType(source, R.id.iv_order2, "field 'ivOrder2'", ImageView.class);
    target.rlOrder2 = Utils.findRequiredViewAsType(source, R.id.rl_order_2, "field 'rlOrder2'", RelativeLayout.class);
    target.ivOrder3 = Utils.findRequiredViewAsType(source, R.id.iv_order3, "field 'ivOrder3'", ImageView.class);
    target.rlOrder3 = Utils.findRequiredViewAsType(source, R.id.rl_order_3, "field 'rlOrder3'", RelativeLayout.class);
    target.ivOrder4 = Utils.findRequiredViewAsType(source, R.id.iv_order4, "field 'ivOrder4'", ImageView.class);
    target.rlOrder4 = Utils.findRequiredViewAsType(source, R.id.rl_order_4, "field 'rlOrder4'", RelativeLayout.class);
    target.ivOrder5 = Utils.findRequiredViewAsType(source, R.id.iv_order5, "field 'ivOrder5'", ImageView.class);
    target.rlOrder5 = Utils.findRequiredViewAsType(source, R.id.rl_order_5, "field 'rlOrder5'", RelativeLayout.class);
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv_1_1, "field 'iv11'", ImageView.class);
    // Both the field name and the ID are spelled "pepole", and the layout resource must use that
    // same spelling.
    target.tvPepoleCount = Utils.findRequiredViewAsType(source, R.id.tv_pepole_count, "field 'tvPepoleCount'", TextView.class);
    target.rlPepoleCount = Utils.findRequiredViewAsType(source, R.id.rl_pepole_count, "field 'rlPepoleCount'", RelativeLayout.class);
    target.ivTx = Utils.findRequiredViewAsType(source, R.id.iv_tx, "field 'ivTx'", ImageView.class);
    target.rlTixian = Utils.findRequiredViewAsType(source, R.id.rl_tixian, "field 'rlTixian'", RelativeLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.llDianzhang = Utils.findRequiredViewAsType(source, R.id.ll_dianzhang, "field 'llDianzhang'", LinearLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.rlMy = Utils.findRequiredViewAsType(source, R.id.rl_my, "field 'rlMy'", RelativeLayout.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
    target.rlLicense = Utils.findRequiredViewAsType(source, R.id.rl_license, "field 'rlLicense'", RelativeLayout.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv5'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.btQuit = Utils.findRequiredViewAsType(source, R.id.bt_quit, "field 'btQuit'", Button.class);
    target.ivTaizhang = Utils.findRequiredViewAsType(source, R.id.iv_taizhang, "field 'ivTaizhang'", ImageView.class);
    target.rlTaizhang = Utils.findRequiredViewAsType(source, R.id.rl_taizhang, "field 'rlTaizhang'", RelativeLayout.class);
    // jifenlin1 is an ImageView and jifenlin is a RelativeLayout, so the digit suffix alone
    // decides which class each lookup casts to.
    target.jifenlin1 = Utils.findRequiredViewAsType(source, R.id.jifenlin1, "field 'jifenlin1'", ImageView.class);
    target.jifenlin = Utils.findRequiredViewAsType(source, R.id.jifenlin, "field 'jifenlin'", RelativeLayout.class);
    target.jifenlinOrder1 = Utils.findRequiredViewAsType(source, R.id.jifenlin_order1, "field 'jifenlinOrder1'", ImageView.class);
    target.jifenlinOrder = Utils.findRequiredViewAsType(source, R.id.jifenlin_order, "field 'jifenlinOrder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any field is touched. Any
    // later call then sees null and throws "Bindings already cleared." instead of running twice.
    PersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null lets the old view tree be freed while the fragment object lives
    // on. This list mirrors the constructor, so a field added there must be added here as well.
    target.ivHeader = null;
    target.viewCenter = null;
    target.tvName = null;
    target.ivBiaozhi = null;
    target.tvPhone = null;
    target.llTuijian = null;
    target.btNew = null;
    target.tvDianzhang = null;
    target.llAllOrder = null;
    target.ivOrder1 = null;
    target.rlOrder1 = null;
    target.ivOrder2 = null;
    target.rlOrder2 = null;
    target.ivOrder3 = null;
    target.rlOrder3 = null;
    target.ivOrder4 = null;
    target.rlOrder4 = null;
    target.ivOrder5 = null;
    target.rlOrder5 = null;
    target.iv11 = null;
    target.tvPepoleCount = null;
    target.rlPepoleCount = null;
    target.ivTx = null;
    target.rlTixian = null;
    target.ivVideo = null;
    target.rlVideo = null;
    target.llDianzhang = null;
    target.iv2 = null;
    target.rlMy = null;
    target.iv3 = null;
    target.rlAddress = null;
    target.iv4 = null;
    target.rlLicense = null;
    target.iv5 = null;
    target.tvVersion = null;
    target.btQuit = null;
    target.ivTaizhang = null;
    target.rlTaizhang = null;
    target.jifenlin1 = null;
    target.jifenlin = null;
    target.jifenlinOrder1 = null;
    target.jifenlinOrder = null;
  }
}
