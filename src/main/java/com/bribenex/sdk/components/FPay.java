/*
 * Gives the game a single entry point for payment that forwards purchases, VIP purchase and
 * currency-code queries to an IPay component. getInstance lazily creates the single object, and
 * init must run before the other calls: it obtains the component from ComponentFactory once and
 * keeps it. Each forwarding method checks for a missing component, logging and returning if there
 * is none, then posts the real call to the main thread through SDK.runOnMainThread. Every method
 * and each posted lambda first lets the Robust PatchProxy take over.
 */
package com.bribenex.sdk.components;

import android.util.Log;

import com.bribenex.sdk.ComponentFactory;
import com.bribenex.sdk.IPay;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.SDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FPay {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static FPay instance;
    /**
     * Null until init succeeds; nothing in this class resets it, so once set it stays for the life
     * of the singleton.
     */
    private IPay payComponent;

    private FPay() {
    }

    public static FPay getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 90, new Class[0], FPay.class);
        if (proxy.isSupported) {
            return (FPay) proxy.result;
        }
        // Lazy creation on first call; this check has no synchronization.
        if (instance == null) {
            instance = new FPay();
        }
        return instance;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guard makes init idempotent: repeated calls keep the first component instead of asking
        // the factory again.
        if (payComponent == null) {
            // 2 is the pay component category
            payComponent = (IPay) ComponentFactory.getInstance().initComponent(2);
        }
    }

    public void pay(PayParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 92, new Class[]{PayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calling pay before init, or when the factory returned null, only logs and drops the
        // request; no callback reports the failure.
        if (payComponent == null) {
            Log.i("FPay", "payComponent is null");
            return;
        }
        // The component call is deferred to the main thread, so pay returns before the purchase
        // starts; the lambda carries its own patch check, letting a patch replace just the
        // deferred part.
        SDK.getInstance().runOnMainThread(()->{
            if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 97, new Class[]{PayParams.class}, Void.TYPE).isSupported) {
                return;
            }
            payComponent.pay(params);
        });

    }

    public void buyVip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (payComponent == null) {
            Log.i("FPay", "payComponent is null");
            return;
        }
        // Same main-thread deferral as pay; buyVip takes no parameters and forwards straight to
        // the component.
        SDK.getInstance().runOnMainThread(()->{
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            payComponent.buyVip();
        });
    }

    public void getCurrencyCode(String productId) {
        if (PatchProxy.proxy(new Object[]{productId}, this, changeQuickRedirect, false, 94, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payComponent == null) {
            Log.i("FPay", "payComponent is null");
            return;
        }
        // The product id captured by the lambda is passed unchanged to the component; any result
        // is not returned here, since this method is void.
        SDK.getInstance().runOnMainThread(()->{
            if (PatchProxy.proxy(new Object[]{productId}, this, changeQuickRedirect, false, 95, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            payComponent.getCurrencyCode(productId);
        });
    }
}
