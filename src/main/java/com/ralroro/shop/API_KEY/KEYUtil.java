/*
 * Holds the AES key as a public, mutable static string.
 */
package com.ralroro.shop.API_KEY;

public class KEYUtil {
    public static String AES_KEY="REPLACE_AES_KEY_";
}
