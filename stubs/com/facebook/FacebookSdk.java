// Stand-in for the Facebook SDK's FacebookSdk (the Facebook SDK can't be had here): remembers
// that it was initialised.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized;
    private static boolean fullyInitialized;

    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        sdkInitialize(context);
        callback.onInitialized();
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isFullyInitialized() {
        return fullyInitialized;
    }
}
