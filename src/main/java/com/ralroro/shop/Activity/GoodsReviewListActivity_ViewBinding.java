/*
 * Finds five views of a GoodsReviewListActivity screen by id, including its SmartRefreshLayout and
 * RecyclerView, and assigns them to the activity's fields; unbind sets them back to null. No click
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

public class GoodsReviewListActivity_ViewBinding implements Unbinder {
    private GoodsReviewListActivity target;

    @UiThread
    public GoodsReviewListActivity_ViewBinding(GoodsReviewListActivity target) {
        // Uses the decor view as the search root, so call this only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsReviewListActivity_ViewBinding(GoodsReviewListActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field when the id is missing or
        // the view has a different type.
        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_1, "field 'recyclerview1'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsReviewListActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackLeft = null;
        target.tvTitle = null;
        target.btTitleSave = null;
        target.refreshLayout = null;
        target.recyclerview1 = null;
    }
}
