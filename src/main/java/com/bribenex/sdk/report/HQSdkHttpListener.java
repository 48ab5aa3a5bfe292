/*
 * Callback pair through which HQSdkHttpTask reports one request's outcome.
 */
package com.bribenex.sdk.report;

public interface HQSdkHttpListener {
    void onCancelled();

    void onResponse(String response);
}
