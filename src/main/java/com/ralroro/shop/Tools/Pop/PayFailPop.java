/*
 * A centered popup showing R.layout.pop_pay_fail. Tapping its bt_sure button calls the callback
 * registered through setOnCancelclick; nothing in this class dismisses the popup.
 */
package com.ralroro.shop.Tools.Pop;

import android.content.Context;
import android.view.View;

import com.ralroro.shop.R;
import com.ralroro.shop.Tools.XPop.core.CenterPopupView;

public class PayFailPop  extends CenterPopupView {

    public PayFailPop(Context context) {
        super(context);
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_pay_fail;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnCancelclick must be called before the button is tapped, because the
                // callback is invoked without a null check.
                cancelCallBack.callBack();
            }
        });
    }
    private CancelCallBack cancelCallBack;
    public interface CancelCallBack {
        void callBack();
    }
    public void setOnCancelclick(CancelCallBack cancelCallBack){
        this.cancelCallBack = cancelCallBack;
    }
}
