/*
 * Wraps two shared Gson instances: a plain one for parsing and serializing, and a pretty-printing
 * one without HTML escaping for log output. Both parse methods catch any failure, log it and
 * return null, so callers must check for null.
 */
package com.alsalin.sdk.account.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON helpers for the server replies and the asset configs. A text that doesn't parse gives
 * null.
 */
public final class GsonUtils {
    private static final Gson GSON = new Gson();
    /**
     * Without HTML escaping, characters such as < and & appear as typed in logs instead of as
     * unicode escapes.
     */
    private static final Gson GSON_4_LOG = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public static Gson getGson4LogUtils() {
        return GSON_4_LOG;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        try {
            return GSON.fromJson(json, clz);
        } catch (Exception e) {
            HQUtils.logE("json parse error: " + e.getMessage());
            return null;
        }
    }

    public static Map<String, String> fromJsonToMap(String json) {
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            HQUtils.logE("json parse error: " + e.getMessage());
            return null;
        }
    }
}
