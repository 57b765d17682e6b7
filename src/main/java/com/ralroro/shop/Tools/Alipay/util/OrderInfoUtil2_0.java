/*
 * Produces two parts of an Alipay app-payment order string. buildOrderParamMap gathers the request
 * parameters into a map, buildOrderParam turns that map into a sorted, URL-encoded query string,
 * and getSign signs the unencoded form of the same sorted pairs and returns the sign=... part.
 * Both must be built from the same unchanged map, because the signature covers the exact key=value
 * text, and the timestamp differs on every call to buildOrderParamMap.
 */
package com.ralroro.shop.Tools.Alipay.util;

import android.util.Base64;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and signs the order string for Alipay app payment (alipay.trade.app.pay).
 */
public class OrderInfoUtil2_0 {

    /**
     * The request parameters of one app payment. rsa2 selects the sign type RSA2 (SHA256withRSA)
     * instead of RSA (SHA1withRSA).
     */
    public static Map<String, String> buildOrderParamMap(String app_id, boolean rsa2, String total_amount,
                                                         String out_trade_no, String notify_url,
                                                         String version, String subject) {
        // A HashMap keeps no order; the order needed for signing comes later from sorting the
        // keys.
        Map<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("app_id", app_id);
        try {
            JSONObject biz = new JSONObject();
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", total_amount);
            biz.put("subject", subject);
            biz.put("body", subject);
            biz.put("out_trade_no", out_trade_no);
            // If building the JSON fails the exception is only printed and biz_content is left
            // out, while the other parameters are still returned.
            keyValues.put("biz_content", biz.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // The device's current local time as year-month-day hours:minutes:seconds on a 24-hour
        // clock.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        keyValues.put("version", version);
        keyValues.put("notify_url", notify_url);
        return keyValues;
    }

    /**
     * The parameters as key=value pairs sorted by key, values URL-encoded, joined with '&'.
     */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Sorted with String.compareTo, so for example app_id comes before biz_content and
        // notify_url before sign_type.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // The separator goes before every pair but the first, so there is no leading or
            // trailing '&'.
            if (i > 0) {
                sb.append("&");
            }
            sb.append(buildKeyValue(key, map.get(key), true));
        }
        return sb.toString();
    }

    /**
     * Signs the sorted, unencoded key=value string with the PKCS#8 private key (Base64) and
     * returns "sign=" plus the URL-encoded Base64 signature. If the key cannot be used the result
     * is "".
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);
        StringBuilder authInfo = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                authInfo.append("&");
            }
            // Values are appended without encoding here, unlike buildOrderParam, because the
            // signature is computed over the raw text.
            authInfo.append(buildKeyValue(key, map.get(key), false));
        }
        try {
            // rsaKey must be the Base64 of a PKCS#8 RSA key; a bad key makes decoding or
            // generatePrivate throw, and the method then returns an empty string.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT));
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(privateKey);
            signature.update(authInfo.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            // A Base64 signature can contain '+', '/' and '=', so it is URL-encoded to keep those
            // characters intact in the query string.
            return "sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Formats key=value, URL-encoding the value only when isEncode is true.
     */
    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key).append("=");
        if (isEncode) {
            try {
                // If encoding throws, for example on a null value, the catch below appends the raw
                // value instead, which for null is the text null.
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (Exception e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }
}
