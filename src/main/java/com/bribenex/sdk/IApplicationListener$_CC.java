package com.bribenex.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * <p>Function: Application 默认实现</p>
 ***/
public final class IApplicationListener$_CC {
    /**
     * No-op bodies, so an implementation that ignores these two hooks does nothing.
     */
    public static void $default$onProxyAttachBaseContext(IApplicationListener _this, Context base) {}

    public static void $default$onProxyConfigurationChanged(IApplicationListener _this, Configuration newConfig) {}
}
