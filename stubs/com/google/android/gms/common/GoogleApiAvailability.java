// Stand-in for Google Play services' GoogleApiAvailability: this device answers that the
// services are there.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        return Task.forResult(null);
    }
}
