/*
 * Keeps all of BaseJsonResponseHandler's JSON handling, but overrides onStart and onFinish with
 * empty bodies, so no loading dialog is shown or hidden.
 */
package com.alsalin.sdk.account.network;

import com.meituan.robust.ChangeQuickRedirect;

public class ResponseNoProgressHandler<T> extends BaseJsonResponseHandler<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
public ResponseNoProgressHandler() {
        super();
    }

    public ResponseNoProgressHandler(Class<T> clz, ActionResponseListener<T> listener) {
        super(clz, listener);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }
}
