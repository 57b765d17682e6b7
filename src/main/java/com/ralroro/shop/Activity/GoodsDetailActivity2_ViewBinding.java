/*
 * Connects the GoodsDetailActivity2 layout to that activity's view fields and clears them again.
 * Construction looks up each required view by resource ID inside a source view and casts it to the
 * declared widget class. Besides standard widgets, this includes an imported Banner, an X5WebView
 * and a NestedScrollView. unbind later sets each of those fields back to null and forgets the
 * activity. Binding has to come before unbinding, and the held target also acts as the flag that
 * lets unbind run only once.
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
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;
import com.ralroro.shop.Tools.x5.X5WebView;
import com.ms.banner.Banner;

public class GoodsDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it and treats null as already cleared.
   */
  private GoodsDetailActivity2 target;

  /**
   * Uses the window's decor view as the search root. It contains the layout views only after the
   * activity's content view has been set.
   */
  @UiThread
  public GoodsDetailActivity2_ViewBinding(GoodsDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Annotated for the UI thread. Each findRequiredViewAsType call searches source for an ID and
   * throws IllegalStateException when no view has it or when the view is not an instance of the
   * given class. The quoted field name appears only in that exception's message. One missing view
   * anywhere in the list stops the whole binding.
   */
  @UiThread
  public GoodsDetailActivity2_ViewBinding(GoodsDetailActivity2 target, View source) {
    // Assigned first, so after a failing lookup the binding still holds the activity and the
    // earlier fields keep their views.
    this.target = target;

    // The view with ID banner must be an instance of the imported Banner class, not just any view.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // ivBack1 here and ivBack further down are separate fields from different IDs, as are
    // rlBackLeft and rlBackLeft1. Changing one of a pair does not affect the other.
    target.ivBack1 = Utils.findRequiredViewAsType(source, R.id.iv_back1, "field 'ivBack1'", ImageView.class);
    target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'tvPhotoCount'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMarketMoney = Utils.findRequiredViewAsType(source, R.id.tv_market_money, "field 'tvMarketMoney'", TextView.class);
    target.tvXl = Utils.findRequiredViewAsType(source, R.id.tv_xl, "field 'tvXl'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.ivPingjia = Utils.findRequiredViewAsType(source, R.id.iv_pingjia, "field 'ivPingjia'", ImageView.class);
    target.rlPingjia = Utils.findRequiredViewAsType(source, R.id.rl_pingjia, "field 'rlPingjia'", RelativeLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.tvPin1 = Utils.findRequiredViewAsType(source, R.id.tv_pin_1, "field 'tvPin1'", TextView.class);
    target.tvPin2 = Utils.findRequiredViewAsType(source, R.id.tv_pin_2, "field 'tvPin2'", TextView.class);
    target.tvPinJia = Utils.findRequiredViewAsType(source, R.id.tv_pin_jia, "field 'tvPinJia'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvGg1 = Utils.findRequiredViewAsType(source, R.id.tv_gg1, "field 'tvGg1'", TextView.class);
    target.tvGg = Utils.findRequiredViewAsType(source, R.id.tv_gg, "field 'tvGg'", TextView.class);
    target.tvGuigeDesc = Utils.findRequiredViewAsType(source, R.id.tv_guige_desc, "field 'tvGuigeDesc'", TextView.class);
    target.tvKc1 = Utils.findRequiredViewAsType(source, R.id.tv_kc1, "field 'tvKc1'", TextView.class);
    target.tvKc = Utils.findRequiredViewAsType(source, R.id.tv_kc, "field 'tvKc'", TextView.class);
    target.tvPingjia = Utils.findRequiredViewAsType(source, R.id.tv_pingjia, "field 'tvPingjia'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.llPj1 = Utils.findRequiredViewAsType(source, R.id.ll_pj_1, "field 'llPj1'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llPj = Utils.findRequiredViewAsType(source, R.id.ll_pj, "field 'llPj'", LinearLayout.class);
    target.tvJs = Utils.findRequiredViewAsType(source, R.id.tv_js, "field 'tvJs'", TextView.class);
    // The view with ID tenX5_webView must be an X5WebView instance for the class check to pass.
    target.tenX5WebView = Utils.findRequiredViewAsType(source, R.id.tenX5_webView, "field 'tenX5WebView'", X5WebView.class);
    target.llXq = Utils.findRequiredViewAsType(source, R.id.ll_xq, "field 'llXq'", LinearLayout.class);
    // Bound as the androidx NestedScrollView, so the layout element with this ID must be that
    // class or a subclass.
    target.nsScroll = Utils.findRequiredViewAsType(source, R.id.ns_scroll, "field 'nsScroll'", NestedScrollView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlBackLeft1 = Utils.findRequiredViewAsType(source, R.id.rl_back_left1, "field 'rlBackLeft1'", RelativeLayout.class);
    // Three parallel groups follow, each made of a TextView, an ImageView and a RelativeLayout
    // with the same numeric suffix. rlTitle after them is bound from its own separate ID.
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.ivTitle1 = Utils.findRequiredViewAsType(source, R.id.iv_title1, "field 'ivTitle1'", ImageView.class);
    target.rlTitle1 = Utils.findRequiredViewAsType(source, R.id.rl_title1, "field 'rlTitle1'", RelativeLayout.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.ivTitle2 = Utils.findRequiredViewAsType(source, R.id.iv_title2, "field 'ivTitle2'", ImageView.class);
    target.rlTitle2 = Utils.findRequiredViewAsType(source, R.id.rl_title2, "field 'rlTitle2'", RelativeLayout.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.ivTitle3 = Utils.findRequiredViewAsType(source, R.id.iv_title3, "field 'ivTitle3'", ImageView.class);
    target.rlTitle3 = Utils.findRequiredViewAsType(source, R.id.rl_title3, "field 'rlTitle3'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.btKefu = Utils.findRequiredViewAsType(source, R.id.bt_kefu, "field 'btKefu'", Button.class);
    target.btBuy = Utils.findRequiredViewAsType(source, R.id.bt_buy, "field 'btBuy'", Button.class);
    target.btAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'btAdd'", Button.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.llNoBuy = Utils.findRequiredViewAsType(source, R.id.ll_no_buy, "field 'llNoBuy'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rlPinHuo = Utils.findRequiredViewAsType(source, R.id.rl_pin_huo, "field 'rlPinHuo'", RelativeLayout.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.btBuyCar = Utils.findRequiredViewAsType(source, R.id.bt_buy_car, "field 'btBuyCar'", Button.class);
    target.rlCar = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rlCar'", RelativeLayout.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    target.rlKefu = Utils.findRequiredViewAsType(source, R.id.rl_kefu, "field 'rlKefu'", RelativeLayout.class);
    // Any new field added to this list must also be nulled in unbind, or it keeps its view after
    // the bindings are cleared.
    target.zhuangtai = Utils.findRequiredViewAsType(source, R.id.zhuangtai, "field 'zhuangtai'", TextView.class);
  }

  /**
   * Overrides must call through to this method, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity2 target = this.target;
    // Rejects a repeated unbind, detected by target already being null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above. The local variable
    // still gives access to the activity for the nulling below.
    this.target = null;

    // Clears every field set in the constructor, in the same order, leaving the activity with no
    // references to the bound views.
    target.banner = null;
    target.ivBack1 = null;
    target.rlBackLeft = null;
    target.tvPhotoCount = null;
    target.tvMoney = null;
    target.tvMarketMoney = null;
    target.tvXl = null;
    target.tvName = null;
    target.tvName1 = null;
    target.ivPingjia = null;
    target.rlPingjia = null;
    target.ivShare = null;
    target.rlShare = null;
    target.tvPin1 = null;
    target.tvPin2 = null;
    target.tvPinJia = null;
    target.ivArrow = null;
    target.tvGg1 = null;
    target.tvGg = null;
    target.tvGuigeDesc = null;
    target.tvKc1 = null;
    target.tvKc = null;
    target.tvPingjia = null;
    target.ivHeader = null;
    target.tvNickName = null;
    target.llPj1 = null;
    target.tvContent = null;
    target.llPj = null;
    target.tvJs = null;
    target.tenX5WebView = null;
    target.llXq = null;
    target.nsScroll = null;
    target.ivBack = null;
    target.rlBackLeft1 = null;
    target.tvTitle1 = null;
    target.ivTitle1 = null;
    target.rlTitle1 = null;
    target.tvTitle2 = null;
    target.ivTitle2 = null;
    target.rlTitle2 = null;
    target.tvTitle3 = null;
    target.ivTitle3 = null;
    target.rlTitle3 = null;
    target.rlTitle = null;
    target.btKefu = null;
    target.btBuy = null;
    target.btAdd = null;
    target.tvNotice = null;
    target.llNoBuy = null;
    target.rlBottom = null;
    target.rlBack = null;
    target.rlPinHuo = null;
    target.tvCar = null;
    target.btBuyCar = null;
    target.rlCar = null;
    target.tvKefu = null;
    target.rlKefu = null;
    target.zhuangtai = null;
  }
}
