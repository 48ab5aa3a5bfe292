package com.bribenex.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The delegate application that the manifest meta-data "FApplication" names.
 */
public interface IApplicationListener {
    void onProxyCreate();

    default void onProxyAttachBaseContext(Context base) {
    }

    default void onProxyConfigurationChanged(Configuration newConfig) {
    }
}
