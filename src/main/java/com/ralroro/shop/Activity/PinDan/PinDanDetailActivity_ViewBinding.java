/*
 * Binds twenty views of PinDanDetailActivity from its layout into the activity's fields and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the search
 * root and passes it to the two-argument constructor. That constructor looks up each id and
 * assigns the typed view straight into the target's field. The binding keeps the target until
 * unbind, which may run only once; a second call throws.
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

public class PinDanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and held only until unbind, after which null marks the bindings as
   * cleared.
   */
  private PinDanDetailActivity target;

  @UiThread
  public PinDanDetailActivity_ViewBinding(PinDanDetailActivity target) {
    // The decor view is the root of the whole window, so ids from the activity's content view are
    // found under it; the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinDanDetailActivity_ViewBinding(PinDanDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view has
    // another type, so a layout change fails at bind time rather than as a later null field.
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
    target.btPin = Utils.findRequiredViewAsType(source, R.id.bt_pin, "field 'btPin'", Button.class);
    target.tvShengTime = Utils.findRequiredViewAsType(source, R.id.tv_sheng_time, "field 'tvShengTime'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    // This field is read from the id R.id.zhauintaidasd as it stands, so the layout must declare
    // that exact id.
    target.tvPinMembers = Utils.findRequiredViewAsType(source, R.id.zhauintaidasd, "field 'tvPinMembers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinDanDetailActivity target = this.target;
    // Copying to a local and clearing the field before the views are nulled makes a repeated
    // unbind fail fast instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.btPin = null;
    target.tvShengTime = null;
    target.ivShare = null;
    target.rlShare = null;
    target.tvPinMembers = null;
  }
}
