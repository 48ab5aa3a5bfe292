/*
 * Keeps the base URL for API requests in a static field. getServerUrl fills it lazily and
 * setServerUrl overwrites it, and each method first lets the Robust patch proxy answer.
 */
package com.alsalin.sdk.account.common;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.alsalin.sdk.account.HQSDKConstant;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.SPUtils;

/**
 * @description 服务器host地址
 */
public class HQServerHost {
    private static String SERVER_URL;
    /**
     * The path already starts with /sdk_service/, so prefixing it with the default server URL
     * would repeat that segment.
     */
    public static final String PING = "/sdk_service/ping";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getServerUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 318, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(SERVER_URL)) {
            SERVER_URL = SPUtils.getString("hq_host_url_key");
            if (TextUtils.isEmpty(SERVER_URL)) {
                HQUtils.printLog("兜底host");
                SERVER_URL = HQSDKConstant.HOST + HQSDKConstant.WEB_PATH_NAME;
            } else {
                HQUtils.printLog("本地host");
            }
        }
        return SERVER_URL;
    }

    public static void setServerUrl(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 319, new Class[]{String.class}, Void.TYPE).isSupported) {
            SERVER_URL = url;
            // An empty argument reloads the stored value. If that is empty too, the field stays
            // empty and the next getServerUrl call supplies the built-in default.
            if (TextUtils.isEmpty(SERVER_URL)) {
                SERVER_URL = SPUtils.getString("hq_host_url_key");
            }
        }
    }
}
