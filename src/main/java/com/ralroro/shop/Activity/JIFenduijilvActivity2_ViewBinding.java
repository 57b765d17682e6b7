/*
 * Binds the views of JIFenduijilvActivity2 to its annotated fields, in the form ButterKnife.bind
 * uses. The one-argument constructor searches the activity window's decor view, so setContentView
 * must have run first. Each lookup throws an exception naming the field if the id is absent or the
 * view has another type. unbind clears the same fields and the stored target; a second call throws
 * because the target is already null.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralroro.shop.R;

public class JIFenduijilvActivity2_ViewBinding implements Unbinder {
  private JIFenduijilvActivity2 target;

  @UiThread
  public JIFenduijilvActivity2_ViewBinding(JIFenduijilvActivity2 target) {
    // The decor view holds the whole content layout, so ids anywhere in the set layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JIFenduijilvActivity2_ViewBinding(JIFenduijilvActivity2 target, View source) {
    this.target = target;

    // The field names in the quoted strings only appear in the exception message when a lookup
    // fails.
    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", XTabLayout.class);
    target.wu = Utils.findRequiredViewAsType(source, R.id.wu, "field 'wu'", LinearLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JIFenduijilvActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.ivBackLeft = null;
    target.rlBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.btShare = null;
    target.tlTabs = null;
    target.wu = null;
    target.vpContent = null;
  }
}
