/*
 * Sets up Firebase push and in-app messaging for the host activity and forwards later activity
 * intents to the messaging manager. init points the messaging manager at the activity and checks
 * services. It then requests the push token, saving it to shared preferences when the callback
 * delivers it, and finally initialises in-app messaging.
 */
package com.alsalin.sdk.account.utils;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.message.HQFirebaseInAppMessageManager;
import com.alsalin.sdk.message.HQFirebaseMessagingManager;
import com.alsalin.sdk.message.utils.SharedPrefUtils;

/** Firebase推送 */
public final class FirebaseMessageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null,  changeQuickRedirect, true, 523, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }

        // A push notification that opens the app is handed back to this activity.
        HQFirebaseMessagingManager.getInstance().setTargetActivityClass(activity.getClass());
        HQFirebaseMessagingManager.getInstance().onCheckServices(activity);

        // The callback keeps a reference to the activity and uses it as the context for storing
        // the token.
        HQFirebaseMessagingManager.getInstance().getToken(token -> {
            if (PatchProxy.proxy(new Object[]{activity,token}, null,  changeQuickRedirect, true, 525, new Class[]{Activity.class,String.class}, void.class).isSupported) {
                return;
            }
            HQUtils.printLog("tokenId = " + token);
            SharedPrefUtils.putString(activity, token);
        });

        HQFirebaseInAppMessageManager.getInstance().init();
    }

    public static void firebaseSetActivity(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, null,  changeQuickRedirect, true, 524, new Class[]{Activity.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // Passes the activity and its intent through unchanged; any handling of notification data
        // happens inside the manager.
        HQFirebaseMessagingManager.getInstance().firebaseSetActivity(activity, intent);
    }
}
