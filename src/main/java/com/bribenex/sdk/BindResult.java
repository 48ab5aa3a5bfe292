/*
 * Holds the account-binding state returned after a bind: a sid, an int type, a bindId and five
 * link flags kept as the strings "1" or "0". Each constructor fills some fields and gives the rest
 * defaults, and plain getters and setters change them later. No method checks that a flag really
 * is "1" or "0".
 */
package com.bribenex.sdk;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * <p>Function: 绑定返回的账号信息</p>
 ***/
public final class BindResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String sid;
    private String hasEmail;// 是否有绑定邮箱 1有 0没有
    /**
     * Stays 0 unless a constructor or setType supplies it; the code gives its values no meaning.
     */
    private int type;
    private String bindId;
    private String hasPhone;// 是否有绑定手机号码 1有 0没有
    private String hasFaceBook;// 是否有绑定fb 1有 0没有
    private String hasGoogle;// 是否有绑定谷歌 1有 0没有
    private String hasApple;// 是否有绑定苹果 1有 0没有

    /**
     * Every flag starts as "0" and bindId as "", so reading a flag before any setter gives "not
     * bound" rather than null; sid stays null.
     */
    public BindResult() {
        this.hasEmail = "0";
        this.bindId = "";
        this.hasPhone = "0";
        this.hasFaceBook = "0";
        this.hasGoogle = "0";
        this.hasApple = "0";
    }

    /**
     * Email and phone flags default to "0", and the other arguments are stored unchecked, so a
     * null passed here stays null.
     */
    public BindResult(String sid, int type, String bindId, String hasFaceBook, String hasGoogle, String hasApple) {
        this.hasEmail = "0";
        this.hasPhone = "0";
        this.sid = sid;
        this.type = type;
        this.bindId = bindId;
        this.hasFaceBook = hasFaceBook;
        this.hasGoogle = hasGoogle;
        this.hasApple = hasApple;
    }

    /**
     * All five flags default to "0"; only sid, type and bindId come from the caller.
     */
    public BindResult(String sid, int type, String bindId) {
        this.hasEmail = "0";
        this.hasPhone = "0";
        this.hasFaceBook = "0";
        this.hasGoogle = "0";
        this.hasApple = "0";
        this.sid = sid;
        this.type = type;
        this.bindId = bindId;
    }

    /**
     * bindId becomes "" and the three social flags "0".
     */
    public BindResult(String sid, int type, String hasEmail, String hasPhone) {
        this.bindId = "";
        this.hasFaceBook = "0";
        this.hasGoogle = "0";
        this.hasApple = "0";
        this.sid = sid;
        this.type = type;
        this.hasEmail = hasEmail;
        this.hasPhone = hasPhone;
    }

    /**
     * Applies no defaults: each field takes its argument as given, null included.
     */
    public BindResult(String sid, int type, String hasEmail, String bindId, String hasPhone, String hasFaceBook, String hasGoogle, String hasApple) {
        this.sid = sid;
        this.type = type;
        this.hasEmail = hasEmail;
        this.bindId = bindId;
        this.hasPhone = hasPhone;
        this.hasFaceBook = hasFaceBook;
        this.hasGoogle = hasGoogle;
        this.hasApple = hasApple;
    }

    public String getSid() {
        return this.sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getHasEmail() {
        return this.hasEmail;
    }

    public void setHasEmail(String hasEmail) {
        this.hasEmail = hasEmail;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBindId() {
        return this.bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getHasPhone() {
        return this.hasPhone;
    }

    public void setHasPhone(String hasPhone) {
        this.hasPhone = hasPhone;
    }

    public String getHasFaceBook() {
        return this.hasFaceBook;
    }

    public void setHasFaceBook(String hasFaceBook) {
        this.hasFaceBook = hasFaceBook;
    }

    public String getHasGoogle() {
        return this.hasGoogle;
    }

    public void setHasGoogle(String hasGoogle) {
        this.hasGoogle = hasGoogle;
    }

    public String getHasApple() {
        return this.hasApple;
    }

    public void setHasApple(String hasApple) {
        this.hasApple = hasApple;
    }

}
