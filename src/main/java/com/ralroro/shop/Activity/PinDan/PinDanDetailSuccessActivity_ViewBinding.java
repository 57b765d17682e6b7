/*
 * Binds fifteen views of PinDanDetailSuccessActivity into its fields and clears them on unbind.
 * The one-argument constructor searches the window's decor view and passes it to the two-argument
 * constructor, which assigns each typed view directly to the activity's package-level fields.
 */
package com.ralroro.shop.Activity.PinDan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;

public class PinDanDetailSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private PinDanDetailSuccessActivity target;

  @UiThread
  public PinDanDetailSuccessActivity_ViewBinding(PinDanDetailSuccessActivity target) {
    // Searching the decor view needs the activity's content view already set; onCreate calls
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinDanDetailSuccessActivity_ViewBinding(PinDanDetailSuccessActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type. Every one of these ids
    // must therefore exist in the bound layout, including views the activity never uses after
    // binding, such as btTitleSave.
    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPinCount = Utils.findRequiredViewAsType(source, R.id.tv_pin_count, "field 'tvPinCount'", TextView.class);
    target.tvPinT = Utils.findRequiredViewAsType(source, R.id.tv_pin_t, "field 'tvPinT'", TextView.class);
    target.tvQianT = Utils.findRequiredViewAsType(source, R.id.tv_qian_t, "field 'tvQianT'", TextView.class);
    target.tvPinPrice = Utils.findRequiredViewAsType(source, R.id.tv_pin_price, "field 'tvPinPrice'", TextView.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_1, "field 'recyclerview1'", RecyclerView.class);
    target.btBottom = Utils.findRequiredViewAsType(source, R.id.bt_bottom, "field 'btBottom'", Button.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinDanDetailSuccessActivity target = this.target;
    // Clearing target first means a second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected with the window even if the activity object
    // is still referenced.
    target.ivBackLeft = null;
    target.rlBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.btShare = null;
    target.ivPhoto = null;
    target.rlPhoto = null;
    target.tvName = null;
    target.tvPinCount = null;
    target.tvPinT = null;
    target.tvQianT = null;
    target.tvPinPrice = null;
    target.recyclerview1 = null;
    target.btBottom = null;
    target.llBack = null;
  }
}
