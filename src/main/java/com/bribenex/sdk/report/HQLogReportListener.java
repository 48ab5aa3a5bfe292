/*
 * Receives SDK log events and, for type 1 only, posts the event map to a report URL through
 * HQLogReportTask. It also offers debug logging under the HQSDK tag. The instance, the URL and the
 * debug flag are all static, so newInstance hands out one shared listener. Calling setIsDebug on
 * it switches logging for every static log call.
 */
package com.bribenex.sdk.report;

import android.text.TextUtils;
import android.util.Log;

import com.bribenex.sdk.ISDKLogListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public final class HQLogReportListener implements ISDKLogListener {
    /**
     * Gate for both log methods; false by default, so nothing prints until setIsDebug(true).
     */
    private static boolean IS_DEBUG;
    private static final String TAG = "HQSDK";
    /**
     * Report target, written only by the constructor; it stays empty if the first newInstance call
     * gives no url.
     */
    private static String URL = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static HQLogReportListener mySendLogListener;

    /**
     * Only the first call creates the instance and sets URL. Later calls return that instance and
     * ignore url.
     */
    public static HQLogReportListener newInstance(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 220, new Class[]{String.class}, HQLogReportListener.class);
        if (proxy.isSupported) {
            return (HQLogReportListener) proxy.result;
        }
        if (mySendLogListener == null) {
            mySendLogListener = new HQLogReportListener(url);
        }
        return mySendLogListener;
    }

    public void setIsDebug(boolean isDebug) {
        IS_DEBUG = isDebug;
    }

    private HQLogReportListener(String url) {
        URL = url;
    }

    public static HQLogReportListener newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 221, new Class[0], HQLogReportListener.class);
        if (proxy.isSupported) {
            return (HQLogReportListener) proxy.result;
        }
        // If this is the first call, URL becomes empty. onSendLog then passes an empty URL to
        // HQSdkHttpTask, which logs an error and sends nothing.
        return newInstance("");
    }

    @Override // com.bribenex.sdk.ISDKLogListener
    public void onSendLog(int type, Map<String, String> logMap) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), logMap}, this, changeQuickRedirect, false, 222, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events of other types are dropped. Each event builds a fresh HQLogReportTask, so each
        // send runs as its own HTTP task.
        if (1 == type) {
            HQLogReportTask.newInstance().doRequest(logMap, URL);
        }
    }

    public static void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null tag prints msg alone, the same as an empty tag in log(tag, msg).
        log(null, msg);
    }

    /**
     * For example, log("a", "b") prints "a->b" and log("", "b") prints "b". An empty msg prints
     * nothing.
     */
    public static void log(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 224, new Class[]{String.class, String.class}, Void.TYPE).isSupported || !IS_DEBUG) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            if (TextUtils.isEmpty(tag)) {
                Log.i(TAG, msg);
                return;
            }
            Log.i(TAG, tag + "->" + msg);
        }
    }
}
