/*
 * Looks up the views of a FenxaingVideoActivity screen by id and stores them in the activity's
 * fields. Three of them, fengmiantu, gaunlianshangpin and bt_save, get click listeners that all
 * call the activity's single onViewClicked handler. The constructor must run after the layout is
 * set. unbind undoes both the field assignments and the listeners, and it can succeed only once
 * per binding.
 */
package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralroro.shop.R;

public class FenxaingVideoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private FenxaingVideoActivity target;

    /**
     * The three views that received click listeners are kept here so unbind can detach those
     * listeners after the activity's fields are cleared.
     */
    private View view2131230701;
    private View view2131230702;
    private View view2131230703;

    @UiThread
    public FenxaingVideoActivity_ViewBinding(FenxaingVideoActivity target) {
        // Binds against the window's decor view, which holds the content view only after
        // setContentView has run, so this constructor must be called after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FenxaingVideoActivity_ViewBinding(final FenxaingVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the field and method if the id
        // is not in the layout, so a layout that drops this view fails here at bind time.
        view = Utils.findRequiredView(source, R.id.fengmiantu, "field 'fengmiantu' and method 'onViewClicked'");
        // castView also throws an IllegalStateException if the view with this id is not an
        // ImageView.
        target.fengmiantu = Utils.castView(view, R.id.fengmiantu, "field 'fengmiantu'", ImageView.class);
        view2131230701 = view;
        // The debouncing listener ignores further clicks until its posted reset runs, so a fast
        // double tap reaches onViewClicked only once; the handler receives the clicked view and
        // can tell the three sources apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.neirong = Utils.findRequiredViewAsType(source, R.id.neirong, "field 'neirong'", EditText.class);
        view = Utils.findRequiredView(source, R.id.gaunlianshangpin, "field 'guanlianshangpin' and method 'onViewClicked'");
        target.guanlianshangpin = Utils.castView(view, R.id.gaunlianshangpin, "field 'guanlianshangpin'", LinearLayout.class);
        view2131230702 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fenxiangneirong = Utils.findRequiredViewAsType(source, R.id.fenxiangneirong, "field 'fenxiangneirong'", EditText.class);
        target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
        target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
        target.linView = Utils.findRequiredViewAsType(source, R.id.lin_view, "field 'linView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
        target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
        view2131230703 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.shanchu = Utils.findRequiredViewAsType(source, R.id.shanchu, "field 'shanchu'", TextView.class);
        target.xiugai = Utils.findRequiredViewAsType(source, R.id.xiugai, "field 'xiugai'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.jiage = Utils.findRequiredViewAsType(source, R.id.jiage, "field 'jiage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so the field can be nulled before the view fields
        // are; a null target means unbind already ran.
        FenxaingVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fengmiantu = null;
        target.neirong = null;
        target.guanlianshangpin = null;
        target.fenxiangneirong = null;
        target.btTitleSave = null;
        target.btShare = null;
        target.linView = null;
        target.btSave = null;
        target.ivBackLeft = null;
        target.rlBackLeft = null;
        target.tvTitle = null;
        target.shanchu = null;
        target.xiugai = null;
        target.name = null;
        target.img = null;
        target.jiage = null;

        // Removing the listeners drops the reference that each anonymous listener holds to the
        // activity.
        view2131230701.setOnClickListener(null);
        view2131230701 = null;
        view2131230702.setOnClickListener(null);
        view2131230702 = null;
        view2131230703.setOnClickListener(null);
        view2131230703 = null;
    }
}
