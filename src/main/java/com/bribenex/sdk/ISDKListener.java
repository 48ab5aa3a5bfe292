/*
 * Callback contract through which the SDK reports results to the game. Init, login, logout and
 * exit must be handled, while pay, bind, account, SMS, push and currency callbacks may be
 * overridden as needed. Most report an int code or status with a message; a few carry a Map,
 * LoginResult, BindResult or PayResult instead or as well.
 */
package com.bribenex.sdk;

import com.bribenex.sdk.pay.PayResult;

import java.util.Map;

/**
 * <p>Function: 全局调用 SDK 的接口</p>
 ***/
public interface ISDKListener {
    /**
     * initCallBack, logoutCallBack, exitGameCallBack and the three-argument onLoginResult are
     * abstract; every other callback has an empty default body.
     */
    default void onResult(int code, String msg) {
    }

    void initCallBack(int code, String msg);

    void onLoginResult(int code, String msg, LoginResult loginResult);

    /**
     * Optional single-argument overload; implementers must still provide the three-argument form
     * above.
     */
    default void onLoginResult(LoginResult loginResult) {
    }

    void logoutCallBack(int code, String msg);

    default void payCallBack(int code, String msg, String skuId) {
    }

    default void payDatas(Map<String, String> extra) {
    }

    default void payCompleteCallBack(PayResult payResult) {
    }

    void exitGameCallBack(int code, String msg);

    default void antiAddictionCallBack(int code, String msg) {
    }//防沉迷回调

    default void onUnBindResult(int code, String msg) {
    }

    default void onResetPasswordResult(int code, String msg) {
    }

    default void onDeleteAccountResult(int code, String msg) {
    }

    default void onSendSmsResult(int code, String msg) {
    }

    default void onBindPhoneResult(int code, String msg) {
    }

    default void onCloseDialog(int type) {
    }

    /**
     * bindResult reports each link as the string "1" or "0", not a boolean.
     */
    default void onBindResult(int status, String msg, BindResult bindResult) {
    }

    default void onQueryAccountListResult(int status, Map<String, String> msg) {
    }

    default void onPushMessageResult(int action, Map<String, String> map) {
    }

    default void onCheckBindPhoneResult(int code, String msg) {
    }

    default void onPushBindAccountOrTagResult(int action, String msg) {
    }

    default void onCurrencyCodeResult(String currencyCode) {
    }
}
