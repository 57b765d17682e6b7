/*
 * Connects JIfenShopDesActivity2's annotated view fields to the views of its layout and clears
 * them again. ButterKnife.bind(this) in the activity reaches the one-argument constructor. That
 * constructor looks up each view by id under the window's decor view and casts it to the field's
 * type. unbind nulls every field the constructor set and may run only once.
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

public class JIfenShopDesActivity2_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; null once unbind has run.
   */
  private JIfenShopDesActivity2 target;

  @UiThread
  public JIfenShopDesActivity2_ViewBinding(JIfenShopDesActivity2 target) {
    // Searches from the decor view, so the content view must be set first, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JIfenShopDesActivity2_ViewBinding(JIfenShopDesActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so every id here must exist in the layout the activity set.
    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // btTitleSave is bound as a TextView, so the view under bt_title_save must be a TextView or a
    // subclass of it.
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", TextView.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.duihuanLin = Utils.findRequiredViewAsType(source, R.id.duihuan_lin, "field 'duihuanLin'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.jifenlin = Utils.findRequiredViewAsType(source, R.id.jifenlin, "field 'jifenlin'", TextView.class);
    target.shuliang = Utils.findRequiredViewAsType(source, R.id.shuliang, "field 'shuliang'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", TextView.class);
    target.jifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JIfenShopDesActivity2 target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBackLeft = null;
    target.rlBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.btShare = null;
    target.duihuanLin = null;
    target.img = null;
    target.jifenlin = null;
    target.shuliang = null;
    target.name = null;
    target.msg = null;
    target.endTime = null;
    target.dizhi = null;
    target.jifen = null;
    target.yue = null;
  }
}
