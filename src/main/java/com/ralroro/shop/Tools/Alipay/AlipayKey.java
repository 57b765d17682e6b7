/*
 * Builds a signed order string for the Alipay SDK from the app ID and signing key held in the
 * static constants. AlipayOrderInfo reads the installed SDK version, turns it and the order
 * details into a parameter map, then encodes and signs that map.
 */
package com.ralroro.shop.Tools.Alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.ralroro.shop.Tools.Alipay.util.OrderInfoUtil2_0;

import java.util.Map;

public class AlipayKey {
    public static final String PID = "";

    public static final String RSA_PRIVATE = "";

    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";  //商户私钥，pkcs8格式
    public static final String APPID = "YOUR_ALIPAY_APP_ID";  //支付宝分配给开发者的应用ID

    public static final String TARGET_ID = "";

    public static final int SDK_PAY_FLAG = 1;

    public static final int SDK_AUTH_FLAG = 2;


    /**
     * The same params map feeds both buildOrderParam and getSign, so the signature covers exactly
     * the parameters sent; the result is the encoded parameters, then "&", then the signature.
     */
    public static final String AlipayOrderInfo(Activity activity,String pay_money,String out_trade_no,String notify_url,String subject){
        PayTask alipay = new PayTask(activity);
        String version = alipay.getVersion();
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APPID, true, pay_money, out_trade_no,notify_url,version,subject);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        String sign = OrderInfoUtil2_0.getSign(params, AlipayKey.RSA2_PRIVATE, true);
        String orderInfo = orderParam + "&" + sign;
        return orderInfo;
    }
}
