/*
 * Wraps one FirebaseCrashlytics instance behind a process-wide singleton, so callers can set the
 * user id and typed custom keys, add log lines, record exceptions, toggle collection and flush
 * pending reports. Every public method first hands its arguments to Robust's PatchProxy; when the
 * proxy reports the call as supported, the method returns that result or skips its body. Otherwise
 * the call falls through to getCrashlytics(), which fetches the Crashlytics instance once and
 * caches it. The singleton is built in the holder class, and its constructor primes that cache.
 */
package com.alsalin.sdk.crash.firebase;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HQFirebaseCrashHelper {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached Crashlytics handle, filled by the constructor through getCrashlytics() and reused
     * afterwards.
     */
    private FirebaseCrashlytics crashlytics;

    public FirebaseCrashlytics getCrashlytics() {
        // When the proxy handles this call its result is returned instead, and the lazy lookup
        // below does not run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 693, new Class[0], FirebaseCrashlytics.class);
        if (proxy.isSupported) {
            return (FirebaseCrashlytics) proxy.result;
        }
        // This lazy fetch takes no lock; the constructor already calls it, so in normal use the
        // field is set before any caller can reach the instance.
        if (this.crashlytics == null) {
            this.crashlytics = FirebaseCrashlytics.getInstance();
        }
        return this.crashlytics;
    }

    public void setUserId(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 694, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().setUserId(userId);
    }

    public void setCustomKey(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 695, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().setCustomKey(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object argument
        // array, while the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 696, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().setCustomKey(key, value);
    }

    public void setCustomKey(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 697, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().setCustomKey(key, value);
    }

    public void setCustomKey(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 698, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().setCustomKey(key, value);
    }

    public void setCustomKey(String key, double value) {
        if (PatchProxy.proxy(new Object[]{key, new Double(value)}, this, changeQuickRedirect, false, 699, new Class[]{String.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().setCustomKey(key, value);
    }

    public void setCustomKey(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 700, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().setCustomKey(key, value);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 701, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().setCrashlyticsCollectionEnabled(enabled);
    }

    public void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 702, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().log(msg);
    }

    public void recordException(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 703, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().recordException(throwable);
    }


    /**
     * Java picks this overload over the Throwable one when the argument's static type is
     * Exception; both forward to the same Crashlytics call.
     */
    public void recordException(Exception exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 704, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().recordException(exception);
    }


    public void recordException(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 705, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty messages are dropped. Any other text is wrapped in a new Exception whose
        // stack trace points here, so recordException("timeout") records java.lang.Exception:
        // timeout.
        if (!TextUtils.isEmpty(msg)) {
            getCrashlytics().recordException(new Exception(msg));
        }
    }

    public void sendUnsentReports() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getCrashlytics().sendUnsentReports();
    }

    private HQFirebaseCrashHelper() {
        getCrashlytics();
    }

    /**
     * The JVM initialises this holder, and so builds INSTANCE, only on the first getInstance()
     * call, and class initialisation is serialised, so one instance is created.
     */
    public static class HQFirebaseCrashHelperHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HQFirebaseCrashHelper INSTANCE = new HQFirebaseCrashHelper();

        private HQFirebaseCrashHelperHolder() {
        }
    }

    public static HQFirebaseCrashHelper getInstance() {
        // Static proxy call: the receiver is null and the flag is true, unlike the instance
        // methods above.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 707, new Class[0], HQFirebaseCrashHelper.class);
        if (proxy.isSupported) {
            return (HQFirebaseCrashHelper) proxy.result;
        }
        return HQFirebaseCrashHelperHolder.INSTANCE;
    }
}
