/*
 * Defines the contract for payment modules that HQPayUtils builds and casts. Every method has an
 * empty default body, so an implementation overrides only the steps it supports and calls to the
 * rest do nothing. pay has two overloads: one takes an Activity and a listener on each call, the
 * other takes only the config.
 */
package com.alsalin.sdk.pay;

import android.app.Activity;

import java.util.Map;

public interface HQPaymentInterface {
    default void init(Activity activity, String hqAppId) {
    }

    default void setHost(String host) {
    }

    default void setListener(HQPayListener listener, HQPayGetDataListener<Map<String, String>> getPficePricesMap) {
    }

    default void setPayListener(HQPayListener payListener) {
    }

    default void setLogListener(HQPayGetDataListener<Map<String, String>> logListener) {
    }

    default void getLocaleCurrencyCode(String productId, HQPayGetDataListener<String> getCurrencyCodeListener) {
    }

    default void pay(Activity activity, HQPayConfig config, HQPayListener payListener) {
    }

    default void pay(HQPayConfig config) {
    }

    default void destroy() {
    }

    default void activityOnResume() {
    }
}
