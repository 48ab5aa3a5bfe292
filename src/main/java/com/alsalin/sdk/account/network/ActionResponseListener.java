package com.alsalin.sdk.account.network;

/**
 * 响应回调
 */
public interface ActionResponseListener<T> {

    /**
     * http请求时的回调接口.
     *
     * @param errorId   错误id
     * @param errorMsg  错误信息
     * @param response  响应内容
     */
    void onResult(String errorId, String errorMsg, T response);
}
