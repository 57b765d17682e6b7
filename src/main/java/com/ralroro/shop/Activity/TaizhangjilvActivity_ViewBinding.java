/*
 * Assigns eight TaizhangjilvActivity fields from views under a source view: the title bar views,
 * an XTabLayout, the wu layout and a ViewPager. The one-argument constructor searches the window's
 * decor view, so it depends on the activity's content already being set. No listeners are
 * attached, so unbind only nulls the fields. unbind runs once and throws on a second call.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralroro.shop.R;

public class TaizhangjilvActivity_ViewBinding implements Unbinder {
    private TaizhangjilvActivity target;

    @UiThread
    public TaizhangjilvActivity_ViewBinding(TaizhangjilvActivity target) {
        // The decor view holds the whole content hierarchy, so every id below is searched from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaizhangjilvActivity_ViewBinding(TaizhangjilvActivity target, View source) {
        this.target = target;

        // Each lookup is required and type-checked, so a missing id or a view of another class
        // stops construction with an error naming the field.
        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
        target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
        // The tab layout and the pager are assigned independently; no wiring between them happens
        // here.
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", XTabLayout.class);
        target.wu = Utils.findRequiredViewAsType(source, R.id.wu, "field 'wu'", LinearLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaizhangjilvActivity target = this.target;
        // The null target left by an earlier unbind is what marks the second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity after unbinding.
        target.ivBackLeft = null;
        target.rlBackLeft = null;
        target.tvTitle = null;
        target.btTitleSave = null;
        target.btShare = null;
        target.tlTabs = null;
        target.wu = null;
        target.vpContent = null;
    }
}
