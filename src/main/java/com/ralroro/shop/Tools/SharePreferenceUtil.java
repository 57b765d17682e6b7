package com.ralroro.shop.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the app's values in one SharedPreferences file. Lists are stored as a JSON
 * array.
 */
public class SharePreferenceUtil {

    /**
     * Every key shares this file, so new key names must not clash with existing ones.
     */
    private static final String FILE_NAME = "shop_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored string, or "" when the key is absent.
     */
    public static String getStringValue(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putStringValue(Context context, String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * Stores the list as a JSON array. org.json.JSONObject elements are written through their own
     * toString(), other elements through Gson.
     */
    public static <T> void setDataList(Context context, String key, List<T> list) {
        Gson gson = new Gson();
        JsonArray array = new JsonArray();
        // A null list is stored as "[]", so it reads back as empty rather than absent.
        if (list != null) {
            for (T item : list) {
                // A JSONObject is reparsed from its text because Gson would serialise its internal
                // fields instead of the JSON it holds.
                if (item instanceof JSONObject) {
                    array.add(JsonParser.parseString(item.toString()));
                } else {
                    array.add(gson.toJsonTree(item));
                }
            }
        }
        getSp(context).edit().putString(key, array.toString()).apply();
    }

    /**
     * Reads back a list written by setDataList. When nothing is stored the list is empty.
     * org.json.JSONObject elements are rebuilt with new JSONObject(String), other elements with
     * Gson.
     */
    public static <T> ArrayList<T> getDataList(Context context, String key, Class<T> cls) {
        ArrayList<T> list = new ArrayList<T>();
        String json = getSp(context).getString(key, "");
        // Nothing stored gives an empty list, never null.
        if (json == null || json.length() == 0) {
            return list;
        }
        try {
            Gson gson = new Gson();
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                // The exact class is compared, so a list stored as JSONObject must be read back
                // with JSONObject.class.
                if (cls == JSONObject.class) {
                    list.add(cls.cast(new JSONObject(element.toString())));
                } else {
                    list.add(gson.fromJson(element, cls));
                }
            }
        } catch (Exception e) {
            // If the stored text is malformed, the elements parsed before the failure are returned
            // and the rest dropped.
            e.printStackTrace();
        }
        return list;
    }
}
