package com.ralroro.shop.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralroro.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaizhangActivit_ViewBinding implements Unbinder {
    private TaizhangActivit target;

    @UiThread
    public TaizhangActivit_ViewBinding(TaizhangActivit target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaizhangActivit_ViewBinding(TaizhangActivit target, View source) {
        this.target = target;

        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
        target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
        target.recyclerview2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_2, "field 'recyclerview2'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaizhangActivit target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackLeft = null;
        target.rlBackLeft = null;
        target.tvTitle = null;
        target.btTitleSave = null;
        target.btShare = null;
        target.recyclerview2 = null;
        target.refreshLayout = null;
    }
}
