package com.alsalin.sdk.message;

/**
 * Receives the Firebase messaging registration token.
 */
public interface HQFirebaseGetTokenListener {
    void getToken(String token);
}
