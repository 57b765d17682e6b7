// Stand-in for the shop's API server: helpers to build its JSON answers.
package com.ralroro.shop.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers are {"errcode":"0","msg":...} for the endpoints the app reads into ResultData (errcode a
 * string) and {"errcode":0,...} for those read into a bean with an int errcode. Numbers inside msg
 * go as strings; prices as "0.00".
 */
public class Answer {

    public static Map<String, Object> ok(Object msg) {
        return obj("errcode", "0", "msg", msg);
    }

    public static Map<String, Object> fail(String msg) {
        return obj("errcode", "1", "msg", msg);
    }

    public static Map<String, Object> okInt(Object msg) {
        return obj("errcode", 0, "msg", msg);
    }

    public static Map<String, Object> failInt(String msg) {
        return obj("errcode", 1, "msg", msg);
    }

    /** A JSON object from key, value pairs, in that order. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static String price(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** The request's page of a list (page from 1, limit items a page). */
    public static <T> List<T> page(List<T> all, Request r) {
        int from = (r.page() - 1) * r.limit();
        if (from < 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + r.limit())));
    }
}
