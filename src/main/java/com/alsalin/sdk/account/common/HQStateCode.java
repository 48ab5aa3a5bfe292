/*
 * Holds integer status codes: 1, 4, 5 and 99 are kinds of success, and -1 to -3 are failures.
 */
package com.alsalin.sdk.account.common;

/**
 * @description SDK状态码
 */
public final class HQStateCode {
    public static final int STATUS_SUCCESS = 1; //接口调用成功
    public static final int STATUS_FAIL = -1;  // 接口调用失败
    public static final int STATUS_FAIL_LOGIN = -2;  // 登录失败
    public static final int STATUS_NO_INIT = -3;
    public static final int THIRD_BIND_SUCCESS = 4;
    public static final int BIND_SUCCESS = 5;
    public static final int VISIT_LOGIN_SUCCESS = 99;
}
