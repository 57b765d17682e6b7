/*
 * Finds six views of a MineJiFenShopAdpater screen by id and stores them in its fields. jilv and
 * mingxi get debounced click listeners that both forward to onViewClicked. unbind nulls the fields
 * and detaches those two listeners.
 */
package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroro.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineJiFenShopAdpater_ViewBinding implements Unbinder {
    private MineJiFenShopAdpater target;

    /**
     * Kept only so unbind can remove the click listeners from the jilv and mingxi views.
     */
    private View view2131230704;
    private View view2131230705;

    @UiThread
    public MineJiFenShopAdpater_ViewBinding(MineJiFenShopAdpater target) {
        // Searches the target's window decor view, which holds the layout only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineJiFenShopAdpater_ViewBinding(final MineJiFenShopAdpater target, View source) {
        this.target = target;

        View view;
        // fanhui is bound as a field only; no listener is attached to it here.
        target.fanhui = Utils.findRequiredViewAsType(source, R.id.fanhui, "field 'fanhui'", ImageView.class);
        target.jifenText = Utils.findRequiredViewAsType(source, R.id.jifen_text, "field 'jifenText'", TextView.class);
        // A single lookup serves both the field and the listener, and the error message names
        // both, so a missing id shows which binding failed.
        view = Utils.findRequiredView(source, R.id.jilv, "field 'jilv' and method 'onViewClicked'");
        target.jilv = Utils.castView(view, R.id.jilv, "field 'jilv'", LinearLayout.class);
        view2131230704 = view;
        // The listener passes the clicked view, so onViewClicked can tell jilv from mingxi by its
        // id; repeated fast taps are dropped until the debounce resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mingxi, "field 'mingxi' and method 'onViewClicked'");
        target.mingxi = Utils.castView(view, R.id.mingxi, "field 'mingxi'", LinearLayout.class);
        view2131230705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerview2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_2, "field 'recyclerview2'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineJiFenShopAdpater target = this.target;
        // target is null after the first unbind, so a repeated call throws an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fanhui = null;
        target.jifenText = null;
        target.jilv = null;
        target.mingxi = null;
        target.recyclerview2 = null;
        target.refreshLayout = null;

        // Removing the listeners drops the anonymous listeners' references to the target.
        view2131230704.setOnClickListener(null);
        view2131230704 = null;
        view2131230705.setOnClickListener(null);
        view2131230705 = null;
    }
}
