/*
 * Holds full endpoint URLs, each made by appending a relative path to the inherited
 * getServerUrl(). These are not compile-time constants, so every field is computed once, when the
 * class first initializes, from the server URL current at that moment. A later setServerUrl call
 * leaves them unchanged, so any host override has to happen before this class is first touched.
 */
package com.alsalin.sdk.account.common;

/**
 * @description 服务器接口地址
 */
public final class HQServerPathName extends HQServerHost {
    //检查热更新补丁
    public final static String PATCH_VERSION = getServerUrl() + "hotfix/android/version";//修复包

    public final static String LOGIN = getServerUrl() + "account/login";//登录
    public final static String REGISTER = getServerUrl() + "account/register";//注册
    public final static String VISITOR_OPENID = getServerUrl() + "visitor/gameOpenid";//获取游客身份

    public final static String BIND_EMAIL = getServerUrl() + "account/bindEmail";//绑定邮箱
    public final static String CURRENT_ACCOUNT_HAS_PASSWORD = getServerUrl() + "account/hasPassword";//判断密码
    public final static String FORGET_PASSWORD = getServerUrl() + "account/forgetPassword";//忘记密码
    public final static String CHANGE_PASSWORD = getServerUrl() + "account/changePassword";//修改密码
    public final static String SEND_VERIFICATION_CODE = getServerUrl() + "account/sendVerificationCode";//请求验证码

    public final static String BIND_REGISTER = getServerUrl() + "bind/register";//绑定游客

    public final static String SEND_EMAIL_CODE = getServerUrl() + "account/sendCodeEmail";//邮箱发送验证码
    public final static String BIND_EMAIL_REGISTER = getServerUrl() + "bind/withoutRealNameRegister";//邮箱绑定和注册

    /**
     * Whatever the field names say, these three URLs point at the facebookLogin, googleLogin and
     * appleLogin endpoints.
     */
    public final static String BIND_FACEBOOK_OPENID  = getServerUrl() + "account/facebookLogin";//绑定facebook的openid
    public final static String BIND_GOOGLE_OPENID  = getServerUrl() + "account/googleLogin";//绑定google的openid
    public final static String BIND_APPLE_OPENID  = getServerUrl() + "account/appleLogin";//绑定apple的openid

    public final static String THIRD_BIND_EMAIL = getServerUrl() + "account/thirdBindEmail";//第三方绑定邮箱
    public final static String THIRD_BIND_PARTY = getServerUrl() + "account/bindThirdParty";//第三方帐号间绑定
    public final static String BIND_ACCOUNT_AND_PASSWORD = getServerUrl() + "account/bindAccount";//帐密绑定
    public final static String UNBIND_ACCOUNT_OR_THIRD_ACCOUNT = getServerUrl() + "account/unBind";//解绑帐密或第三方

    public final static String UNBIND_EMAIL = getServerUrl() + "account/unbindEmail";//解绑邮箱
    public final static String QUERY_ACCOUNT_LIST = getServerUrl() + "account/queryBind";//查询绑定列表

    public final static String DELETE_ACCOUNT = getServerUrl() + "account/cancelAudit";//注销账号
    public final static String DELETE_VISITOR = getServerUrl() + "account/cancelVisitor";//注销游客
    public final static String DELETE_REVOKE = getServerUrl() + "account/cancelRevoke";//撤销注销
}
