/*
 * Serializable pair of an authorization token and a third-party user id. The no-argument
 * constructor starts both as empty strings rather than null. The two-argument constructor stores
 * whatever it is given, null included.
 */
package com.alsalin.sdk.account.entity;

import java.io.Serializable;

public final class HQThirdAutoLoginLocalBean implements Serializable {

    /**
     * Package-private, fixed serialization version.
     */
    static final long serialVersionUID = 22222L;

    /**
     * 认证令牌
     */
    private String authorization;
    /**
     * 第三方用户id
     */
    private String tpUserId;

    public HQThirdAutoLoginLocalBean(){
        authorization = "";
        tpUserId = "";
    }

    public HQThirdAutoLoginLocalBean(String authorization,String tpUserId){
        this.authorization = authorization;
        this.tpUserId = tpUserId;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getTpUserId() {
        return tpUserId;
    }

    public void setTpUserId(String tpUserId) {
        this.tpUserId = tpUserId;
    }
}
