/*
 * Payment result callback, reporting failure or success, each with code and message.
 */
package com.alsalin.sdk.account.listener;

public interface HQPayListener {
    void onFailure(int code,String msg);
    void onSuccess(int code,String msg);
}
