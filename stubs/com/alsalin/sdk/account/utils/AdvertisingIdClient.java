// Stand-in for the advertising-id lookup through Google Play services (not to be had here): the
// device keeps one random id, made on first use, as Play services keeps one per device.
package com.alsalin.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class AdvertisingIdClient {

    public static String getGoogleAdId(Context context) throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("google_play_services_ads", Context.MODE_PRIVATE);
        String id = prefs.getString("advertising_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("advertising_id", id).commit();
        }
        return id;
    }
}
