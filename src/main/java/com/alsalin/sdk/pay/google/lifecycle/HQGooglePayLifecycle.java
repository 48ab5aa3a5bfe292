/*
 * Runs a listener each time one given activity resumes, using a callbacks object that with()
 * creates and registers. From API 29 it registers on the activity itself, and below that on the
 * application. When that activity is destroyed, the object unregisters itself from the
 * application. Each method first offers the call to Robust's PatchProxy, and if a loaded patch
 * handles it, the method skips its own body.
 */
package com.alsalin.sdk.pay.google.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.pay.google.listener.HQOnNextListener;

public final class HQGooglePayLifecycle implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity mActivity;
    private final HQOnNextListener listener;

    /**
     * Each call adds another instance, so calling it twice for the same activity runs the listener
     * twice on every resume.
     */
    public static void with(Activity activity, HQOnNextListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 874, new Class[]{Activity.class, HQOnNextListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registering lifecycle callbacks on an Activity directly is only available from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(new HQGooglePayLifecycle(activity, listener));
        } else {
            activity.getApplication().registerActivityLifecycleCallbacks(new HQGooglePayLifecycle(activity, listener));
        }
    }

    public HQGooglePayLifecycle(Activity activity, HQOnNextListener listener) {
        this.mActivity = activity;
        this.listener = listener;
    }


    public void onActivityResumed(Activity activity) {
        // The identity check matters below API 29, where the application reports every activity's
        // resume, not only this one.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 875, new Class[]{Activity.class}, Void.TYPE).isSupported || activity != this.mActivity) {
            return;
        }
        if (this.listener != null) {
            this.listener.execute();
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        // Registered on the application below API 29, so it is released with its activity.
        if (activity == this.mActivity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
