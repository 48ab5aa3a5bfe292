/*
 * Receives an SdkHttpTask's result text, or notice that the task was cancelled.
 */
package com.alsalin.sdk.pay.google.listener;

public interface SdkHttpListener {
    void onCancelled();

    void onResponse(String response);
}
