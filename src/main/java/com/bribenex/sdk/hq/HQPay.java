/*
 * Exposes the IPay interface on top of the HQSdk singleton, keeping the Activity given at
 * construction for payments. Each method first asks PatchProxy whether a replacement body is
 * installed and returns early if so; otherwise it forwards to HQSdk.
 */
package com.bribenex.sdk.hq;

import android.app.Activity;

import com.bribenex.sdk.IPay;
import com.bribenex.sdk.PayParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HQPay implements IPay {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Activity given at construction, passed to HQSdk.pay; getCurrencyCode sends only the
     * product id.
     */
    private final Activity context;

    public HQPay(Activity activity) {
        this.context = activity;
    }

    @Override // com.bribenex.sdk.IPay
    public void pay(PayParams payParams) {
        if (PatchProxy.proxy(new Object[]{payParams}, this, changeQuickRedirect, false, 152, new Class[]{PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        HQSdk.getInstance().pay(this.context, payParams);
    }

    @Override // com.bribenex.sdk.IPay
    public void buyVip() {
    }

    @Override // com.bribenex.sdk.IPay
    public void getCurrencyCode(String productId) {
        if (PatchProxy.proxy(new Object[]{productId}, this, changeQuickRedirect, false, 153, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HQSdk.getInstance().getCurrencyCode(productId);
    }
}
