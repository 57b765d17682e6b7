/*
 * Binds JIfenShopDesActivity's view fields to the views of its layout by id and clears them in
 * unbind. The one-argument constructor searches the window's decor view, so the activity must have
 * set its content view before binding.
 */
package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;

/**
 * View binder for JIfenShopDesActivity; its field set differs from the "2" variant, adding delete
 * and lacking duihuanLin, jifen and yue.
 */
public class JIfenShopDesActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; unbind sets it to null.
   */
  private JIfenShopDesActivity target;

  @UiThread
  public JIfenShopDesActivity_ViewBinding(JIfenShopDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JIfenShopDesActivity_ViewBinding(JIfenShopDesActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view's
    // type differs from the field's.
    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", TextView.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.jifenlin = Utils.findRequiredViewAsType(source, R.id.jifenlin, "field 'jifenlin'", TextView.class);
    target.shuliang = Utils.findRequiredViewAsType(source, R.id.shuliang, "field 'shuliang'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", TextView.class);
    // The field delete is looked up under the id delect, so the layout must use that spelling.
    target.delete = Utils.findRequiredViewAsType(source, R.id.delect, "field 'delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JIfenShopDesActivity target = this.target;
    // Guards against a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, releasing the activity's references to its views.
    target.ivBackLeft = null;
    target.rlBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.btShare = null;
    target.img = null;
    target.jifenlin = null;
    target.shuliang = null;
    target.name = null;
    target.msg = null;
    target.endTime = null;
    target.dizhi = null;
    target.delete = null;
  }
}
