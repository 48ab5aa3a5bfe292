package com.alsalin.sdk.login.google;

/**
 * Called on success and on failure alike. Both arguments are null when sign-in failed or returned
 * no account.
 */
public interface HQGoogleOnLoginSuccessListener {
    /**
     * 登录成功返回idToken和id
     *
     * @params idToken --用户Token
     * @params id  --用户id
     */
    void onSuccessResult(String idToken, String id);
}
