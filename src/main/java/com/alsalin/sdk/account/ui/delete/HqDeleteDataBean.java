package com.alsalin.sdk.account.ui.delete;

/**
 * What the deletion dialogs carry from the first to the last: the account and its uid.
 */
public class HqDeleteDataBean {
    private String userName;
    private String uid;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
