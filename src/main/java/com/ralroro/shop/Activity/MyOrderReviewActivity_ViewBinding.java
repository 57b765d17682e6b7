/*
 * Attaches eleven views of MyOrderReviewActivity to its fields by id, and detaches them on unbind.
 * A constructor resolves every field under one root view, by default the window's decor view.
 * unbind nulls each field and the stored activity. The layout must already be set when binding,
 * and unbind throws if called a second time.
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

public class MyOrderReviewActivity_ViewBinding implements Unbinder {
    /**
     * Kept only to be cleared by unbind; null afterwards, which marks the binding as used up.
     */
    private MyOrderReviewActivity target;

    @UiThread
    public MyOrderReviewActivity_ViewBinding(MyOrderReviewActivity target) {
        // The one-argument form depends on setContentView having run, since the decor view is
        // where every id is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderReviewActivity_ViewBinding(MyOrderReviewActivity target, View source) {
        this.target = target;

        // Any id missing under source, or bound to a view of another class, throws with the quoted
        // field name in the message. Earlier assignments stay in place when a later one throws.
        // Each line stands alone, so lines may be reordered.
        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.etPj = Utils.findRequiredViewAsType(source, R.id.et_pj, "field 'etPj'", EditText.class);
        target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", Button.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
        target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
        target.recyclerview2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_2, "field 'recyclerview2'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderReviewActivity target = this.target;
        // A second call throws here because the first one already nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound by the constructor is nulled here, so the activity stops referencing
        // these views.
        target.ivBackLeft = null;
        target.tvTitle = null;
        target.btTitleSave = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.etPj = null;
        target.btSure = null;
        target.rlBack = null;
        target.rlBackLeft = null;
        target.btShare = null;
        target.recyclerview2 = null;
    }
}
