package com.bribenex.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.NetworkUtils;
import com.alsalin.sdk.account.utils.Utils;

/**
 * The SDK facade's helpers, each handing on to the account module's helper that does the same.
 */
public final class SDKTools {

    /**
     * A manifest meta-data value as text; a numeric value comes back as its digits, a missing one
     * as "".
     */
    public static String getMetaData(Context context, String key) {
        return HQUtils.getMetaData(context, key);
    }

    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static String getTime() {
        return Utils.getTime();
    }

    public static String getNetType(Context context) {
        return Utils.getNetType(context);
    }

    public static String getModel() {
        return Utils.getModel();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnect(context);
    }
}
