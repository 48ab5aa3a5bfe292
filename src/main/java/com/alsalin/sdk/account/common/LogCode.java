/*
 * Holds string codes for log reports. Server results are "0", "-1" or empty, and event flags are
 * five-digit codes grouped by prefix: 10000 for init, 11xxx for visitor, 12xxx for register and
 * bind, and 13xxx for login.
 */
package com.alsalin.sdk.account.common;

/**
 * @description 日志接口标识码
 */

public interface LogCode {

    //网络请求返回CODE
    String SERVER_STATUS_SUCCESS = "0";
    String SERVER_STATUS_FAILURE = "-1";
    String SERVER_STATUS_EMPTY = "";

    //初始化
    String INIT_FLAG = "10000";

    //游客登录
    String GET_VISIT_OPENID_FLAG = "11000";
    String VISIT_LOGIN_FLAG = "11001";
    String VISIT_AUTO_LOGIN_FLAG = "11002";
    /**
     * Login codes split into 13000 for the dialog, 131xx with one code per method, and 13200 for
     * automatic login.
     */
    String LOGIN_DIALOG_FLAG = "13000";
    String LOGIN_AUTO_FLAG = "13200";
    String LOGIN_ACCOUNT_FLAG = "13100";
    String LOGIN_EMAIL_FLAG = "13101";
    String LOGIN_PHONE_FLAG = "13102";
    String LOGIN_PHONE_CODE_FLAG = "13103";
    String LOGIN_GOOGLE_FLAG = "13104";
    String LOGIN_FACEBOOK_FLAG = "13105";

    //注册
    String VERIFY_CODE_FLAG = "12100";
    String REGISTER_DIALOG_FLAG = "12000";
    String REGISTER_ACCOUNT_FLAG = "12101";
    String REGISTER_EMAIL_FLAG = "12102";
    String REGISTER_PHONE_FLAG = "12103";
    
    //绑定
    String VISIT_BIND_EMAIL_FLAG = "12200";
    String VISIT_BIND_PHONE_FLAG = "12201";
    String VISIT_BIND_ACCOUNT_FLAG = "12202";
    String VISIT_BIND_GOOGLE_FLAG = "12203";
    String VISIT_BIND_FACEBOOK_FLAG = "12204";
}
