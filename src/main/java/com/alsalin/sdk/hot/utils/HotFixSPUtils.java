package com.alsalin.sdk.hot.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The hot-fix's own key-value store: the patch info, its version and the rollbacks. Every call
 * opens the store from the context it is given, so it can be read before initMMKV runs.
 */
public final class HotFixSPUtils {
    private static final String PREFERENCES_NAME = "hq_hot_fix_preference";
    private static final HotFixSPUtils INSTANCE = new HotFixSPUtils();

    public static HotFixSPUtils getInstance() {
        return INSTANCE;
    }

    /** The store needs no set-up: it is Android's SharedPreferences. */
    public void initMMKV(Context context) {
    }

    public String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public void clearAll(Context context) {
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
