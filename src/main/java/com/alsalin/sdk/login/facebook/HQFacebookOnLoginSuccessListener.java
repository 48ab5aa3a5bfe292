/*
 * Receives the outcome of a Facebook login: a result, a cancel, or an error message.
 */
package com.alsalin.sdk.login.facebook;

public interface HQFacebookOnLoginSuccessListener {
    void onSuccess(HQFaceBookLoginResult loginResult);

    void onCancel();

    void onError(String message);
}
