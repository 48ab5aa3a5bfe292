/*
 * String codes "0" to "4" for the email step: register, password recovery, first binding, login
 * and a shared verification code.
 */
package com.alsalin.sdk.account.common;

/**
 * @description 邮箱步骤参数
 */
public final class EmailType {
    public static final String EMAIL_REGISTER = "0";//注册
    public static final String EMAIL_GET_BACK_PASSWORD = "1";//找回密码
    public static final String EMAIL_FIRST_BIND = "2";//邮箱初次绑定
    public static final String EMAIL_LOGIN = "3";//邮箱登录
    public static final String EMAIL_SEND_CODE = "4";//邮箱列表通用验证码。
}
