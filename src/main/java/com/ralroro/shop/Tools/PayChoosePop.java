/*
 * Bottom popup offering two payment choices and a cancel action, built from the pop_payType
 * layout. onCreate attaches click listeners to rl_wx, rl_zfb and tv_cancel, and each listener
 * calls the callback held in the matching field, which the three setters fill.
 */
package com.ralroro.shop.Tools;

import android.content.Context;
import android.view.View;

import com.ralroro.shop.R;
import com.ralroro.shop.Tools.XPop.core.BottomPopupView;

public class PayChoosePop extends BottomPopupView {

    private WxCallBack wxCallBack;
    private ZfbCallBack zfbCallBack;
    private CancelCallBack cancelCallBack;

    public PayChoosePop(Context context) {
        super(context);
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_pay_type;
    }

    @Override
    protected void onCreate() {
        // Listeners read the callback fields when clicked, not when attached, so a setter works
        // whether called before or after the popup is created, as long as it runs before its view
        // is clicked. Clicks do not dismiss the popup; a callback must do that if wanted.
        super.onCreate(); findViewById(R.id.rl_wx).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                wxCallBack.callBack();
            }
        });

        findViewById(R.id.rl_zfb).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zfbCallBack.callBack();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCallBack.callBack();
            }
        });
    }


    public void setOnWxclick(WxCallBack wxCallBack) {
        this.wxCallBack = wxCallBack;
    }

    public void setOnZfbclick(ZfbCallBack zfbCallBack) {
        this.zfbCallBack = zfbCallBack;
    }

    public void setOnCancelclick(CancelCallBack cancelCallBack) {
        this.cancelCallBack = cancelCallBack;
    }

    public interface WxCallBack {
        void callBack();
    }

    public interface ZfbCallBack {
        void callBack();
    }

    public interface CancelCallBack {
        void callBack();
    }
}
