/*
 * Serializable real-name result on top of BaseResponse: a real-name status and a birthday, both
 * kept as strings with plain accessors.
 */
package com.alsalin.sdk.account.entity;

import java.io.Serializable;

/**
 * 实名制信息
 */
public final class RealNameEntity extends BaseResponse implements Serializable  {


    /**
     * 用户的身份认证信息
     * -1，用于登录，登录弹出实人
     * 0，不需要
     * 1：已实名
     */
    private String is_realname;
    /**
     * 生日信息
     */
    private String birthday;
    private static final long serialVersionUID = 454545445232L;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * A String here, while LoginInfoEntity holds is_realname as an int, so values must be
     * converted when moving between the two.
     */
    public String getIs_realname() {
        return is_realname;
    }

    public void setIs_realname(String is_realname) {
        this.is_realname = is_realname;
    }
}
