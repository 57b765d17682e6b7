/*
 * Binds the four views of MyOrderReviewChooseActivity by id and releases them again. The
 * one-argument constructor searches under the activity's window decor view, while the two-argument
 * form accepts any root view. Every lookup is required, so binding fails if the layout lacks one
 * of these ids or holds a view of another type there.
 */
package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;

public class MyOrderReviewChooseActivity_ViewBinding implements Unbinder {
  private MyOrderReviewChooseActivity target;

  @UiThread
  public MyOrderReviewChooseActivity_ViewBinding(MyOrderReviewChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderReviewChooseActivity_ViewBinding(MyOrderReviewChooseActivity target, View source) {
    // Keeps the activity so that unbind can clear the same fields later.
    this.target = target;

    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_1, "field 'recyclerview1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderReviewChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before the fields, so a second unbind call hits the check above and throws
    // instead of running twice.
    this.target = null;

    target.ivBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.recyclerview1 = null;
  }
}
