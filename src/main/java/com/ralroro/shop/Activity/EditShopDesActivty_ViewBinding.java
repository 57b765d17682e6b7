/*
 * Puts the views of the EditShopDesActivty layout into the activity's fields and routes clicks on
 * three of them to its onViewClicked method through ButterKnife helpers. The constructor finds
 * each required view under the given root and throws if one is missing or has the wrong type. The
 * three click sources are also kept here so that unbind can detach their listeners. unbind may be
 * called only once; it then nulls every bound field of the activity.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroro.shop.R;

public class EditShopDesActivty_ViewBinding implements Unbinder {
    /**
     * Bound activity. Null after unbind, and that null is how a repeated unbind is detected.
     */
    private EditShopDesActivty target;

    /**
     * These hold the three views that carry click listeners, so unbind can remove the listeners
     * directly.
     */
    private View view7f08031f;
    private View view7f08004d;
    private View view7f0803fa;

    /**
     * Looks views up from the window's decor view. This needs setContentView to have run first, or
     * the required lookups fail.
     */
    @UiThread
    public EditShopDesActivty_ViewBinding(EditShopDesActivty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditShopDesActivty_ViewBinding(final EditShopDesActivty target, View source) {
        this.target = target;

        View view;
        // If R.id.iv_back_left is absent under source, this throws IllegalStateException and the
        // quoted text names the field in the message.
        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
        target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
        target.addView = Utils.findRequiredViewAsType(source, R.id.add_view, "field 'addView'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // The view is found untyped first, then cast, because it is needed both for the field and
        // for the listener below.
        view = Utils.findRequiredView(source, R.id.time_view, "field 'timeView' and method 'onViewClicked'");
        target.timeView = Utils.castView(view, R.id.time_view, "field 'timeView'", LinearLayout.class);
        view7f08031f = view;
        // The debouncing listener drops clicks that come before the previous click has been
        // processed on the main thread, so a double tap gives a single onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // time_view, adress_lin and zhifu_pay all call this one method with the clicked
                // view as argument.
                target.onViewClicked(p0);
            }
        });
        target.address = Utils.findRequiredViewAsType(source, R.id.adress, "field 'address'", TextView.class);
        view = Utils.findRequiredView(source, R.id.adress_lin, "field 'addressLin' and method 'onViewClicked'");
        target.addressLin = Utils.castView(view, R.id.adress_lin, "field 'addressLin'", LinearLayout.class);
        view7f08004d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhifu_pay, "field 'zhifuPay' and method 'onViewClicked'");
        target.zhifuPay = Utils.castView(view, R.id.zhifu_pay, "field 'zhifuPay'", TextView.class);
        view7f0803fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.xiuzhengLin = Utils.findRequiredViewAsType(source, R.id.xiuzheng_lin, "field 'xiuzhengLin'", LinearLayout.class);
        target.goodsView = Utils.findRequiredViewAsType(source, R.id.view_1, "field 'goodsView'", LinearLayout.class);
        target.addView2 = Utils.findRequiredViewAsType(source, R.id.add_view2, "field 'addView2'", LinearLayout.class);
        target.imgZhu = Utils.findRequiredViewAsType(source, R.id.img_zhu, "field 'imgZhu'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.jianjie = Utils.findRequiredViewAsType(source, R.id.jianjie, "field 'jianjie'", TextView.class);
        target.xiugai = Utils.findRequiredViewAsType(source, R.id.xiugai, "field 'xiugai'", TextView.class);
        target.jifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", EditText.class);
        // The layout id is spelled shulaing while the field is shuliang; the lookup depends only
        // on the id.
        target.shuliang = Utils.findRequiredViewAsType(source, R.id.shulaing, "field 'shuliang'", EditText.class);
        target.addressdes = Utils.findRequiredViewAsType(source, R.id.adressdes, "field 'addressdes'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and nulling the field first makes a second unbind throw
        // "Bindings already cleared."
        EditShopDesActivty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no views. Any code that still uses these fields will meet
        // null.
        target.ivBackLeft = null;
        target.rlBackLeft = null;
        target.tvTitle = null;
        target.btTitleSave = null;
        target.btShare = null;
        target.addView = null;
        target.time = null;
        target.timeView = null;
        target.address = null;
        target.addressLin = null;
        target.zhifuPay = null;
        target.xiuzhengLin = null;
        target.goodsView = null;
        target.addView2 = null;
        target.imgZhu = null;
        target.name = null;
        target.jianjie = null;
        target.xiugai = null;
        target.jifen = null;
        target.shuliang = null;
        target.addressdes = null;

        // The listeners capture the activity, so clearing them stops the views from keeping it
        // reachable.
        view7f08031f.setOnClickListener(null);
        view7f08031f = null;
        view7f08004d.setOnClickListener(null);
        view7f08004d = null;
        view7f0803fa.setOnClickListener(null);
        view7f0803fa = null;
    }
}
