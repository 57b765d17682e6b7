/*
 * Binds the ten views that MyShopListActivity declares with @BindView, and releases them again.
 * The one-argument constructor searches the activity's window decor view, while the two-argument
 * form takes any root. Every lookup is required, so a layout that lacks one of these ids, or holds
 * a view of another type there, makes binding fail. unbind clears the target first and then each
 * field, and it throws IllegalStateException if it is called a second time.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyShopListActivity_ViewBinding implements Unbinder {
  private MyShopListActivity target;

  @UiThread
  public MyShopListActivity_ViewBinding(MyShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopListActivity_ViewBinding(MyShopListActivity target, View source) {
    // Keeps the activity so that unbind can later clear the fields it filled here.
    this.target = target;

    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'ivNo'", ImageView.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_1, "field 'recyclerview1'", RecyclerView.class);
    // Bound as SmartRefreshLayout, since the activity sets its header, footer and listeners after
    // binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a repeated unbind fails at the check above rather than
    // clearing the fields twice.
    this.target = null;

    target.ivBackLeft = null;
    target.rlBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.btShare = null;
    target.llTitle = null;
    target.ivNo = null;
    target.recyclerview1 = null;
    target.refreshLayout = null;
    target.llBack = null;
  }
}
