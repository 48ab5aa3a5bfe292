/*
 * Sends a form POST through a fresh SdkHttpTask and sorts the reply into success or failure for
 * the caller's listener. A JSON reply whose "state" is "0" goes to onSuccess with the whole
 * response. Any other reply goes to onFail with the JSON "msg", or with the raw text when the
 * reply is empty or not JSON. An instance tracks only its latest task, so a new doRequest cancels
 * the previous one, and that task's onCancelled reports a failure to its own listener.
 */
package com.alsalin.sdk.pay.google.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.alsalin.sdk.pay.google.listener.HQGoogleShipResultListener;
import com.alsalin.sdk.pay.google.listener.SdkHttpListener;
import com.alsalin.sdk.pay.google.utils.HQGooglePayUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HQGooglePayShipTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SdkHttpTask sSdkHttpTask;

    /**
     * Returns a new instance on every call, so the cancel-previous behaviour only links doRequest
     * calls made on the same instance.
     */
    public static HQGooglePayShipTask newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 876, new Class[0], HQGooglePayShipTask.class);
        return proxy.isSupported ? (HQGooglePayShipTask) proxy.result : new HQGooglePayShipTask();
    }

    public void doRequest(Map<String, String> params, String url, final HQGoogleShipResultListener listener) {
        if (PatchProxy.proxy(new Object[]{params, url, listener}, this, changeQuickRedirect, false, 877, new Class[]{Map.class, String.class, HQGoogleShipResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the previous task is still pending or running, cancelling it makes its listener
        // receive onFail with the cancel message. If it has already finished, nothing is reported.
        if (this.sSdkHttpTask != null) {
            this.sSdkHttpTask.cancel(true);
        }
        this.sSdkHttpTask = new SdkHttpTask();
        // If url is empty, SdkHttpTask never executes, so neither callback below ever fires.
        this.sSdkHttpTask.doPost(new SdkHttpListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(String response) {
                String msg;
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 878, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HQGooglePayUtils.logD("response = " + response);
                // An empty or null reply is passed on unchanged as the fail message.
                if (TextUtils.isEmpty(response)) {
                    msg = response;
                } else {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        msg = responseJson.optString("msg");
                        String state = responseJson.optString("state");
                        // optString turns a missing key into "" and a number into text. So
                        // {"state":0} succeeds, {"state":"1","msg":"x"} fails with "x", and a
                        // reply with no state fails with its msg, or "" if msg is absent too.
                        if (!TextUtils.isEmpty(state) && "0".equals(state)) {
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        // Non-JSON text lands here, such as an HTTP status message or
                        // SdkHttpTask's fixed failure string, and becomes the fail message as is.
                        HQGooglePayUtils.logD("解析异常\n 发货失败，response = " + response);
                        e.printStackTrace();
                        msg = response;
                    }
                }
                if (listener != null) {
                    listener.onFail(msg);
                }
            }

            public void onCancelled() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 879, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HQGooglePayUtils.logD("发货取消");
                if (listener != null) {
                    listener.onFail("发货取消");
                }
                // Cleared only on cancel, and only while it still holds a cancelled task, not the
                // newer one that replaced it. After a normal reply the finished task stays
                // referenced, and cancelling it later has no effect.
                if (HQGooglePayShipTask.this.sSdkHttpTask != null && HQGooglePayShipTask.this.sSdkHttpTask.isCancelled()) {
                    HQGooglePayShipTask.this.sSdkHttpTask = null;
                }
            }
        }, params, url);
    }
}
