package com.alsalin.sdk.pay;

import java.util.Map;

/**
 * Static no-op defaults for every HQPayListener method. Each takes the listener as its first
 * argument and does nothing.
 */
public final class HQPayListener$_CC {
    public static void $default$getCurrencyCode(HQPayListener hQPayListener, String str) {
    }

    public static void $default$onFailure(HQPayListener hQPayListener, String str) {
    }

    public static void $default$onPayCompleteData(HQPayListener hQPayListener, HQPayResultBean hQPayResultBean) {
    }

    public static void $default$onResult(HQPayListener hQPayListener, int i, String str) {
    }

    public static void $default$onSuccess(HQPayListener hQPayListener, String str) {
    }

    public static void $default$sendPayLogReport(HQPayListener hQPayListener, Map map) {
    }
}
