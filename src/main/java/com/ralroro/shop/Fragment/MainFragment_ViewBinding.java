/*
 * Butter Knife view binding for MainFragment: the constructor finds twenty-four views in the
 * fragment's inflated layout by id and writes them into the fragment's fields, and unbind nulls
 * the same fields so the fragment holds no views once its view is gone. The binding keeps the
 * fragment as its target between the two calls; unbind works once, and a second call throws. Each
 * lookup must find a view of the named type, so a layout change that drops one of these ids or
 * gives it another view type makes the constructor throw.
 */
package com.ralroro.shop.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.ralroro.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is non-null from construction until unbind, which uses null to
     * mark the binding as already cleared.
     */
    private MainFragment target;

    /**
     * Runs on the main thread; source is the fragment's root view, and the string passed to each
     * lookup names the field in the error thrown when the id is missing or has another view type.
     */
    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview_1, "field 'recyclerview1'", RecyclerView.class);
        target.recyclerview2 = Utils.findRequiredViewAsType(source, R.id.recyclerview_2, "field 'recyclerview2'", RecyclerView.class);
        target.recyclerview3 = Utils.findRequiredViewAsType(source, R.id.recyclerview_3, "field 'recyclerview3'", RecyclerView.class);
        target.tvPindan = Utils.findRequiredViewAsType(source, R.id.tv_pindan, "field 'tvPindan'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.magicindicator = Utils.findRequiredViewAsType(source, R.id.magicindicator, "field 'magicindicator'", MagicIndicator.class);
        target.viewTuanLine = Utils.findRequiredViewAsType(source, R.id.view_tuan_line, "field 'viewTuanLine'", View.class);
        target.viewC = Utils.findRequiredViewAsType(source, R.id.view_c, "field 'viewC'", View.class);
        target.viewCenter = Utils.findRequiredViewAsType(source, R.id.view_center, "field 'viewCenter'", View.class);
        target.viewCenterH = Utils.findRequiredViewAsType(source, R.id.view_center_h, "field 'viewCenterH'", View.class);
        target.viewFlLine = Utils.findRequiredViewAsType(source, R.id.view_fl_line, "field 'viewFlLine'", View.class);
        // ll_fenlei, iv_no and ll_fenlei_goods are bound as RelativeLayout; the lookup checks the
        // view's real class, so the field types here and the layout's view types have to stay in
        // step.
        target.llFenlei = Utils.findRequiredViewAsType(source, R.id.ll_fenlei, "field 'llFenlei'", RelativeLayout.class);
        target.ivNo = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'ivNo'", RelativeLayout.class);
        target.llFenleiGoods = Utils.findRequiredViewAsType(source, R.id.ll_fenlei_goods, "field 'llFenleiGoods'", RelativeLayout.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.rlPindan = Utils.findRequiredViewAsType(source, R.id.rl_pindan, "field 'rlPindan'", RelativeLayout.class);
        target.rlTopContent = Utils.findRequiredViewAsType(source, R.id.rl_top_content, "field 'rlTopContent'", RelativeLayout.class);
        target.rlFlTop = Utils.findRequiredViewAsType(source, R.id.rl_fl_top, "field 'rlFlTop'", RelativeLayout.class);
        target.llFl = Utils.findRequiredViewAsType(source, R.id.ll_fl, "field 'llFl'", LinearLayout.class);
        target.rlTopBack = Utils.findRequiredViewAsType(source, R.id.rl_top_back, "field 'rlTopBack'", RelativeLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.llTuan = Utils.findRequiredViewAsType(source, R.id.ll_tuan, "field 'llTuan'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and clearing this.target before nulling the fields makes a repeated
        // call throw at once instead of running twice.
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here; a field added there needs a matching
        // line here, or the fragment keeps a reference to a detached view.
        target.banner = null;
        target.refreshLayout = null;
        target.recyclerview1 = null;
        target.recyclerview2 = null;
        target.recyclerview3 = null;
        target.tvPindan = null;
        target.ivSearch = null;
        target.magicindicator = null;
        target.viewTuanLine = null;
        target.viewC = null;
        target.viewCenter = null;
        target.viewCenterH = null;
        target.viewFlLine = null;
        target.llFenlei = null;
        target.ivNo = null;
        target.llFenleiGoods = null;
        target.rlSearch = null;
        target.rlPindan = null;
        target.rlTopContent = null;
        target.rlFlTop = null;
        target.llFl = null;
        target.rlTopBack = null;
        target.ivLogo = null;
        target.llTuan = null;
    }
}
