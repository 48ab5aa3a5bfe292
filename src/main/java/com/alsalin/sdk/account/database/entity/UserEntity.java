/*
 * Plain holder for one stored user row. Each setter stores its value as given, with no checks or
 * conversions. A field never set reads back as null, or as zero for expires_in and isSw.
 */
package com.alsalin.sdk.account.database.entity;

/**
 * A row of the local user table that HQUserDao reads and writes.
 */
public class UserEntity {
    private String openId;
    private String userName;
    private String password;
    /**
     * A long number, while updateTime below is text; whatever the caller stores is returned
     * unchanged.
     */
    private long expires_in;
    private int isSw;
    private String updateTime;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public int getIsSw() {
        return isSw;
    }

    public void setIsSw(int isSw) {
        this.isSw = isSw;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
