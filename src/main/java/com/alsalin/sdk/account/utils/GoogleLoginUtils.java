/*
 * Wraps the Google login manager singleton for the SDK's account flow. init resolves the client id
 * and must run before login. The host activity's onActivityResult must be forwarded so the manager
 * can complete a sign-in it started. login normally signs out first and then starts a Google
 * sign-in. A result with both an id token and a user id goes to the ThirdPartyLoginListener with
 * the caller's device id and callback; otherwise it signs out again and reports failure.
 */
package com.alsalin.sdk.account.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bribenex.sdk.SDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.listener.ThirdPartyLoginListener;
import com.alsalin.sdk.login.google.HQGoogleLoginManager;

/** 谷歌登陆 */
public final class GoogleLoginUtils {

    /**
     * Fallback used only when the google_client_id meta-data lookup returns null or an empty
     * string.
     */
    private static final String GOOGLE_CLIENT_ID =
            "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null,  changeQuickRedirect, true, 526, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }

        String googleClientId = HQUtils.getMetaData(SDK.getInstance().getApplication(), "google_client_id");
        if (TextUtils.isEmpty(googleClientId)) {
            googleClientId = GOOGLE_CLIENT_ID;
        }

        HQGoogleLoginManager.getInstance().init(activity , googleClientId);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.proxy(new Object[]{requestCode, resultCode,data}, null,  changeQuickRedirect, true, 527,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported){
            return;
        }

        // Only the request code and data are forwarded; resultCode is dropped, so the manager
        // decides the outcome from the data alone.
        HQGoogleLoginManager.getInstance().onActivityResult(requestCode, data);
    }

    public static void login(Activity activity, int typeId, String deviceId,
                             final HQCallBackListener<LoginInfoEntity> listener,
                             final ThirdPartyLoginListener thirdPartyLoginListener) {
        if(PatchProxy.proxy(new Object[]{activity, typeId, deviceId, listener, thirdPartyLoginListener}, null,  changeQuickRedirect, true, 528,
        new Class[]{Activity.class, int.class, String.class,
                HQCallBackListener.class, ThirdPartyLoginListener.class}, void.class).isSupported){
            return;
        }

        // This overload always passes logouted as true, so each sign-in through it begins from a
        // signed-out state.
        login(activity, typeId, deviceId, listener, thirdPartyLoginListener, true);
    }

    public static void login(Activity activity, int typeId, String deviceId,
                             final HQCallBackListener<LoginInfoEntity> listener,
                             final ThirdPartyLoginListener thirdPartyLoginListener, boolean logouted) {
        if(PatchProxy.proxy(new Object[]{activity,typeId,deviceId,listener, thirdPartyLoginListener,logouted ? (byte) 1 : (byte) 0}, null,  changeQuickRedirect, true, 529,
        new Class[]{Activity.class, int.class, String.class,
                HQCallBackListener.class, ThirdPartyLoginListener.class, boolean.class}, void.class).isSupported){
            return;
        }

        // With logouted false, any existing Google session is left in place before googleLogin
        // runs.
        if (logouted) {
            logout();
        }

        try {
            HQGoogleLoginManager.getInstance().googleLogin(activity, (idToken, userId) -> {
                if (PatchProxy.proxy(new Object[]{thirdPartyLoginListener,typeId, deviceId,listener, idToken, userId}, null,  changeQuickRedirect, true, 531,
                        new Class[]{ThirdPartyLoginListener.class, int.class, String.class,
                                HQCallBackListener.class, String.class, String.class}, void.class).isSupported){
                    return;
                }

                HQUtils.printLog("google idToken = " + idToken + ", userId =" + userId);
                // TextUtils.isEmpty treats null and empty strings alike, so a missing value in
                // either field counts as failure; userId fills the id slot and idToken the token
                // slot, and listener is passed on even when null.
                if (!TextUtils.isEmpty(idToken) && !TextUtils.isEmpty(userId)) {
                    thirdPartyLoginListener.onSuccess(typeId, userId, idToken, deviceId, listener);
                } else {
                    // The Google session is ended before failure is reported.
                    HQGoogleLoginManager.getInstance().googleLogout();
                    thirdPartyLoginListener.onFail();
                }
            });
        } catch (Exception e) {
            // As in the Facebook flow, an exception while launching is only printed and no
            // listener callback fires.
            e.printStackTrace();
        }
    }

    public static void logout() {
        if (PatchProxy.proxy(new Object[]{}, null,  changeQuickRedirect, true, 530,
                new Class[]{}, void.class).isSupported){
            return;
        }
        try {
            HQGoogleLoginManager.getInstance().googleLogout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
