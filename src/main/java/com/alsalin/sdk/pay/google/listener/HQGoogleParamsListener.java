/*
 * Generic callback that receives a code, two typed values, a token and two strings.
 */
package com.alsalin.sdk.pay.google.listener;

public interface HQGoogleParamsListener<T, R> {
    void result(int code, T google_params, R cp_params, String token, String googleOrderData, String googleOrderDataSign);
}
