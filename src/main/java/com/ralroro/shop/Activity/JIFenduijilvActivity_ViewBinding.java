/*
 * Binds the views of JIFenduijilvActivity to its annotated fields, in the form ButterKnife.bind
 * uses. Besides the views shared with the other record screen, it requires the shuru text box and
 * the sousuo label. Both activities load the same layout, so that layout must contain these two
 * ids, or binding this screen throws. Lookups search the given view, by default the window's decor
 * view, and fail with the field name on a missing id or wrong type. unbind nulls every bound field
 * once and throws on a repeat call.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralroro.shop.R;

public class JIFenduijilvActivity_ViewBinding implements Unbinder {
  private JIFenduijilvActivity target;

  @UiThread
  public JIFenduijilvActivity_ViewBinding(JIFenduijilvActivity target) {
    // setContentView must already have run, or the decor view holds none of the required ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JIFenduijilvActivity_ViewBinding(JIFenduijilvActivity target, View source) {
    this.target = target;

    target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", XTabLayout.class);
    target.wu = Utils.findRequiredViewAsType(source, R.id.wu, "field 'wu'", LinearLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // The search listener in the activity reads this field, so it must be bound before that
    // listener can fire.
    target.shuru = Utils.findRequiredViewAsType(source, R.id.shuru, "field 'shuru'", EditText.class);
    target.sousuo = Utils.findRequiredViewAsType(source, R.id.sousuo, "field 'sousuo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JIFenduijilvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first makes any second unbind hit the exception above.
    this.target = null;

    target.ivBackLeft = null;
    target.rlBackLeft = null;
    target.tvTitle = null;
    target.btTitleSave = null;
    target.btShare = null;
    target.tlTabs = null;
    target.wu = null;
    target.vpContent = null;
    target.shuru = null;
    target.sousuo = null;
  }
}
