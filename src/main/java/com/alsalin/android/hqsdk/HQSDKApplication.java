/*
 * Application class built on FApplication. It installs MultiDex once the base context is attached.
 * In onCreate it logs through SafeDK's Logger and calls DexBridge.appClassOnCreateBefore before
 * FApplication.onCreate runs through the static helper and super$onCreate.
 */
package com.alsalin.android.hqsdk;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.bribenex.sdk.FApplication;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class HQSDKApplication extends FApplication {
    public static void safedk_HQSDKApplication_onCreate_475620b4c9670dcb51a0c4ba4d765816(HQSDKApplication app) {
        app.super$onCreate();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/alsalin/android/hqsdk/HQSDKApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safedk_HQSDKApplication_onCreate_475620b4c9670dcb51a0c4ba4d765816(this);
    }

    private void super$onCreate() {
        super.onCreate();
    }
}
