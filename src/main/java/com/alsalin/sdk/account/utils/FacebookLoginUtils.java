/*
 * Wraps the Facebook login manager singleton for the SDK's account flow. init must run before
 * login, and the host activity's onActivityResult must be forwarded here so the manager can finish
 * a login it launched. login either reuses a result the manager already holds or starts a new
 * Facebook sign-in. In both cases it hands the Facebook id and token to the
 * ThirdPartyLoginListener, which carries on with the caller's HQCallBackListener. logout ends the
 * session through the same manager.
 */
package com.alsalin.sdk.account.utils;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.listener.ThirdPartyLoginListener;
import com.alsalin.sdk.login.facebook.HQFaceBookLoginManager;
import com.alsalin.sdk.login.facebook.HQFaceBookLoginResult;
import com.alsalin.sdk.login.facebook.HQFacebookOnLoginSuccessListener;

/** FaceBook登陆 */
public final class FacebookLoginUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init() {
        // When a Robust redirect is installed and handles this method, it replaces the body below;
        // the same guard opens every method in this class.
        if (PatchProxy.proxy(new Object[0], null,  changeQuickRedirect, true, 516, new Class[0], void.class).isSupported) {
            return;
        }

        HQFaceBookLoginManager.getInstance().init(HQUtils.getApplication());
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.proxy(new Object[]{requestCode, resultCode,data}, null,  changeQuickRedirect, true, 517,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported){
            return;
        }
        HQFaceBookLoginManager.getInstance().setOnActivityResult(requestCode, resultCode, data);
    }

    public static void login(Activity activity, int typeId, String openId,
                             final HQCallBackListener<LoginInfoEntity> listener,
                             final ThirdPartyLoginListener thirdPartyLoginListener) {
        if(PatchProxy.proxy(new Object[]{activity,typeId,openId,listener,thirdPartyLoginListener}, null,  changeQuickRedirect, true, 518,
                new Class[]{Activity.class, int.class, String.class,
                        HQCallBackListener.class, ThirdPartyLoginListener.class}, void.class).isSupported){
            return;
        }

        try {
            // A non-null result means the manager already holds a Facebook id and token, so they
            // are passed on directly without calling faceBookLogin.
            HQFaceBookLoginResult faceBookLoginResult = HQFaceBookLoginManager.getInstance().getLoginResult();
            if (faceBookLoginResult != null) {
                // Arguments go in the order type id, Facebook id, token, openId, callback;
                // GoogleLoginUtils fills the same slots.
                thirdPartyLoginListener.onSuccess(typeId, faceBookLoginResult.getId(), faceBookLoginResult.getToken(),
                        openId, listener);
            } else {
                HQFaceBookLoginManager.getInstance().faceBookLogin(activity, new HQFacebookOnLoginSuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(HQFaceBookLoginResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 520,
                                new Class[]{HQFaceBookLoginResult.class}, void.class).isSupported) {
                            return;
                        }

                        // The outcome is reported only when the caller supplied a listener; with a
                        // null listener nothing is reported.
                        if (listener != null) {
                            thirdPartyLoginListener.onSuccess(typeId, result.getId(), result.getToken(),
                                    openId, listener);

                        }
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 521,
                                new Class[0], void.class).isSupported) {
                            return;
                        }

                        HQUtils.printLog("facebook onCancel()");
                        if (listener!= null){
                            // Cancellation is reported as an ordinary failure, with no separate
                            // cancel signal.
                            thirdPartyLoginListener.onFail();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 522,
                                new Class[]{String.class}, void.class).isSupported) {
                            return;
                        }

                        if (listener!= null){
                            // The error text is discarded; the listener only learns that the login
                            // failed.
                            thirdPartyLoginListener.onFail();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while starting the login are only printed, so neither onSuccess
            // nor onFail is called in that case.
            e.printStackTrace();
        }
    }

    public static void logout() {
        if (PatchProxy.proxy(new Object[0], null,  changeQuickRedirect, true, 519, new Class[0], void.class).isSupported) {
            return;
        }

        try {
            HQFaceBookLoginManager.getInstance().facebookLogout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
