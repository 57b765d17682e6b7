/*
 * Assigns ShareActivty2's fanhui, fenixang and jiecao fields from views found under a source view.
 * Clicks on fanhui and fenixang are routed to the activity's onViewClicked through debouncing
 * listeners. The one-argument constructor uses the decor view as the source, so it only works
 * after the activity has called setContentView. unbind runs once: it nulls the target's fields and
 * detaches both click listeners, and a second call throws.
 */
package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.ralroro.shop.R;

public class ShareActivty2_ViewBinding implements Unbinder {
    private ShareActivty2 target;

    /**
     * These two views are kept only so unbind can remove the listener from the same view objects
     * later.
     */
    private View view2131230988;
    private View view2131230991;

    @UiThread
    public ShareActivty2_ViewBinding(ShareActivty2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivty2_ViewBinding(final ShareActivty2 target, View source) {
        this.target = target;

        View view;
        // If the layout lacks this id, the lookup fails with an error that names this field and
        // method.
        view = Utils.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
        target.fanhui = Utils.castView(view, R.id.fanhui, "field 'fanhui'", ImageView.class);
        view2131230988 = view;
        // The debouncing listener collapses rapid repeat taps into one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fenixang, "field 'fenixang' and method 'onViewClicked'");
        target.fenixang = Utils.castView(view, R.id.fenixang, "field 'fenixang'", TextView.class);
        view2131230991 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // jiecao has no click handler, so unbind only needs to null it.
        target.jiecao = Utils.findRequiredViewAsType(source, R.id.jiecao, "field 'jiecao'", JzvdStd.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivty2 target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fanhui = null;
        target.fenixang = null;
        target.jiecao = null;

        // Each anonymous listener captured target, so clearing it stops the views from keeping the
        // activity reachable.
        view2131230988.setOnClickListener(null);
        view2131230988 = null;
        view2131230991.setOnClickListener(null);
        view2131230991 = null;
    }
}
