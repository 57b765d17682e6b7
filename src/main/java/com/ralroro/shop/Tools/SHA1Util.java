package com.ralroro.shop.Tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * SHA-1 digest used for the request signature.
 */
public class SHA1Util {

    /**
     * SHA-1 of the UTF-8 bytes of str, as 40 lower-case hex characters (leading zeros kept).
     */
    public static String encodeBySHA(String str) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff turns the signed byte into 0–255; otherwise negative bytes print as ffffff..
            // prefixed hex.
            String hex = Integer.toHexString(b & 0xff);
            // Single-digit values get a leading zero, so 0x0a becomes "0a" and the result stays 40
            // characters.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
