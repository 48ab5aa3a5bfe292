/*
 * Gathers Firebase Cloud Messaging helpers behind one shared instance: checking Google Play
 * services, fetching the FCM registration token for a listener, and passing notification extras on
 * to a chosen activity. Callers set the target activity class and the token listener before they
 * call firebaseSetActivity or the no-argument getToken. Token results arrive later, in a
 * completion callback.
 */
package com.alsalin.sdk.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * firebase管理类
 */

public final class HQFirebaseMessagingManager {

    public static final String TAG = "FirebaseMessaging";

    /**
     * Activity opened by firebaseSetActivity; while this is null, that method only logs an error
     * and returns.
     */
    private Class<? extends Activity> targetActivityClass;

    public void setTargetActivityClass(Class<? extends Activity> targetActivityClass) {
        // A null value is still stored after the error log, which clears any class set earlier.
        if (targetActivityClass == null) {
            Log.e("HQSDK", "targetActivityClass is null,please set HQFirebaseMessagingManager.setTargetActivityClass()");
        }

        this.targetActivityClass = targetActivityClass;
    }

    //get token 回调
    public HQFirebaseGetTokenListener getTokenListener;

    public void setGetTokenListener(HQFirebaseGetTokenListener getTokenListener) {
        this.getTokenListener = getTokenListener;
    }

    public static final class Instance {
        private static final HQFirebaseMessagingManager FIREBASE_MESSAGING_MANAGER = new HQFirebaseMessagingManager();

        private Instance() {
        }
    }

    private HQFirebaseMessagingManager() {
    }

    public static HQFirebaseMessagingManager getInstance() {
        return Instance.FIREBASE_MESSAGING_MANAGER;
    }


    /**
     * 检查当前手机是否支持google服务
     * @param activity
     */
    public void onCheckServices(final Activity activity) {
        activity.runOnUiThread(() -> {
            if (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(activity)
                    == ConnectionResult.SUCCESS) {
                Log.i("HQSDK", "支持Google服务");
            } else {
                // Any result other than SUCCESS, such as services that are missing or out of date,
                // starts the Play services prompt to fix it; the task it returns is ignored.
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity);
            }
        });
    }


    public void getToken(final HQFirebaseGetTokenListener listener) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // On failure the listener is never called, so a caller waiting for a token gets no
            // failure signal.
            if (!task.isSuccessful()) {
                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                return;
            }
            // Get new FCM registration token
            String token = task.getResult();
            String msg = String.format("FCM registration Token: %s", token);
            Log.d(TAG, msg);
            if (listener != null) {
                listener.getToken(token);
            }
        });
    }

    public void getToken() {
        // Uses the listener stored by setGetTokenListener; when none is set, the token is only
        // logged.
        getToken(getTokenListener);
    }

    public void firebaseSetActivity(Activity activity, Intent intent) {
        if (targetActivityClass == null) {
            Log.e("HQSDK", "targetActivityClass is null,please set HQFirebaseMessagingManager.setTargetActivityClass()");
            return;
        }

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Both keys must be present in the launch extras, which this code treats as a sign
                // that the launch came from an FCM notification; all extras are then copied to the
                // new activity.
                if (bundle.containsKey("google.message_id") && bundle.containsKey("collapse_key")) {
                    Intent intentActivity = new Intent(activity, targetActivityClass);
                    intentActivity.putExtras(bundle);
                    activity.startActivity(intentActivity);
                }
            }
        }
    }


}
