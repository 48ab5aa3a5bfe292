package com.bribenex.sdk;

import com.bribenex.sdk.pay.PayResult;

import java.util.Map;

/**
 * <p>Function: 全局调用 SDK 的接口默认实现</p>
 ***/
public final class ISDKListener$_CC {
    /**
     * Each static method is a no-op body for one ISDKListener callback, taking the listener as
     * _this. initCallBack, logoutCallBack, exitGameCallBack and the three-argument onLoginResult
     * have none here.
     */
    public static void $default$antiAddictionCallBack(ISDKListener _this, int code, String msg) {}

    public static void $default$onBindPhoneResult(ISDKListener _this, int code, String msg) {}

    public static void $default$onBindResult(ISDKListener _this, int status, String msg, BindResult bindResult) {}

    public static void $default$onCheckBindPhoneResult(ISDKListener _this, int code, String msg) {}

    public static void $default$onCloseDialog(ISDKListener _this, int type) {}

    public static void $default$onCurrencyCodeResult(ISDKListener _this, String currencyCode) {}

    public static void $default$onDeleteAccountResult(ISDKListener _this, int code, String msg) {}

    /**
     * Only the single-argument onLoginResult has a body here.
     */
    public static void $default$onLoginResult(ISDKListener _this, LoginResult loginResult) {}

    public static void $default$onPushBindAccountOrTagResult(ISDKListener _this, int action, String msg) {}

    /**
     * Raw Map, unlike the interface's Map<String, String>, so the key and value types go unchecked
     * here.
     */
    public static void $default$onPushMessageResult(ISDKListener _this, int action, Map map) {}

    public static void $default$onQueryAccountListResult(ISDKListener _this, int status, Map msg) {}

    public static void $default$onResetPasswordResult(ISDKListener _this, int code, String msg) {}

    public static void $default$onResult(ISDKListener _this, int code, String msg) {}

    public static void $default$onSendSmsResult(ISDKListener _this, int code, String msg) {}

    public static void $default$onUnBindResult(ISDKListener _this, int code, String msg) {}

    public static void $default$payCallBack(ISDKListener _this, int code, String msg, String skuId) {}

    public static void $default$payCompleteCallBack(ISDKListener _this, PayResult payResult) {}

    public static void $default$payDatas(ISDKListener _this, Map extra) {}
}
