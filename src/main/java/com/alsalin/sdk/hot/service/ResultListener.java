package com.alsalin.sdk.hot.service;

/**
 * 请求返回结果处理接口
 * T: 请求返回的结果数据
 */
public interface ResultListener<T> {

    /**
     * 请求成功时调用方法
     */
    void onSuccess(T data);

    /**
     * 请求失败时调用方法
     */
    void onError(Exception e);
}
