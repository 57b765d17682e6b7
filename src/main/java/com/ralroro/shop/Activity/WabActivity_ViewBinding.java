/*
 * Assigns WabActivity's title bar fields and its com.tencent.smtt.sdk WebView from views under a
 * source view. The one-argument constructor searches the window's decor view, so the activity's
 * layout must be set first. No listeners are attached here; the activity adds its own back handler
 * after binding. unbind nulls all six fields once and throws if called a second time.
 */
package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;
import com.tencent.smtt.sdk.WebView;

public class WabActivity_ViewBinding implements Unbinder {
    private WabActivity target;

    @UiThread
    public WabActivity_ViewBinding(WabActivity target) {
        // The decor view is the root used when no other source view is supplied.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WabActivity_ViewBinding(WabActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the lookup fail with an error naming the
        // field.
        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
        target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
        // wabView must be the SDK's WebView class, not the platform one, or the type check fails.
        target.wabView = Utils.findRequiredViewAsType(source, R.id.wab_view, "field 'wabView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WabActivity target = this.target;
        // target is nulled on the first unbind, so its absence signals a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references lets the views be released once the activity is unbound.
        target.ivBackLeft = null;
        target.rlBackLeft = null;
        target.tvTitle = null;
        target.btTitleSave = null;
        target.btShare = null;
        target.wabView = null;
    }
}
