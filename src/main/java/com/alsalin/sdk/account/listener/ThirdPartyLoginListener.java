package com.alsalin.sdk.account.listener;

import com.alsalin.sdk.account.entity.LoginInfoEntity;

public interface ThirdPartyLoginListener {
    /**
     * Receives the auth details plus a callback for the resulting LoginInfoEntity.
     */
    void onSuccess(int authType, String autoAuthId, String authId, String thirdPartyName, HQCallBackListener<LoginInfoEntity> callBackListener);

    void onFail();
}
