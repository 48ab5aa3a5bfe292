/*
 * Callback that receives a numeric result code and a message.
 */
package com.alsalin.sdk.pay.google.listener;

public interface HQGoogleBillingListener {
    void result(int code, String message);
}
