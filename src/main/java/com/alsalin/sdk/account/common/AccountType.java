package com.alsalin.sdk.account.common;

/**
 * @description 登录方式参数
 */
public final class AccountType {
    /**
     * Login types are string codes "1" to "6", so compare them with equals.
     */
    public static final String USERNAME_ACCOUNT_TYPE = "1";//帐号
    public static final String PHONE_ACCOUNT_TYPE = "2";//手机号
    public static final String EMAIL_ACCOUNT_TYPE = "3";//邮箱
    public static final String FACEBOOK_ACCOUNT_TYPE = "4";//facebook
    public static final String GOOGLE_ACCOUNT_TYPE = "5";//google
    public static final String APPLE_ACCOUNT_TYPE = "6";//apple id
}
