/*
 * Looks up twenty-five views of MyShopActivity1 by id and writes each into a field of the
 * activity, then clears all of them on unbind. The two-argument constructor does the lookups under
 * a given root. The one-argument constructor passes the window's decor view as that root, so it
 * has to run after the activity's layout is set. unbind nulls the same fields plus its own
 * reference to the activity, and throws if it runs a second time.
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

public class MyShopActivity1_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbind; unbind nulls it first, and a null value here
     * means the binding has been released.
     */
    private MyShopActivity1 target;

    @UiThread
    public MyShopActivity1_ViewBinding(MyShopActivity1 target) {
        // getDecorView covers the whole window, so ids anywhere in the content layout are found,
        // provided setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Marked for the UI thread, like the other constructor and unbind, since it reads the view
     * tree.
     */
    @UiThread
    public MyShopActivity1_ViewBinding(MyShopActivity1 target, View source) {
        this.target = target;

        // Every lookup requires its id to exist under source with a view of the stated class. If
        // not, it throws and names the quoted field. Fields set by lines above a failing lookup
        // keep their views, and the caller gets no binding to unbind.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
        target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
        target.diwei = Utils.findRequiredViewAsType(source, R.id.diwei, "field 'diwei'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // For the EditText fields the check is strict: a plain TextView under R.id.et_name,
        // R.id.et_address or R.id.et_code fails the type check even though the id exists.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
        target.tvDz = Utils.findRequiredViewAsType(source, R.id.tv_dz, "field 'tvDz'", TextView.class);
        target.rlDz = Utils.findRequiredViewAsType(source, R.id.rl_dz, "field 'rlDz'", RelativeLayout.class);
        // The numbered fields are bound exactly like the others; each needs its own id present in
        // the layout.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.ivZz = Utils.findRequiredViewAsType(source, R.id.iv_zz, "field 'ivZz'", ImageView.class);
        target.ivSpz = Utils.findRequiredViewAsType(source, R.id.iv_spz, "field 'ivSpz'", ImageView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
        target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv7'", TextView.class);
        target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
        target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyShopActivity1 target = this.target;
        // A second unbind fails here, because the first one nulled this.target before touching the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer points at any of the bound views; code
        // reading them later sees null.
        target.llBack = null;
        target.tvTitle = null;
        target.ivBackLeft = null;
        target.rlBackLeft = null;
        target.btTitleSave = null;
        target.diwei = null;
        target.tvName = null;
        target.tvPhone = null;
        target.etName = null;
        target.tvChoose = null;
        target.etAddress = null;
        target.btSave = null;
        target.tvDz = null;
        target.rlDz = null;
        target.tv1 = null;
        target.etCode = null;
        target.tv2 = null;
        target.ivZz = null;
        target.ivSpz = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.ivCity = null;
        target.btShare = null;
    }
}
