/*
 * Turns raw HTTP callbacks into one listener call, onResult(code, message, model), while showing a
 * loading dialog for the life of the request. onStart shows the dialog on the main thread and
 * onFinish hides it. onSuccess reads the JSON envelope: an errorid of "0" means success, and the
 * whole body is deserialized into clz. Other outcomes show a toast and report an error code.
 * Transport failures, empty bodies and JSON parse errors all go through fail, which reports "-1"
 * with a message built by HQCommonFailException. Every method starts with a PatchProxy guard that
 * returns early when a patch handles the call.
 */
package com.alsalin.sdk.account.network;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.exception.HQCommonFailException;
import com.alsalin.sdk.account.utils.GsonUtils;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.ProgressUtils;
import com.alsalin.sdk.http.util.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsonResponseHandler<T> extends ResponseHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
/**
 * Target type for Gson on success. It is null when the no-arg constructor is used.
 */
protected final Class<T> clz;
    /**
     * May be null, and every callback checks it first: the request still runs and toasts still
     * appear, but no one is notified.
     */
    protected final ActionResponseListener<T> listener;

    public BaseJsonResponseHandler() {
        clz = null;
        listener = null;
    }

    public BaseJsonResponseHandler(Class<T> clz, ActionResponseListener<T> listener) {
        this.clz = clz;
        this.listener = listener;
    }

    @Override
    public void onStart() {

        // When an installed patch reports isSupported, the patch has already run the body, so this
        // method must return.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 373, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // The dialog must be created on the main thread. Any exception while scheduling it is
            // swallowed so the request itself still goes ahead.
            HQUtils.runOnMainThread(new Runnable() {
                public void run() {
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 380, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ProgressUtils.getInstance().showProgressDialogNoOnTouchOutside(HQUtils.getContext(), HQUtils.getString(R.string.hq_s_loading));
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(String response) {

        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 374, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty body is reported as "-1" with the generic unknown-error string and no
        // throwable.
        if (TextUtils.isEmpty(response)) {
            fail(String.valueOf(-1), HQUtils.getString(R.string.hq_s_unknown_error), null);
            return;
        }

        HQUtils.log("response: " + response);
        try {
            JSONObject json = new JSONObject(response);
            String errorId = json.optString("errorid");
            String errorMsg = json.optString("errormsg");
            String code = json.optString("code");
            // Both lowercase and camelCase keys are accepted. The lowercase value wins whenever it
            // is non-empty.
            if (TextUtils.isEmpty(errorId)) errorId = json.optString("errorId");
            if (TextUtils.isEmpty(errorMsg)) errorMsg = json.optString("errorMsg");

            T result;
            // Only the exact string "0" counts as success. A missing errorid or a value such as
            // "00" falls into the error branch.
            if (!TextUtils.isEmpty(errorId) && "0".equals(errorId)) {
                if (listener != null) {
                    // The full response body is deserialized, not a nested data field, so clz must
                    // model the whole envelope.
                    result = GsonUtils.fromJson(response, clz);
                    listener.onResult(errorId, errorMsg, result);
                }
            } else {

                // Code "110" is reported unchanged. Any other code except "10501" is replaced by
                // errorId. For example, {"errorid":"5","code":"200"} reports "5".
                if (!TextUtils.isEmpty(code) && "110".equals(code)) {
                    //110：保留服务端返回的code
                } else if (!TextUtils.isEmpty(code) && "10501".equals(code)) {
                    //根据后台的返回data信息
                    String content = json.optString("data");
                    String msg = "";
                    if (!TextUtils.isEmpty(content)) {
                        msg = content;
                    } else {
                        msg = errorMsg;
                    }
                    if (listener != null) {
                        listener.onResult(code, msg, null);
                    }
                    return;
                } else {
                    code = errorId;
                }

                final String errorMsg1 = errorMsg;
                // The toast runs on the main thread. The listener is called right after scheduling
                // it, without waiting for it to appear.
                HQUtils.runOnMainThread(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{errorMsg1}, null, changeQuickRedirect, true, 379, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HQUtils.showToast(errorMsg1);
                    }
                });

                if (listener != null) {
                    listener.onResult(code, errorMsg, null);
                }
            }

        } catch (JSONException e) {
            HQUtils.logE("data parse error");
            // Parse failures report "-1" with the parse exception.
            fail(String.valueOf(-1), null, e);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String responseString, Throwable throwable) {

        if (PatchProxy.proxy(new Object[]{statusCode, responseString, throwable}, this, changeQuickRedirect, false, 375, new Class[]{int.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        // The HTTP status code is dropped, so callers always receive "-1" together with the
        // response body text.
        fail(String.valueOf(-1), responseString, throwable);
    }

    private void fail(String statusCode, String responseString, Throwable throwable) {

        if (PatchProxy.proxy(new Object[]{statusCode, responseString, throwable}, this, changeQuickRedirect, false, 376, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        // The user-facing text comes from HQCommonFailException, built from the body string and
        // the throwable. The model is always null.
        String error = HQCommonFailException.getInstance(responseString, throwable).onFail();
        if (listener != null) {
            listener.onResult(statusCode, error, null);
        }
    }

    @Override
    public void onFinish() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 377, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Hiding is posted to the main thread, matching how onStart shows the dialog.
            HQUtils.runOnMainThread(new Runnable() {
                public void run() {
                    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 378, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ProgressUtils.getInstance().hideProgressDialog();
                }
            });
        } catch (Exception e) {
        }
    }
}
