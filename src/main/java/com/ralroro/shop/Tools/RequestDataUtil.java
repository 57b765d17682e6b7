/*
 * Turns a parameter map into either an encrypted payload (RequestData) or an upper-case SHA
 * signature over the formatted map plus the AES key (RequsetSign).
 */
package com.ralroro.shop.Tools;

import com.ralroro.shop.API_KEY.KEYUtil;

import java.util.Iterator;
import java.util.Map;

public class RequestDataUtil {

    /*
     拼接请求参数  并且加密
    */
    public static String RequestData(Map<String, String> postMap) {
        String paramString = SortUtils.formatUrlParam(postMap, "utf-8", true);
//        >加密
        String data = "";
        // If encryption throws, the stack trace is printed and the empty string is returned
        // instead of failing.
        try {
            data = AESUtil.Encrypt(paramString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /*
     拼接签名参数 并且加密
    */
    public static String RequsetSign(Map<String, String> postMap) {

        // Entries are removed through the iterator, which avoids ConcurrentModificationException,
        // and the caller's map is changed: {a=1, b=0, c=""} leaves only a=1.
        Iterator<Map.Entry<String, String>> it = postMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> item = it.next();
            if (item.getValue() == null || item.getValue().equals("") || (item.getValue().equals("0") || item.getValue().equals("false"))) {
                it.remove();
            }
        }

        String paramString = SortUtils.formatUrlParam(postMap, "utf-8", true);
        String signSource = paramString + "&key=" + KEYUtil.AES_KEY;
        String sign = "";
        try {
            sign = SHA1Util.encodeBySHA(signSource).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }
}
