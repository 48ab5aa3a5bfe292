/*
 * Receives third-party login credentials plus a callback for returning the LoginInfoEntity;
 * failure handling is optional.
 */
package com.alsalin.sdk.account.listener;

import com.alsalin.sdk.account.entity.LoginInfoEntity;

/**
 * 第三方登录监听
 */
public interface ThirdPartyLoginListener {
    void onSuccess(int authType, String userId, String token, String thirdPartyName, HQCallBackListener<LoginInfoEntity> callBackListener);

    default void onFail() {
    }
}
