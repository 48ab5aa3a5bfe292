/*
 * Callback for a finished Google sign-out, called from GoogleLogout.
 */
package com.alsalin.sdk.login.google;

public interface HQGoogleOnSignOutListener {

    /**
     * 退出登录成功返回
     */
    void onSignOutSuccess();
}
