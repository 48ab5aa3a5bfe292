package com.bribenex.sdk;

import com.bribenex.sdk.pay.PayResult;

import java.util.Map;

/**
 * <p>Function: 全局调用 SDK 的接口</p>
 ***/
public interface ISDKListener {
    /**
     * Every method is abstract, so an implementing class must define each one, even callbacks it
     * ignores.
     */
    void onResult(int code, String msg);

    void initCallBack(int code, String msg);

    void onLoginResult(int code, String msg, LoginResult loginResult);

    /**
     * Overload without code and msg; callers may use either form.
     */
    void onLoginResult(LoginResult loginResult);

    void logoutCallBack(int code, String msg);

    void payCallBack(int code, String msg, String skuId);

    void payDatas(Map<String, String> extra);

    void payCompleteCallBack(PayResult payResult);

    void exitGameCallBack(int code, String msg);

    void antiAddictionCallBack(int code, String msg);//防沉迷回调

    void onUnBindResult(int code, String msg);

    void onResetPasswordResult(int code, String msg);

    void onDeleteAccountResult(int code, String msg);

    void onSendSmsResult(int code, String msg);

    void onBindPhoneResult(int code, String msg);

    void onCloseDialog(int type);

    /**
     * Status rather than code; the BindResult may carry default "0" flags for fields not supplied.
     */
    void onBindResult(int status, String msg, BindResult bindResult);

    /**
     * These callbacks deliver a map instead of a message string.
     */
    void onQueryAccountListResult(int status, Map<String, String> msg);

    void onPushMessageResult(int action, Map<String, String> map);

    void onCheckBindPhoneResult(int code, String msg);

    void onPushBindAccountOrTagResult(int action, String msg);

    void onCurrencyCodeResult(String currencyCode);
}
