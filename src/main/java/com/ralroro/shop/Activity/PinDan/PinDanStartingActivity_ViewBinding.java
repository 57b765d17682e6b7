/*
 * Fills PinDanStartingActivity's view fields, including rlNoData, by looking up each id in a view
 * tree and casting the result to the field's type, and sets them all back to null on unbind.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PinDanStartingActivity_ViewBinding implements Unbinder {
  private PinDanStartingActivity target;

  @UiThread
  public PinDanStartingActivity_ViewBinding(PinDanStartingActivity target) {
    // With no source given, lookups run against the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinDanStartingActivity_ViewBinding(PinDanStartingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or belongs to a different view type, so
    // each id here must exist in the layout with these classes. The string names the field in that
    // error.
    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'ivNo'", ImageView.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_1, "field 'recyclerview1'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinDanStartingActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds no references to these views once it is unbound.
    target.ivBackLeft = null;
    target.rlBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.btShare = null;
    target.ivNo = null;
    target.recyclerview1 = null;
    target.refreshLayout = null;
    target.rlNoData = null;
  }
}
