/*
 * Turns one log map into an asynchronous JSON POST through HQSdkHttpTask and logs the outcome.
 * doRequest cancels any request this instance still holds, then creates a new HQSdkHttpTask,
 * because one AsyncTask can execute only once. The anonymous listener is called from the task's
 * main-thread callbacks and logs either the server reply or the cancellation.
 */
package com.bribenex.sdk.report;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * Sends one log logMap to a URL and keeps a handle to its latest HTTP task.
 */
public final class HQLogReportTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Latest task started by this instance, kept so the next doRequest on it can cancel that task.
     */
    private HQSdkHttpTask sSdkHttpTask;

    public static HQLogReportTask newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 225, new Class[0], HQLogReportTask.class);
        return proxy.isSupported ? (HQLogReportTask) proxy.result : new HQLogReportTask();
    }

    public void doRequest(Map<String, String> logMap, String url) {
        if (PatchProxy.proxy(new Object[]{logMap, url}, this, changeQuickRedirect, false, 226, new Class[]{Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.sSdkHttpTask != null) {
            this.sSdkHttpTask.cancel(true);
        }
        HQLogReportListener.log("上报url", url);
        this.sSdkHttpTask = new HQSdkHttpTask();
        // The three-argument doPost sends the map as a JSON body.
        this.sSdkHttpTask.doPost(new HQSdkHttpListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.bribenex.sdk.report.HQSdkHttpListener
            public void onResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 227, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    // Non-empty replies go straight to Log.d, so they print even when debug
                    // logging is off. Empty or null replies go through the debug-gated log
                    // instead.
                    Log.d("HQSDK", "send log response:" + response);
                    return;
                }
                HQLogReportListener.log("send log response = null");
            }

            @Override // com.bribenex.sdk.report.HQSdkHttpListener
            public void onCancelled() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 228, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HQLogReportListener.log("onCancelled()");
            }
        }, logMap, url);
    }
}
