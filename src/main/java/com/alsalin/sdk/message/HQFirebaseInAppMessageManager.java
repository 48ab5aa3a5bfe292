/*
 * Holds one shared Firebase In-App Messaging handle, which turns on automatic data collection and
 * lets messages show when the instance is first created. init only logs this installation's
 * Firebase ID when it arrives.
 */
package com.alsalin.sdk.message;

import android.util.Log;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.installations.FirebaseInstallations;

public final class HQFirebaseInAppMessageManager {

    private boolean flag = true;

    private FirebaseInAppMessaging mInAppMessaging;

    public static final class Instance {
        private static final HQFirebaseInAppMessageManager FIREBASE_IN_APP_MESSAGING_MANAGER = new HQFirebaseInAppMessageManager();

        private Instance() {
        }
    }

    private HQFirebaseInAppMessageManager() {
        if (mInAppMessaging == null) {
            mInAppMessaging = FirebaseInAppMessaging.getInstance();
        }
        mInAppMessaging.setAutomaticDataCollectionEnabled(true);
        mInAppMessaging.setMessagesSuppressed(false);
    }

    public static HQFirebaseInAppMessageManager getInstance() {
        return Instance.FIREBASE_IN_APP_MESSAGING_MANAGER;
    }


    public void init() {
        // flag turns false after the first call, so later init calls on the shared instance skip
        // the lookup.
        if (flag) {
            getInAppMessage();
            flag = false;
        }
    }


    private void getInAppMessage() {
        FirebaseInstallations.getInstance().getId().addOnSuccessListener((String inMessage) -> Log.d("HQSDK", "inMessage id: " + inMessage));
    }

}
