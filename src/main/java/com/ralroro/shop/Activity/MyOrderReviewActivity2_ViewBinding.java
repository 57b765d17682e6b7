/*
 * Fills twelve view fields of MyOrderReviewActivity2 by id and empties them again on unbind. The
 * constructors resolve each field from a root view; they use the decor view unless a root is
 * given. unbind clears the same twelve fields and forgets the activity. Lookups need the
 * activity's layout already set, and a binding can be released only once, from the UI thread like
 * its constructors.
 */
package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;

public class MyOrderReviewActivity2_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its nullness is the only record of whether this
     * binding is still live.
     */
    private MyOrderReviewActivity2 target;

    @UiThread
    public MyOrderReviewActivity2_ViewBinding(MyOrderReviewActivity2 target) {
        // The decor view only contains the activity's views after setContentView, so this
        // constructor belongs after that call.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderReviewActivity2_ViewBinding(MyOrderReviewActivity2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id has no view under source or the view is not a
        // Button here. The quoted field name only labels that failure. A throw midway leaves the
        // fields assigned above it set.
        target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
        target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.etPj = Utils.findRequiredViewAsType(source, R.id.et_pj, "field 'etPj'", EditText.class);
        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.recyclerview2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_2, "field 'recyclerview2'", RecyclerView.class);
        // recyclerview3 is looked up like every other field: the layout must hold both
        // R.id.recyclerview_2 and R.id.recyclerview_3, or construction fails here.
        target.recyclerview3 = Utils.findRequiredViewAsType(source, R.id.recyclerview_3, "field 'recyclerview3'", RecyclerView.class);
        target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
        target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", Button.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderReviewActivity2 target = this.target;
        // Reaching this line with a null target means unbind already ran once for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields nulled, code in the activity that reads them after unbind gets a
        // NullPointerException, not a detached view.
        target.btTitleSave = null;
        target.rlBackLeft = null;
        target.rlBack = null;
        target.tvTitle = null;
        target.tvName = null;
        target.etPj = null;
        target.ivBackLeft = null;
        target.recyclerview2 = null;
        target.recyclerview3 = null;
        target.btShare = null;
        target.btSure = null;
        target.ivPhoto = null;
    }
}
