package com.alsalin.sdk.account.entity;

/**
 * The reply to whether the current account has a password.
 */
public class HasPassword extends BaseResponse {
}
