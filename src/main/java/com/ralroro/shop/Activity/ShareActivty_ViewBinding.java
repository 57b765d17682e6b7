/*
 * Assigns ShareActivty's fanhui, fenixang, jiecao, videoView and voideLayout fields from views
 * found under a source view. fanhui and fenixang also get debouncing click listeners that call the
 * activity's onViewClicked with the tapped view. The one-argument constructor looks the views up
 * in the decor view, so the activity must have set its content first. Every lookup is required, so
 * a layout missing any of the five ids fails during construction. unbind clears the fields and
 * listeners exactly once and throws if called again.
 */
package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.ralroro.shop.R;
import com.ralroro.shop.view.CustomVideoView;

public class ShareActivty_ViewBinding implements Unbinder {
    private ShareActivty target;

    /**
     * These are held so unbind can detach the listeners from the same two views that received
     * them.
     */
    private View view2131230988;
    private View view2131230991;

    @UiThread
    public ShareActivty_ViewBinding(ShareActivty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivty_ViewBinding(final ShareActivty target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
        target.fanhui = Utils.castView(view, R.id.fanhui, "field 'fanhui'", ImageView.class);
        view2131230988 = view;
        // The anonymous listener keeps a reference to target until unbind removes it.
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
        // The last three views are only assigned, with a type check; none of them gets a click
        // handler.
        target.jiecao = Utils.findRequiredViewAsType(source, R.id.jiecao, "field 'jiecao'", JzvdStd.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", CustomVideoView.class);
        target.voideLayout = Utils.findRequiredViewAsType(source, R.id.voide_layout, "field 'voideLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivty target = this.target;
        // target is set to null further down, so reaching this point with null means bindings were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fanhui = null;
        target.fenixang = null;
        target.jiecao = null;
        target.videoView = null;
        target.voideLayout = null;

        // Removing the listeners drops the captured activity reference that the views would
        // otherwise keep.
        view2131230988.setOnClickListener(null);
        view2131230988 = null;
        view2131230991.setOnClickListener(null);
        view2131230991 = null;
    }
}
