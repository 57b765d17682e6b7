/*
 * Binds five views of a MyAddressActivity1 screen to its fields by id: the back icon, the title,
 * the address list, the refresh layout and the add button. unbind sets them back to null. No
 * listeners are attached here.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAddressActivity1_ViewBinding implements Unbinder {
    private MyAddressActivity1 target;

    @UiThread
    public MyAddressActivity1_ViewBinding(MyAddressActivity1 target) {
        // Searches the window's decor view, which contains the content only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAddressActivity1_ViewBinding(MyAddressActivity1 target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing or the
        // view has another type.
        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_1, "field 'recyclerview1'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.btAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'btAdd'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAddressActivity1 target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackLeft = null;
        target.tvTitle = null;
        target.recyclerview1 = null;
        target.refreshLayout = null;
        target.btAdd = null;
    }
}
