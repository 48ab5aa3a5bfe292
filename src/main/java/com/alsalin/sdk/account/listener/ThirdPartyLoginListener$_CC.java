package com.alsalin.sdk.account.listener;

/**
 * 第三方登录监听实现默认方式
 */
public final class ThirdPartyLoginListener$_CC {


    /**
     * Default onFail does nothing, so implementers need not handle failure.
     */
    public static void $default$onFail(ThirdPartyLoginListener thirdPartyLoginListener) {

    }

}
