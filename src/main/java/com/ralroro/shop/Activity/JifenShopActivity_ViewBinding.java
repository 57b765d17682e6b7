/*
 * Binds JifenShopActivity's view fields, including the grid and the refresh layout, to the views
 * of its layout by id. unbind clears them again. The one-argument constructor searches the
 * window's decor view, so the activity's content view must already be set when
 * ButterKnife.bind(this) runs.
 */
package com.ralroro.shop.Activity;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JifenShopActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; null once unbind has run.
   */
  private JifenShopActivity target;

  @UiThread
  public JifenShopActivity_ViewBinding(JifenShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JifenShopActivity_ViewBinding(JifenShopActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view's type differs from
    // the field's.
    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", TextView.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.recyclerview2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_2, "field 'recyclerview2'", RecyclerView.class);
    // The view under refreshLayout must be the SmartRefreshLayout type, since the activity sets
    // its header, footer and listeners on it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tianjia = Utils.findRequiredViewAsType(source, R.id.tianjia, "field 'tianjia'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JifenShopActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, releasing the activity's references to its views.
    target.ivBackLeft = null;
    target.rlBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.btShare = null;
    target.recyclerview2 = null;
    target.refreshLayout = null;
    target.tianjia = null;
  }
}
