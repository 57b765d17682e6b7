package com.ralroro.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the result of a payment started by IWXAPI.sendReq(PayReq). The
 * result goes out as the "wx_pay_result" broadcast: extra "type" is "0" when paid and "1" when the
 * payment failed or was cancelled, which the pay screens' receivers read as success and failure.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id here must match the one payments were started with.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Dispatches WeChat's intent to onReq or onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when WeChat reopens an existing instance of this screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are broadcast; any other response just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("wx_pay_result");
            // errCode 0 is paid; -1 (error) and -2 (cancelled by the user) are not.
            intent.putExtra("type", resp.errCode == BaseResp.ErrCode.ERR_OK ? "0" : "1");
            // Only receivers still registered for "wx_pay_result" get this; a pay screen already
            // gone hears nothing.
            sendBroadcast(intent);
        }
        // Finished in every case, so this screen never stays on the back stack.
        finish();
    }
}
