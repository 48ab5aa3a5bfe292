// Stand-in for SafeDK's DexBridge (an ad-monitoring SDK that can't be had here): its hook before
// the app's onCreate does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
