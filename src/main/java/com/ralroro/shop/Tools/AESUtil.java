package com.ralroro.shop.Tools;

import android.util.Base64;

import com.ralroro.shop.API_KEY.KEYUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the request parameter string (the "data" field).
 */
public class AESUtil {

    /**
     * AES/ECB/PKCS5Padding with the UTF-8 bytes of KEYUtil.AES_KEY as the key; the result is
     * Base64 without line breaks.
     */
    public static String Encrypt(String sSrc) throws Exception {
        // After UTF-8 encoding the key must be 16, 24 or 32 bytes, or init throws.
        byte[] raw = KEYUtil.AES_KEY.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // A null sSrc throws NullPointerException here.
        byte[] encrypted = cipher.doFinal(sSrc.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line so it fits unbroken in a request field.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
