package com.ralroro.shop.Activity.PinDan;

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
import butterknife.internal.Utils;

import com.ralroro.shop.R;

public class PinDanYuDingActivity_ViewBinding implements Unbinder {
    private PinDanYuDingActivity target;

    @UiThread
    public PinDanYuDingActivity_ViewBinding(PinDanYuDingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PinDanYuDingActivity_ViewBinding(PinDanYuDingActivity target, View source) {
        this.target = target;

        target.ivBackLeft = Utils.findRequiredViewAsType(source, R.id.iv_back_left, "field 'ivBackLeft'", ImageView.class);
        target.rlBackLeft = Utils.findRequiredViewAsType(source, R.id.rl_back_left, "field 'rlBackLeft'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'btShare'", Button.class);
        target.btTitleSave = Utils.findRequiredViewAsType(source, R.id.bt_title_save, "field 'btTitleSave'", Button.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.llTuan = Utils.findRequiredViewAsType(source, R.id.ll_tuan, "field 'llTuan'", LinearLayout.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tvGuige'", TextView.class);
        target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
        target.tvGPrice = Utils.findRequiredViewAsType(source, R.id.tv_g_price, "field 'tvGPrice'", TextView.class);
        target.tvYPrice = Utils.findRequiredViewAsType(source, R.id.tv_y_price, "field 'tvYPrice'", TextView.class);
        target.tvZPrice = Utils.findRequiredViewAsType(source, R.id.tv_z_price, "field 'tvZPrice'", TextView.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        target.ivDw = Utils.findRequiredViewAsType(source, R.id.iv_dw, "field 'ivDw'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivRJ = Utils.findRequiredViewAsType(source, R.id.iv_r_j, "field 'ivRJ'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvY = Utils.findRequiredViewAsType(source, R.id.tv_y, "field 'tvY'", TextView.class);
        target.view1 = Utils.findRequiredViewAsType(source, R.id.view_1, "field 'view1'", View.class);
        target.btPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'btPay'", Button.class);
        target.tvJian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tvJian'", TextView.class);
        target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
        target.tvChooseCount = Utils.findRequiredViewAsType(source, R.id.tv_choose_count, "field 'tvChooseCount'", TextView.class);
        target.tvJia = Utils.findRequiredViewAsType(source, R.id.tv_jia, "field 'tvJia'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PinDanYuDingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackLeft = null;
        target.rlBackLeft = null;
        target.tvTitle = null;
        target.btShare = null;
        target.btTitleSave = null;
        target.llAddress = null;
        target.tvMoney1 = null;
        target.llBack = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.llTuan = null;
        target.ivPhoto = null;
        target.tvGoodsName = null;
        target.tvPrice = null;
        target.tvGuige = null;
        target.tvGoodsCount = null;
        target.tvGPrice = null;
        target.tvYPrice = null;
        target.tvZPrice = null;
        target.etNote = null;
        target.ivDw = null;
        target.tvName = null;
        target.ivRJ = null;
        target.tvCount = null;
        target.tvY = null;
        target.view1 = null;
        target.btPay = null;
        target.tvJian = null;
        target.tvAllMoney = null;
        target.tvChooseCount = null;
        target.tvJia = null;
        target.rlBottom = null;
    }
}
