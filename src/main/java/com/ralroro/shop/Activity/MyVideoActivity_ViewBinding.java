/*
 * Binds the views of MyVideoActivity's layout to the activity's fields and wires two of them,
 * quanxuan and shanchu, to the activity's onViewClicked handler. The constructor looks up each
 * view by id under a root view. unbind nulls the same fields, detaches the two click listeners and
 * drops the target. The two listener views are kept in this object so unbind can still reach them
 * after the activity's fields are cleared.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroro.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyVideoActivity_ViewBinding implements Unbinder {
  private MyVideoActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor; shanchuView below
   * serves the same purpose.
   */
  private View quanxuanView;

  private View shanchuView;

  @UiThread
  public MyVideoActivity_ViewBinding(MyVideoActivity target) {
    // Searches the whole window content through the decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVideoActivity_ViewBinding(final MyVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under the source or the view has another class; the
    // quoted text names the field in that error.
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'ivNo'", RelativeLayout.class);
    target.recyclerview2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_2, "field 'recyclerview2'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    // viewC is bound as a plain View, so no class check applies to it.
    target.viewC = Utils.findRequiredView(source, R.id.view_c, "field 'viewC'");
    target.rlMake = Utils.findRequiredViewAsType(source, R.id.rl_make, "field 'rlMake'", RelativeLayout.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", TextView.class);
    target.linView = Utils.findRequiredViewAsType(source, R.id.lin_view, "field 'linView'", LinearLayout.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'editView'", TextView.class);
    // The error text names both the field and the method, because this view is required for both.
    view = Utils.findRequiredView(source, R.id.quanxuan, "field 'quanxuan' and method 'onViewClicked'");
    target.quanxuan = Utils.castView(view, R.id.quanxuan, "field 'quanxuan'", LinearLayout.class);
    quanxuanView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has run its re-enable step, then forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shanchu, "field 'shanchu' and method 'onViewClicked'");
    target.shanchu = Utils.castView(view, R.id.shanchu, "field 'shanchu'", LinearLayout.class);
    shanchuView = view;
    // Both views share onViewClicked, so the handler must tell them apart by the view passed in,
    // for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linView2 = Utils.findRequiredViewAsType(source, R.id.lin_view2, "field 'linView2'", LinearLayout.class);
    target.cishu = Utils.findRequiredViewAsType(source, R.id.cishu, "field 'cishu'", TextView.class);
    target.cishuTe = Utils.findRequiredViewAsType(source, R.id.cishu_te, "field 'cishuTe'", TextView.class);
    target.quanxuantext = Utils.findRequiredViewAsType(source, R.id.quanxuantext, "field 'quanxuantext'", TextView.class);
    target.recyclerview3 = Utils.findRequiredViewAsType(source, R.id.recyclerview_3, "field 'recyclerview3'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoActivity target = this.target;
    // A second unbind throws here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbind.
    target.ivNo = null;
    target.recyclerview2 = null;
    target.refreshLayout = null;
    target.ivBackLeft = null;
    target.rlBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.btShare = null;
    target.viewC = null;
    target.rlMake = null;
    target.phoneView = null;
    target.linView = null;
    target.editView = null;
    target.quanxuan = null;
    target.shanchu = null;
    target.linView2 = null;
    target.cishu = null;
    target.cishuTe = null;
    target.quanxuantext = null;
    target.recyclerview3 = null;

    // Removing the listeners breaks the link from these views back to the target, which each
    // anonymous listener captured.
    quanxuanView.setOnClickListener(null);
    quanxuanView = null;
    shanchuView.setOnClickListener(null);
    shanchuView = null;
  }
}
