package com.alsalin.sdk.pay;

import android.app.Activity;

/**
 * Static no-op counterparts of each HQPaymentInterface default method, with the receiving instance
 * passed first as _this. Every body ignores its arguments, matching the empty defaults.
 */
public final class HQPaymentInterface$_CC {
    public static void $default$pay(HQPaymentInterface _this, HQPayConfig config) {
    }

    public static void $default$destroy(HQPaymentInterface _this) {
    }

    public static void $default$activityOnResume(HQPaymentInterface _this) {
    }

    public static void $default$getLocaleCurrencyCode(HQPaymentInterface _this, String productId, HQPayGetDataListener listener) {
    }

    public static void $default$init(HQPaymentInterface _this, Activity activity, String hqAppId) {
    }

    public static void $default$pay(HQPaymentInterface _this, Activity activity, HQPayConfig config, HQPayListener listener) {
    }

    public static void $default$setHost(HQPaymentInterface _this, String host) {
    }

    public static void $default$setListener(HQPaymentInterface _this, HQPayListener listener, HQPayGetDataListener dataListener) {
    }

    public static void $default$setLogListener(HQPaymentInterface _this, HQPayGetDataListener listener) {
    }

    public static void $default$setPayListener(HQPaymentInterface _this, HQPayListener listener) {
    }
}
