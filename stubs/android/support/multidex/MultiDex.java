// Stand-in for android.support.multidex.MultiDex: on the JVM every class sits on one class path, so there are no
// secondary dex files to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
