/*
 * Assigns eight TuiJianActivity fields from views under a source view: the shared title bar views
 * plus ivShareCode, btShare1 and llBack. The one-argument constructor uses the decor view, so it
 * works only once the activity's layout is set. No click handling is registered here. unbind
 * clears the target and every field exactly once, throwing if called again.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;

public class TuiJianActivity_ViewBinding implements Unbinder {
    private TuiJianActivity target;

    @UiThread
    public TuiJianActivity_ViewBinding(TuiJianActivity target) {
        // The lookup starts from the decor view, which contains the inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TuiJianActivity_ViewBinding(TuiJianActivity target, View source) {
        this.target = target;

        // Every lookup fails with an error naming the field if its id is missing or the view has
        // an unexpected type.
        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
        target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
        // ivShareCode, btShare1 and llBack are specific to this activity; the earlier five match
        // the common title bar ids.
        target.ivShareCode = Utils.findRequiredViewAsType(source, R.id.iv_share_code, "field 'ivShareCode'", ImageView.class);
        target.btShare1 = Utils.findRequiredViewAsType(source, R.id.bt_share1, "field 'btShare1'", Button.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TuiJianActivity target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eight fields are reset, matching the eight assignments made in the constructor.
        target.ivBackLeft = null;
        target.rlBackLeft = null;
        target.tvTitle = null;
        target.btTitleSave = null;
        target.btShare = null;
        target.ivShareCode = null;
        target.btShare1 = null;
        target.llBack = null;
    }
}
