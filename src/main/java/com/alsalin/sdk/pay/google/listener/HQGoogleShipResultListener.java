/*
 * Ship outcome: HQGooglePayShipTask calls onSuccess or onFail with response text.
 */
package com.alsalin.sdk.pay.google.listener;

public interface HQGoogleShipResultListener {
    void onFail(String response);

    void onSuccess(String response);
}
