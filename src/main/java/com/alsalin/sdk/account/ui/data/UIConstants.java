/*
 * String keys, each prefixed hq_s_, naming a user's name, open id, password flag, writable flag
 * and stored user data.
 */
package com.alsalin.sdk.account.ui.data;

public final class UIConstants {

  public static final String HQ_S_USERNAME = "hq_s_username";
  public static final String HQ_S_OPENID = "hq_s_openId";
  public static final String HQ_S_HAS_PASSWORD = "hq_s_has_password";
  public static final String HQ_S_WRITABLE = "hq_s_writable";
  public static final String HQ_S_USERDATA = "hq_s_userdata";
}
