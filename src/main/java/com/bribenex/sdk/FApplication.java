/*
 * Application entry point that hands the process context to the SDK singleton and forwards
 * lifecycle events to an optional delegate. In attachBaseContext the SDK wraps the base context,
 * MultiDex is installed, SDK configs load, and the delegate is built from the class named in the
 * "FApplication" meta-data entry. onCreate and onConfigurationChanged then forward to that
 * delegate when one exists; onTerminate and onLowMemory do not. Each override first asks
 * PatchProxy and returns early when it reports the call as handled.
 */
package com.bribenex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.bribenex.sdk.utils.SDKTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>Function: Application 入口</p>
 ***/
public class FApplication extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String PROXY_NAME = "FApplication";

    private static final String DEFAULT_PKG_NAME = "com.bribenex.sdk";

    /**
     * Set in attachBaseContext, which Android runs before onCreate; null means no delegate, and
     * each forward checks for it.
     */
    private IApplicationListener listener;

    public void onCreate() {
        // When the patch proxy handles the call, super.onCreate() and the SDK registration are
        // both skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8, new Class[0], void.class).isSupported) {
            return;
        }
        super.onCreate();
        Log.i(PROXY_NAME, "FApplication onCreate");
        SDK.getInstance().setApplication(this);
        if (this.listener != null)
            this.listener.onProxyCreate();
    }

    public void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 9, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // super receives whatever setAttach returns for base, so the SDK chooses the app's base
        // context.
        super.attachBaseContext(SDK.getInstance().setAttach(base));
        // MultiDex needs the base context attached, so it runs after super.attachBaseContext and
        // before the reflective delegate lookup below.
        MultiDex.install(this);
        SDK.getInstance().initAllConfigs(base);
        Log.i(PROXY_NAME, "FApplication attachBaseContext");
        // Runs after initAllConfigs; the delegate then receives the raw base, not the wrapped
        // context.
        this.listener = initProxyApplication();
        if (this.listener != null)
            this.listener.onProxyAttachBaseContext(base);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 10, new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (this.listener != null)
            this.listener.onProxyConfigurationChanged(newConfig);
    }

    /**
     * Returns null when the meta-data is missing or empty, the class is absent, or it cannot be
     * instantiated. A name like ".MyApp" becomes "com.bribenex.sdk.MyApp". A class that is not an
     * IApplicationListener throws ClassCastException, which is not caught.
     */
    private IApplicationListener initProxyApplication() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11, new Class[0], IApplicationListener.class);
        if (proxyResult.isSupported) {
            return (IApplicationListener) proxyResult.result;
        }
        // The meta-data key is the same string as the log tag.
        String applicationClassName = SDKTools.getMetaData(this, PROXY_NAME);
        if (applicationClassName == null || SDKTools.isNullOrEmpty(applicationClassName))
            return null;
        if (applicationClassName.startsWith("."))
            applicationClassName = DEFAULT_PKG_NAME + applicationClassName;
        try {
            Class delegateClass = Class.forName(applicationClassName);
            // Requires an accessible no-argument constructor on the delegate class.
            return (IApplicationListener) delegateClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onTerminate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12, new Class[0], void.class).isSupported)
            return;
        super.onTerminate();
    }

    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13, new Class[0], void.class).isSupported)
            return;
        super.onLowMemory();
    }
}
