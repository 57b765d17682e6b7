package com.ralroro.shop.Tools;

/**
 * Time helpers for the request protocol.
 */
public class TimeDateUtils {

    /**
     * The current Unix time in seconds (the "sendtime" request parameter).
     */
    public static long getSecondTimestampTwo() {
        // Integer division drops the milliseconds, so 12_999 ms gives 12 seconds.
        return System.currentTimeMillis() / 1000;
    }
}
