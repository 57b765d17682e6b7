/*
 * Fills FragmentJifenjilv4's recyclerview2 and refreshLayout fields from the views with ids
 * recyclerview_2 and refreshLayout in the root it is given, and sets them back to null in unbind.
 * findRequiredViewAsType throws when a view is absent or of another type, so the layout needs
 * both.
 */
package com.ralroro.shop.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentJifenjilv4_ViewBinding implements Unbinder {
    private FragmentJifenjilv4 target;

    @UiThread
    public FragmentJifenjilv4_ViewBinding(FragmentJifenjilv4 target, View source) {
        this.target = target;

        target.recyclerview2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_2, "field 'recyclerview2'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentJifenjilv4 target = this.target;
        // Unbinding twice throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview2 = null;
        target.refreshLayout = null;
    }
}
