package com.ralroro.shop.Tools;

import com.ralroro.shop.API_KEY.KEYUtil;

import java.util.Iterator;
import java.util.Map;

public class RequestDataUtil {

    /*
     拼接请求参数  并且加密
    */
    public static String RequestData(Map<String, String> postMap) {
        String mjson = SortUtils.formatUrlParam(postMap, "utf-8", true);
//        >加密
        String json = "";
        try {
            json = AESUtil.Encrypt(mjson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /*
     拼接签名参数 并且加密
    */
    public static String RequsetSign(Map<String, String> postMap) {

        Iterator<Map.Entry<String, String>> it = postMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> item = it.next();
            if (item.getValue() == null || item.getValue().equals("") || (item.getValue().equals("0") || item.getValue().equals("false"))) {
                it.remove();
            }
        }

        String mjson = SortUtils.formatUrlParam(postMap, "utf-8", true);
        String phoneType = mjson + "&key=" + KEYUtil.AES_KEY;
        String sign = "";
        try {
            sign = SHA1Util.encodeBySHA(phoneType).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }
}
