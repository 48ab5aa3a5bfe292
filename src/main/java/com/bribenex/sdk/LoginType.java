/*
 * Integer constants naming sign-in kinds; the values are not contiguous, with 99 and 101 outside
 * the 1–4 run.
 */
package com.bribenex.sdk;

public final class LoginType {
    public static final int HQ_LOGIN = 1;
    public static final int FACEBOOK_LOGIN = 2;
    public static final int GOOGLE_LOGIN = 3;
    public static final int APPLE_LOGIN = 4;
    public static final int EMAIL = 101;
    public static final int VISIT_LOGIN = 99;
}
