/*
 * Holds string error codes the server returns for a failed third-party check and a cancelled
 * account.
 */
package com.alsalin.sdk.account.common;

public final class ServerErrorCode {
    public static final String THIRD_LOGIN_CHECK_ERROR = "110";//第三方登录校验失败
    public static final String ACCOUNT_HAS_CANCELLATION = "10501";//账号已注销
}
