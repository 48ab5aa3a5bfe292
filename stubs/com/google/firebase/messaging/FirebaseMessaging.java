// Stand-in for Firebase Cloud Messaging (Firebase can't be had here): hands out this device's
// registration token, which stays the same until it is renewed.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            renewToken();
        }
        return Task.forResult(token);
    }

    /** A new token, as the messaging service hands to onNewToken. */
    public synchronized String renewToken() {
        token = "fcm-" + UUID.randomUUID();
        return token;
    }
}
