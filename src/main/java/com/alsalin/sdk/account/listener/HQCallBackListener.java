/*
 * Generic callback delivering an integer code together with a typed data payload.
 */
package com.alsalin.sdk.account.listener;

public interface HQCallBackListener<Data> {
    void callBack(int i, Data data);
}
