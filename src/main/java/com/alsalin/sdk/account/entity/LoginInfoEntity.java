/*
 * Carries one login result on top of what BaseResponse provides: authorization, openid, game
 * token, expiry, account name and password, real-name status, and flags for linked email, phone
 * and third-party accounts. The getters and setters only read and assign fields.
 * createVisitorLogin is the only logic: it builds a visitor login and hands it to
 * SPUtils.setObject. HQUserDao.insertOrUpdateUser reads openid, username, password and expires_in
 * from this object to save an account row.
 */
package com.alsalin.sdk.account.entity;

import android.content.Context;

import com.alsalin.sdk.account.utils.SPUtils;

import java.io.Serializable;

/**
 * 登陆信息链接，保存用户登陆的具体信息，比如openid，token 等
 */
public final class LoginInfoEntity extends BaseResponse implements Serializable {
    /**
     * 用户授权码
     */
    private String authorization = "";
    /**
     * 用户id
     */
    private String openid;
    /**
     * token信息
     */
    private String gameToken;
    /**
     * 过期时间
     */
    private long expires_in;

    /**
     * Login kind. createVisitorLogin sets 99 for visitor logins, and this class assigns no other
     * value.
     */
    private int loginType;
    /**
     * 用户名
     */
    private String username;
    /**
     * 密码
     */
    private String password;
    /**
     * 当前的日期和时间，返回的是一个完整的日期和时间的字符串。
     */
    private String sys_time;
    /**
     * 是否实名制
     * 0，不需要
     * 1：已实名
     * 2：有实名认证码，但服务器无法校验
     * 3：无识别卡号，服务器无法校验
     * -1：用于登录，登录时弹出实名
     */
    private int is_realname;
    /**
     * 生日，是否有生日
     */
    private String birthday;
    /**
     * 年龄
     */
    private String age;
    /**
     * 实名认证弹窗
     * 通过getuserinfo接口或者登录接口获取realname_popupflag的值true，需要判断sdk是否显示过实名认证弹窗
     * 如果没有显示过则显示实名认证弹窗；如果已显示过，则调用register_realname接口，其他处理正常处理
     */
    private boolean realname_popupflag;
    /**
     * 是否有邮箱
     * 1有邮箱 0没有邮箱
     */
    private String hasEmail;
    /**
     * 是否有手机号
     * 1有手机号 0没有手机号
     */
    private String hasPhone;
    /**
     * 是否是faceBook账号
     * 1是faceBook 0没有
     */
    private String hasFaceBook;
    /**
     * 是否是google账号
     * 1是google 0没有
     */
    private String hasGoogle;
    /**
     * 是否是苹果账号
     * 1是苹果账号 0没有
     */
    private String hasApple;
    /**
     * Public fixed serialization version. Changing it makes previously serialized objects fail
     * Java deserialization.
     */
    public static final long serialVersionUID = 47645352L;


    /**
     * Returns an empty string, not null, until set, because the field is initialized to "". The
     * other String fields start as null.
     */
    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getGameToken() {
        return gameToken;
    }

    public void setGameToken(String gameToken) {
        this.gameToken = gameToken;
    }

    /**
     * HQUserDao copies this into UserEntity and uses that name to look up saved rows.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    /**
     * Held as an int here, while RealNameEntity keeps the same-named value as a String.
     */
    public int getIs_realname() {
        return is_realname;
    }

    public void setIs_realname(int is_realname) {
        this.is_realname = is_realname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isRealname_popupflag() {
        return realname_popupflag;
    }

    public void setRealname_popupflag(boolean realname_popupflag) {
        this.realname_popupflag = realname_popupflag;
    }

    /**
     * HQUserDao copies this into the saved account row and reads the stored value back with
     * Cursor.getLong.
     */
    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    /**
     * A string flag, which createVisitorLogin sets to "0".
     */
    public String getHasEmail() {
        return hasEmail;
    }

    public void setHasEmail(String hasEmail) {
        this.hasEmail = hasEmail;
    }

    public String getHasPhone() {
        return hasPhone;
    }

    public void setHasPhone(String hasPhone) {
        this.hasPhone = hasPhone;
    }

    public String getHasFaceBook() {
        return hasFaceBook;
    }

    public void setHasFaceBook(String hasFaceBook) {
        this.hasFaceBook = hasFaceBook;
    }

    public String getHasGoogle() {
        return hasGoogle;
    }

    public void setHasGoogle(String hasGoogle) {
        this.hasGoogle = hasGoogle;
    }

    public String getHasApple() {
        return hasApple;
    }

    public void setHasApple(String hasApple) {
        this.hasApple = hasApple;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * 创建游客账号
     */
    public static LoginInfoEntity createVisitorLogin(Context _context, String _openId, String _gameToken) {
        LoginInfoEntity visitorUser = new LoginInfoEntity();
        // Visitor logins are tagged with login type 99.
        visitorUser.setLoginType(99);
        // Username stays null for a visitor. hasEmail is set to "0", and the other has-flags keep
        // their null defaults.
        visitorUser.setUsername(null);
        visitorUser.setHasEmail("0");
        visitorUser.setOpenid(_openId);
        visitorUser.setGameToken(_gameToken);
        // Passed to SPUtils.setObject under the key "hq_visit_open_id" before it is returned, and
        // the caller gets that same instance. _context is used only for this call.
        SPUtils.setObject(_context, "hq_visit_open_id", visitorUser);
        return visitorUser;
    }
}
