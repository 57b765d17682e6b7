/*
 * Binds the views of MyTiXianActivity's layout to the activity's fields and later releases them.
 * The constructor looks up each view by id under a root view and assigns it to the matching field
 * of the target. unbind nulls those same fields and drops the target. One instance serves one
 * bind, so unbind may run only once after construction.
 */
package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;

public class MyTiXianActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private MyTiXianActivity target;

  @UiThread
  public MyTiXianActivity_ViewBinding(MyTiXianActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window content; the content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTiXianActivity_ViewBinding(MyTiXianActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the source or the view is not of the stated
    // class; the quoted text names the field in that error message.
    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvWeiXin = Utils.findRequiredViewAsType(source, R.id.tv_wei_xin, "field 'tvWeiXin'", TextView.class);
    target.tvT = Utils.findRequiredViewAsType(source, R.id.tv_t, "field 'tvT'", TextView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivMoney = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", ImageView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvST = Utils.findRequiredViewAsType(source, R.id.tv_s_t, "field 'tvST'", TextView.class);
    target.tvYongJin = Utils.findRequiredViewAsType(source, R.id.tv_yong_jin, "field 'tvYongJin'", TextView.class);
    target.tvSZ = Utils.findRequiredViewAsType(source, R.id.tv_s_z, "field 'tvSZ'", TextView.class);
    target.tvMinYongJin = Utils.findRequiredViewAsType(source, R.id.tv_min_yong_jin, "field 'tvMinYongJin'", TextView.class);
    target.tvSE = Utils.findRequiredViewAsType(source, R.id.tv_s_e, "field 'tvSE'", TextView.class);
    target.btTiXian = Utils.findRequiredViewAsType(source, R.id.bt_ti_xian, "field 'btTiXian'", Button.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvAllTx = Utils.findRequiredViewAsType(source, R.id.tv_all_tx, "field 'tvAllTx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTiXianActivity target = this.target;
    // A second unbind fails here rather than silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding stops pointing at the
    // activity even though the fields are reset next.
    this.target = null;

    // Nulling every bound field lets the views be collected while the activity object lives on;
    // code that touches these fields after unbind sees null.
    target.ivBackLeft = null;
    target.rlBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.btShare = null;
    target.tvPhone = null;
    target.tvWeiXin = null;
    target.tvT = null;
    target.ivWx = null;
    target.ivMoney = null;
    target.etMoney = null;
    target.tvST = null;
    target.tvYongJin = null;
    target.tvSZ = null;
    target.tvMinYongJin = null;
    target.tvSE = null;
    target.btTiXian = null;
    target.llBack = null;
    target.tvAllTx = null;
  }
}
