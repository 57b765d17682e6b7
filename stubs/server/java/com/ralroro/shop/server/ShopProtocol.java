// Stand-in for the shop's API server: its end of the app's data/sign request protocol.
package com.ralroro.shop.server;

import com.ralroro.shop.API_KEY.KEYUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The param string is "k1=v1&k2=v2": keys sorted, blank keys skipped, keys lower-cased, values
 * URL-encoded as UTF-8. "data" is that string, AES/ECB/PKCS5Padding with the UTF-8 bytes of
 * KEYUtil.AES_KEY, in Base64. "sign" is the upper-case SHA-1 hex of the param string of the entries
 * whose value is not "", "0" or "false", followed by "&key=" + KEYUtil.AES_KEY.
 */
public class ShopProtocol {

    public static String paramString(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        java.util.Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (key == null || key.trim().isEmpty()) {
                continue;
            }
            String value = params.get(key);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key.toLowerCase()).append('=').append(encode(value == null ? "" : value));
        }
        return sb.toString();
    }

    /** Reads a "k1=v1&k2=v2" string (query, form body or decrypted data); blank keys are skipped. */
    public static Map<String, String> parseParams(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!key.trim().isEmpty()) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static String sign(Map<String, String> params) throws Exception {
        Map<String, String> kept = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String v = e.getValue();
            if (v != null && !v.equals("") && !v.equals("0") && !v.equals("false")) {
                kept.put(e.getKey(), v);
            }
        }
        String text = paramString(kept) + "&key=" + KEYUtil.AES_KEY;
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    public static String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEYUtil.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // The MIME decoder also takes Base64 broken into lines.
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(data));
        return new String(plain, StandardCharsets.UTF_8);
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
