/*
 * Gives the app one shared entry point to a payment implementation that is loaded at runtime by
 * class name through HQPayUtils.loadPaymentInstance and kept in a static volatile field. The
 * holder class builds the single helper on the first getInstance call, and every public method
 * fetches the implementation through getHqPaymentInterface, which loads it again under
 * double-checked locking once destroy has cleared it. Each call is forwarded unchanged, and any
 * Exception is caught and printed; only pay also reports the failure back, through onResult. Each
 * method first lets PatchProxy take over the call.
 */
package com.alsalin.sdk.pay;

import android.app.Activity;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public final class HQPayGoogleHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that a thread seeing a non-null value in the unlocked first check also sees the
     * fully constructed object; being static, it is shared by every caller of the helper.
     */
    private static volatile HQPaymentInterface hqPaymentInterface;

    private HQPayGoogleHelper() {
        // Loads the implementation as soon as the holder class initialises, so the first
        // getInstance call bears the loading cost.
        hqPaymentInterface = getHqPaymentInterface();
    }

    /**
     * The JVM initialises this class, and with it INSTANCE, only once and only on first use, which
     * makes getInstance lazy and thread-safe without a lock.
     */
    public static class HQPayHelperHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HQPayGoogleHelper INSTANCE = new HQPayGoogleHelper();

        private HQPayHelperHolder() {
        }
    }

    public static HQPayGoogleHelper getInstance() {
        // Passed to PatchProxy as a static call, with a null receiver and the true flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 805, new Class[0], HQPayGoogleHelper.class);
        if (result.isSupported) {
            return (HQPayGoogleHelper) result.result;
        }
        return HQPayHelperHolder.INSTANCE;
    }

    private HQPaymentInterface getHqPaymentInterface() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 806, new Class[0], HQPaymentInterface.class);
        if (result.isSupported) {
            return (HQPaymentInterface) result.result;
        }
        // Checked once without the lock and again inside it, so two threads that both find the
        // field null still load only one implementation.
        if (hqPaymentInterface == null) {
            synchronized (HQPayGoogleHelper.class) {
                if (hqPaymentInterface == null) {
                    hqPaymentInterface = HQPayUtils.loadPaymentInstance("com.alsalin.sdk.pay.google.HQGooglePayManager");
                    Log.d("HQSDK", "create hqPaymentInterface hashCode: " + hqPaymentInterface.hashCode());
                }
            }
        }
        return hqPaymentInterface;
    }

    public void init(Activity activity, String host) {
        if (PatchProxy.proxy(new Object[]{activity, host}, this, changeQuickRedirect, false, 807, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An Exception from loading or from init is printed and not rethrown, so the caller
        // continues as if init had returned normally.
        try {
            getHqPaymentInterface().init(activity, host);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHost(String host) {
        if (PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 808, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            getHqPaymentInterface().setHost(host);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getLocaleCurrencyCode(String productId, HQPayGetDataListener<String> listener) {
        if (PatchProxy.proxy(new Object[]{productId, listener}, this, changeQuickRedirect, false, 809, new Class[]{String.class, HQPayGetDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            getHqPaymentInterface().getLocaleCurrencyCode(productId, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLogListener(HQPayGetDataListener<Map<String, String>> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 810, new Class[]{HQPayGetDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            getHqPaymentInterface().setLogListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pay(Activity activity, HQPayConfig payConfig, HQPayListener payListener) {
        if (PatchProxy.proxy(new Object[]{activity, payConfig, payListener}, this, changeQuickRedirect, false, 811, new Class[]{Activity.class, HQPayConfig.class, HQPayListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            getHqPaymentInterface().pay(activity, payConfig, payListener);
        } catch (Exception e) {
            e.printStackTrace();
            // -10 marks a local failure, as the launch checks report it.
            if (payListener != null) {
                // The message carries the exception text; an exception without a message gives
                // "pay fail, null".
                payListener.onResult(-10, "pay fail, " + e.getMessage());
            }
        }
    }

    public void setPayListener(HQPayListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 812, new Class[]{HQPayListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            getHqPaymentInterface().setPayListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            getHqPaymentInterface().activityOnResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPayAndLogListener(HQPayListener payListener, HQPayGetDataListener<Map<String, String>> logListener) {
        if (PatchProxy.proxy(new Object[]{payListener, logListener}, this, changeQuickRedirect, false, 814, new Class[]{HQPayListener.class, HQPayGetDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Hands both listeners to the implementation's setListener in a single call.
            getHqPaymentInterface().setListener(payListener, logListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The implementation is destroyed first and the field cleared afterwards, so the next
            // call on this helper loads a fresh one. If destroy throws, the catch is reached
            // before the clear and the old instance stays. Calling destroy when nothing is loaded
            // first loads an implementation and then destroys it.
            getHqPaymentInterface().destroy();
            if (hqPaymentInterface != null) {
                hqPaymentInterface = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
