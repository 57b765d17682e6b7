package com.ralroro.shop.Tools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Builds the sorted parameter string that RequestDataUtil encrypts and signs.
 */
public class SortUtils {

    /**
     * Sorts the entries by key (ascending String order), skips blank keys, takes a null value as
     * "", URL-encodes each value with encode and lower-cases the key when isLower. The result is
     * joined as k1=v1&k2=v2. Any exception gives "".
     */
    public static String formatUrlParam(Map<String, String> params, String encode, boolean isLower) {
        String reqStr = "";
        try {
            List<Map.Entry<String, String>> items = new ArrayList<Map.Entry<String, String>>();
            for (Map.Entry<String, String> item : params.entrySet()) {
                // Null or blank keys are dropped from the result.
                if (item.getKey() != null && item.getKey().trim().length() > 0) {
                    items.add(item);
                }
            }
            Collections.sort(items, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    // The comparison is case-sensitive and runs before lower-casing, so "Z" sorts
                    // before "a".
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> item : items) {
                String key = item.getKey();
                String val = item.getValue() == null ? "" : item.getValue();
                // encode is a charset name such as "UTF-8"; an unknown name throws, making the
                // whole result "". Spaces become '+'.
                val = URLEncoder.encode(val, encode);
                if (isLower) {
                    key = key.toLowerCase();
                }
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(key).append("=").append(val);
            }
            reqStr = sb.toString();
        } catch (Exception e) {
            // Also reached when params is null.
            return "";
        }
        return reqStr;
    }
}
