/*
 * Looks up the goods-detail activity's views by resource id and stores each one straight into a
 * field of that activity, then drops those references again on unbind. The constructor fills the
 * fields, and each lookup fails fast if its id is absent or the view has another type. Later,
 * unbind clears the same fields and the binding's own pointer to the activity. The calls must come
 * in that order: construct once on the UI thread after the layout is set, then unbind at most
 * once.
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

/**
 * Holds the activity between binding and unbinding; unbind uses a null target to tell that it has
 * already run.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the binding constructor and reset to null by the first unbind, so it is non-null
   * exactly while the bindings are live.
   */
  private GoodsDetailActivity target;

  /**
   * Passes the activity's decor view as the root, so the whole window is searched. The views are
   * only found once the activity's content layout has been set; called before that, the first
   * required lookup throws.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the same assignments can run against any view tree that holds these
   * ids. Each lookup writes the activity's field directly, so none of those fields can be private
   * in the activity.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view under source by id and casts it to the given class. If
    // the id is missing or the view has another type, it throws IllegalStateException with a
    // message that includes the quoted text, for example "field 'banner'", so the failing binding
    // can be identified.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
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
    // The web view is looked up as the app's X5WebView class, so the layout element with this id
    // must be that class or a subclass; otherwise the cast fails while binding.
    target.tenX5WebView = Utils.findRequiredViewAsType(source, R.id.tenX5_webView, "field 'tenX5WebView'", X5WebView.class);
    target.llXq = Utils.findRequiredViewAsType(source, R.id.ll_xq, "field 'llXq'", LinearLayout.class);
    target.nsScroll = Utils.findRequiredViewAsType(source, R.id.ns_scroll, "field 'nsScroll'", NestedScrollView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlBackLeft1 = Utils.findRequiredViewAsType(source, R.id.rl_back_left1, "field 'rlBackLeft1'", RelativeLayout.class);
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
    // Lookups run one after another with no rollback. If, say, R.id.rl_kefu were missing, every
    // field above would already be set when the exception escapes, leaving the activity partly
    // bound.
    target.rlKefu = Utils.findRequiredViewAsType(source, R.id.rl_kefu, "field 'rlKefu'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call through, as CallSuper requires; otherwise these fields
   * would stay referenced after the activity's views are gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call fails here instead of silently doing nothing, because the first call already
    // nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which marks the binding as used so the check above rejects every
    // later call.
    this.target = null;

    // Only the activity's references are dropped; the views themselves stay in their hierarchy
    // untouched. Any activity code that reads one of these fields after unbind gets null and must
    // guard for it.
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
  }
}
