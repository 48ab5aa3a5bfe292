/*
 * Holds the SDK's fixed hosts, request paths, version strings and protocol link templates, plus
 * two mutable statics: a debug switch and the log statistics URL. getLogStatUrl first lets the
 * Robust patch proxy answer, then returns the cached URL, refilling it from the SPUtils value
 * under hq_cdn_stat_url whenever the field is empty.
 */
package com.alsalin.sdk.account;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.alsalin.sdk.account.utils.SPUtils;

/**
 * @description sdk 常量配置
 */
public final class HQSDKConstant {
    public static final String USER_AGREEMENT_NAME = "user_agreement%s.html";//用户协议
    public static final String PRIVACY_NAME = "privacy%s.html";//隐私政策
    public static final String CANCELLATION_AGREEMENT_NAME = "CancellationAgreement%s.html";//注销协议
    public static final String HQ_S_PROTOCOL_URL_PATH = "/policy/%s/";//根路径
    /**
     * CDN_HOST is a compile-time constant, so this forward reference still gets the full host.
     * Each of these three links has two %s slots, one in the policy path and one in the file name,
     * filled in that order by a format call.
     */
    public static final String HQ_S_USER_PROTOCOL_URL = HQSDKConstant.CDN_HOST + HQ_S_PROTOCOL_URL_PATH + USER_AGREEMENT_NAME;//用户协议链接
    public static final String HQ_S_USER_PRIVACY_PROTOCOL_URL = HQSDKConstant.CDN_HOST + HQ_S_PROTOCOL_URL_PATH + PRIVACY_NAME;//隐私政策链接
    public static final String HQ_S_DELETE_ACCOUNT_PROTOCOL_URL = HQSDKConstant.CDN_HOST + HQ_S_PROTOCOL_URL_PATH + CANCELLATION_AGREEMENT_NAME;//注销协议链接
    public static boolean IS_DEBUG;//强制控制debug状态
    public static final String TAG = "HQSDK";//log debug Tag
    public static final String WEB_PATH_NAME = "/sdk_service/";//请求根路径
    public static final String CDN_HOST = "https://cdn.sdk.example";
    public static final String HOST = "https://api.sdk.example";
    public static final String SERVER_END_URL = HOST + WEB_PATH_NAME;
    public static final String CDN_HOST_URL = CDN_HOST + "/image/%s/logo_a.png";
    public static final String CURRENT_VERSION = "1.0.3";
    public final static String HOT_FIX_PACKAGE = "com.alsalin.sdk.hot";
    public final static String HOT_FIX_MAIN_VERSION = "1.0.3_dowiii";
    private static String LOG_STAT_URL = "https://log.sdk.example/sdkinfo_dow3.do";//正式log
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setLogStatUrl(String logStatUrl) {
        LOG_STAT_URL = logStatUrl;
    }

    public static String getLogStatUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 261, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty or null value, including one set through setLogStatUrl, is replaced by the
        // stored value and cached. If that is also empty, the lookup runs again on the next call.
        if (TextUtils.isEmpty(LOG_STAT_URL)) {
            LOG_STAT_URL = SPUtils.getString("hq_cdn_stat_url");
        }
        return LOG_STAT_URL;
    }
}
