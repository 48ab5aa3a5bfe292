/*
 * Plain holder filled through its setters. Nothing checks or converts a value, and every field
 * reads null, or zero for loginType, until set.
 */
package com.bribenex.sdk;

/**
 * What a login hands the game: HQSdk fills it and FSDKListener sends it.
 */
public class LoginResult {
    private String sid;
    private String uid;
    private String channel;
    /**
     * The only numeric field. Zero is also its unset value, so a reader can't tell an unset type
     * from a real type zero.
     */
    private int loginType;
    /**
     * Text rather than a boolean, so its value is whatever string the filler stored.
     */
    private String hasEmail;
    private String account;
    private String expansion;
    /**
     * Returned as stored; nothing here masks or trims it.
     */
    private String accessToken;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getHasEmail() {
        return hasEmail;
    }

    public void setHasEmail(String hasEmail) {
        this.hasEmail = hasEmail;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getExpansion() {
        return expansion;
    }

    public void setExpansion(String expansion) {
        this.expansion = expansion;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
