/*
 * Keeps the debug flag and tag in static fields, so one init call sets them for every later log
 * call. Until init runs, debug is false and the tag stays HotFix.
 */
package com.alsalin.sdk.hot.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * The hot-fix log: d and i only in debug, e, printD and printError always.
 */
public final class HotFixLogUtil {
    private static boolean debug;
    private static String tag = "HotFix";

    public static void init(boolean isDebug, String logTag) {
        debug = isDebug;
        // A null or empty tag keeps the previous one.
        if (!TextUtils.isEmpty(logTag)) {
            tag = logTag;
        }
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        Log.e(tag, msg);
    }

    public static void printD(String msg) {
        Log.d(tag, msg);
    }

    public static void printError(Throwable throwable) {
        Log.e(tag, throwable.getMessage(), throwable);
    }
}
