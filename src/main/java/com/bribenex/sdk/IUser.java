/*
 * Declares the account operations a user component provides: sign-in, account switching, sign-out,
 * exit, binding and password reset are abstract and must be implemented, while the remaining
 * operations (registration, role upload, unbinding, deletion, phone binding, push tagging, user
 * centre and so on) are default methods with empty bodies. An implementor overrides only the
 * optional ones it supports; calls to the rest silently do nothing.
 */
package com.bribenex.sdk;

public interface IUser {
    void login();

    /**
     * Default bodies are empty, so calling an optional method on a component that does not
     * override it returns without effect or error.
     */
    default void register(int registerType) {
    }

    default void createPlayer(PlayerParams playerParams) {
    }

    void switchAccount();

    default void show() {
    }

    default void upLoadRoleInfo(PlayerParams playerParams) {
    }

    void logout();

    default void hide() {
    }

    void exit();

    default void upgrade(PlayerParams playerParams) {
    }


    void bind(int registerType, String params);

    default void unBind(int bindType) {
    }

    default void testBind(int registerType) {
    }

    default void deleteAccount(String params) {
    }

    default void deleteAccount() {
    }

    default void bindPhone(String phoneNumber, String code) {
    }

    default void sendVerificationCode(String phoneNumber) {//发送验证码
    }


    /**
     * Overload of the no-argument login that takes an integer sign-in kind chosen by the caller.
     */
    void login(int loginType);


    default void doSdkAntiAddictionQuery() {
    }


    default void pushSetTag(String distinctId) {
    }

    default void pushBindAccount(String distinctId) {
    }

    default void checkBindPhone() {
    }

    default void queryAccountList() {
    }

    void resetPassword(boolean autoFillInputUserName);

    void resetPassword();

    default void userCenter() {
    }
}
