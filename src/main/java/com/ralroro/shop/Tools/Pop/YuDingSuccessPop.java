/*
 * A centered popup inflating R.layout.pop_yu_ding_success. A tap on bt_sure is forwarded to the
 * callback given to setOnCancelclick; this class never dismisses the popup itself.
 */
package com.ralroro.shop.Tools.Pop;

import android.content.Context;
import android.view.View;

import com.ralroro.shop.R;
import com.ralroro.shop.Tools.XPop.core.CenterPopupView;

public class YuDingSuccessPop extends CenterPopupView {

    public YuDingSuccessPop(Context context) {
        super(context);
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_yu_ding_success;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bt_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnCancelclick must come before any tap on bt_sure, because the callback is
                // called without checking for null.
                cancelCallBack.callBack();
            }
        });
    }
    private CancelCallBack cancelCallBack;
    public interface CancelCallBack {
        void callBack();
    }
    /**
     * One field holds the callback, so a second call replaces the first.
     */
    public void setOnCancelclick(CancelCallBack cancelCallBack){
        this.cancelCallBack = cancelCallBack;
    }
}
