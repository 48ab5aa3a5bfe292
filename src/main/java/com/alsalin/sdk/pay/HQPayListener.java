/*
 * Callback for payment events; every method has an empty default body, so implementers override
 * only what they need, and the helper's pay reports a forwarding failure through onResult with
 * code -10.
 */
package com.alsalin.sdk.pay;

import java.util.Map;

public interface HQPayListener {

    /**
     * 支付失败时回调
     * @param msg 失败原因
     */
    default void onFailure(String msg) {
    }


    /**
     * 支付成功时的回调
     */
    default void onSuccess(String body) {
    }

    default void onPayCompleteData(HQPayResultBean resultBean) {
    }

    /**
     * 获取本地货币名称
     */
    default void getCurrencyCode(String currencyStr) {
    }


    /**
     * 上报数据日志
     */
    default void sendPayLogReport(Map<String, String> param) {
    }


    default void onResult(int resultCode, String msg) {
    }

}
